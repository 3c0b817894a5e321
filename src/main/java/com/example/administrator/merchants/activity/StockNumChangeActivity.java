/*
 * Edits the stock count of one item, identified by the merid extra that the stock list passes in.
 * getMerNum loads the current count into the text field on start, and the save button checks that
 * the field holds only digits before subMer sends the new value. Both requests go through
 * getDataFromServer, OkBack tells their replies apart by tag, and onStop cancels both tags.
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

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 库存更改界面
 */
public class StockNumChangeActivity extends BaseActivity {
    private EditText edt;
    /**
     * Visible while the field holds text and hidden while it is empty.
     */
    private TextView jian;
    private Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_num);

        setTitle(R.string.detailmessage);

        edt = (EditText) findViewById(R.id.edt);
        jian = (TextView) findViewById(R.id.jian);
        save = (Button) findViewById(R.id.save);
        getMerNum();//获取商品库存
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps jian in step with the field; this also runs when OkBack fills or clears
                // the field.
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
                // [0-9]* accepts only ASCII digits, so "12" passes while "-3", "1.5" and " 12" are
                // rejected; it also matches the empty string, so the empty check is needed
                // separately.
                Pattern p = Pattern.compile("[0-9]*");
                if ("".equals(edt.getText().toString()) || !p.matcher(edt.getText().toString()).matches()) {
                    CustomToast.getInstance(StockNumChangeActivity.this).setMessage("库存不能为空且必须是数字！");
                } else {
                    subMer();//提交
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling both tags stops their replies from reaching OkBack after the screen is
        // hidden.
        mQueue.cancelAll("getMerNum");
        mQueue.cancelAll("subMer");
    }

    /**
     * 获取商品库存量
     */
    public void getMerNum() {
        JSONObject jsonObject = new JSONObject();
        try {
            // getStringExtra returns null when the extra is absent, and put with a null value
            // leaves merid out of the body.
            jsonObject.put("merid", getIntent().getStringExtra("merid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-server.example:8080/hsh/mbstoremerinfo_page.action", jsonObject, Request.Method.POST, "getMerNum");
    }

    /**
     * 更新商品库存量
     */
    public void subMer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merid", getIntent().getStringExtra("merid"));
            // storenum is sent as the typed digit string, not as a number.
            jsonObject.put("storenum",edt.getText().toString());
            getDataFromServer("http://www.merchant-server.example:8080/hsh/mbstoremerinfo_update.action", jsonObject, Request.Method.POST, "subMer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 成功之后回调
     * @param response
     * @param tag
     */
    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag){
            case "getMerNum":
                try {
                    if (response.getBoolean("success")) {
                        JSONObject object = response.getJSONObject("storemerinfo");
                        // Pattern "0" drops the fraction, rounding half to even by default: 12.0
                        // shows as "12", 12.5 as "12" and 13.5 as "14".
                        DecimalFormat df = new DecimalFormat("0");//取整显示
                        edt.setText(df.format(object.getDouble("storenum")));
                    } else {
                        CustomToast.getInstance(this).setMessage("" + response.getString("message"));
                        // Clearing the field already hides jian through the watcher; the explicit
                        // call repeats that.
                        edt.setText("");
                        jian.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "subMer":
                //提交库存量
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
