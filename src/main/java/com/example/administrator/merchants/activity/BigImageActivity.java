/*
 * Shows one image over the whole screen. The window drops its title and status bar, and a black
 * ImageView becomes the entire content. MyLoader loads the URL from the "bigimage" extra into it,
 * and tapping the image finishes the activity.
 */
package com.example.administrator.merchants.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.administrator.merchants.http.MyLoader;

/**
 * 查看大图: the picture at the "bigimage" URL over the whole screen; a tap closes it.
 */
public class BigImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        new MyLoader(this).loadImage().displayImage(getIntent().getStringExtra("bigimage"), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
