/*
 * Shows the store's saved delivery addresses, loaded from the server 15 at a time. Tapping a row
 * makes it the default address, and a long press deletes it after a confirm dialog. getAddressList
 * fetches the first page with its own Volley request and attaches the adapter when the reply
 * arrives. Scrolling to the footer calls getAddressListMore, which sends its request with the
 * "getAddressListMore" tag that OkBack handles, and that reply is appended to the same list.
 * onResume clears the list and reloads from offset 0, so coming back from the add-address screen
 * shows fresh data.
 */
package com.example.administrator.merchants.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.AddressCotentShowBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.AddressListAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户地址列表  点击默认地址 删除地址  进行有关用户地址列表的操作！
 */
public class AddressListActivity extends BaseActivity {

    private ListView listView; //ListView控件
    private View viewLoadMore; //加载更多控件
    private List<AddressCotentShowBean> list = new ArrayList<>(); //地址集合
    private AddressListAdapter adapter; //地址适配器
    /**
     * Set in onScroll to the index just past the last visible row; the footer counts as a row, so
     * this reaches itemCount only when the footer is on screen.
     */
    private int lastItem;// 最后一个item
    /**
     * Total rows the ListView reports, footer included. For example, 15 addresses plus the footer
     * gives 16, and with rows 8 to 15 visible lastItem is 8 + 8 = 16, so the two are equal.
     */
    private int itemCount; //item总个数


    /**
     * Handles replies to requests sent through getDataFromServer; only the "getAddressListMore"
     * tag is acted on, and any other tag is ignored.
     */
    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "getAddressListMore": //加载更多
                try {
                    // The page arrives as a "list" array; a missing key or a non-object element
                    // makes the parse fail, and the catch below drops the whole page.
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }

                    boolean hasDefault = false;
                    for (int i = 0; i < jsonObjectList.size(); i++) {
                        AddressCotentShowBean addressListBean = new AddressCotentShowBean();
                        addressListBean.setAddressid(jsonObjectList.get(i).getString("addressid"));
                        addressListBean.setAreaname(jsonObjectList.get(i).getString("areaname"));
                        addressListBean.setContact(jsonObjectList.get(i).getString("contact"));
                        addressListBean.setGender(jsonObjectList.get(i).getString("gender"));
                        // isdefault is copied only when it is "1"; otherwise the bean keeps
                        // whatever value it starts with.
                        if ("1".equals(jsonObjectList.get(i).getString("isdefault"))) {
                            hasDefault = true;
                            addressListBean.setIsdefault(jsonObjectList.get(i).getString("isdefault"));
                        }
                        addressListBean.setReceiver(jsonObjectList.get(i).getString("receiver"));
                        addressListBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                        addressListBean.setStreetaddr(jsonObjectList.get(i).getString("streetaddr"));
                        list.add(addressListBean);
                    }
                    // If this page has no default, index 0 of the whole accumulated list is marked
                    // default, not the first row of this page.
                    if (!hasDefault && list.size() != 0) {
                        list.get(0).setIsdefault("1");
                    }
                    // The footer is hidden again once the page is appended, and the notify redraws
                    // the longer list.
                    viewLoadMore.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } catch (
                        JSONException e
                        )

                {
                    e.printStackTrace();
                }

                break;

        }

    }

    /**
     * offset is the number of rows already held (list.size() from the scroll handler), so with 15
     * shown the next request asks for rows 15 to 29.
     */
    public void getAddressListMore(int offset) {

        // Cancels a first-page request from getAddressList that is still pending, so it cannot add
        // rows to the list after this page is requested.
        MutualApplication.getRequestQueue().cancelAll("guessYouLikePost"); //取消以往请求
        StoreManager storeManager = StoreManager.getInstance();
        JSONObject json = new JSONObject(); //获取用户信息
        try {
            json.put("storeid", storeManager.getUser(this).getStoreid());
            json.put("offset", offset);
            json.put("limit", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag passed here must match the case in OkBack or the reply is never parsed.
        getDataFromServer("http://www.merchants.example:8080/app/mbstoreaddress_list.action", json, Request.Method.POST, "getAddressListMore");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        setTitle(R.string.address_list);
        TextView textView = (TextView) findViewById(R.id.head_button);
        textView.setText("新添"); //右上角新添按钮

        listView = (ListView) findViewById(R.id.activity_address_list_listView);
        viewLoadMore = LayoutInflater.from(this).inflate(R.layout.view_up_load_more, null); //加载更多view

        textView.setOnClickListener(new View.OnClickListener() {
            @Override //增添
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AddressListActivity.this, AddAddressActivity.class); //增添地址
                startActivity(intent);
            }
        });

        // Starts from an empty list, because the reply handler in getAddressList appends rather
        // than replaces.
        list.clear();
        // The request is only queued here; Volley delivers the reply later on the main thread,
        // after onCreate returns, so the adapter built on the next line already exists.
        getAddressList(0);
        adapter = new AddressListAdapter(AddressListActivity.this, list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override  //单击设置默认选项
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer sits after the addresses, so its position is list.size() or higher
                // and must not be read from list.
                if (i >= list.size()) {
                    return; //加载更多行不是地址
                }
                //根据id拿到地址 然后设置默认地址
                setDefaultAddress(list.get(i).getAddressid());
                // Marks exactly one default on screen right away, before the server answers; the
                // reply only shows a toast and never reverts these flags.
                for (int m = 0; m < list.size(); m++) {
                    if (m == i) {
                        list.get(m).setIsdefault("1");
                    } else {
                        list.get(m).setIsdefault("0");
                    }

                    Log.i("idddd", list.get(m).getAddressid() + "");
                }
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Returning false for the footer lets the long press go unhandled, so no dialog
                // opens.
                if (position >= list.size()) {
                    return false; //加载更多行不是地址
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AddressListActivity.this);
                builder.setMessage("确认删除吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read before remove, because remove shifts later rows down and
                        // position would then point at a different address.
                        deleteAddress(list.get(position).getAddressid()); //点击删除地址
                        AddressCotentShowBean removed = list.remove(position);
                        // When the removed row was the default, the first remaining row becomes
                        // the default on screen; an empty list is skipped to avoid reading index
                        // 0.
                        if (list.size() != 0 && "1".equals(removed.getIsdefault())) { //删的是默认地址时第一个显示为默认
                            list.get(0).setIsdefault("1");
                        }
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so the item-click handler does not also
                // set this row as default.
                return true;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                //滑动结束时判断listview是否滑动到底部
                if (itemCount == lastItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    // The footer is shown only when the scrolling stops with the last row in view,
                    // so normal scrolling does not trigger a load.
                    viewLoadMore.setVisibility(View.VISIBLE);
                    final Handler handler = new Handler();
                    // After a 1.5-second delay the next page is requested with the list size at
                    // that moment as the offset; the reply arrives later through OkBack.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // 延迟执行任务内容
                            getAddressListMore(list.size()); //加载更多
                            // This redraw happens before the new page arrives; OkBack redraws
                            // again when the rows are appended.
                            adapter.notifyDataSetChanged();
                            viewLoadMore.setVisibility(View.GONE);
                        }
                    }, 1500);  //1.5秒
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recomputed on every scroll so onScrollStateChanged can compare it with itemCount
                // when scrolling stops.
                lastItem = firstVisibleItem + visibleItemCount;
                itemCount = totalItemCount;
            }

        });
        // The footer is added here, before the first reply calls setAdapter, because older Android
        // versions accept footers only before an adapter is set.
        listView.addFooterView(viewLoadMore);

    }

    /**
     * Loads one page starting at offset number, limited to 15 rows, appends it to list, and then
     * attaches the adapter to the ListView.
     */
    public void getAddressList(int number) {
        // Cancels any earlier first-page or next-page request; when onResume runs right after
        // onCreate, the load started in onCreate is dropped if it has not yet finished.
        MutualApplication.getRequestQueue().cancelAll("guessYouLikePost"); //取消以往请求
        StoreManager storeManager = StoreManager.getInstance();
        JSONObject json = new JSONObject(); //获取用户信息
        try {
            json.put("storeid", storeManager.getUser(this).getStoreid());
            json.put("offset", number);
            json.put("limit", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                "http://www.merchants.example:8080/app/mbstoreaddress_list.action",
                json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<JSONObject> jsonObjectList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObjectList.add((JSONObject) jsonArray.get(i));
                            }

                            boolean hasDefault = false;
                            for (int i = 0; i < jsonObjectList.size(); i++) {
                                AddressCotentShowBean addressListBean = new AddressCotentShowBean();
                                addressListBean.setAddressid(jsonObjectList.get(i).getString("addressid"));
                                addressListBean.setAreaname(jsonObjectList.get(i).getString("areaname"));
                                addressListBean.setContact(jsonObjectList.get(i).getString("contact"));
                                addressListBean.setGender(jsonObjectList.get(i).getString("gender"));
                                if ("1".equals(jsonObjectList.get(i).getString("isdefault"))) {
                                    hasDefault = true;
                                    addressListBean.setIsdefault(jsonObjectList.get(i).getString("isdefault"));
                                }
                                addressListBean.setReceiver(jsonObjectList.get(i).getString("receiver"));
                                addressListBean.setStoreid(jsonObjectList.get(i).getString("storeid"));
                                addressListBean.setStreetaddr(jsonObjectList.get(i).getString("streetaddr"));
                                list.add(addressListBean);
                            }
                            // Same fallback as in OkBack: with no "1" flag in the reply, the first
                            // row is shown as the default.
                            if (!hasDefault && list.size() != 0) {
                                list.get(0).setIsdefault("1");
                            }
                            viewLoadMore.setVisibility(View.GONE);
                            // The adapter is attached on every successful first-page load,
                            // including each reload from onResume.
                            listView.setAdapter(adapter);
                            Log.e("——————————————————————", "首页猜你喜欢拿到数据成功" + list.size());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a failed request only a log line is written, so the list stays empty.
                        Log.e("——————————————————————", "首页猜你喜欢请求失败");
                    }
                }
        );
        // This tag is what the cancelAll calls in this class use to drop a pending first-page
        // request.
        myReq.setTag("guessYouLikePost"); //设置请求标志
        MutualApplication.getRequestQueue().add(myReq); //添加请求
    }

    /*
        *设置默认地址 方法
        */
    public void setDefaultAddress(String id) {
        // Posts the address id together with the logged-in store's id; the list on screen has
        // already been updated by the click handler.
        StoreManager manager = StoreManager.getInstance();
        try {
            JSONObject obj = new JSONObject();
            obj.put("addressid", id);
            obj.put("storeid", manager.getUser(this).getStoreid());
            System.out.print("post------" + id + manager.getUser(this).getStoreid());
            System.out.println(obj);
            JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.merchants.example:8080/app/mbstoreaddress_isdefault.action",
                    obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("Default Location  response:" + response.toString());
                            try {
                                // The success field is compared as the string "true". Otherwise
                                // the server's message text is shown in the toast.
                                if ("true".equals(response.getString("success"))) {
                                    CustomToast.getInstance(AddressListActivity.this).setMessage("设置默认地址成功！");
                                } else {
                                    CustomToast.getInstance(AddressListActivity.this).setMessage(response.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                        }
                    }
            );
            // The "loginPost" tag differs from the one this class cancels, so default and delete
            // requests are never dropped by the list reloads.
            myReq.setTag("loginPost");
            MutualApplication.getRequestQueue().add(myReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
    *删除地址 方法
    */

    public void deleteAddress(String addressId) {
        // Only the address id is sent; the row has already been removed locally before this reply
        // arrives.
        try {
            JSONObject obj = new JSONObject();
            obj.put("addressid", addressId);
            System.out.println(obj);
            JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                    "http://www.merchants.example:8080/app/mbstoreaddress_delete.action",
                    obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("Default Location  response:" + response.toString());
                            try {
                                // The toast reports the server result only; a failed delete does
                                // not put the row back.
                                if ("true".equals(response.getString("success"))) {
                                    CustomToast.getInstance(AddressListActivity.this).setMessage("删除成功！");
                                } else {
                                    CustomToast.getInstance(AddressListActivity.this).setMessage(response.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                        }
                    }
            );
            myReq.setTag("loginPost");
            MutualApplication.getRequestQueue().add(myReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //当这个活动加载完成后  点击进入这个活动时
    @Override
    protected void onResume() {
        // Also runs right after onCreate, which makes a second first-page request from offset 0.
        super.onResume();
        list.clear(); //list集合清空
        // Redraws the now-empty list right away, so old rows are not shown while the reload is in
        // flight.
        adapter.notifyDataSetChanged();
        getAddressList(0); //传进去进行加载
    }


}
