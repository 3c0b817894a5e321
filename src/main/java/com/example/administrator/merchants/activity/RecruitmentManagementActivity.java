/*
 * Lists the store's recruitment posts and opens AddRecruitmentActivity to add one. The adapter is
 * built once over a list that is reused. Each onResume requests the posts again, and OkBack
 * replaces the list's contents and notifies the adapter. A post added on the next screen therefore
 * shows on return.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.AnnouncementBaseAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.bean.AnnouncementBean;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘信息: 店铺发布的招聘, 可新建
 */
public class RecruitmentManagementActivity extends BaseActivity {
    private ListView listView;
    /**
     * The adapter holds this instance, so the list is cleared and refilled in place, never
     * reassigned.
     */
    private List<AnnouncementBean> list = new ArrayList<>();
    private AnnouncementBaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_management);
        setTitle(R.string.recruitment_management);
        listView = (ListView) findViewById(R.id.activity_recruitment_management_list);
        // The empty view shows whenever the list has no rows, including before the first reply.
        listView.setEmptyView(findViewById(R.id.activity_recruitment_management_empty));
        adapter = new AnnouncementBaseAdapter(this, list);
        listView.setAdapter(adapter);
        findViewById(R.id.activity_recruitment_management_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecruitmentManagementActivity.this, AddRecruitmentActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataFromServer("http://www.shop.example:8080/api/mbstorerecruit_list.action", new String[]{"storeid"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid()}, "getRecruit");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            if (response.getBoolean("success")) {
                JSONArray array = response.getJSONArray("list");
                // The list is cleared only after success and the list array were read, so a failed
                // reply keeps the previous posts.
                list.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    AnnouncementBean bean = new AnnouncementBean();
                    // The server's field names differ from the bean's: station becomes the name
                    // and salary becomes the compensation.
                    bean.setName(object.getString("station"));
                    bean.setNumber(object.getString("number"));
                    bean.setExperience(object.getString("experience"));
                    bean.setCompensation(object.getString("salary"));
                    list.add(bean);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
