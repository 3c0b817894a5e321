/*
 * Base class for the app's plain activities. It keeps a Volley request queue for the activity's
 * lifetime and turns JSON requests into calls on two hooks. Subclasses call one of the
 * getDataFromServer overloads: the string-array and JSONObject forms send POST, and
 * getDataFromServerByGet sends GET with no body. Each overload ends in the four-argument method,
 * which queues a JsonObjectRequest. Replies come back to OkBack on success or to error on failure,
 * each with the caller's TAG, so one subclass can tell several requests apart.
 */
package com.example.administrator.merchants.base;

import android.app.Activity;
import android.os.Bundle;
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
import com.example.administrator.merchants.application.MutualApplication;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity {
    public RequestQueue mQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity instance gets its own queue, created here and stopped in onDestroy.
        // Requests can only be sent after super.onCreate has run, or mQueue is still null.
        mQueue = Volley.newRequestQueue(this);
        // Unlike BaseFragmentActivity, this class registers every instance through
        // MutualApplication.addActivity, until onDestroy.
        MutualApplication.getIntence().addActivity(this);
    }

    /**
     * Stops the queue's dispatchers so no further queued requests are processed, then undoes the
     * registration made in onCreate, before the framework's own teardown.
     */
    @Override
    protected void onDestroy() {
        mQueue.stop();
        MutualApplication.getIntence().removeActivity(this);
        super.onDestroy();
    }
    /**
     * Success hook that each subclass must implement; it receives the parsed response body and the
     * TAG the caller passed to getDataFromServer.
     */
    public abstract void OkBack(JSONObject response,String TAG);
    /**
     * Failure hook with the same TAG; the default body is empty, so a subclass that does not
     * override it ignores failed requests.
     */
    public void error(VolleyError error,String TAG){};
    /**
     * The View parameter matches the signature Android requires for an android:onClick handler.
     */
    public void onBack(View v){
        finish();
    }

    /**
     * Fills the custom head_title TextView instead of the window title; when the current layout
     * has no view with that id, the call has no effect.
     */
    @Override
    public void setTitle(int titleId) {
        TextView tv=(TextView)findViewById(R.id.head_title);
        if (tv!=null){
            tv.setText(titleId);
        }
    }
    /**
     * type is a Request.Method constant, and jsonParams becomes the request body, which may be
     * null as the GET overload passes it. The request is queued asynchronously, so this returns
     * before either hook runs. An exception while building or queueing is printed and swallowed,
     * and then neither hook is called.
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
                            BaseActivity.this.error(error,TAG);

                        }
                    });
            mQueue.add(jsonrequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Pairs keys[i] with vals[i] into one flat JSON object and POSTs it, so vals must be at least
     * as long as keys. For example, keys {"id","page"} and vals {"7","1"} give
     * {"id":"7","page":"1"}. A repeated key keeps its last value, because JSONObject.put
     * overwrites. If a put fails, no request is sent.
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
     * Sends no body, so any parameters must already be part of the URL.
     */
    protected void getDataFromServerByGet(String url,String TAG){
        getDataFromServer(url, null, Request.Method.GET, TAG);
    }
}
