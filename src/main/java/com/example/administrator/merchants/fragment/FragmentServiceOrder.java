/*
 * Shows the store's service orders in a pull-to-refresh list that pages in more rows when scrolled
 * to the bottom. On resume and on pull-down, getServiceOrderList posts offset "0" under the tag
 * "getServiceOrderList". Load-more posts the current row count under "getServiceOrderListMore".
 * onHttpBack picks the branch by tag: the first page builds a new adapter, and a further page
 * appends rows and notifies it. The one list field is shared by both response branches, the
 * adapter and the click handler. Tapping a row opens ServiceOrderDetailActivity with that order's
 * ordno and serviceid.
 */
package com.example.administrator.merchants.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.NewOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.ServiceOrderDetailActivity;
import com.example.administrator.merchants.adapter.ServiceOrderAdapter;
import com.example.administrator.merchants.base.BaseFragment;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务->订单界面
 */
public class FragmentServiceOrder extends BaseFragment {
    private MyListView listView;
    /**
     * Rows on screen; this same instance is handed to the adapter, so clearing or adding here
     * changes what the adapter shows once notified.
     */
    List<NewOrderBean> list;
    private ServiceOrderAdapter serviceOrderAdapter;
    /**
     * Load-more guard: 0 before any extra page, 2 while an extra page is in flight, 1 after one
     * arrived. Load-more only starts from 0 or 1; a successful "more" response sets it back to 1,
     * and each first-page load to 0, so a "more" request that failed or was cancelled in onStop
     * blocks load-more only until the list is reloaded.
     */
    private int loadState=0;//分页
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xfz_order, null);
        listView = (MyListView) view.findViewById(R.id.fragment_xfz_listView);
        list = new ArrayList<NewOrderBean>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

                Intent intent = new Intent();
                // The row index is the click position minus one, so position 1 opens list entry 0.
                intent.putExtra("ordno",list.get(position-1).getOrdno());
                intent.putExtra("serviceid",list.get(position-1).getServiceid());
                intent.setClass(getContext(), ServiceOrderDetailActivity.class);
                startActivity(intent);
            }
        });
        //顶部刷新
        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            public void onRefresh() {

                // Sleeps 600 ms off the UI thread, then on the UI thread requests the first page
                // and ends the refresh animation right away, before that response has arrived.
                new AsyncTask<Void, Void, Void>() {

                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(600);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        getServiceOrderList("0");
                        listView.onRefreshComplete();
                    }

                }.execute(null, null, null);
            }

        });
        //底部加载更多
        listView.setonLoadMoreListener(new MyListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // Example: with 20 rows shown and loadState 0 or 1, the guard sets 2 and requests
                // offset "20". Further bottom events are ignored until that page's success sets it
                // back to 1.
                if(loadState==0||loadState==1) {
                    loadState=2;
                    getServiceOrderListMore(list.size()+"");
                    // No new rows exist yet at this point; the appended rows are shown by the
                    // notify in the "getServiceOrderListMore" branch of onHttpBack.
                    serviceOrderAdapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the detail screen, reloads from offset 0 and so
        // replaces any extra pages that had been loaded.
        getServiceOrderList("0");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels queued requests by the same tags the two loaders pass to getDataFromServer.
        fQueue.cancelAll("getServiceOrderList");
        fQueue.cancelAll("send_goods");
        fQueue.cancelAll("getServiceOrderListMore");
    }

    private void getServiceOrderList(String offset) {
        // Clearing here lets the first-page response replace the rows instead of appending to
        // them; the adapter is told at once, so the list shows no rows it no longer holds. On
        // success false the list stays empty.
        list.clear();//刷新前 清空
        if (serviceOrderAdapter != null) {
            serviceOrderAdapter.notifyDataSetChanged();
        }
        // A new first page resets the load-more guard, so a more-request left in state 2 by
        // failure or cancellation stops blocking.
        loadState = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            // The store id comes from the user held by StoreManager; a JSONException here is only
            // printed and the request is still sent.
            jsonObject.put("storeid", StoreManager.getInstance().getUser(getContext()).getStoreid());
            jsonObject.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posted with tag "getServiceOrderList"; the reply arrives in onHttpBack under that tag.
        getDataFromServer("http://www.merchant.example:8080/app/mbserviceorder_list.action", jsonObject, Request.Method.POST, "getServiceOrderList");
    }

    /**
     * Unlike getServiceOrderList it neither clears rows nor touches loadState; the caller passes
     * list.size() as the offset and has already set loadState to 2.
     */
    private void getServiceOrderListMore(String offset) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(getContext()).getStoreid());
            jsonObject.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getDataFromServer("http://www.merchant.example:8080/app/mbserviceorder_list.action", jsonObject, Request.Method.POST, "getServiceOrderListMore");
    }

    /**
     * Dispatches by the tag given to getDataFromServer. When success is false nothing changes, so
     * a failed more-request leaves loadState at 2. A missing or mistyped key throws JSONException
     * partway through, and rows already added stay in the list.
     */
    @Override
    public void onHttpBack(JSONObject response, String tag) {

        switch (tag) {
            case "getServiceOrderList"://服务订单列表
                try {
                    if (response.getBoolean("success")) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<JSONObject> list_json = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The cast expects every array element to be a JSON object.
                            list_json.add((JSONObject) jsonArray.get(i));
                        }
                        for (int i = 0; i < list_json.size(); i++) {
                            NewOrderBean newOrderBean = new NewOrderBean();
                            newOrderBean.setOrdno(list_json.get(i).getString("ordno"));
                            newOrderBean.setServiceid(list_json.get(i).getString("serviceid"));
                            newOrderBean.setStoreid(list_json.get(i).getString("storeid"));
                            newOrderBean.setServicename(list_json.get(i).getString("servicename"));
                            newOrderBean.setOrdamt(list_json.get(i).getDouble("ordamt"));
                            newOrderBean.setOrdstatus(list_json.get(i).getString("ordstatus"));
                            newOrderBean.setPaystatus(list_json.get(i).getString("paystatus"));
                            newOrderBean.setOrdmerqty(list_json.get(i).getInt("ordmerqty"));
                            // The image field holds only a path, which is joined to the resource
                            // host on port 8090.
                            newOrderBean.setOrdimgsfile("http://www.merchant.example:8090/appResource" + list_json.get(i).getString("ordimgsfile"));
                            newOrderBean.setOrdmername(list_json.get(i).getString("ordmername"));
                            newOrderBean.setCreatetimestr(list_json.get(i).getString("createtimestr"));
                            newOrderBean.setPaytypename(list_json.get(i).getString("paytypename"));
                            list.add(newOrderBean);
                        }
                        // Each first page gets a fresh adapter over the same list; load-more later
                        // calls notifyDataSetChanged on this adapter.
                        serviceOrderAdapter = new ServiceOrderAdapter(getContext(), list);
                        listView.setAdapter(serviceOrderAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "getServiceOrderListMore"://服务订单列表--更多
                try {
                    if (response.getBoolean("success")) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<JSONObject> list_json = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list_json.add((JSONObject) jsonArray.get(i));
                        }
                        for (int i = 0; i < list_json.size(); i++) {
                            NewOrderBean newOrderBean = new NewOrderBean();
                            newOrderBean.setOrdno(list_json.get(i).getString("ordno"));
                            newOrderBean.setServiceid(list_json.get(i).getString("serviceid"));
                            newOrderBean.setStoreid(list_json.get(i).getString("storeid"));
                            newOrderBean.setServicename(list_json.get(i).getString("servicename"));
                            newOrderBean.setOrdamt(list_json.get(i).getDouble("ordamt"));
                            newOrderBean.setOrdstatus(list_json.get(i).getString("ordstatus"));
                            newOrderBean.setPaystatus(list_json.get(i).getString("paystatus"));
                            newOrderBean.setOrdmerqty(list_json.get(i).getInt("ordmerqty"));
                            newOrderBean.setOrdimgsfile("http://www.merchant.example:8090/appResource" + list_json.get(i).getString("ordimgsfile"));
                            newOrderBean.setOrdmername(list_json.get(i).getString("ordmername"));
                            newOrderBean.setCreatetimestr(list_json.get(i).getString("createtimestr"));
                            newOrderBean.setPaytypename(list_json.get(i).getString("paytypename"));
                            list.add(newOrderBean);
                        }
                        // Rows were appended to the list the adapter already holds, so a notify is
                        // enough here, with no new adapter.
                        serviceOrderAdapter.notifyDataSetChanged();
                        // Reopens load-more only after a successful page.
                        loadState=1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
