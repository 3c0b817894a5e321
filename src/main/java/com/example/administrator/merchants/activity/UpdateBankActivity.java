/*
 * Edits an existing bank-card binding for the current store. The form opens filled from intent
 * extras and is checked in turn for empty fields, phone format and card format. Only when every
 * check passes is it posted as JSON through the app's shared Volley queue. Card number and phone
 * have their spaces removed before they are validated and sent. The bank-name field is held to at
 * most two lines while typing.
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

public class UpdateBankActivity extends BaseActivity {

    private Button button;
    /**
     * Card number and phone are stripped of spaces before use, while bank name and holder name are
     * sent exactly as typed.
     */
    private EditText bankname, banknumber, bankphone, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_add);
        setTitle(R.string.update_bank);
        bankname = (EditText) findViewById(R.id.activity_bank_card_add_bank_name);
        banknumber = (EditText) findViewById(R.id.activity_bank_card_add_bank_card_number);
        username = (EditText) findViewById(R.id.activity_bank_card_add_user_name);
        bankphone = (EditText) findViewById(R.id.activity_bank_card_add_bank_phone);
        button = (Button) findViewById(R.id.activity_bank_card_add_bank_commit);

        // These helpers are applied to the two fields whose text later has its spaces removed.
        DateUtils.getAddCard(banknumber);
        DateUtils.getaddphone(bankphone);

        // The extra keys match the JSON keys that getupdate sends; a missing extra gives null,
        // which a TextView shows as empty text.
        bankname.setText(getIntent().getStringExtra("bindbank"));
        banknumber.setText(getIntent().getStringExtra("bindaccount"));
        username.setText(getIntent().getStringExtra("bindname"));
        bankphone.setText(getIntent().getStringExtra("bindphone"));


        // Limit the bank name to two lines by dropping the last typed character
        bankname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires this watcher again, so characters keep being removed until
                // the text fits in two lines.
                if (bankname.getLineCount() > 2) {
                    String str = s.toString();

                    int cursorStart = bankname.getSelectionStart();
                    int cursorEnd = bankname.getSelectionEnd();

                    // With a collapsed caret inside the text, the character just before the caret
                    // is removed; for example "abcd" with the caret at 2 becomes "acd". The check
                    // cursorStart >= 1 avoids substring(0, -1).
                    if (cursorStart == cursorEnd && cursorStart < str.length() && cursorStart >= 1) {
                        str = str.substring(0, cursorStart - 1) + str.substring(cursorStart);
                    } else
                        str = str.substring(0, s.length() - 1);

                    bankname.setText(str);
                    // The caret goes to the end, so any later pass in this loop takes the else
                    // branch.
                    bankname.setSelection(bankname.getText().length());
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the raw text, so a field holding only spaces passes here.
                if ("".equals(bankname.getText().toString()) || "".equals(banknumber.getText().toString())
                        || "".equals(bankphone.getText().toString()) || "".equals(username.getText().toString())) {

                    CustomToast.getInstance(UpdateBankActivity.this).setMessage("基本信息不能为空！");

                } else {

                    // Checks run in order and only the first failure shows a toast; getupdate runs
                    // only after all three pass.
                    if (!DateUtils.gephonetzhenze(bankphone.getText().toString().replaceAll(" ", ""))) {
                        CustomToast.getInstance(UpdateBankActivity.this).setMessage("电话格式不对！");
                    } else {
                        if (!DateUtils.getbankzhenze(banknumber.getText().toString().replaceAll(" ", ""))) {
                            CustomToast.getInstance(UpdateBankActivity.this).setMessage("银行卡格式不对！");
                        } else {

                            getupdate();
                            Log.i("hanyu", "sfsdfsa");
                        }
                    }
                }
            }
        });
    }

    public void getupdate() {
        StoreManager storeManager = StoreManager.getInstance();
        try {
            JSONObject object = new JSONObject();


            // cardid comes only from the intent and identifies which card record to update;
            // storeid and storename come from the stored user.
            object.put("cardid", getIntent().getStringExtra("cardid"));
            object.put("storeid", storeManager.getUser(this).getStoreid());
            object.put("storename", storeManager.getUser(this).getStorename());
            object.put("bindaccount", banknumber.getText().toString().replaceAll(" ", ""));
            object.put("bindbank", bankname.getText().toString());
            object.put("bindname", username.getText().toString());
            object.put("bindphone", bankphone.getText().toString().replaceAll(" ", ""));

            System.out.print("post------" + "银行卡id"+getIntent().getStringExtra("cardid")+"商铺Id："+storeManager.getUser(this).getStoreid()+"商铺名称："+
                    storeManager.getUser(this).getStorename()+
                    "什么银行："+bankname.getText().toString()
            );

            System.out.println(object.names());

            // A Volley POST with the JSON body; Volley delivers both callbacks on the main thread.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.shop.example:8080/app/mbstorebankcard_update.action", object, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    System.out.println("Default Location  response:" + jsonObject.toString());
                    try {
                        // getString also returns "true" for a JSON boolean true; a missing key
                        // throws a JSONException, which is only printed, so the user gets no
                        // message.
                        if ("true".equals(jsonObject.getString("success"))) {

                            new CustomToastFinish(UpdateBankActivity.this).setMessage("修改成功！");
                        } else {
                           // On failure the server's own message text is shown.
                           CustomToast.getInstance(UpdateBankActivity.this).setMessage(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are only logged, so the user sees no feedback.
                    Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                }
            });
            // Volley can cancel queued requests by this tag.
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
