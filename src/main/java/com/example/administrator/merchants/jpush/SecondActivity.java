/*
 * Shows a text extra from its launching intent in the hhhh TextView and logs the device's JPush
 * registration ID on creation.
 */
package com.example.administrator.merchants.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.merchants.R;

public class SecondActivity extends Activity{
        private TextView textView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mains);
            textView = (TextView) findViewById(R.id.hhhh);
            String id = JPushInterface.getRegistrationID(this);
            Log.d("pushlog", id+"");
            // The extra read here is named "ttttid:" followed by the registration ID.
            textView.setText(getIntent().getStringExtra("ttttid:"+id));
        }



        @Override
        protected void onResume() {
            super.onResume();
            // onResume runs after onCreate, so the "tttt" extra, the key MeReceiver uses for
            // message text, replaces whatever onCreate showed.
            textView.setText(getIntent().getStringExtra("tttt"));
        }

}
