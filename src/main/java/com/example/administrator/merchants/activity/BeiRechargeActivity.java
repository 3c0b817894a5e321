/*
 * Tops up the store's 贝币 balance through UnionPay. A valid amount is posted with the tag "getTN",
 * and OkBack passes the returned tn to UPPayAssistEx.startPay. The payment outcome comes back in
 * onActivityResult, which calls getBeiBi again after a success to refresh the label. getBeiBi is
 * the only balance request, used at start and after payment.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贝币充值: 服务器下充值单拿到银联流水号, 再由银联插件付款
 */
public class BeiRechargeActivity extends BaseActivity {
    private TextView beibi;//贝币余额
    private EditText money;
    private Button commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bei_recharge);
        setTitle(R.string.bei_recharge);
        beibi = (TextView) findViewById(R.id.activity_bei_recharge_beibi);
        money = (EditText) findViewById(R.id.activity_bei_recharge_money);
        commit = (Button) findViewById(R.id.activity_bei_recharge_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or non-numeric input becomes 0 and is rejected; unlike the withdraw and
                // gift screens, this one asks for no password.
                double amount = 0;
                try {
                    amount = Double.parseDouble(money.getText().toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    CustomToast.getInstance(BeiRechargeActivity.this).setMessage("请输入充值金额！");
                } else {
                    // paytype is fixed to "unionpay", and the typed amount text is sent as is.
                    getDataFromServer("http://www.merchant.example:8080/app/mbstoreinfo_recharge.action", new String[]{"storeid", "payamt", "paytype"},
                            new String[]{StoreManager.getInstance().getUser(BeiRechargeActivity.this).getStoreid(), money.getText().toString(), "unionpay"}, "getTN");
                }
            }
        });
        getBeiBi();
    }

    private void getBeiBi() {
        getDataFromServer("http://www.merchant.example:8080/app/mbstoreinfo_beibiamt.action", new String[]{"storeid"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid()}, "beibiamt");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            // Any tag other than "getTN" is taken as the balance reply.
            if ("getTN".equals(TAG)) {
                if (response.getBoolean("success")) {
                    // The server's tn is handed to the UnionPay plugin along with a fixed "00"
                    // argument.
                    UPPayAssistEx.startPay(this, null, null, response.getString("tn"), "00");
                } else {
                    CustomToast.getInstance(this).setMessage(response.getString("message"));
                }
            } else {
                beibi.setText("贝币余额：" + response.getString("beibiamt"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 银联支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data there is no pay_result, so nothing is shown.
        if (data == null) {
            return;
        }
        String str = data.getStringExtra("pay_result");
        // The comparison ignores case; a missing pay_result is null, matches neither word and
        // shows the failure message.
        if ("success".equalsIgnoreCase(str)) {
            CustomToast.getInstance(this).setMessage("充值成功！");
            // This re-requests the balance; the label changes only when that reply reaches OkBack.
            getBeiBi();
        } else if ("cancel".equalsIgnoreCase(str)) {
            CustomToast.getInstance(this).setMessage("已取消充值，贝币余额未变！");
        } else {
            CustomToast.getInstance(this).setMessage("支付失败，贝币余额未变！");
        }
    }
}
