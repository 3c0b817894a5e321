/*
 * Displays the longitude and latitude strings passed as intent extras, each behind a label, under
 * a fixed title. onBack closes the screen.
 */
package com.example.administrator.merchants.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.merchants.R;

/**
 * 商家位置: shows the longitude and latitude it is given (no map is drawn).
 */
public class MapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((TextView) findViewById(R.id.head_title)).setText(R.string.map);
        ((TextView) findViewById(R.id.map_longitude)).setText("经度: " + getIntent().getStringExtra("longitude"));
        ((TextView) findViewById(R.id.map_latitude)).setText("纬度: " + getIntent().getStringExtra("latitude"));
    }

    /**
     * The public signature with a View parameter is the form a layout's onClick attribute can
     * call.
     */
    public void onBack(android.view.View v) {
        finish();
    }
}
