/*
 * Shows one platform order and lets the user pick received items to confirm and then review.
 * onResume requests the order on every return, and OkBack rebuilds the bean list and a new
 * OriginalOrderDetailAdapter. That adapter also gets the select-all box, the bottom bar and the
 * pay-type row. The confirm button puts the chosen beans in MutualApplication.chooseOrderList, not
 * in the intent. It then opens EvaluateActivity with only ordno.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.MerchantsOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.OriginOrderAdapter;
import com.example.administrator.merchants.adapter.OriginalOrderDetailAdapter;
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
 * 原产地订单详情: 订单的商品; 已付款的订单可勾选收到的商品确认收货, 然后去评价
 */
public class OriginalOrderDetailActivity extends BaseActivity {
    private String ordno;
    /**
     * The adapter built in OkBack holds this list, so the chosen flags the confirm handler reads
     * are the ones set on these beans.
     */
    private List<MerchantsOrderBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle(R.string.order_detail);
        ordno = getIntent().getStringExtra("ordno");
        findViewById(R.id.order_detail_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps a selection from an earlier visit from carrying over.
                MutualApplication.chooseOrderList.clear();
                for (MerchantsOrderBean bean : list) {
                    if (bean.isChoosed()) {
                        MutualApplication.chooseOrderList.add(bean);
                    }
                }
                // With nothing checked the user stays here and EvaluateActivity is not opened.
                if (MutualApplication.chooseOrderList.isEmpty()) {
                    CustomToast.getInstance(OriginalOrderDetailActivity.this).setMessage("请选择收到的商品");
                    return;
                }
                Intent intent = new Intent(OriginalOrderDetailActivity.this, EvaluateActivity.class);
                intent.putExtra("ordno", ordno);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the statuses after the review screen returns. OkBack
        // clears the list before refilling it, so rows are not doubled.
        getDataFromServer("http://www.merchant.example:8080/shop/mbplaceorder_page.action", new String[]{"storeid", "ordno"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid(), ordno}, "getOrderDetail");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            if (!response.getBoolean("success")) {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
                return;
            }
            JSONObject order = response.getJSONObject("orderinfo");
            ((TextView) findViewById(R.id.order_detail_ordno)).setText("订单号:" + order.getString("ordno"));
            // ordstatus "9" gives index 3. Otherwise a paid order (paystatus "1") uses ordstatus
            // itself as the index, and an unpaid one gives 2. For example, "1" paid gives 1 and
            // "1" unpaid gives 2. A paid order's ordstatus must be numeric and within STATUS.
            int type = "9".equals(order.getString("ordstatus")) ? 3 : "1".equals(order.getString("paystatus")) ? Integer.parseInt(order.getString("ordstatus")) : 2;
            ((TextView) findViewById(R.id.order_detail_status)).setText(OriginOrderAdapter.STATUS[type]);
            ((TextView) findViewById(R.id.order_detail_time)).setText("下单时间:" + order.getString("createtimestr"));
            ((TextView) findViewById(R.id.order_detail_amount)).setText(String.format("订单金额:¥%.2f", order.getDouble("ordamt")));
            ((TextView) findViewById(R.id.order_detail_paytype_text)).setText(order.optString("paytypename"));
            // After the loop a new adapter is built each time. Its last argument is "1" for
            // paystatus "1" and "0" otherwise.
            JSONArray lines = response.getJSONArray("list");
            // The list is cleared only after success was confirmed, so a failed reload keeps the
            // previous rows and their checks.
            list.clear();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                MerchantsOrderBean bean = new MerchantsOrderBean();
                bean.setOrddetailid(line.getString("orddetailid"));
                bean.setMerid(line.getString("merid"));
                bean.setMername(line.getString("mername"));
                bean.setSaleprice(line.getDouble("saleprice"));
                bean.setMerqty(line.getInt("merqty"));
                // Item image paths are relative, so the shop resource host is put in front.
                bean.setImgsfile("http://www.merchant.example:8090/shopResource" + line.getString("imgsfile"));
                bean.setMerstatus(line.getString("merstatus"));
                bean.setMerpaystatus(line.getString("merpaystatus"));
                bean.setReceivestatus(line.getString("receivestatus"));
                // Every bean carries the order's creation time rather than a time of its own.
                bean.setCreatetime(order.getString("createtimestr"));
                // optString lets items without these three times load instead of throwing.
                bean.setRefapplytime(line.optString("refapplytime"));
                bean.setReceivetime(line.optString("receivetime"));
                bean.setReftime(line.optString("reftime"));
                list.add(bean);
            }
            ((ListView) findViewById(R.id.order_detail_list)).setAdapter(new OriginalOrderDetailAdapter(this, list,
                    (CheckBox) findViewById(R.id.order_detail_check_all), (LinearLayout) findViewById(R.id.order_detail_all),
                    (LinearLayout) findViewById(R.id.order_detail_bottom), (LinearLayout) findViewById(R.id.order_detail_paytype),
                    "1".equals(order.getString("paystatus")) ? "1" : "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
