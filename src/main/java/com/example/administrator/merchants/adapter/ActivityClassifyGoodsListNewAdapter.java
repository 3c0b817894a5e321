/*
 * Shows a store's goods in one category as rows with image, name, price and shelf status, plus a
 * collapsible action bar for deleting a product or toggling whether it is on sale. map records for
 * each row index whether that bar is expanded; initMap resets every index to collapsed, and
 * getView reads it to show or hide the bar. Delete and shelf actions each ask for confirmation in
 * a dialog and post a request through the shared Volley queue. Their replies lead to getGoodsList,
 * which empties and refills the caller's own list from the server, resets map and redraws.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.holder.Holder;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityClassifyGoodsListNewAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it points at the most recently bound row; the click
     * listeners capture position rather than this field.
     */
    private Holder holder = null;
    private List<HomeGuessYouLikeBean> list;
    private Context context;
    /**
     * Keyed by row index, not product id, so after any refresh every row starts collapsed again.
     */
    private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private ListView listView;

    /**
     * The list is kept by reference, so the caller sees the refills done in getGoodsList. initMap
     * runs here so every starting row has a map entry, which means list must not be null for this
     * constructor.
     */
    public ActivityClassifyGoodsListNewAdapter(Context context, List<HomeGuessYouLikeBean> list, ListView lv) {
        this.context = context;
        this.list = list;
        listView = lv;
        initMap();
    }

    /**
     * Leaves list and context null; getCount then reports 0 rows.
     */
    public ActivityClassifyGoodsListNewAdapter() {

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view gets its children looked up once and cached in a Holder set as the view's
        // tag; recycled rows take the cached Holder back instead of searching again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_activity_classify_goods_list_new, null);
            holder = new Holder();

            holder.setImageViewEightCircleOne((ImageView) convertView.findViewById(R.id.img_down));
            holder.setImageViewEightCircleTwo((ImageView) convertView.findViewById(R.id.iv_yuan));
            holder.setTextViewEightCircleOne((TextView) convertView.findViewById(R.id.guess_title));
            holder.setTextViewEightCircleTwo((TextView) convertView.findViewById(R.id.danjia));
            holder.setTextViewEightCircleThree((TextView) convertView.findViewById(R.id.tv_yuan_content));
            holder.setTextViewEightCircleFour((TextView) convertView.findViewById(R.id.tv_del));
            holder.setTextViewEightCircleFive((TextView) convertView.findViewById(R.id.tv_change));
            holder.setLinearLayoutCircleOne((LinearLayout) convertView.findViewById(R.id.line_down));

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        MyLoader imageLoader = new MyLoader(context);
        imageLoader.loadImage().displayImage(list.get(position).getImgsfile(), holder.getImageViewEightCircleTwo());
        holder.getTextViewEightCircleOne().setText(list.get(position).getMername());
        holder.getTextViewEightCircleTwo().setText(list.get(position).getSaleprice() + "");
        // Contractno holds the server's "isused" field (see getGoodsList). "1" shows the on-shelf
        // status and a button offering to take the product off; any other value shows the reverse.
        if (list.get(position).getContractno().equals("1")) {
            holder.getTextViewEightCircleThree().setText("上架中");
            holder.getTextViewEightCircleFive().setText("下架");
        } else {
            holder.getTextViewEightCircleThree().setText("已下架");
            holder.getTextViewEightCircleFive().setText("上架");
        }
        // Flips this row's entry and calls notifyDataSetChanged so getView runs again and applies
        // the new visibility below. For example, tapping row 2 turns map[2] from false to true,
        // and its action bar appears on the redraw.
        holder.getImageViewEightCircleOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.get(position)) {
                    map.put(position, false);
                    notifyDataSetChanged();
                } else {
                    map.put(position, true);
                    notifyDataSetChanged();
                }
            }
        });
        holder.getTextViewEightCircleFour().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel has an empty handler, so it only closes the dialog; only the confirm
                // button deletes.
                new AlertDialog.Builder(context).setMessage("是否删除商品？")
                        .setTitle("提示")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // position is the index captured when the row was bound.
                                delete_good(position);
                            }
                        })
                        .show();

            }
        });
        holder.getTextViewEightCircleFive().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirm pattern as delete; confirming toggles the current row's shelf
                // state.
                new AlertDialog.Builder(context).setMessage("是否更改商品销售状态？")
                        .setTitle("提示")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                update_shelf(position);
                            }
                        })
                        .show();

            }
        });

        // Visibility is set on both branches because a recycled view keeps whatever visibility its
        // previous row left it with.
        if (map.get(position)) {
            holder.getLinearLayoutCircleOne().setVisibility(View.VISIBLE);
        } else {
            holder.getLinearLayoutCircleOne().setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Writes false for indexes 0 to size−1. Keys above the current size stay from earlier fills
     * but are never read, since getCount stops at the list size. For example, shrinking from 5
     * rows to 3 leaves keys 3 and 4 untouched.
     */
    void initMap() {
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
    }

    /**
     * 删除
     * @param position
     */
    public void delete_good(final int position) {
        // If putting a field throws, the exception is printed and the request is still sent with
        // whatever fields were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            jsonObject.put("merid", list.get(position).getMerid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.shop.example:8080/app/mbstoremerinfo_delete.action", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    // The server's message is shown whatever the result, and the list is reloaded
                    // afterwards whether or not the delete succeeded.
                    CustomToast.getInstance(context).setMessage(json.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getGoodsList reads the menuid at this index before clearing the list, so the
                // index must still point at a row when this reply arrives.
                getGoodsList(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("请求失败", volleyError.getMessage() + "");
            }
        });
        jsonObjectRequest.setTag("update_classify");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 重新获取该分类下的商品列表
     */
    public void getGoodsList(final int position) {
        // position only chooses which row's menuid, and so which category, to reload. Store id and
        // menuid make up the whole request body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            jsonObject.put("menuid", list.get(position).getMenuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "http://www.shop.example:8080/app/mbstoremerinfo_list.action",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // The list is cleared and rebuilt only when the server reports
                            // success; on a false result the rows stay as they were.
                            if (jsonObject.getBoolean("success")) {
                                // Clears the caller's list object in place instead of replacing
                                // it, so every holder of that reference sees the new contents.
                                list.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // Array entries are first copied into a plain list, then each is
                                // turned into a bean in a second pass.
                                List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObjectList.add(jsonArray.getJSONObject(i));
                                    }
                                    for (int i = 0; i < jsonObjectList.size(); i++) {
                                        HomeGuessYouLikeBean bean = new HomeGuessYouLikeBean();
                                        // The server returns a relative image path, which is
                                        // appended to the resource base address.
                                        bean.setImgsfile("http://www.shop.example:8090/appResource" + jsonObjectList.get(i).getString("imgsfile"));
                                        bean.setMername(jsonObjectList.get(i).getString("mername"));
                                        bean.setMerid(jsonObjectList.get(i).getString("merid"));
                                        bean.setMenuid(jsonObjectList.get(i).getString("mermenuid"));
                                        bean.setSaleprice(jsonObjectList.get(i).getDouble("saleprice"));
                                        // The item's "isused" value is stored as contractno, and
                                        // getView and update_shelf read it as the shelf state.
                                        bean.setContractno(jsonObjectList.get(i).getString("isused"));
                                        list.add(bean);
                                    }
                                    // The map is reset to cover the new row count before
                                    // redrawing, so getView finds an entry for each index.
                                    initMap();
                                    notifyDataSetChanged();
                                }else{
                                    // An empty array leaves the list empty; the map keeps only old
                                    // keys, which are unused now that getCount is 0.
                                    initMap();
                                    notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("请求失败", volleyError.getMessage() + "");
            }
        });
        jsonObjectRequest.setTag("getClassifyGrid");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 切换上架/下架状态
     * @param position
     */
    public void update_shelf(final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            // Sends the row's product id with the store id; the log line only echoes that id.
            jsonObject.put("merid", list.get(position).getMerid());
            Log.e("88888", list.get(position).getMerid() + "");
            // The requested state is the opposite of the current one: "1" becomes "0", and any
            // other value becomes "1".
            if ("1".equals(list.get(position).getContractno())) {
                jsonObject.put("isused", "0");
            } else {
                jsonObject.put("isused", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.shop.example:8080/app/mbstoremerinfo_updateisused.action", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // optBoolean gives false when "success" is missing, so such a reply takes the
                // failure path. optString then shows an empty message if "message" is missing too.
                if (!jsonObject.optBoolean("success")) {
                    CustomToast.getInstance(context).setMessage(jsonObject.optString("message"));
                    return;
                }
                CustomToast.getInstance(context).setMessage("操作成功!");
                // Only a successful toggle reloads the list, so the row labels flip once the
                // server's new state comes back.
                getGoodsList(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("请求失败", volleyError.getMessage() + "");
            }
        });
        // Shares the "update_classify" tag with delete, so cancelling by that tag stops both kinds
        // of request.
        jsonObjectRequest.setTag("update_classify");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
