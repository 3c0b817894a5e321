/*
 * Gives activities that host support-library fragments the same request plumbing as BaseActivity.
 * A Volley queue lives from onCreate to onDestroy. The getDataFromServer overloads all end in one
 * method that queues a JsonObjectRequest, and replies come back to OkBack or to error, tagged with
 * the caller's TAG. setTitle writes into head_title when the layout has that view, and onBack
 * finishes the activity.
 */
package com.example.administrator.merchants.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.administrator.merchants.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragmentActivity extends FragmentActivity {
    public RequestQueue mQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests sent before super.onCreate would hit a null queue. The queue is stopped in
        // onDestroy.
        mQueue = Volley.newRequestQueue(this);

    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before super.onDestroy so its dispatchers process no further
        // requests for this activity.
        mQueue.stop();
        super.onDestroy();
    }
    /**
     * Called with each successful response and the TAG given when the request was made; every
     * subclass must implement it.
     */
    public abstract void OkBack(JSONObject response,String TAG);
    /**
     * Empty by default, so a failed request is only logged unless a subclass overrides this.
     */
    public void error(VolleyError error,String TAG){};
    public void onBack(View v){
        finish();
    }

    /**
     * This override replaces the window title with the head_title TextView, and does nothing on
     * layouts that lack it.
     */
    @Override
    public void setTitle(int titleId) {
        TextView tv=(TextView)findViewById(R.id.head_title);
        if (tv!=null){
            tv.setText(titleId);
        }
    }
    /**
     * Queues the request and returns at once; the callbacks run later. Any exception while
     * building the request is printed, and then neither OkBack nor error is called. A null
     * jsonParams sends no body.
     */
    protected void getDataFromServer(String url, JSONObject jsonParams ,int type, final String TAG){
        System.out.println("url:   "+url);
        System.out.println("params:   "+jsonParams);
        try {
            JsonObjectRequest jsonrequest=new JsonObjectRequest(type,url, jsonParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            OkBack(response,TAG);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.i("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014error","error"+error);
                            BaseFragmentActivity.this.error(error,TAG);

                        }
                    });
            mQueue.add(jsonrequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the POST body by index, keys[i] to vals[i]; a vals array shorter than keys fails
     * inside the loop. With keys {"a"} and vals {"1"}, the body is {"a":"1"}. A JSONException
     * skips the request.
     */
    protected void getDataFromServer(String url, String[] keys, String[] vals,
                                     String TAG) {
        JSONObject jsonparams = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                jsonparams.put(keys[i], vals[i]);
            }
            getDataFromServer(url, jsonparams, TAG);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    protected void getDataFromServer(String url,JSONObject jsonParams,String TAG){
        getDataFromServer(url, jsonParams, Request.Method.POST, TAG);
    }
    /**
     * Uses GET with a null body, so query values must be encoded in url.
     */
    protected void getDataFromServerByGet(String url,String TAG){
        getDataFromServer(url, null, Request.Method.GET, TAG);
    }
}
