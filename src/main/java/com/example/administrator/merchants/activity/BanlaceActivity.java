/*
 * Shows the store's 贝币 balance and sends withdrawals. onCreate wires the button, then asks for the
 * balance with the tag "beibiamt"; a valid click sends a withdrawal with the tag "draw". Both
 * replies arrive in OkBack, which sets the balance label from the reply's beibiamt field and,
 * after a successful draw, clears the inputs.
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
 * 余额提取: 显示贝币余额, 凭兑换密码提取到绑定的银行卡
 */
public class BanlaceActivity extends BaseActivity {
    private TextView beibi;//贝币余额
    private EditText money, password;
    private Button commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banlace);
        setTitle(R.string.banlace);
        beibi = (TextView) findViewById(R.id.activity_banlace_beibi);
        money = (EditText) findViewById(R.id.activity_banlace_money);
        password = (EditText) findViewById(R.id.activity_banlace_password);
        commit = (Button) findViewById(R.id.activity_banlace_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or non-numeric text makes parseDouble throw, so amount becomes 0 and the
                // check below rejects it; e.g. "abc" gives 0 and a toast, while "20.5" passes.
                double amount = 0;
                try {
                    amount = Double.parseDouble(money.getText().toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    CustomToast.getInstance(BanlaceActivity.this).setMessage("请输入提取金额！");
                } else if (password.getText().toString().length() != 6) {
                    // Only the password's length is checked, so any six characters pass.
                    CustomToast.getInstance(BanlaceActivity.this).setMessage("密码6位！");
                } else {
                    // The typed amount text is sent, not the parsed double, and the password goes
                    // through MD5.toMD5 first.
                    getDataFromServer("http://www.merchant.example:8080/app/mbstoreinfo_beibi_draw.action", new String[]{"storeid", "drawamt", "paypassword"},
                            new String[]{StoreManager.getInstance().getUser(BanlaceActivity.this).getStoreid(), money.getText().toString(), MD5.toMD5(password.getText().toString())}, "draw");
                }
            }
        });
        getDataFromServer("http://www.merchant.example:8080/app/mbstoreinfo_beibiamt.action", new String[]{"storeid"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid()}, "beibiamt");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            // A failed draw returns here and leaves the label and inputs as they were; the balance
            // reply has no success check.
            if ("draw".equals(TAG) && !response.getBoolean("success")) {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
                return;
            }
            // After a draw, this reads the new balance from the draw reply itself; if that reply
            // lacks beibiamt, the catch skips the clearing and the toast.
            beibi.setText("贝币余额：" + response.getString("beibiamt"));
            if ("draw".equals(TAG)) {
                money.setText("");
                password.setText("");
                CustomToast.getInstance(this).setMessage("提取成功！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
