package com.example.administrator.merchants.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * BaseActivity's request plumbing for fragments: each reply comes back through onHttpBack with the
 * tag it was sent with.
 */
public abstract class BaseFragment extends Fragment {
    public RequestQueue fQueue;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (fQueue == null) {
            fQueue = Volley.newRequestQueue(activity);
        }
    }

    @Override
    public void onDestroy() {
        // The queue made in onAttach ends with the fragment.
        fQueue.stop();
        super.onDestroy();
    }

    /**
     * The support library of this build has no Fragment.getContext(); the host activity is it.
     */
    public Context getContext() {
        return getActivity();
    }

    public abstract void onHttpBack(JSONObject response, String tag);

    protected void getDataFromServer(String url, JSONObject jsonParams, int type, final String tag) {
        System.out.println("url:   " + url);
        System.out.println("params:   " + jsonParams);
        JsonObjectRequest request = new JsonObjectRequest(type, url, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(response);
                        onHttpBack(response, tag);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("error", "error" + error);
                    }
                });
        request.setTag(tag);
        fQueue.add(request);
    }
}
