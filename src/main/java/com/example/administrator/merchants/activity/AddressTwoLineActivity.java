/*
 * Lets the user pick a district from a fixed popup list and type a street address, both prefilled
 * from the "yuan_shi" and "yuan_add_detail" intent extras. Tapping the district field rebuilds the
 * popup, and choosing an entry writes its name into that field. Commit checks that neither field
 * is empty, then returns them to the caller under "areaname" and "streetaddr" with result code 2.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.AddressAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomToastFinish;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
  添加位置2（改变数组的值即可创建城市）
 */
public class AddressTwoLineActivity extends BaseActivity {

    private EditText strE; //编辑框

    /**
     * Holds the chosen district; its text is both what the popup writes to and what commit
     * validates and returns.
     */
    private TextView qu; //地区

    private AddressAdapter firstMenuAdapter; //地区列表适配器

    private PopupWindow popupWindow2;   //创建当前PopupWindow对象
    /**
     * Rebuilt by initPop2 each time the popup opens; the click handler reads names from it by
     * position.
     */
    private List<PopupMenuBean> listTwo; //二级类名
    /**
     * Inflated once in onCreate and reused by every new PopupWindow that initPop2 creates.
     */
    private View popupWindowView; //当前视图
    private Button commit; //提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_two_line);

        setTitle(R.string.addMerchantsAddress); //名称标题

        qu = (TextView) findViewById(R.id.qu); //地区
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_address_popup_window, null);
        strE = (EditText) findViewById(R.id.activity_update_address_str);
        commit = (Button) findViewById(R.id.activity_update_address_commit);

        Log.e("88888", "" + getIntent().getStringExtra("yuan_shi"));


        // A missing extra leaves the field empty, which the commit check then rejects.
        qu.setText(getIntent().getStringExtra("yuan_shi")); //区
        strE.setText(getIntent().getStringExtra("yuan_add_detail")); //详细地址


        //区弹出
        qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PopupWindow and a new district list are created on every tap instead of
                // reusing the earlier ones.
                initPop2();
                popupWindow2.showAsDropDown(qu);
            }
        });

        //提交按钮 提交数据
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断结果不能为空
                if ("".equals(qu.getText().toString())) {
                    CustomToast.getInstance(AddressTwoLineActivity.this).setMessage("区地址不能为空!");
                } else if ("".equals(strE.getText().toString())) {
                    CustomToast.getInstance(AddressTwoLineActivity.this).setMessage("详细地址不能为空!");
                } else {
                    //向上一个界面传值存值
                    Intent intent = new Intent();
                    intent.putExtra("areaname", qu.getText().toString());
                    intent.putExtra("streetaddr", strE.getText().toString());
                    // Result code 2 together with the two extras is what the calling screen
                    // receives when this activity finishes.
                    setResult(2, intent);
                    new CustomToastFinish(AddressTwoLineActivity.this).setMessage("保存成功!");
                }

            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void OkBack(JSONObject response, String tag) {

    }

    //弹出
    private void initPop2() {
        // 创建一个PopuWidow对象
        popupWindow2 = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置允许在外点击消失
        popupWindow2.setOutsideTouchable(true);
        // 使其聚集
        popupWindow2.setFocusable(true);
        // 设置背景
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        // Each popup starts from a fresh list, so repeated opens do not repeat the districts.
        listTwo = new ArrayList<>();
        ListView list_menu1 = (ListView) popupWindowView.findViewById(R.id.list_menu1);
        firstMenuAdapter = new AddressAdapter(AddressTwoLineActivity.this, listTwo);
        //区地址
        String[] districts = {"沈河", "大东", "皇姑", "铁西", "和平", "浑南新", "于洪", "沈北新", "苏家屯"};
        // One menu entry is added per district string, in array order, which is also the on-screen
        // order.
        for (int i = 0; i < districts.length; i++) {
            PopupMenuBean popupMenuBean = new PopupMenuBean();
            popupMenuBean.setMenuname(districts[i]);
            listTwo.add(popupMenuBean);
        }
        list_menu1.setAdapter(firstMenuAdapter);
        list_menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the text field changes here; the popup is not dismissed by this handler.
                qu.setText(listTwo.get(position).getMenuname());
            }
        });

    }

}
