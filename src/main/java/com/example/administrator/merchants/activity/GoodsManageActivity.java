/*
 * Menu screen with two rows: one opens GoodsClassifyActivity and the other opens
 * GoodsListLianDongActivity. Each row finishes this screen after starting the next one, so going
 * back from there does not return here.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;

import org.json.JSONObject;

public class GoodsManageActivity extends BaseActivity {

    private LinearLayout linear_classify, linear_makeprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manage);
        setTitle(R.string.goodsmanage);
        linear_classify = (LinearLayout) findViewById(R.id.linear_classify);
        linear_makeprice = (LinearLayout) findViewById(R.id.linear_makeprice);
        linear_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsManageActivity.this.startActivity(new Intent(GoodsManageActivity.this, GoodsClassifyActivity.class));
                // Finishing here takes this screen off the back stack.
                GoodsManageActivity.this.finish();
            }
        });
        linear_makeprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsManageActivity.this.startActivity(new Intent(GoodsManageActivity.this, GoodsListLianDongActivity.class));
                GoodsManageActivity.this.finish();
            }
        });
    }

    /**
     * Empty because this screen sends no requests.
     */
    @Override
    public void OkBack(JSONObject response, String tag) {

    }
}
