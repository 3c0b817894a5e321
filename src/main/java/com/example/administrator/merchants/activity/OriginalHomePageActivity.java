/*
 * Lists platform goods in a list that refreshes on pull and loads more at its end, 15 per request.
 * Both paths call getGoods with an offset and a tag. OkBack clears the rows only for the
 * "placeList" tag, which covers the first load and refresh, and appends for "placeListMore". It
 * then notifies the adapter, which holds the same list object.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.OriginalHomeYouLikeListAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.view.MyListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 原产地采购: the platform's goods, 15 a page with refresh and load-more; a good opens in Two, the
 * search entry opens OriginalSearchActivity and the cart entry ShoppingCarActivity.
 */
public class OriginalHomePageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MyListView listView;
    /**
     * The adapter is given this same list, so rows change by mutating it and calling
     * notifyDataSetChanged. Reassigning the field would disconnect the adapter.
     */
    private List<HomeGuessYouLikeBean> list = new ArrayList<>();
    private OriginalHomeYouLikeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_home_page);
        setTitle(R.string.original_home);
        findViewById(R.id.original_home_search).setOnClickListener(this);
        findViewById(R.id.original_home_car).setOnClickListener(this);
        listView = (MyListView) findViewById(R.id.original_home_list);
        adapter = new OriginalHomeYouLikeListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGoods(0, "placeList");
            }
        });
        listView.setonLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The offset is the number of rows already shown, so after two pages of 15 the
                // next request starts at offset 30.
                getGoods(list.size(), "placeListMore");
            }
        });
        getGoods(0, "placeList");
    }

    //平台商品, 一页15个
    private void getGoods(int offset, String tag) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", "");
            // Offset and limit are sent as strings rather than numbers.
            json.put("offset", String.valueOf(offset));
            json.put("limit", "15");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/app/mbmerinfo_placeList.action", json, Request.Method.POST, tag);
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        // Only first-load and refresh replies clear the list and close the refresh header. A
        // load-more reply appends after the existing rows.
        if (tag.equals("placeList")) {
            list.clear();
            listView.onRefreshComplete();
        }
        try {
            // The reply's list is read without checking success. A malformed item ends the loop,
            // but the items added before it stay.
            JSONArray array = response.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                HomeGuessYouLikeBean bean = new HomeGuessYouLikeBean();
                bean.setContractno(item.getString("contractno"));
                bean.setDistdays(item.getInt("distdays"));
                // Image paths in the reply are relative, so the resource host is put in front.
                bean.setImgsfile("http://www.merchants.example:8090/resource" + item.getString("imgsfile"));
                bean.setMerdescr(item.getString("merdescr"));
                bean.setMerid(item.getString("merid"));
                bean.setMername(item.getString("mername"));
                bean.setMonthsalenum(item.getInt("monthsalenum"));
                bean.setSaleprice(item.getDouble("saleprice"));
                bean.setScoreavg(item.getInt("scoreavg"));
                bean.setStoreid(item.getString("storeid"));
                // A negative stock count is shown as 0, so -2 becomes 0.
                bean.setStorenum(Math.max(item.getInt("storenum"), 0));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a parse error, so the rows added so far, or the cleared list, are
        // displayed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.original_home_search:
                startActivity(new Intent(this, OriginalSearchActivity.class));
                break;
            case R.id.original_home_car:
                startActivity(new Intent(this, ShoppingCarActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //第一行是刷新的头部
        Intent intent = new Intent(this, Two.class);
        // The header shifts positions by one, so tapping position 3 opens list entry 2.
        intent.putExtra("merid", list.get(position - 1).getMerid());
        startActivity(intent);
    }
}
