/*
 * Lists the goods of one category, whose id and name arrive as the intent extras "menuid" and
 * "menuname", and reloads them on every resume. The top bar opens the screen for adding goods.
 * Tapping a row first posts a detail request for that item's merid, and only opens the edit screen
 * when the server reports success. The intent field carries that pending navigation from the click
 * to the reply in OkBack, which dispatches on request tags; onStop cancels both tags.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.ActivityClassifyGoodsListNewAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsClassifyListNewActivity extends BaseActivity{

    private ListView listView;
    private TextView head;
    private LinearLayout linear_top;

    /**
     * Rows in server order; row positions in the list view index straight into this list.
     */
    private List<HomeGuessYouLikeBean> likeBeans;

    private ActivityClassifyGoodsListNewAdapter activityClassifyGoodsListNewAdapter;

    /**
     * Built in the click handler and started in OkBack; each tap overwrites it, so only the latest
     * tapped item is opened.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_goods_list_new);
        linear_top = (LinearLayout)findViewById(R.id.linear_top);
        listView = (ListView)findViewById(R.id.listv);
        head = (TextView)findViewById(R.id.head_title);
        // The "menuid" extra is read again in getGoodsList as the category filter.
        head.setText(getIntent().getStringExtra("menuname"));
        Log.e("666","" + getIntent().getStringExtra("menuid"));

        likeBeans = new ArrayList<>();

        linear_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No category id is passed to the add screen.
                startActivity(new Intent(GoodsClassifyListNewActivity.this,GoodsDetailEditActivityAdd.class));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the detail screen is opened once the server confirms the goods
                intent = new Intent();
                intent.putExtra("merid",likeBeans.get(position).getMerid());
                intent.setClass(GoodsClassifyListNewActivity.this,GoodsDetailEditActivity.class);
                // The edit screen is not started here; it waits for the "toGetGoodsDetailUp"
                // reply.
                toGetGoodsDetailUp(position);
            }

        });


    }


    public void toGetGoodsDetailUp(int position) {
        JSONObject jsonParams = new JSONObject();
        // Only merid is sent; the reply is checked just for its success flag.
        String merid = likeBeans.get(position).getMerid();

        try {
            jsonParams.put("merid", merid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-api.example:8080/api/mbstoremerinfo_page.action", jsonParams, Request.Method.POST, "toGetGoodsDetailUp");
    }


    void getGoodsList(){
        // Clearing and notifying the existing adapter empties the view at once, so stale rows are
        // not shown or clicked while the request is pending.
        likeBeans.clear();
        if (activityClassifyGoodsListNewAdapter != null) {
            activityClassifyGoodsListNewAdapter.notifyDataSetChanged();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(GoodsClassifyListNewActivity.this).getStoreid());
            jsonObject.put("menuid",getIntent().getStringExtra("menuid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-api.example:8080/api/mbstoremerinfo_list.action", jsonObject, Request.Method.POST, "getGoodsList");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQueue.cancelAll("getGoodsList");
        mQueue.cancelAll("toGetGoodsDetailUp");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume covers the first display, since onResume follows onCreate, and also
        // refreshes after returning from the add or edit screens.
        getGoodsList();
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag){
            case "getGoodsList":
                try {
                    if (response.getBoolean("success")){
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<JSONObject> objectList = new ArrayList<>();
                        // With an empty list no adapter is set; the old adapter was already
                        // emptied in getGoodsList, so the view stays blank.
                        if (jsonArray.length() > 0){
                            JSONObject obj = null;
                            for (int i = 0;i < jsonArray.length();i++){
                                obj = jsonArray.getJSONObject(i);
                                objectList.add(obj);
                            }
                            for (int i = 0;i < objectList.size();i++){
                                HomeGuessYouLikeBean bean = new HomeGuessYouLikeBean();
                                // The server's imgsfile value is appended directly to the resource
                                // base, so any separator has to come from that value.
                                bean.setImgsfile("http://www.merchant-api.example:8090/resource"+objectList.get(i).getString("imgsfile"));
                                bean.setMerid(objectList.get(i).getString("merid"));
                                bean.setMername(objectList.get(i).getString("mername"));
                                // The server key "mermenuid" is stored as menuid, and "isused"
                                // goes into the contractno field.
                                bean.setMenuid(objectList.get(i).getString("mermenuid"));
                                // A missing or non-numeric saleprice throws JSONException, which
                                // ends the loop before the adapter is set; rows added before it
                                // stay in likeBeans.
                                bean.setSaleprice(objectList.get(i).getDouble("saleprice"));
                                bean.setContractno(objectList.get(i).getString("isused"));
                                likeBeans.add(bean);
                            }

                            activityClassifyGoodsListNewAdapter = new ActivityClassifyGoodsListNewAdapter(GoodsClassifyListNewActivity.this,likeBeans,listView);
                            listView.setAdapter(activityClassifyGoodsListNewAdapter);
                        }

                    }else {
                        CustomToast.getInstance(GoodsClassifyListNewActivity.this).setMessage(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "toGetGoodsDetailUp":
                try {
                    if (response.getBoolean("success")){
                        // Opens the edit screen with the intent prepared when the row was tapped.
                        startActivity(intent);
                    }else {
                        // On failure the server's "message" is shown and no screen is opened.
                        CustomToast.getInstance(GoodsClassifyListNewActivity.this).setMessage(response.getString("message"));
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
