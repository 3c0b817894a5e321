/*
 * Shows a menu screen of Bei coin actions. onCreate fills a ListView with six fixed text rows, one
 * bean per label, through BeiManagementAdapter, and a click listener turns the tapped row's
 * position into an explicit Intent for one of six screens. The labels array and the switch cases
 * share the same index order, so both must change together. The class keeps no fields; all state
 * lives in locals inside onCreate.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.administrator.merchants.HttpBean.BeiManagementBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.BeiManagementAdapter;
import com.example.administrator.merchants.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BeiManagementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bei_management);
        setTitle(R.string.beiManagement);

        // The cast assumes the view with this id is a ListView, and the lookup must come after
        // setContentView, or findViewById returns null.
        ListView listView = (ListView) findViewById(R.id.activity_bei_management);
        List<BeiManagementBean> list = new ArrayList<>();
        String[] labels = {"充值","余额提取","贝币记录","修改兑换密码","忘记兑换密码","贝币赠与"};
        // Each label becomes one bean, so row i in the adapter holds labels[i]; with six labels
        // the list has six rows, positions 0 to 5.
        for(int i =0;i<labels.length;i++){
            BeiManagementBean beiManagementBean = new BeiManagementBean();
            beiManagementBean.setText(labels[i]);
            list.add(beiManagementBean);
        }
        listView.setAdapter(new BeiManagementAdapter(this,list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the row index in list, which matches the index in labels. An index with
                // no case, such as 6 if a label is added, falls through and nothing opens.
                switch (position){
                    // Each case builds an explicit Intent with setClass, so the target is chosen
                    // by class, not by an action string; for example, tapping the third row
                    // (position 2) opens BeiRecordActivity.
                    case 0:
                        Intent rechargeIntent = new Intent();
                        rechargeIntent.setClass(BeiManagementActivity.this,BeiRechargeActivity.class);
                        BeiManagementActivity.this.startActivity(rechargeIntent);
                        break;
                    case 1:
                        Intent drawIntent = new Intent();
                        drawIntent.setClass(BeiManagementActivity.this,BanlaceActivity.class);
                        BeiManagementActivity.this.startActivity(drawIntent);
                        break;
                    case 2:
                        Intent recordIntent = new Intent();
                        recordIntent.setClass(BeiManagementActivity.this,BeiRecordActivity.class);
                        BeiManagementActivity.this.startActivity(recordIntent);
                        break;
                    case 3:
                        Intent updatePasswordIntent = new Intent();
                        updatePasswordIntent.setClass(BeiManagementActivity.this,UpdateBeiBipasswordActivity.class);
                        BeiManagementActivity.this.startActivity(updatePasswordIntent);
                        break;
                    case 4:
                        Intent forgetPasswordIntent = new Intent();
                        forgetPasswordIntent.setClass(BeiManagementActivity.this,ForgetBeiBiPasswordActivity.class);
                        BeiManagementActivity.this.startActivity(forgetPasswordIntent);
                        break;
                    case 5:
                        Intent giveIntent = new Intent();
                        giveIntent.setClass(BeiManagementActivity.this,BeiBiGiveActivity.class);
                        BeiManagementActivity.this.startActivity(giveIntent);
                        break;

                }
            }
        });
    }

    /**
     * The body is empty, so any response and tag passed to this callback cause no change on this
     * screen.
     */
    @Override
    public void OkBack(JSONObject response, String tag) {

    }
}
