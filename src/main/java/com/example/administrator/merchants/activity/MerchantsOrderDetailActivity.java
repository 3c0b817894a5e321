/*
 * Shows one customer order for the logged-in store. onCreate requests the order named by the
 * "ordno" extra. OkBack fills the header fields and a list with one line per item, or shows the
 * server's message when success is false. The status text is built by SellOrderAdapter.status from
 * the order's type, order, pay and send statuses.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.SellOrderAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单(顾客订单)详情: 商品、金额、状态、验证状态
 */
public class MerchantsOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle(R.string.order_detail);
        getDataFromServer("http://www.merchant.example:8080/shop/mbstoreorder_page.action", new String[]{"storeid", "ordno"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid(), getIntent().getStringExtra("ordno")}, "getOrderDetail");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            // Returning early leaves the layout's default texts and no list.
            if (!response.getBoolean("success")) {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
                return;
            }
            // Only verifystatus "1" shows as verified, and any other value shows as unverified.
            // Amounts keep two decimals, so ordamt 12.5 gives ¥12.50.
            JSONObject order = response.getJSONObject("orderinfo");
            ((TextView) findViewById(R.id.order_detail_ordno)).setText("订单号:" + order.getString("ordno"));
            ((TextView) findViewById(R.id.order_detail_status)).setText(SellOrderAdapter.status(order.getString("ordtype"),
                    order.getString("ordstatus"), order.getString("paystatus"), order.getString("sendstatus")));
            ((TextView) findViewById(R.id.order_detail_other)).setText("1".equals(order.getString("verifystatus")) ? "验证状态:已验证" : "验证状态:未验证");
            ((TextView) findViewById(R.id.order_detail_time)).setText("下单时间:" + order.getString("createtimestr"));
            ((TextView) findViewById(R.id.order_detail_amount)).setText(String.format("订单金额:¥%.2f", order.getDouble("ordamt")));
            // A missing list or item field throws after the header is filled, which leaves the
            // header shown and no list.
            JSONArray lines = response.getJSONArray("list");
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                // Each row shows the unit price as given, not multiplied by quantity. For example,
                // saleprice 3 and merqty 2 give "name  ¥3.00 ×2".
                rows.add(String.format("%s  ¥%.2f ×%d", line.getString("mername"), line.getDouble("saleprice"), line.getInt("merqty")));
            }
            ((ListView) findViewById(R.id.order_detail_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
