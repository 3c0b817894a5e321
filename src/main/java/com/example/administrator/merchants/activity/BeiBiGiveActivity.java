/*
 * Shows the store's 贝币 balance and gives 贝币 to a store named by its phone number. onCreate wires
 * the button and requests the balance with the tag "beibiamt"; a valid click sends a gift with the
 * tag "give". OkBack updates the label from the reply's beibiamt field for both tags and, after a
 * successful gift, clears the amount and the password.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.http.MD5;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贝币赠与: 凭兑换密码把贝币赠给另一家店铺(按手机号)
 */
public class BeiBiGiveActivity extends BaseActivity {
    private TextView beibi;//贝币余额
    private EditText phone, money, password;
    private Button commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beibi_give);
        setTitle(R.string.beibi_give);
        beibi = (TextView) findViewById(R.id.activity_beibi_give_beibi);
        phone = (EditText) findViewById(R.id.activity_beibi_give_phone);
        money = (EditText) findViewById(R.id.activity_beibi_give_money);
        password = (EditText) findViewById(R.id.activity_beibi_give_password);
        commit = (Button) findViewById(R.id.activity_beibi_give_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that does not parse makes amount 0, so it fails the amount check; e.g. ""
                // and "1a" are rejected, while "5" passes.
                double amount = 0;
                try {
                    amount = Double.parseDouble(money.getText().toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                // The checks run phone, then amount, then password, and only the first failure is
                // shown; the phone must be exactly 11 characters, and its digits are not checked.
                if (phone.getText().toString().length() != 11) {
                    CustomToast.getInstance(BeiBiGiveActivity.this).setMessage("手机号格式不对！");
                } else if (amount <= 0) {
                    CustomToast.getInstance(BeiBiGiveActivity.this).setMessage("请输入赠与数量！");
                } else if (password.getText().toString().length() != 6) {
                    CustomToast.getInstance(BeiBiGiveActivity.this).setMessage("密码6位！");
                } else {
                    // The recipient phone and the amount go as typed; only the password is passed
                    // through MD5.toMD5.
                    getDataFromServer("http://www.merchant.example:8080/app/mbstoreinfo_beibi_give.action", new String[]{"storeid", "storephone", "giveamt", "paypassword"},
                            new String[]{StoreManager.getInstance().getUser(BeiBiGiveActivity.this).getStoreid(), phone.getText().toString(), money.getText().toString(), MD5.toMD5(password.getText().toString())}, "give");
                }
            }
        });
        getDataFromServer("http://www.merchant.example:8080/app/mbstoreinfo_beibiamt.action", new String[]{"storeid"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid()}, "beibiamt");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            // A failed gift stops here without touching the label or the inputs.
            if ("give".equals(TAG) && !response.getBoolean("success")) {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
                return;
            }
            // A successful gift reply must carry beibiamt, since the label is set from it; if it
            // is absent, the catch skips the clearing and the toast.
            beibi.setText("贝币余额：" + response.getString("beibiamt"));
            if ("give".equals(TAG)) {
                // The phone field is kept, so a repeat gift to the same store needs only a new
                // amount and password.
                money.setText("");
                password.setText("");
                CustomToast.getInstance(this).setMessage("赠与成功！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
