/*
 * Lists the store's menus and lets the user add one or open one. On create it requests the menus
 * by store id, and the tag-matched reply rebuilds listClassify and sets a new adapter on the list.
 * Tapping the header opens AddClassifyDialogNew, which is given the same list object and ListView.
 * Tapping a row opens GoodsClassifyListNewActivity with that row's menuname and menuid. The list
 * is loaded only once, from onCreate.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.StringBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.GoodsManagerActivityNewAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.dialog.AddClassifyDialogNew;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManageActivityNew extends BaseActivity {

    private LinearLayout linear_top;
    /**
     * Row positions in listView index this list, and the same object is handed to the adapter and
     * the add dialog.
     */
    private List<StringBean> listClassify;
    private ListView listView;
    private GoodsManagerActivityNewAdapter goodsManagerActivityNewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manage_new);
        setTitle(R.string.goodsmanage);
        listClassify = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listv);
        linear_top = (LinearLayout) findViewById(R.id.linear_top);
        // Called only here, so coming back from another screen does not reload the list.
        getClassifyList();
        linear_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddClassifyDialogNew addOneClassifyDialog = new AddClassifyDialogNew(
                        GoodsManageActivityNew.this,
                        listClassify,listView);
                addOneClassifyDialog.show();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The position indexes listClassify directly, so rows must stay in the order they
                // were added.
                intent.putExtra("menuname",listClassify.get(position).getMenuname());
                intent.putExtra("menuid",listClassify.get(position).getMenuid());
                intent.setClass(GoodsManageActivityNew.this, GoodsClassifyListNewActivity.class);
                startActivity(intent);
            }
        });
    }

    public void getClassifyList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(GoodsManageActivityNew.this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag "getClassifyList" is the one OkBack matches and onStop cancels.
        getDataFromServer("http://www.merchants.example:8080/merchants/mbstoremermenu_list.action", jsonObject, Request.Method.POST, "getClassifyList");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen drops a reply still in flight; since onResume does not ask again,
        // the list can stay empty after a quick stop and return.
        mQueue.cancelAll("getClassifyList");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "getClassifyList":
                try {
                    // Cleared before the success check, so a false flag empties the list without
                    // setting a new adapter and without showing any message.
                    listClassify.clear();
                    if ("true".equals(response.getString("success"))) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        JSONObject object;
                        List<JSONObject> objectList = new ArrayList<>();
                        // An empty array still reaches the adapter step and shows an empty list.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                object = (JSONObject) jsonArray.get(i);
                                objectList.add(object);
                            }
                            for (int j = 0; j < objectList.size(); j++) {
                                    StringBean s = new StringBean();
                                    s.setMenuname(objectList.get(j).getString("menuname"));
                                    s.setMenuid(objectList.get(j).getString("menuid"));
                                    listClassify.add(s);
                            }
                        }
                        // The adapter also receives the ListView, and a new adapter is created on
                        // every successful reply.
                        goodsManagerActivityNewAdapter = new GoodsManagerActivityNewAdapter(GoodsManageActivityNew.this,listClassify,listView);
                        listView.setAdapter(goodsManagerActivityNewAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
