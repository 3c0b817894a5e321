/*
 * Loads the store's goods categories into a grid and returns the one the user taps to the calling
 * activity. onCreate starts a request through BaseActivity's getDataFromServer with the tag
 * "getClassifyList". OkBack matches that tag, rebuilds listClassify from the response and installs
 * a new adapter. A tap sends back the category's menuname and menuid with result code 2 and
 * finishes the activity. onStop cancels any request with the same tag.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.StringBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.StringAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.view.OriginalGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsChooseClassifyActivity extends BaseActivity {
    /**
     * Backs the adapter; it is refilled in OkBack and read by grid position in the click listener.
     */
    private List<StringBean> listClassify;
    private OriginalGridView originalGridView;
    private StringAdapter stringAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        setTitle(R.string.chooseclassify);

        originalGridView = (OriginalGridView) findViewById(R.id.gv_classify);

        // Created before the request goes out, so OkBack's clear() always has a list to work on.
        listClassify = new ArrayList<>();
        getClassifyList();

        originalGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("menuname", listClassify.get(position).getMenuname());
                intent.putExtra("menuid", listClassify.get(position).getMenuid());
                // The caller must check for result code 2; RESULT_OK (-1) will not match.
                GoodsChooseClassifyActivity.this.setResult(2, intent);
                GoodsChooseClassifyActivity.this.finish();//将intent的值存入到Result中然后销毁这个activity
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same tag as getClassifyList, so a response that is still pending when the
        // screen stops is not delivered.
        mQueue.cancelAll("getClassifyList");
    }

    //获取分类列表
    public void getClassifyList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If this put fails, the exception is only printed and the request is still sent
            // without a store id.
            jsonObject.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The last argument must equal the case label in OkBack for the response to be handled.
        getDataFromServer("http://www.merchants.example:8080/app/mbstoremermenu_list.action", jsonObject, Request.Method.POST, "getClassifyList");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "getClassifyList":     //获取商品分类
                try {
                    // The list is cleared even when "success" is not "true"; in that case no new
                    // adapter is set.
                    listClassify.clear();
                    if ("true".equals(response.getString("success"))) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<JSONObject> objectList = new ArrayList<>();
                        // An empty array still reaches the adapter step below with an empty list,
                        // which clears the grid.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A missing "menuname" or "menuid" throws into the catch, which
                                // leaves a partly filled list and sets no adapter.
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                objectList.add(object);
                            }
                            StringBean s;
                            for (int i = 0; i < objectList.size(); i++) {
                                s = new StringBean();
                                s.setMenuname(objectList.get(i).getString("menuname"));
                                s.setMenuid(objectList.get(i).getString("menuid"));
                                listClassify.add(s);
                            }
                        }
                        // A fresh adapter is created on each successful response instead of
                        // notifying the existing one.
                        stringAdapter = new StringAdapter(this, listClassify);
                        originalGridView.setAdapter(stringAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
