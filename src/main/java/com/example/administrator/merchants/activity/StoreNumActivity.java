/*
 * Loads and edits a store's costrent value, keyed by the logged-in user's storeid. getStoreNum
 * fills the text field on start, the watcher shows or hides jian to match the field, and the save
 * button checks the text. toSave builds an update body with costrent as a double. OkBack separates
 * the two replies by tag, and onStop cancels both tags.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 店铺包场费用
 *
 */
public class StoreNumActivity extends BaseActivity {
    private EditText edt;
    /**
     * Visible while the field holds text and hidden while it is empty.
     */
    private TextView jian;
    private Button save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfsupport_manage);
        setTitle(R.string.confirm);
        edt = (EditText) findViewById(R.id.linear_month);
        jian = (TextView) findViewById(R.id.tv_month);
        save = (Button) findViewById(R.id.img_month);

        getStoreNum();//获取店铺包场费用

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when OkBack fills or clears the field, so jian follows the loaded
                // value.
                if (edt.length() > 0) {
                    jian.setVisibility(View.VISIBLE);
                } else {
                    jian.setVisibility(View.GONE);
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts any run of digits, commas and dots, so "120.5" and "1,200" both pass
                // while "-5" and "12a" are rejected; the empty string also matches, hence the
                // separate empty check.
                Pattern p = Pattern.compile("[0-9,.]*");
                if ("".equals(edt.getText().toString()) || !p.matcher(edt.getText().toString()).matches()) {
                    CustomToast.getInstance(StoreNumActivity.this).setMessage("库存不能为空且必须是数字！");
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQueue.cancelAll("getStoreNum");
        // Cancelling both tags stops their replies from reaching OkBack after the screen is
        // hidden.
        mQueue.cancelAll("toSave");
    }

    /**
     * 获取店铺包场费用
     */
    public void getStoreNum() {
        JSONObject jsonObject = new JSONObject();
        try {
            // storeid comes from the stored user; if put fails the request is still sent without
            // it.
            jsonObject.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://192.168.0.114:8080/hshnew/mbstorebusiness_page.action", jsonObject, Request.Method.POST, "getStoreNum");
    }

    /**
     * 修改店铺包场费用
     */
    public void toSave() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            // Double.parseDouble turns the text into a number, so "120.5" becomes 120.5 and
            // costrent goes out as a JSON number.
            Double costRent = Double.parseDouble(edt.getText().toString());
            jsonObject.put("costrent", costRent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://192.168.0.114:8080/hshnew/mbstorebusiness_update.action", jsonObject, Request.Method.POST, "toSave");
    }

    /**
     * 成功之后回调
     * @param response
     * @param tag
     */
    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag){
            case "getStoreNum":
                try {
                    if (!response.getBoolean("success")) {
                        CustomToast.getInstance(this).setMessage("" + response.getString("message"));
                        // Clearing the field already hides jian through the watcher; the explicit
                        // call repeats that.
                        edt.setText("");
                        jian.setVisibility(View.GONE);
                    } else {
                        // costrent is read with getString, so a numeric value appears in its JSON
                        // text form.
                        edt.setText(response.getJSONObject("business").getString("costrent"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "toSave":
                try {
                    if (response.getBoolean("success")) {
                        CustomToast.getInstance(this).setMessage("保存成功！");
                    } else {
                        CustomToast.getInstance(this).setMessage(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
