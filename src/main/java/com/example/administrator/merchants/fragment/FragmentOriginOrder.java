/*
 * Shows the store's origin-place orders in a paged pull-to-refresh list, and opens an order's
 * detail screen on tap. onResume starts the first-page request through getOrder, then sets up the
 * list view, a new adapter over the shared list, and the click, load-more and refresh listeners.
 * getOrder resets the list and posts its own Volley request, whose response fills the list and
 * attaches the adapter. getOrderMore goes through getDataFromServer, and onHttpBack appends its
 * reply. loadState allows only one next-page request at a time and is reset whenever the first
 * page is reloaded.
 */
package com.example.administrator.merchants.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.OriginOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.OriginalOrderDetailActivity;
import com.example.administrator.merchants.adapter.OriginOrderAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseFragment;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 商家订单——原产地订单fragment
 */

public class FragmentOriginOrder extends BaseFragment {
    /**
     * Root view kept from onCreateView so that onResume can look up the list view later.
     */
    private View view;
    private MyListView listView;
    private OriginOrderAdapter originOrderAdapter;
    /**
     * Shared backing list read or written by the adapter, both response handlers and the click
     * listener. getOrder clears this same instance in place rather than replacing it, and later
     * pages are appended to it.
     */
    List<OriginOrderBean> list = new ArrayList<>();
    /**
     * Goes from 0 to 2 when load-more fires, from 2 to 1 when a next page is parsed, and back to 0
     * when getOrder reloads the first page. Load-more only runs from 0 or 1.
     */
    private int loadState = 0;//0代表没有进行刷新，1代表刷新完成,2代表正在刷新

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_origin, null);
        return view;
    }

    //调用接口，获取更多数据
    public void getOrderMore(int offset) {
        // Requests 15 rows starting at offset, and the tag given to getDataFromServer routes the
        // reply to the getSellNumMore case of onHttpBack. Unlike getOrder, it neither clears the
        // list nor touches loadState; the load-more listener sets loadState to 2 before calling
        // it.
        MutualApplication.getRequestQueue().cancelAll("guessYouLikePost");//取消之前的请求
        StoreManager storeManager = StoreManager.getInstance();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("storeid", storeManager.getUser(getContext()).getStoreid());
            paramsJson.put("offset", offset);//偏移量
            paramsJson.put("limit", 15);//返回数量
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with whichever fields
            // were already set.
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant.example:8080/shop/mbplaceorder_list.action", paramsJson, Request.Method.POST, "getSellNumMore");
    }
    //调用原产地订单列表接口
    public void getOrder(int offset){
        // Clearing and notifying first makes the old rows disappear at once. On the first resume
        // the adapter is still null, so the notify is skipped.
        list.clear();
        if (originOrderAdapter != null) {
            originOrderAdapter.notifyDataSetChanged();
        }
        loadState = 0;//重新加载第一页，加载更多重新开始
        //先把之前的接口进行取消
        MutualApplication.getRequestQueue().cancelAll("getOrderPost");
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("storeid", StoreManager.getInstance().getUser(getContext()).getStoreid());
            paramsJson.put("offset",offset);
            paramsJson.put("limit", 15);//返回数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent straight on the application's Volley queue instead of through getDataFromServer, so
        // the reply is handled by these inline listeners and not by onHttpBack.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.merchant.example:8080/shop/mbplaceorder_list.action", paramsJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing key in the reply or in any item throws JSONException. That skips
                    // the remaining items and the setAdapter call below, while items already added
                    // stay in the list.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    //将数据添加到集合中
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        OriginOrderBean originOrderBean = new OriginOrderBean();
                        // ordstatus 1 with paystatus 1 gives type 1, and ordstatus 0 with
                        // paystatus 1 gives type 0. Anything else gives 3 when ordstatus is 9 and
                        // 2 otherwise. Example: ordstatus 9 with paystatus 0 falls to the last
                        // branch and becomes 3; ordstatus 1 with paystatus 0 becomes 2.
                        if ("1".equals(jsonObjectList.get(j).getString("ordstatus"))&&"1".equals(jsonObjectList.get(j).getString("paystatus"))) {
                            originOrderBean.setType(1);
                            originOrderBean.setOrderId(jsonObjectList.get(j).getString("ordno"));
                            // The server's image path is appended to the resource host prefix to
                            // form the full image URL.
                            originOrderBean.setOrderImage("http://www.merchant.example:8090/shopResource"+jsonObjectList.get(j).getString("ordimgsfile"));
                            originOrderBean.setOrderTime(jsonObjectList.get(j).getString("createtimestr"));
                            originOrderBean.setOrdmername(jsonObjectList.get(j).getString("ordmername"));
                            // Summary text joins the item name and the quantity; for example,
                            // ordmername Tea with ordmerqty 3 gives Tea等3件商品.
                            originOrderBean.setOrderNews(jsonObjectList.get(j).getString("ordmername")+"等"+jsonObjectList.get(j).getString("ordmerqty")+"件商品");
                            originOrderBean.setOrderMoney(jsonObjectList.get(j).getString("ordamt"));
                        } else if ("0".equals(jsonObjectList.get(j).getString("ordstatus"))&&"1".equals(jsonObjectList.get(j).getString("paystatus"))) {
                            originOrderBean.setType(0);
                            originOrderBean.setOrderId(jsonObjectList.get(j).getString("ordno"));
                            originOrderBean.setOrderImage("http://www.merchant.example:8090/shopResource"+jsonObjectList.get(j).getString("ordimgsfile"));
                            originOrderBean.setOrderTime(jsonObjectList.get(j).getString("createtimestr"));
                            originOrderBean.setOrdmername(jsonObjectList.get(j).getString("ordmername"));
                            originOrderBean.setOrderNews(jsonObjectList.get(j).getString("ordmername")+"等"+jsonObjectList.get(j).getString("ordmerqty")+"件商品");
                            originOrderBean.setOrderMoney(jsonObjectList.get(j).getString("ordamt"));
                        } else {
                            originOrderBean.setType("9".equals(jsonObjectList.get(j).getString("ordstatus")) ? 3 : 2);
                            originOrderBean.setOrderId(jsonObjectList.get(j).getString("ordno"));
                            originOrderBean.setOrderImage("http://www.merchant.example:8090/shopResource"+jsonObjectList.get(j).getString("ordimgsfile"));
                            originOrderBean.setOrderTime(jsonObjectList.get(j).getString("createtimestr"));
                            originOrderBean.setOrdmername(jsonObjectList.get(j).getString("ordmername"));
                            originOrderBean.setOrderNews(jsonObjectList.get(j).getString("ordmername")+"等"+jsonObjectList.get(j).getString("ordmerqty")+"件商品");
                            originOrderBean.setOrderMoney(jsonObjectList.get(j).getString("ordamt"));
                        }
                        list.add(originOrderBean);
                    }
                    //添加适配器
                    listView.setAdapter(originOrderAdapter);
                    Log.e("——————————————————————","原产地订单列表拿到数据成功"+list.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failure is only logged, so the list stays empty after the clear above and
                // loadState stays 0.
                Log.e("——————————————————————","原产地订单列表请求失败");
            }
        });
        //设置tag
        jsonObjectRequest.setTag("getOrderPost");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        // Called before listView and the adapter are assigned. This works because the response is
        // delivered later on the main thread, after the rest of onResume has run.
        getOrder(0);
        listView = (MyListView) view.findViewById(R.id.fragment_order_origin_listView);
        // A new adapter is made on every resume, each wrapping the same list instance.
        originOrderAdapter = new OriginOrderAdapter(getContext(), list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //传数据，跳转页面
                Intent intent=new Intent();
                // Positions are one ahead of list indexes: row i opens list.get(i-1), so position
                // 1 is the first order.
                intent.putExtra("ordno",list.get(i-1).getOrderId());
                intent.setClass(view.getContext(),OriginalOrderDetailActivity.class);
                startActivity(intent);
            }
        });
        listView.setonLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While a next-page request is in flight, loadState is 2 and further calls are
                // ignored. If its reply fails to parse, loadState stays 2 until getOrder resets
                // it.
                if (loadState == 0 || loadState == 1) {
                    loadState = 2;
                    // The current row count is the next offset; for example, it is 15 after one
                    // full first page.
                    getOrderMore(list.size());
                    originOrderAdapter.notifyDataSetChanged();
                }
            }
        });

        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新操作
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // Simulates a background job.
                        try {
                            // A fixed 600 ms pause off the main thread. onPostExecute then runs on
                            // the main thread.
                            Thread.sleep(600);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Call onRefreshComplete when the list has been refreshed.
                        getOrder(0);
                        // The refresh indicator closes as soon as the request is queued, not when
                        // its data arrives.
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    public void onHttpBack(JSONObject response, String tag) {
        // Load-more replies arrive here under the getSellNumMore tag set in getOrderMore; the
        // first page is parsed in getOrder's own listener.
        switch (tag) {
            case "getSellNumMore":
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add((JSONObject) jsonArray.get(i));
                    }
                    for (int j = 0; j < jsonObjectList.size(); j++) {
                        OriginOrderBean originOrderBean = new OriginOrderBean();
                        // Gives the same type for each status pair as getOrder, with the ordstatus
                        // 9 case written as its own branch.
                        if ("1".equals(jsonObjectList.get(j).getString("ordstatus"))&&"1".equals(jsonObjectList.get(j).getString("paystatus"))) {
                            originOrderBean.setType(1);
                            originOrderBean.setOrderId(jsonObjectList.get(j).getString("ordno"));
                            originOrderBean.setOrderImage("http://www.merchant.example:8090/shopResource"+jsonObjectList.get(j).getString("ordimgsfile"));
                            originOrderBean.setOrderTime(jsonObjectList.get(j).getString("createtimestr"));
                            originOrderBean.setOrderNews(jsonObjectList.get(j).getString("ordmername")+"等"+jsonObjectList.get(j).getString("ordmerqty")+"件商品");
                            originOrderBean.setOrderMoney(jsonObjectList.get(j).getString("ordamt"));
                        } else if ("0".equals(jsonObjectList.get(j).getString("ordstatus"))&&"1".equals(jsonObjectList.get(j).getString("paystatus"))) {
                            originOrderBean.setType(0);
                            originOrderBean.setOrderId(jsonObjectList.get(j).getString("ordno"));
                            originOrderBean.setOrderImage("http://www.merchant.example:8090/shopResource"+jsonObjectList.get(j).getString("ordimgsfile"));
                            originOrderBean.setOrderTime(jsonObjectList.get(j).getString("createtimestr"));
                            originOrderBean.setOrderNews(jsonObjectList.get(j).getString("ordmername")+"等"+jsonObjectList.get(j).getString("ordmerqty")+"件商品");
                            originOrderBean.setOrderMoney(jsonObjectList.get(j).getString("ordamt"));
                        }else  if ("9".equals(jsonObjectList.get(j).getString("ordstatus"))){
                            originOrderBean.setType(3);
                            originOrderBean.setOrderId(jsonObjectList.get(j).getString("ordno"));
                            originOrderBean.setOrderImage("http://www.merchant.example:8090/shopResource"+jsonObjectList.get(j).getString("ordimgsfile"));
                            originOrderBean.setOrderTime(jsonObjectList.get(j).getString("createtimestr"));
                            originOrderBean.setOrderNews(jsonObjectList.get(j).getString("ordmername")+"等"+jsonObjectList.get(j).getString("ordmerqty")+"件商品");
                            originOrderBean.setOrderMoney(jsonObjectList.get(j).getString("ordamt"));
                        }
                        else {
                            originOrderBean.setType(2);
                            originOrderBean.setOrderId(jsonObjectList.get(j).getString("ordno"));
                            originOrderBean.setOrderImage("http://www.merchant.example:8090/shopResource"+jsonObjectList.get(j).getString("ordimgsfile"));
                            originOrderBean.setOrderTime(jsonObjectList.get(j).getString("createtimestr"));
                            originOrderBean.setOrderNews(jsonObjectList.get(j).getString("ordmername")+"等"+jsonObjectList.get(j).getString("ordmerqty")+"件商品");
                            originOrderBean.setOrderMoney(jsonObjectList.get(j).getString("ordamt"));
                        }
                        list.add(originOrderBean);
                    }
                    // A notify is enough because the adapter already wraps this list. Setting
                    // loadState to 1 lets load-more fire again.
                    originOrderAdapter.notifyDataSetChanged();
                    loadState = 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
