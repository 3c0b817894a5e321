/*
 * Menu screen for self-operated business management with three rows, each opening its own screen:
 * profit calculation, daily profit and monthly profit statistics. It sends no server request, so
 * OkBack has nothing to handle.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;

import org.json.JSONObject;

/**
 * 自营管理
 */

public class SelfSupportManageActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout linear_profit;//利润
    private LinearLayout linear_day;//每日收益
    private LinearLayout linear_month;//利润月统计
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfsupport_manage);
        setTitle(R.string.selfsupport);
        linear_profit= (LinearLayout) findViewById(R.id.linear_profit);
        linear_day= (LinearLayout) findViewById(R.id.linear_day);
        linear_month= (LinearLayout) findViewById(R.id.linear_month);
        // The activity itself is the listener for all three rows; onClick tells them apart by view
        // id.
        linear_profit.setOnClickListener(this);
        linear_day.setOnClickListener(this);
        linear_month.setOnClickListener(this);
    }

    @Override
    public void OkBack(JSONObject response, String tag) {

    }

    @Override
    public void onClick(View v) {
        // Each case starts a new screen on top of this one without finishing it, so back returns
        // here.
        switch (v.getId()){
            case R.id.linear_profit:
                startActivity(new Intent(this,ProfitCalculationActivity.class));
                break;
            case R.id.linear_day:
                startActivity(new Intent(this,DayProfitActivity.class));
                break;
            case R.id.linear_month:
                startActivity(new Intent(this,MonthProfitActivity.class));
                break;
        }
    }
}
