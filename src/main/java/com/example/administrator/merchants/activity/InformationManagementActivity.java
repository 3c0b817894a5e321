/*
 * Shows the store's name, phone, BeiBi balance and bound bank card, and sends the user to add or
 * edit the card. Each onResume requests the store info again, so coming back from the add or
 * update screen reloads it. OkBack fills the views and keeps the card in bankcard. The button's
 * listener reads that field at click time, so its target follows the latest reply.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息管理: 店铺信息和绑定的银行卡, 没有卡时去添加, 有卡时去修改
 */
public class InformationManagementActivity extends BaseActivity {
    private TextView name, phone, beibi, bank;
    private Button bankButton;
    private JSONObject bankcard;//绑定的银行卡, 没有时为null

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_management);
        setTitle(R.string.information_management);
        name = (TextView) findViewById(R.id.activity_information_name);
        phone = (TextView) findViewById(R.id.activity_information_phone);
        beibi = (TextView) findViewById(R.id.activity_information_beibi);
        bank = (TextView) findViewById(R.id.activity_information_bank);
        bankButton = (Button) findViewById(R.id.activity_information_bank_button);
        bankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Before the first reply arrives bankcard is still null, so an early click opens
                // the add screen.
                if (bankcard == null) {
                    intent.setClass(InformationManagementActivity.this, AddBankCardActivity.class);
                } else {
                    intent.setClass(InformationManagementActivity.this, UpdateBankActivity.class);
                    // optString means a missing card field goes into the extras without throwing.
                    intent.putExtra("cardid", bankcard.optString("cardid"));
                    intent.putExtra("bindbank", bankcard.optString("bindbank"));
                    intent.putExtra("bindaccount", bankcard.optString("bindaccount"));
                    intent.putExtra("bindname", bankcard.optString("bindname"));
                    intent.putExtra("bindphone", bankcard.optString("bindphone"));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate keeps the card current after the add or update
        // screen closes.
        getDataFromServer("http://www.merchant.example:8080/app/mbstoreinfo_page.action", new String[]{"storeid"},
                new String[]{StoreManager.getInstance().getUser(this).getStoreid()}, "getInfo");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            if (response.getBoolean("success")) {
                JSONObject storeinfo = response.getJSONObject("storeinfo");
                name.setText(storeinfo.getString("storename"));
                phone.setText(storeinfo.getString("phone"));
                beibi.setText(storeinfo.getString("beibiamt"));
                // optJSONObject gives null when the reply has no card object. That null decides
                // both the text below and the button's target.
                bankcard = response.optJSONObject("bankcard");
                if (bankcard == null) {
                    bank.setText("未绑定银行卡");
                    bankButton.setText("添加银行卡");
                } else {
                    String account = bankcard.getString("bindaccount");
                    // Only the last four digits show, so account 1234567890 gives "7890". Math.max
                    // keeps a shorter account such as "123" whole instead of throwing.
                    bank.setText(bankcard.getString("bindbank") + " 尾号" + account.substring(Math.max(0, account.length() - 4))
                            + " " + bankcard.getString("bindname"));
                    bankButton.setText("修改银行卡");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
