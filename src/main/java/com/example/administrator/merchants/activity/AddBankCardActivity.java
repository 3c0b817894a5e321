/*
 * Collects a bank card's bank name, card number, holder name and phone, checks them when the add
 * button is pressed, and posts them as JSON together with the store's id and name. A watcher on
 * the bank name field trims it back whenever it wraps past two lines, and DateUtils helpers are
 * attached to the card and phone fields. The click handler calls getadd only after all four fields
 * are non-empty and the phone and card number, with spaces removed, pass DateUtils checks. The
 * server reply is shown as a toast, with CustomToastFinish used on success.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.administrator.merchants.timer.DateUtils;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomToastFinish;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加 银行卡
 */
public class AddBankCardActivity extends BaseActivity {
  private EditText bankname,banknumber,username,bankphone;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_add);
        setTitle(R.string.add_bank);
        /*银行名称*/
        bankname = (EditText) findViewById(R.id.activity_bank_card_add_bank_name);
        /*银行卡号*/
        banknumber = (EditText) findViewById(R.id.activity_bank_card_add_bank_card_number);
        /*持有人*/
        username = (EditText) findViewById(R.id.activity_bank_card_add_user_name);
        /*银行电话*/
        bankphone = (EditText) findViewById(R.id.activity_bank_card_add_bank_phone);
        /*添加按钮*/
        button = (Button) findViewById(R.id.activity_bank_card_add_bank_commit);
        /*银行名称 输入监听*/
        bankname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the bank name to two displayed lines by deleting one character per pass.
                // If the cursor is a single point strictly inside the text, the character just
                // before it is removed, e.g. "abcd" with the cursor at 2 becomes "acd". Otherwise
                // the last character is dropped.
                if (bankname.getLineCount() > 2) {
                    String str = s.toString();
                    int cursorStart = bankname.getSelectionStart();
                    int cursorEnd = bankname.getSelectionEnd();

                    if ((cursorStart == cursorEnd) && (cursorStart < str.length()) && (cursorStart >= 1)) {
                        str = str.substring(0, cursorStart - 1) + str.substring(cursorStart);
                    } else {
                        str = str.substring(0, s.length() - 1);
                    }
                    // setText fires this watcher again, so the line check runs once more on the
                    // shortened text. The caret is then moved to the end.
                    bankname.setText(str);
                    bankname.setSelection(bankname.getText().length());
                }

            }
        });
        /*银行卡 输入监听*/
        DateUtils.getAddCard(banknumber);
        /*手机号 输入监听*/
        DateUtils.getaddphone(bankphone);
        /*点击添加*/
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and only the first failing one shows a toast. The empty
                // test matches only a zero-length string, so a field holding just spaces passes
                // it.
                if("".equals(bankname.getText().toString())|| "".equals(banknumber.getText().toString())
                        || "".equals(bankphone.getText().toString()) || "".equals(username.getText().toString()) ){
                    CustomToast.getInstance(AddBankCardActivity.this).setMessage("基本信息不能为空！");
                }
                else if(!DateUtils.gephonetzhenze(bankphone.getText().toString().replaceAll(" ",""))){
                    CustomToast.getInstance(AddBankCardActivity.this).setMessage("电话格式不对！");
                }
                else if(!DateUtils.getbankzhenze(banknumber.getText().toString().replaceAll(" ",""))){
                    CustomToast.getInstance(AddBankCardActivity.this).setMessage("银行卡格式不对！");
                }
               else {
                    getadd();
                    Log.i("merchant","sfsdfsa");
                }
            }
        });
    }

    /**
     * Builds and queues the add request without checking the fields, so callers must validate them
     * first. Card number and phone are sent without spaces, while bank name and holder name go as
     * typed. The store id and name come from the user StoreManager returns for this context.
     */
    public void getadd(){
        /*获取商铺信息*/
        StoreManager storeManager = StoreManager.getInstance();
        try {
            JSONObject map = new JSONObject();
            map.put("storeid", storeManager.getUser(this).getStoreid());
            map.put("storename", storeManager.getUser(this).getStorename());
            map.put("bindaccount", banknumber.getText().toString().replaceAll(" ",""));
            map.put("bindbank", bankname.getText().toString());
            map.put("bindname", username.getText().toString());
            map.put("bindphone", bankphone.getText().toString().replaceAll(" ",""));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "http://www.shop.example:8080/api/mbstorebankcard_add.action",
                    map,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("Default Location  response:" + response.toString());
                            try {
                                // success is compared as the string "true", and any other value
                                // shows the server's message. A reply lacking success or message
                                // throws JSONException, which is only printed, so no toast
                                // appears.
                                if("true".equals(response.getString("success"))){
                                    new CustomToastFinish(AddBankCardActivity.this).setMessage("添加成功！");
                                }
                                else{
                                    CustomToast.getInstance(AddBankCardActivity.this).setMessage(response.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are only logged, so the user sees no message and the form
                            // stays open.
                            Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                        }
                    });
            // The tag allows cancelling through the queue by name. Volley runs the request
            // asynchronously and delivers the callbacks on the main thread.
            jsonObjectRequest.setTag("loginPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void OkBack(JSONObject response, String tag) {

    }
}
