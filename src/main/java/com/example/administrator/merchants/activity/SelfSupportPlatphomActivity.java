/*
 * Shows the income platform explanation: the "profitamt" text passed in the intent, if present,
 * and a button that closes the screen. No request is sent, so OkBack stays empty.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;

import org.json.JSONObject;

/**
 * 收益平台说明
 */

public class SelfSupportPlatphomActivity extends BaseActivity {
    private TextView textView;
    private Button btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_support_platphom);
        setTitle(R.string.selfplat);
        textView = (TextView) findViewById(R.id.tv);
        btn = (Button) findViewById(R.id.btn_plat);

        // Without the extra, the TextView keeps whatever text the layout gives it.
        if (getIntent().getStringExtra("profitamt")!=null){
            textView.setText(getIntent().getStringExtra("profitamt"));
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }

    @Override
    public void OkBack(JSONObject response, String tag) {

    }
}
