/*
 * Shows the goods of a merchant's menus, one NewShopListBean per row, and lets the user add or
 * remove one unit of an item at a time. Rows reuse a NewShopListHolder kept in the view tag, and
 * the menu name appears at the start of each run of rows that share a mermenuid. A plus or minus
 * click sends "add1" or "sub1" through changeCarCountToServer and changes the bean's number at
 * once. It then starts an animation in the hosting MerchantDetailsActivity and rebinds the list.
 * If the server replies with a success value other than "true", or the request fails, the
 * activity's shopCarList is called.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MerchantDetailsActivity;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.bean.NewShopListBean;
import com.example.administrator.merchants.holder.NewShopListHolder;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 右边的商品展示
 */
public class NewShopListBaseAdapter extends BaseAdapter {
    private Context context;
    private List<NewShopListBean> shopList;
    /**
     * Overwritten on each getView call, so it refers only to the row being bound.
     */
    private NewShopListHolder shopListHolder;

    public NewShopListBaseAdapter(Context context, List<NewShopListBean> shopList) {
        this.context = context;
        this.shopList = shopList;
    }

    @Override
    public int getCount() {
        // shopList must be non-null, because there is no null check here.
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {

        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            shopListHolder = new NewShopListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_shop_list_new, null);
            shopListHolder.setImage((ImageView) convertView.findViewById(R.id.iv_store_image));
            shopListHolder.setShopMoney((TextView) convertView.findViewById(R.id.item_shop_money));
            shopListHolder.setShopName((TextView) convertView.findViewById(R.id.item_shop_type_name));
            shopListHolder.setSoldNumber((TextView) convertView.findViewById(R.id.shop_sold_number));
            shopListHolder.setInventory((TextView) convertView.findViewById(R.id.shop_inventory_number));
            shopListHolder.setAddImage((ImageView) convertView.findViewById(R.id.iv_add_shop));
            shopListHolder.setReduceImage((ImageView) convertView.findViewById(R.id.buy_jian));
            shopListHolder.setNumber((TextView) convertView.findViewById(R.id.tv_buy_num));
            shopListHolder.setTv((TextView) convertView.findViewById(R.id.tv_right));
            convertView.setTag(shopListHolder);
        } else {
            shopListHolder = (NewShopListHolder) convertView.getTag();
        }
        MyLoader imageLoader = new MyLoader(context);
        // Row 0 always shows the menu name in the getTv view. Later rows show it only when their
        // mermenuid differs from the row above, so ids A, A, B show the name on rows 0 and 2.
        // TextUtils.equals treats two null ids as equal.
        if (position == 0) {
            shopListHolder.getTv().setVisibility(View.VISIBLE);
            shopListHolder.getTv().setText(shopList.get(position).getMenuname());
        } else if (!TextUtils.equals(shopList.get(position).getMermenuid(), shopList.get(position - 1).getMermenuid())) {
            shopListHolder.getTv().setVisibility(View.VISIBLE);
            shopListHolder.getTv().setText(shopList.get(position).getMenuname());
        } else {
            // Hidden explicitly because a recycled view may have shown a name for its earlier row.
            shopListHolder.getTv().setVisibility(View.GONE);
        }

        imageLoader.loadImage().displayImage(shopList.get(position).getImgpfile(), shopListHolder.getImage());
        shopListHolder.getShopMoney().setText(String.valueOf(shopList.get(position).getSaleprice()));
        shopListHolder.getShopName().setText(shopList.get(position).getMername());
        // The pattern "0" prints no decimal places and rounds half-even, so 12.5 shows as 12 and
        // 13.5 as 14.
        DecimalFormat df = new DecimalFormat("0");
        String s = df.format(shopList.get(position).getMonthsalenum());
        shopListHolder.getSoldNumber().setText(s);
        shopListHolder.getInventory().setText(String.valueOf(shopList.get(position).getStorenum()));
        // The plus and minus icons come from the bean, so each item can carry its own drawables.
        shopListHolder.getAddImage().setImageResource(shopList.get(position).getAddImage());
        shopListHolder.getReduceImage().setImageResource(shopList.get(position).getReduceImage());
        shopListHolder.getNumber().setText(String.valueOf(shopList.get(position).getNumber()));
        Log.d("aaaa", shopList.get(position).getNumber() + "");

        //右边按钮的加
        shopListHolder.getAddImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are set again on every bind so the captured position matches the
                // row now shown. The request is asynchronous and the local count changes at once; a
                // refused or failed change reloads the counts from the server.
                changeCarCountToServer(position, "add1");
                // The number goes up once the request is queued, without waiting for the reply.
                // For example, 2 becomes 3, and the next bind shows the reduce button and the
                // count.
                int x = shopList.get(position).getNumber();
                x++;
                shopList.get(position).setNumber(x);

                int[] startLocation = new int[2];
//// 获取添加图标的坐标。
                v.getLocationInWindow(startLocation);
                // A new ImageView is made for each click and passed with the click point to the
                // activity's setAnim. context must be a MerchantDetailsActivity, or the cast
                // throws ClassCastException.
                ImageView ball = new ImageView(context);
                //// 绘制商品图片。
                ball.setImageResource(R.drawable.num_backgrounds);
//// 添加图片，并实现动画效果。
                ((MerchantDetailsActivity) context).setAnim(ball, startLocation);
                // Rebinds the visible rows so the new number and the reduce button's visibility
                // are shown.
                notifyDataSetChanged();
            }
        });

        // The reduce button and the number show only when at least one unit is chosen. At zero
        // both are GONE, which also resets a recycled row.
        if (shopList.get(position).getNumber() >= 1) {
            shopListHolder.getReduceImage().setVisibility(View.VISIBLE);
            shopListHolder.getNumber().setVisibility(View.VISIBLE);
        } else {
            shopListHolder.getReduceImage().setVisibility(View.GONE);
            shopListHolder.getNumber().setVisibility(View.GONE);
        }
        //右边按钮的减
        shopListHolder.getReduceImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read before the request is sent. changeCarCountToServer does not
                // read it, so this order does not change the result.
                int y = shopList.get(position).getNumber();
                changeCarCountToServer(position, "sub1");
                y--;
                shopList.get(position).setNumber(y);
                int[] startLocation = new int[2];
//// 获取添加图标的坐标。
                v.getLocationInWindow(startLocation);
                ImageView ball = new ImageView(context);
                //// 绘制商品图片。
                ball.setImageResource(R.drawable.num_backgrounds);
//// 添加图片，并实现动画效果。
                ((MerchantDetailsActivity) context).setAnimReduce(ball, startLocation);
                // Rebinding hides the reduce button and number once the count reaches zero.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Posts a one-unit change for a row. The body carries storeid from the user held by
     * StoreManager, serviceid from the bean's storeid, merid, and merQty ("add1" or "sub1" from
     * the click handlers). The request goes through the application's Volley queue, and getView
     * does not wait for the reply.
     */
    public void changeCarCountToServer(final int position, String merQty) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            jsonParams.put("serviceid", shopList.get(position).getStoreid());
            jsonParams.put("merid", shopList.get(position).getMerid());
            jsonParams.put("merqty", merQty);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.merchants.example:8080/app/mbservicecart_merqty.action", jsonParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // Success means the string "true". If the success or message key is
                            // missing, JSONException is thrown and only logged, so shopCarList is
                            // not called in that case.
                            if ("true".equals(jsonObject.getString("success"))) {
                                Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "购物车数量变更接口成功");
                            } else {
                                // Shows the server's message and then asks the activity to run
                                // shopCarList, because the local count was already changed.
                                CustomToast.getInstance(context).setMessage("" + jsonObject.getString("message"));
                                ((MerchantDetailsActivity) context).shopCarList(); //没变更时数量以服务器为准
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or server error also calls shopCarList, since the local count changed
                // before the request was sent.
                Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "购物车数量变更接口失败");
                ((MerchantDetailsActivity) context).shopCarList(); //没变更时数量以服务器为准
            }
        });

        // The tag lets pending requests of this kind be cancelled together through the queue's
        // cancelAll.
        jsonObjectRequest.setTag("changeCarCountPost");
        // 将请求加入全局队列中
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

}
