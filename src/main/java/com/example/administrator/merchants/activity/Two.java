/*
 * Shows a two-tab screen in which the goods tab and the common tab each swap their own fragment
 * into one shared container and move a red underline to the selected tab. onCreate shows the goods
 * tab first, with no back-stack entry. After that, every tab click replaces the fragment and
 * pushes a back-stack entry, so system Back steps through earlier tab choices. The onBack handler
 * closes the activity at once instead.
 */
package com.example.administrator.merchants.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseFragmentActivity;
import com.example.administrator.merchants.fragment.CommonFragment;
import com.example.administrator.merchants.fragment.GoodsDetailsTMFragment;

import org.json.JSONObject;

public class Two extends BaseFragmentActivity implements View.OnClickListener {

    private TextView goods;
    private TextView common;
    /**
     * Underline views under the two tabs; the selected tab's line is red and the other is fully
     * transparent.
     */
    private View goodsLine;
    private View commonLine;

    private CommonFragment commonFragment;
    private GoodsDetailsTMFragment goodsDetailsTMFragment;
    /**
     * Reassigned on every tab switch, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;

    @Override
    public void OkBack(JSONObject jsonObject, String requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.two);

        goods = (TextView) findViewById(R.id.activity_tm_goods);
        common = (TextView) findViewById(R.id.activity_goods_tm_common);
        goodsLine = findViewById(R.id.activity_tm_goods_line);
        commonLine = findViewById(R.id.activity_goods_tm_common_line);

        // The goods tab starts selected: the "#E93441" line is opaque and the "#00ffffff" line has
        // alpha 00, so it is invisible.
        goodsLine.setBackgroundColor(Color.parseColor("#E93441"));
        commonLine.setBackgroundColor(Color.parseColor("#00ffffff"));

        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();

        commonFragment = new CommonFragment();
        goodsDetailsTMFragment = new GoodsDetailsTMFragment();

        // This first replace is not added to the back stack, so it stays as the base page that
        // Back returns to last.
        transaction.replace(R.id.activity_goods_details_tm_fragment, goodsDetailsTMFragment);
        transaction.commit();

        goods.setOnClickListener(this);
        common.setOnClickListener(this);
    }


    /**
     * 返回上一Activity
     */
    @Override
    public void onBack(View v) {
        // Finishes directly, so any tab switches still on the back stack are discarded rather than
        // popped.
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {

        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();

        // New instances are built on every click, so the fragment shown is never the one created
        // in onCreate or by an earlier click.
        goodsDetailsTMFragment = new GoodsDetailsTMFragment();
        commonFragment = new CommonFragment();

        switch (v.getId()) {
            case R.id.activity_tm_goods:
                goodsLine.setBackgroundColor(Color.parseColor("#E93441"));
                commonLine.setBackgroundColor(Color.parseColor("#00ffffff"));
                transaction.replace(R.id.activity_goods_details_tm_fragment,goodsDetailsTMFragment,"goodsDetailsTMFragment");
                break;
            case R.id.activity_goods_tm_common:
                goodsLine.setBackgroundColor(Color.parseColor("#00ffffff"));
                commonLine.setBackgroundColor(Color.parseColor("#E93441"));
                transaction.replace(R.id.activity_goods_details_tm_fragment,commonFragment,"commonFragment");
                break;
        }
        // Every click is pushed, including a click on the tab already selected, so repeated taps
        // add extra Back steps.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
