/*
 * Hosts three bottom tabs and records the device's position once at start-up. Each tab swaps a new
 * fragment into main_content. onCreate wires the tabs, shows the home tab by calling onClick
 * directly, and starts one location request. On success the callback writes longitude and latitude
 * as strings to the "Rainbow" preferences. On success or failure it stops the client.
 */
package com.example.administrator.merchants.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseFragmentActivity;
import com.example.administrator.merchants.fragment.FragmentHomePage;
import com.example.administrator.merchants.fragment.FragmentProve;
import com.example.administrator.merchants.fragment.MainOrderFrameLayout;
import com.example.administrator.merchants.map.OnLocationCallback;
import com.example.administrator.merchants.map.OnLocationController;
import com.baidu.location.BDLocation;

import org.json.JSONObject;

/**
 * 主界面: 底部的首页、订单、验证三个标签
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Only the order of the first entry matters, since tabs[0] is selected at start. onClick
     * colors the tabs by comparing views by identity.
     */
    private TextView[] tabs;
    private OnLocationController locationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_home), (TextView) findViewById(R.id.main_tab_order), (TextView) findViewById(R.id.main_tab_prove)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Calling the handler directly sets the first screen and its red tab the same way a tap
        // would.
        onClick(tabs[0]);
        // 定位一次: 配套服务和搜索结果从"Rainbow"读取经纬度, 按距离查找服务商
        locationController = new OnLocationController(new OnLocationCallback() {
            @Override
            public void onLocationSuccess(BDLocation location) {
                // commit writes synchronously, so the values are saved before the client is
                // stopped.
                getSharedPreferences("Rainbow", MODE_PRIVATE).edit().putString("longitude", String.valueOf(location.getLongitude()))
                        .putString("latitude", String.valueOf(location.getLatitude())).commit();
                // Stopping inside the callback limits this to a single fix instead of continuous
                // updates.
                locationController.stopLocationClient();
            }

            @Override
            public void onLocationFailed() {
                locationController.stopLocationClient();
            }
        });
        locationController.getLocation(this, 0);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new fragment, so a revisited tab does not keep its earlier state.
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.main_tab_home:
                fragment = new FragmentHomePage();
                break;
            case R.id.main_tab_order:
                fragment = new MainOrderFrameLayout();
                break;
            case R.id.main_tab_prove:
                fragment = new FragmentProve();
                break;
        }
        for (TextView tab : tabs) {
            tab.setTextColor(tab == v ? Color.parseColor("#e93441") : Color.BLACK);
        }
        // 订单页里切换的列表记在返回栈上, 其容器随订单页离开: 换标签前先退掉, 返回时就不会找不到容器
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // replace drops whatever fragment held main_content, and commit schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    /**
     * The tabs' own screens send the requests; this one sends none.
     */
    @Override
    public void OkBack(JSONObject response, String TAG) {
    }
}
