/*
 * Screen where the user types a commission amount and a phone number. If either field is empty a
 * toast asks for both; otherwise the activity just finishes without sending or returning the
 * values.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;

import org.json.JSONObject;

/**
 * 输入佣金页面 进行佣金输入
 */
public class ApplyActivity extends BaseActivity {

    private EditText money; //金钱编辑框
    private EditText tel; //电话编辑框
    private Button button; //提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        setTitle(R.string.apply);

        money = (EditText) findViewById(R.id.activity_apply_money);
        tel = (EditText) findViewById(R.id.activity_apply_tel);
        button = (Button) findViewById(R.id.activity_apply_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked; the amount and the phone number are not parsed or
                // validated.
                if ("".equals(money.getText().toString()) || "".equals(tel.getText().toString())){
                    CustomToast.getInstance(ApplyActivity.this).setMessage("请填全信息！");
                }else{
                    finish();
                }

            }
        });

    }

    /**
     * Left empty because this screen makes no server requests whose replies would arrive here.
     */
    @Override
    public void OkBack(JSONObject response, String tag) {

    }
}
