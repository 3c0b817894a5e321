/*
 * Confirmation dialog that removes one goods entry on the server and then reloads the goods of
 * that entry's menu into the caller's ListView. The confirm view posts the store id and the
 * entry's merid to the delete endpoint. Whatever that reply says, the dialog closes itself, shows
 * the returned message and requests the menu's goods list. A successful list reply rebuilds the
 * caller's list in place and either rebinds the ListView or removes its adapter when nothing is
 * left. Requests go through the shared application queue under tags that onStop cancels.
 */
package com.example.administrator.merchants.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.ActivityClassifyGoodsListNewAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSingleGoodDialogNewDelete extends Dialog {
    private Context context;
    private List<HomeGuessYouLikeBean> list;
    private ListView listView;
    private int position;


    /**
     * The list and ListView are the caller's own objects, updated in place by the refresh;
     * position must be a valid index into list while request bodies are built.
     */
    public AddSingleGoodDialogNewDelete(Context context, List<HomeGuessYouLikeBean> list, int position, ListView listView) {
        super(context);
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the feature must precede setContentView, since features cannot be requested
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.dialog_view_delete_good);
        TextView cancel = (TextView) findViewById(R.id.dialog_view_cancel);
        TextView sure = (TextView) findViewById(R.id.dialog_view_sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSingleGoodDialogNewDelete.this.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_good();
            }
        });
    }

    @Override
    protected void onStop() {
        // Cancelling by tag also drops any other queued request that uses these tags.
        MutualApplication.getRequestQueue().cancelAll("update_classify");
        MutualApplication.getRequestQueue().cancelAll("getClassifyGrid");
        super.onStop();
    }

    /**
     * The body is built from list.get(position); a JSONException is only printed, and the request
     * is sent with whatever fields were already put.
     */
    public void delete_good() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());

            jsonObject.put("merid", list.get(position).getMerid());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.merchant.example:8080/app/mbstoremerinfo_delete.action", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Dismissing first triggers onStop and its cancellations; because the list
                    // request is queued after this, it is not cancelled. A missing message makes
                    // getString throw, which skips only the toast.
                    AddSingleGoodDialogNewDelete.this.dismiss();
                    CustomToast.getInstance(context).setMessage(response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called on every delete reply, since its success flag is never examined.
                getGoodsList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged, so the dialog stays open and nothing is refreshed.
                Log.e("请求失败", "" + error.getMessage());
            }
        });
        jsonObjectRequest.setTag("update_classify");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }


    public void getGoodsList() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            // menuid is read before the reply clears the list, so position still names the entry
            // that was deleted.
            jsonObject.put("menuid", list.get(position).getMenuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.merchant.example:8080/app/mbstoremerinfo_list.action", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A boolean true or the string "true" passes getBoolean; any other value
                    // leaves the list and ListView unchanged.
                    if (response.getBoolean("success")) {
                        // Clearing the caller's list in place means a missing field later, which
                        // throws, leaves it partly refilled with the adapter not rebound.
                        list.clear();
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<JSONObject> objectList = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                objectList.add(jsonArray.getJSONObject(i));
                            }

                            for (int i = 0; i < objectList.size(); i++) {
                                HomeGuessYouLikeBean bean = new HomeGuessYouLikeBean();
                                // Image paths are made absolute with the resource base; mermenuid
                                // fills the menu id, and isused is stored in contractno.
                                bean.setImgsfile("http://res.merchant.example:8090/resource" + objectList.get(i).getString("imgsfile"));
                                bean.setMername(objectList.get(i).getString("mername"));
                                bean.setMerid(objectList.get(i).getString("merid"));
                                bean.setMenuid(objectList.get(i).getString("mermenuid"));
                                bean.setSaleprice(objectList.get(i).getDouble("saleprice"));
                                bean.setContractno(objectList.get(i).getString("isused"));
                                list.add(bean);
                            }


                            listView.setAdapter(new ActivityClassifyGoodsListNewAdapter(context, list, listView));
                        } else {
                            // With an empty reply, for example after deleting the menu's only
                            // good, the adapter is removed instead of binding an empty one.
                            listView.setAdapter(null);
                        }
                        // When reached from delete_good, the dialog is already closed by the
                        // delete reply.
                        AddSingleGoodDialogNewDelete.this.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("请求失败", "" + error.getMessage());
            }
        });
        jsonObjectRequest.setTag("getClassifyGrid");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
