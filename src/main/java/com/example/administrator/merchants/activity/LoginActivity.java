/*
 * Logs the store in. If StoreManager already holds a user, the screen forwards straight to
 * MainActivity without showing the form. Otherwise the button sends the phone number and an MD5
 * digest of the password. A successful reply saves the store's id and name in StoreManager and
 * then opens MainActivity, and a failed reply shows the server's message.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.http.MD5;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phone;//手机号
    private EditText password;//密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves the form unset, because toMain has already finished this activity.
        if (StoreManager.getInstance().getUser(this) != null) {
            toMain();
            return;
        }
        setContentView(R.layout.activity_login);
        phone = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        Button login = (Button) findViewById(R.id.login_button);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only fully empty fields are rejected, and input made of spaces passes through.
        if ("".equals(phone.getText().toString()) || "".equals(password.getText().toString())) {
            CustomToast.getInstance(this).setMessage("手机号和密码不能为空!");
            return;
        }
        // The password is sent as its MD5 digest, not as typed.
        getDataFromServer("http://www.merchant.example:8080/app/mbstoreinfo_login.action",
                new String[]{"phone", "password"},
                new String[]{phone.getText().toString(), MD5.toMD5(password.getText().toString())}, "login");
    }

    @Override
    public void OkBack(JSONObject response, String TAG) {
        try {
            if (response.getBoolean("success")) {
                JSONObject store = response.getJSONObject("storeinfo");
                // Saving the store here lets later launches skip the form and lets other screens
                // read the store id through getUser.
                StoreManager.getInstance().setUser(this,
                        new StoreManager.Store(store.getString("storeid"), store.getString("storename")));
                toMain();
            } else {
                CustomToast.getInstance(this).setMessage(response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen, so Back from MainActivity does not return to it.
        finish();
    }
}
