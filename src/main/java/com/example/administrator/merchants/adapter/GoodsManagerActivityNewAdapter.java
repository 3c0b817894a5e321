/*
 * Lists the store's goods categories, and each row has an arrow that shows or hides an action bar
 * with delete and change actions. Which rows are expanded is kept in a map keyed by position.
 * initMap resets every position to collapsed and must run whenever the list's contents are
 * replaced. Delete asks for confirmation, then posts the category id through the shared Volley
 * queue; on success getClassifyList reloads the categories into the same list, resets the map and
 * redraws. Change hands the list, position, ListView and this adapter to
 * AddClassifyDialogNewChange.
 */
package com.example.administrator.merchants.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.StringBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.dialog.AddClassifyDialogNewChange;
import com.example.administrator.merchants.holder.Holder;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类管理页面ListView的适配器,使用Volley
 *
 */
public class GoodsManagerActivityNewAdapter extends BaseAdapter {

    /**
     * The caller's list object itself; getClassifyList clears and refills it in place, so the
     * caller sees the reloaded categories without getting a new reference.
     */
    private List<StringBean> list;
    private Holder holder = null;
    /**
     * Expanded state per row position. getView unboxes the value for every position it binds, so
     * each position from 0 to size-1 needs an entry.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    private Context context;
    private ListView listView;

    /**
     * Leaves list and context null; getCount then reports zero rows.
     */
    public GoodsManagerActivityNewAdapter() {
    }

    public GoodsManagerActivityNewAdapter(Context context, List<StringBean> list) {
        this.context = context;
        this.list = list;
        initMap();
    }

    /**
     * The ListView is only kept so that it can be passed on to the change dialog.
     */
    public GoodsManagerActivityNewAdapter(Context context, List<StringBean> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        initMap();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // First use of a row view: inflate the layout, look up its five child views and keep them
        // in the tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_activity_goods_manage_new, null);
            holder = new Holder();
            holder.setImageViewEightCircleOne((ImageView) convertView.findViewById(R.id.img_down));
            holder.setTextViewEightCircleOne((TextView) convertView.findViewById(R.id.tv_name));
            holder.setTextViewEightCircleTwo((TextView) convertView.findViewById(R.id.tv_del));
            holder.setTextViewEightCircleThree((TextView) convertView.findViewById(R.id.tv_change));
            holder.setLinearLayoutCircleOne((LinearLayout) convertView.findViewById(R.id.line_down));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Listeners are attached again on every bind, so the position each one captures always
        // matches the row now shown, even on a recycled view.
        holder.getTextViewEightCircleOne().setText(list.get(position).getMenuname());

        holder.getImageViewEightCircleOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the row's flag and redraws the list; the visibility check at the end of
                // getView then shows or hides the bar.
                if (map.get(position)) {
                    map.put(position, false);
                    notifyDataSetChanged();
                } else {
                    map.put(position, true);
                    notifyDataSetChanged();
                }
            }
        });

        holder.getTextViewEightCircleTwo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel does nothing, and the dialog just closes; only the confirm button calls
                // delete_classify for this row.
                new AlertDialog.Builder(context).setMessage("删除分类将删除分类下的所有商品\n是否删除？").setTitle("提示").setNegativeButton("取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete_classify(position);
                    }
                }).show();

            }
        });

        holder.getTextViewEightCircleThree().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the shared list, the row position, the ListView and this
                // adapter.
                AddClassifyDialogNewChange addClassifyDialog = new AddClassifyDialogNewChange(context, list, position, listView, GoodsManagerActivityNewAdapter.this);
                addClassifyDialog.show();
            }
        });

        // The bar's visibility is set in both branches on every bind, so a recycled row never
        // keeps another row's expanded state.
        if (map.get(position)) {
            holder.getLinearLayoutCircleOne().setVisibility(View.VISIBLE);
        } else {
            holder.getLinearLayoutCircleOne().setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Writes false for positions 0 to size-1 and overwrites any earlier values. Keys at or above
     * the current size keep their old values, but getView never reads them.
     */
    void initMap() {
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
    }

    /**
     * A successful answer shows the success toast and reloads the list; a refusal shows the
     * server's message. Network failures are only logged.
     */
    public void delete_classify(final int position) {

        // Body holds the logged-in store id, taken from StoreManager, and the row's menuid. A
        // JSONException is only printed, and the request is still sent with whatever fields were
        // added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            jsonObject.put("menuid", list.get(position).getMenuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method
                .POST, "http://www.merchant.example:8080/app/mbstoremermenu_delete.action", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optBoolean yields false when "success" is missing, so a reply without that key
                // is handled as a refusal and its message is shown.
                if (!response.optBoolean("success")) {
                    CustomToast.getInstance(context).setMessage(response.optString("message"));
                    return;
                }
                CustomToast.getInstance(context).setMessage("删除成功!");
                // The list is refetched from the server rather than trimmed locally, so positions
                // and the expanded map are rebuilt from the server's current data.
                getClassifyList();
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Log.e("请求失败", error.getMessage() + "");
            }
        });
        // The tag lets the request be cancelled through the queue by tag.
        jsonObjectRequest.setTag("update_classify");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts the store id and, on a successful reply, replaces the list contents with the server's
     * categories.
     */
    public void getClassifyList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method
                .POST, "http://www.merchant.example:8080/app/mbstoremermenu_list.action", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // success is compared as text; org.json turns a boolean true into "true", and
                    // a missing key throws JSONException, which is caught below and leaves the
                    // list untouched.
                    if ("true".equals(response.getString("success"))) {
                        // The list is cleared only after success is confirmed, so a failed reply
                        // keeps the old categories on screen.
                        list.clear();
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<JSONObject> objectList = new ArrayList<JSONObject>();
                        // An empty array leaves the list empty, but the map is still reset and the
                        // ListView redrawn with no rows.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                objectList.add(object);
                            }


                            for (int j = 0; j < objectList.size(); j++) {
                                StringBean s = new StringBean();

                                // Only menuname and menuid are read from each entry, which is all
                                // getView and delete_classify use.
                                s.setMenuname(objectList.get(j).getString("menuname"));
                                s.setMenuid(objectList.get(j).getString("menuid"));
                                list.add(s);
                            }
                        }
                        // Runs after the refill so that every new position has a collapsed entry
                        // before the redraw binds the rows.
                        initMap();
                        notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Log.e("请求失败", error.getMessage() + "");
            }
        });
        // Tagged so the request can be cancelled through the queue by tag.
        jsonObjectRequest.setTag("getClassifyGrid");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
