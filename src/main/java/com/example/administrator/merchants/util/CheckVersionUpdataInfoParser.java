/*
 * Fetches the current app version from the server and wraps it in an UpdataInfo, blocking the
 * caller until Volley answers. getUpdataInfo posts a JSON request to the shared MutualApplication
 * queue. The response listener fills the info field, and a latch releases the waiting caller after
 * either success or error.
 */
package com.example.administrator.merchants.util;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.bean.UpdataInfo;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionUpdataInfoParser {
    private UpdataInfo info;

    /**
     * 实现服务器获取版本信息，并封装到UpdataInfo中
     * Waits for the answer, which Volley hands over on the main thread: call it from a worker thread.
     */
    public UpdataInfo getUpdataInfo(InputStream is){
        // Counted down once by whichever listener runs, so await returns after a success or a
        // failure alike.
        final CountDownLatch answered = new CountDownLatch(1);

        JSONObject jsonParams=new JSONObject();
        try
        {
            jsonParams.put("infoid","storeAndroidVersion");
        }catch(JSONException e)
        {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, "http://www.shop-backend.example:8080/hsh/mbsysteminfo.action",jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            info=new UpdataInfo();
                            // For a response {"systeminfo":{"infovalue":"1.2"}}, the version
                            // becomes "1.2"; the download URL and the description are fixed
                            // strings, not server data.
                            JSONObject systeminfo = (JSONObject) jsonObject.get("systeminfo");
                            String version = systeminfo.getString("infovalue");
                            String url = "http://192.168.0.120:8080/hsh/download/app-release.apk";
                            String description = "检测到新版本，请立即更新！";
                            info.setVersion(version);
                            info.setUrl(url);
                            info.setDescription(description);
                            Log.e("8888888888888888",""+info.getVersion());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        answered.countDown();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error, info is not touched, so the caller gets whatever the field already
                // held, which is null on an instance's first call.
                answered.countDown();
            }
        });

        // The tag lets the queue cancel this request through cancelAll.
        jsonObjectRequest.setTag("getUpdataInfo");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
        try {
            answered.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Also reached when the wait is interrupted, in which case it returns the field as it
        // stands.
        return info;
    }

}
