/*
 * Shows the store's sales orders in a paged list with pull-to-refresh and load-more, and opens an
 * order's detail screen on tap. onCreateView sets up the list and its listeners, and onResume and
 * each refresh reload the first page through getXFZOrderList. Both page requests go through
 * getDataFromServer and come back in onHttpBack. There, the first-page case builds a fresh adapter
 * over the list, while the next-page case appends rows and notifies. loadState keeps only one
 * next-page request in flight and is reset whenever the first page is reloaded.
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
import com.example.administrator.merchants.HttpBean.OrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MerchantsOrderDetailActivity;
import com.example.administrator.merchants.adapter.SellOrderAdapter;
import com.example.administrator.merchants.base.BaseFragment;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSellOrder extends BaseFragment {
    /**
     * Created once per view. It is cleared in place for a reload and appended to for further
     * pages, while the adapter and the click listener read it.
     */
    List<OrderBean> list;
    private MyListView listView;
    private SellOrderAdapter orderAdapter;
    /**
     * Goes from 0 to 2 on load-more and from 2 to 1 after a next page is parsed, and
     * getXFZOrderList resets it to 0. The first-page reply leaves it at 0, which already allows
     * load-more.
     */
    private int loadState=0;//0代表没有进行刷新，1代表刷新完成,2代表正在刷新
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xfz_order, null);
        listView= (MyListView) view.findViewById(R.id.fragment_xfz_listView);
        list = new ArrayList<OrderBean>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //传数据，跳转页面
                Intent intent=new Intent();
                // Row position i maps to list.get(i-1), so position 1 is the first order.
                intent.putExtra("ordno",list.get(i-1).getOrdno());
                intent.setClass(getContext(),MerchantsOrderDetailActivity.class);
                startActivity(intent);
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
                            // A 600 ms pause in the background. The first page is then reloaded on
                            // the main thread, and the refresh indicator closes right after the
                            // request is queued.
                            Thread.sleep(600);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Call onRefreshComplete when the list has been refreshed.
                        getXFZOrderList("0");
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
        listView.setonLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored while a next-page request is pending (state 2). If that reply is
                // unsuccessful or fails to parse, the state stays 2 until the next first-page
                // reload.
                if (loadState == 0 || loadState == 1) {
                    loadState = 2;
                    // The offset is the current row count as a string; for example, 15 rows give
                    // offset "15".
                    getXFZOrderListMore(list.size()+"");
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling by tag stops Volley from delivering these replies after the fragment stops.
        fQueue.cancelAll("getXFZOrderList");
        fQueue.cancelAll("send_goods");
        fQueue.cancelAll("getXFZOrderListMore");
    }

    @Override
    public void onResume() {
        super.onResume();
        getXFZOrderList("0");
    }

    /**
     * 获取店铺订单列表
     */
    private void getXFZOrderList(String offset){
        // Clears the list in place and notifies any existing adapter, so the old rows vanish
        // before the new page arrives.
        list.clear();
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        loadState=0;//重新加载第一页，加载更多重新开始
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(getContext()).getStoreid());
            jsonObject.put("offset",offset);
            // Offset and limit are sent as strings here, for example "0" and "15" for the first
            // page.
            jsonObject.put("limit","15");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant.example:8080/shop/mbstoreorder_list.action",jsonObject,Request.Method.POST,"getXFZOrderList");
    }
    private void getXFZOrderListMore(String offset){
        // Only storeid and offset are sent for later pages; no limit field is included.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(getContext()).getStoreid());
            jsonObject.put("offset",offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant.example:8080/shop/mbstoreorder_list.action",jsonObject,Request.Method.POST,"getXFZOrderListMore");
    }

    @Override
    public void onHttpBack(JSONObject response, String tag) {
        switch (tag){
            case "getXFZOrderList":
                Log.e("####",response+"");
                try {
                    // Rows are built only when success is true; otherwise the list stays empty
                    // from the clear.
                    if (response.getBoolean("success")){
                        JSONArray jsonArray=response.getJSONArray("list");
                        List<JSONObject> objectList=new ArrayList<JSONObject>();
                        for (int i=0;i<jsonArray.length();i++){
                            objectList.add((JSONObject) jsonArray.get(i));
                        }
                        for (int j=0;j<objectList.size();j++){
                            OrderBean orderBean=new OrderBean();
                            orderBean.setOrdtype(objectList.get(j).getString("ordtype"));
                            orderBean.setOrdstatus(objectList.get(j).getString("ordstatus"));
                            orderBean.setPaystatus(objectList.get(j).getString("paystatus"));
                            orderBean.setOrdno(objectList.get(j).getString("ordno"));
                            orderBean.setCreatetimestr(objectList.get(j).getString("createtimestr"));
                            // getInt accepts a number or a numeric string for ordmerqty. Anything
                            // else throws, which skips this item, all later items and the adapter
                            // setup below.
                            orderBean.setOrdmerqty(objectList.get(j).getInt("ordmerqty"));
                            orderBean.setOrdmername(objectList.get(j).getString("ordmername"));
                            orderBean.setSendstatus(objectList.get(j).getString("sendstatus"));
                            orderBean.setOrdimgsfile("http://www.merchant.example:8090/shopResource"+objectList.get(j).getString("ordimgsfile"));
                            list.add(orderBean);
                        }
                        // A new adapter is made for each first-page reply, and the list view is
                        // bound to the newly filled list.
                        orderAdapter=new SellOrderAdapter(getContext(),list);
                        listView.setAdapter(orderAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getXFZOrderListMore":
                try {
                    if (response.getBoolean("success")){
                        JSONArray jsonArray=response.getJSONArray("list");
                        List<JSONObject> objectList=new ArrayList<JSONObject>();
                        for (int i=0;i<jsonArray.length();i++){
                            objectList.add((JSONObject) jsonArray.get(i));
                        }
                        for (int j=0;j<objectList.size();j++){
                            OrderBean orderBean=new OrderBean();
                            orderBean.setOrdtype(objectList.get(j).getString("ordtype"));
                            orderBean.setOrdstatus(objectList.get(j).getString("ordstatus"));
                            orderBean.setPaystatus(objectList.get(j).getString("paystatus"));
                            orderBean.setOrdno(objectList.get(j).getString("ordno"));
                            orderBean.setCreatetimestr(objectList.get(j).getString("createtimestr"));
                            orderBean.setOrdmerqty(objectList.get(j).getInt("ordmerqty"));
                            orderBean.setOrdmername(objectList.get(j).getString("ordmername"));
                            orderBean.setSendstatus(objectList.get(j).getString("sendstatus"));
                            orderBean.setOrdimgsfile("http://www.merchant.example:8090/shopResource"+objectList.get(j).getString("ordimgsfile"));
                            list.add(orderBean);
                        }
                        // The existing adapter already wraps this list, so a notify is enough.
                        // Setting loadState to 1 lets load-more fire again.
                        orderAdapter.notifyDataSetChanged();
                        loadState=1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
