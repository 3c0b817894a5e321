/*
 * Lets a store post a job opening. Position, head count, experience and salary are typed into four
 * fields and, once none is empty, sent as a JSON POST together with the store id. All the work
 * happens in the button's click handler, which builds the body, prints it, and queues a Volley
 * request on MutualApplication's queue. The reply decides the toast: success uses
 * CustomToastFinish, and anything else shows the server's message.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomToastFinish;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布 招聘消息
 */
public class AddRecruitmentActivity extends BaseActivity {
    private EditText name, number, year, money;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_add);
        setTitle(R.string.recruitment_add);
        /*招聘职位*/
        name = (EditText) findViewById(R.id.activity_recruitment_add_name);
        /*招聘人数*/
        number = (EditText) findViewById(R.id.activity_recruitment_add_number);
        /*经验*/
        year = (EditText) findViewById(R.id.activity_recruitment_add_jingyan);
        /*工资*/
        money = (EditText) findViewById(R.id.activity_recruitment_add_money);
        button = (Button) findViewById(R.id.activity_recruitment_add_button);
        /*点击发布招聘*/
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exact empty strings are rejected. Number, experience and salary are not
                // parsed or range-checked, so "abc" as a head count is sent as is.
                if ("".equals(name.getText().toString()) || "".equals(number.getText().toString()) || "".equals(year.getText().toString()) || "".equals(money.getText().toString())) {
                    CustomToast.getInstance(AddRecruitmentActivity.this).setMessage("请填全信息！");
                } else {
                    /*获取商铺信息*/
                    StoreManager storeManager = StoreManager.getInstance();
                    try {
                        // Every value is put as a string, including head count and salary. storeid
                        // comes from the user StoreManager holds for this activity.
                        JSONObject map = new JSONObject();
                        map.put("storeid", storeManager.getUser(AddRecruitmentActivity.this).getStoreid());
                        map.put("station", name.getText().toString());
                        map.put("number", number.getText().toString());
                        map.put("experience", year.getText().toString());
                        map.put("salary", money.getText().toString());

                        // Debug output to standard out. It calls getUser a second time and prints
                        // the body before it is sent.
                        System.out.print("post------地址Id：" + storeManager.getUser(AddRecruitmentActivity.this).getStoreid() + "名字：" + name.getText().toString() + "招聘人数：" + number.getText().toString() +
                                "经验：" + year.getText().toString() + "工资:" + money.getText().toString());
                        System.out.println(map);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST,
                                "http://www.shop.example:8080/api/mbstorerecruit_add.action",
                                map,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        System.out.println("Default Location  response:" + response.toString());
                                       
                                            try {
                                                // success must equal the string "true". A reply
                                                // missing success or message throws JSONException,
                                                // which is printed and leaves the user without a
                                                // toast.
                                                if ("true".equals(response.getString("success"))) {
                                                   new CustomToastFinish(AddRecruitmentActivity.this).setMessage("新建成功！");
                                                } else {
                                                    CustomToast.getInstance(AddRecruitmentActivity.this).setMessage(response.getString("message"));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                     
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Failures are only logged. The user gets no message, and
                                        // the button stays enabled, so pressing it again sends
                                        // another request.
                                        Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                                    }
                                });
                        // This tag string is the same one the bank card form uses, so cancelling
                        // by it on the shared queue would cancel requests from both.
                        jsonObjectRequest.setTag("loginPost");
                        MutualApplication.getRequestQueue().add(jsonObjectRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void OkBack(JSONObject response, String tag) {

    }
}
