/*
 * Shows the store's goods categories in a grid that ends with a "+" cell, and lets the user add or
 * delete categories. Tapping the last cell opens AddClassifyDialog. Long-pressing any other cell
 * asks for confirmation and then posts a delete. Each request goes through the inherited
 * getDataFromServer under a string tag, and OkBack dispatches the reply on that tag; a successful
 * delete reloads the list. listClassify is shared with the adapter and the dialog, so it is
 * refilled in place, and onStop cancels pending requests by the same tags.
 */
package com.example.administrator.merchants.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.StringBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.StringAdapter;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.dialog.AddClassifyDialog;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.view.OriginalGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsClassifyActivity extends BaseActivity {

    private OriginalGridView originalGridView;


    /**
     * Categories in server order plus a trailing "+" entry with no menuid; the same object is
     * handed to the adapters and to AddClassifyDialog, so it is cleared and refilled, never
     * reassigned.
     */
    private List<StringBean> listClassify;
    private StringAdapter stringAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        setTitle(R.string.classify);
        originalGridView = (OriginalGridView) findViewById(R.id.gv_classify);
        listClassify = new ArrayList<>();
        // The list is loaded here once; later reloads in this class come only from a successful
        // delete.
        getClassifyList();
        originalGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("11111", position + "");

                // the last cell is the "+" entry for adding a new category
                if (position == listClassify.size() - 1) {
                    AddClassifyDialog addClassifyDialog = new AddClassifyDialog(GoodsClassifyActivity.this, listClassify, position, originalGridView);
                    addClassifyDialog.show();
                }
            }
        });
        originalGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The "+" cell is skipped because it has no menuid to delete; returning true for
                // every position consumes the long press so the click listener does not also fire.
                if (position != listClassify.size() - 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsClassifyActivity.this);
                    builder.setMessage("是否删除该分类？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The category is looked up again by index when the user confirms, and
                            // the reply handled in OkBack reloads the grid.
                            del_classify(position);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }


                return true;
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // These strings must match the tags passed to getDataFromServer, or replies could still
        // reach OkBack after the screen has stopped.
        mQueue.cancelAll("getClassifyList");
        mQueue.cancelAll("del_classify");
    }

    public void del_classify(final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Precondition: position must be a real category, not the "+" entry, whose menuid is
            // never set; the long-press guard ensures this.
            jsonObject.put("storeid", StoreManager.getInstance().getUser(GoodsClassifyActivity.this).getStoreid());
            jsonObject.put("menuid", listClassify.get(position).getMenuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-api.example:8080/api/mbstoremermenu_delete.action", jsonObject, Request.Method.POST, "del_classify");
    }

    public void getClassifyList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(GoodsClassifyActivity.this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to OkBack under "getClassifyList", where listClassify is rebuilt.
        getDataFromServer("http://www.merchant-api.example:8080/api/mbstoremermenu_list.action", jsonObject, Request.Method.POST, "getClassifyList");
    }


    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "getClassifyList":
                try {
                    // The list is emptied before the success check, so a reply whose success is
                    // not "true" leaves the grid with no cells at all, not even "+".
                    listClassify.clear();
                    // the grid may hold the add dialog's adapter over this same list
                    if (originalGridView.getAdapter() != null) {
                        ((StringAdapter) originalGridView.getAdapter()).notifyDataSetChanged();
                    }
                    // success is read as a string here, while the delete branch reads it with
                    // getBoolean.
                    if ("true".equals(response.getString("success"))) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<JSONObject> objectList = new ArrayList<>();
                        // Both branches end with the "+" entry, so it is always at size() - 1; for
                        // example two categories A and B give [A, B, "+"], and an empty list gives
                        // ["+"].
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                objectList.add(object);
                            }
                            for (int j = 0; j < objectList.size(); j++) {
                                StringBean s = new StringBean();
                                s.setMenuname(objectList.get(j).getString("menuname"));
                                s.setMenuid(objectList.get(j).getString("menuid"));
                                listClassify.add(s);
                            }
                            StringBean s = new StringBean();
                            s.setMenuname("+");
                            listClassify.add(s);
                        } else {
                            StringBean s = new StringBean();
                            s.setMenuname("+");
                            listClassify.add(s);
                        }
                        // A fresh adapter is set on each successful load, which also redraws the
                        // grid from the refilled list.
                        stringAdapter = new StringAdapter(GoodsClassifyActivity.this, listClassify);
                        originalGridView.setAdapter(stringAdapter);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "del_classify":
                try {
                    // On success the categories are reloaded; otherwise the server's "message"
                    // text is shown.
                    if (response.getBoolean("success")){
                        getClassifyList();
                        CustomToast.getInstance(GoodsClassifyActivity.this).setMessage("删除成功！");
                    }else{
                        CustomToast.getInstance(GoodsClassifyActivity.this).setMessage(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
