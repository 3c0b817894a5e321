/*
 * Lets a store change its six-digit payment password. The confirm button checks the three fields
 * on the device, and only when every check passes does getPassword send the store id and MD5
 * hashes of the old and new passwords as a JSON POST through the application's shared Volley
 * queue. The server's reply decides the outcome: a "success" value of "true" shows a success
 * toast, and any other value shows the server's own message. OkBack, required by BaseActivity, is
 * empty, so the inline listeners in getPassword handle the reply.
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
import com.example.administrator.merchants.http.MD5;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomToastFinish;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBeiBipasswordActivity extends BaseActivity {
    /**
     * old holds the current password, and newPassword and newPasswordAgain hold the new one typed
     * twice; all three are read again on each click and in getPassword.
     */
    private EditText old,newPassword,newPasswordAgain;
    private Button yes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatebeibi);
        setTitle(R.string.update_beibi);
        old= (EditText) findViewById(R.id.activity_update_beibi_old);
        newPassword= (EditText) findViewById(R.id.activity_update_beibi_new);
        newPasswordAgain= (EditText) findViewById(R.id.activity_update_beibi_new_again);
        yes= (Button) findViewById(R.id.activity_update_beibi_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lengths are counted on untrimmed text while getPassword trims before hashing, so
                // spaces count toward the six characters here.
                if(old.getText().toString().length()==6&&newPassword.getText().toString().length()==6&&newPasswordAgain.getText().toString().length()==6 ){
                    // Checks run in a fixed order (length, then the two new entries matching, then
                    // new differing from old), and only the first failing check is reported.
                    if(newPassword.getText().toString().equals(newPasswordAgain.getText().toString())){
                        if(old.getText().toString().equals(newPassword.getText().toString())){
                            CustomToast.getInstance(UpdateBeiBipasswordActivity.this).setMessage("新密码不能与原密码相同！");
                        }else{
                            getPassword();
                        }
                    }else{
                        CustomToast.getInstance(UpdateBeiBipasswordActivity.this).setMessage("两次输入新密码不一致！");
                    }
                }else{
                    CustomToast.getInstance(UpdateBeiBipasswordActivity.this).setMessage("密码6位！");
                }
            }
        });
    }

    /**
     * Returns as soon as the request is queued; the outcome arrives later on the listeners below.
     * An exception while building the body is printed and no request is sent.
     */
    public void getPassword(){
        StoreManager storeManager = StoreManager.getInstance();
        try {
            JSONObject mbstoreinfo = new JSONObject();
            // Passwords leave the device only as MD5 hashes of the trimmed text, so the server
            // must compare them against hashes made the same way.
            mbstoreinfo.put("paypasswordnew", MD5.toMD5(newPassword.getText().toString().trim()));
            mbstoreinfo.put("storeid",storeManager.getUser(this).getStoreid());
            mbstoreinfo.put("paypasswordold",MD5.toMD5(old.getText().toString().trim()));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.shop.example:8080/app/mbstoreinfo_paypassword_update.action", mbstoreinfo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    System.out.println("Update  response:" + response.toString());
                    try {
                        if("true".equals(response.getString("success"))){
                            // CustomToastFinish is used only on success; every failure message
                            // goes through the shared CustomToast instead.
                            new CustomToastFinish(UpdateBeiBipasswordActivity.this).setMessage("修改成功！");
                        }else {
                            CustomToast.getInstance(UpdateBeiBipasswordActivity.this).setMessage("" + response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are only logged, so the user sees no message and the
                    // typed fields stay as they are.
                    Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                }
            });
            // The tag lets code holding the shared queue cancel this request by the name
            // "updatePost".
            jsonObjectRequest.setTag("updatePost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because this screen handles its reply in the listener built in getPassword.
     */
    @Override
    public void OkBack(JSONObject response, String tag) {

    }
}
