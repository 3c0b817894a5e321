/*
 * Shows one service order, loaded by store id and order number, and opens the evaluation screen
 * for its goods. onCreate reads ordno and serviceid from the Intent, and onResume requests the
 * detail each time the screen comes back. OkBack fills the header texts, the goods rows and list,
 * and replaces serviceid with the server's value. The button hands list over through the shared
 * MutualApplication.chooseOrderList, so it carries whatever the last successful response loaded.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.MerchantsOrderBean;
import com.example.administrator.merchants.R;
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
 * 服务订单详情: 商品和状态; 已付款待确认的订单可确认收货, 然后去评价
 */
public class ServiceOrderDetailActivity extends BaseActivity {
    private String ordno;
    private String serviceid;
    /**
     * One bean per order line, with only line id, goods id and full image URL set; rebuilt on each
     * response and read by the button.
     */
    private List<MerchantsOrderBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle(R.string.order_detail);
        ordno = getIntent().getStringExtra("ordno");
        serviceid = getIntent().getStringExtra("serviceid");
        findViewById(R.id.order_detail_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before filling so that lines from an earlier order never mix in; the
                // next screen gets the goods through this shared list, not through an Intent
                // extra.
                MutualApplication.chooseOrderList.clear();
                MutualApplication.chooseOrderList.addAll(list);
                Intent intent = new Intent(ServiceOrderDetailActivity.this, NewEvaluateActivity.class);
                intent.putExtra("ordno", ordno);
                intent.putExtra("serviceid", serviceid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from the evaluation screen reloads the status and
        // can hide the bottom bar.
        getDataFromServer("http://www.merchant.example:8080/app/mbserviceorder_page.action", new String[]{"storeid", "ordno"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid(), ordno}, "getOrderDetail");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            // On failure only the server message is shown, and every view keeps its previous
            // content.
            if (!response.getBoolean("success")) {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
                return;
            }
            JSONObject order = response.getJSONObject("orderinfo");
            // Overwrites the Intent value, so the evaluation screen receives the id that the
            // server returned.
            serviceid = order.getString("serviceid");
            String ordstatus = order.getString("ordstatus");
            // The status text is picked in this order: ordstatus 9 gives 已取消, ordstatus 1 gives
            // 已完成, otherwise paystatus 0 gives 待付款, and anything else gives 待确认. For example,
            // ordstatus 0 with paystatus 1 shows 待确认.
            String paystatus = order.getString("paystatus");
            ((TextView) findViewById(R.id.order_detail_ordno)).setText("订单号:" + order.getString("ordno"));
            ((TextView) findViewById(R.id.order_detail_status)).setText("9".equals(ordstatus) ? "已取消"
                    : "1".equals(ordstatus) ? "已完成" : "0".equals(paystatus) ? "待付款" : "待确认");
            ((TextView) findViewById(R.id.order_detail_other)).setText("商家:" + order.getString("servicename"));
            ((TextView) findViewById(R.id.order_detail_time)).setText("下单时间:" + order.getString("createtimestr"));
            ((TextView) findViewById(R.id.order_detail_amount)).setText(String.format("订单金额:¥%.2f", order.getDouble("ordamt")));
            JSONArray lines = response.getJSONArray("list");
            list.clear();
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                MerchantsOrderBean bean = new MerchantsOrderBean();
                bean.setOrddetailid(line.getString("orddetailid"));
                bean.setMerid(line.getString("merid"));
                // imgsfile holds a path relative to the resource server, so the base address is
                // put in front of it.
                bean.setImgsfile("http://www.merchant.example:8090/appResource" + line.getString("imgsfile"));
                list.add(bean);
                // For example, mername Tea, saleprice 12.5 and merqty 3 give the row "Tea  ¥12.50
                // ×3"; rows and list share the same index.
                rows.add(String.format("%s  ¥%.2f ×%d", line.getString("mername"), line.getDouble("saleprice"), line.getInt("merqty")));
            }
            ((ListView) findViewById(R.id.order_detail_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            // The bottom bar is shown only for an open order (ordstatus 0) whose paystatus is not
            // 0, which is the same case that is labelled 待确认.
            boolean paid = "0".equals(ordstatus) && !"0".equals(paystatus);
            findViewById(R.id.order_detail_bottom).setVisibility(paid ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            // A missing or wrongly typed key stops parsing at that point, so views after it keep
            // their old values.
            e.printStackTrace();
        }
    }
}
