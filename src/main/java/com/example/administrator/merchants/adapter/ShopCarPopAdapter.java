/*
 * Backs the rows of a shopping-cart popup, where each row shows a goods name and a quantity with
 * plus and minus buttons. A click changes the row's quantity in the cart list at once, copies the
 * new number into the goods-list entries with the same merid, refreshes both adapters and rewrites
 * the count and price labels handed in by the caller. Plus clicks, and minus clicks above one,
 * also post a one-step change to the server. A refused or failed post makes the hosting
 * MerchantDetailsActivity load the cart and counts again, so the context must be that activity.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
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
import com.example.administrator.merchants.HttpBean.ShopCarBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MerchantDetailsActivity;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.bean.NewShopListBean;
import com.example.administrator.merchants.bean.TempShoppingCarBean;
import com.example.administrator.merchants.holder.ShopCarHolder;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarPopAdapter extends BaseAdapter{

    /**
     * Per-row choice and count records, indexed in step with shopCarList; it is filled once, in
     * the constructor, with one entry for each cart row present then, and getView reads it by row
     * position.
     */
    public List<TempShoppingCarBean> tempShoppingCarBeans;

    /**
     * Holder of the row bound by the latest getView call; the field is reassigned on every call,
     * so it is only meaningful while that call runs.
     */
    private ShopCarHolder shopCarHolder;

    private Context context;
    private List<ShopCarBean> shopCarList;
    /**
     * Total item count label; the click handlers read it back with Integer.parseInt, so it has to
     * hold plain integer text or the click throws NumberFormatException.
     */
    private TextView allShopNumbetText;
    /**
     * Shows the total price after a yen sign; pay receives the same figure without the sign, and
     * num mirrors the count label.
     */
    private TextView allPayMoneyText;
    /**
     * Goods list and its adapter, whose per-item numbers are kept equal to the cart quantities by
     * matching merid.
     */
    private NewShopListBaseAdapter shopListBaseAdapter;
    private List<NewShopListBean> shopList;
    private TextView pay;
    private TextView num;

    /**
     * The state list is built before the labels are stored; initTempShoppingCarBeans reads only
     * shopCarList, which must already be set and non-null.
     */
    public ShopCarPopAdapter(Context context, List<ShopCarBean> shopCarList, TextView allShopNumbetText, TextView allPayMoneyText,
                             NewShopListBaseAdapter shopListBaseAdapter, List<NewShopListBean> shopList, TextView pay, TextView num) {
        this.context = context;
        this.shopCarList = shopCarList;
        tempShoppingCarBeans = new ArrayList<>();
        initTempShoppingCarBeans(false);
        this.allShopNumbetText = allShopNumbetText;
        this.allPayMoneyText = allPayMoneyText;
        this.shopListBaseAdapter = shopListBaseAdapter;
        this.shopList = shopList;
        this.pay = pay;
        this.num = num;
    }

    /**
     * Appends one record per current cart row without clearing the list first, so calling it on a
     * list that already holds 3 records for 3 rows leaves 6.
     */
    void initTempShoppingCarBeans(boolean ischoosed){
        for (int i = 0; i < shopCarList.size(); i++) {
            TempShoppingCarBean tempShoppingCarBean = new TempShoppingCarBean();
            tempShoppingCarBean.setChoosed(ischoosed);
            tempShoppingCarBeans.add(tempShoppingCarBean);
        }
    }

    @Override
    public int getCount() {
        return this.shopCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.shopCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates the row and looks up its views only when no recycled view is passed; a recycled
        // view carries its holder as the tag, so the lookups run once per view.
        if(convertView==null){
            shopCarHolder=new ShopCarHolder();
            convertView=LayoutInflater.from(this.context).inflate(R.layout.item_shop_car,null);
            shopCarHolder.setShopName((TextView) convertView.findViewById(R.id.item_shop_car_shop_name_text));
            shopCarHolder.setBuyNumber((TextView) convertView.findViewById(R.id.item_shop_car_buy_num));
            shopCarHolder.setAddImage((ImageView) convertView.findViewById(R.id.item_shop_car_buy_add));
            shopCarHolder.setReduceImage((ImageView) convertView.findViewById(R.id.item_shop_car_buy_jian));
            convertView.setTag(shopCarHolder);
        }else{
            shopCarHolder= (ShopCarHolder) convertView.getTag();
        }
        shopCarHolder.getShopName().setText(this.shopCarList.get(position).getMername());//名称
        shopCarHolder.getBuyNumber().setText(String.valueOf(this.shopCarList.get(position).getMerqty()));//购买数量
        // Button icons come from resource ids stored on each cart bean.
        shopCarHolder.getAddImage().setBackgroundResource(this.shopCarList.get(position).getAddImage());
        shopCarHolder.getReduceImage().setBackgroundResource(this.shopCarList.get(position).getReduceImage());
        // Example: count label "5" and row quantity 2 become label "6", row quantity 3, an "add1"
        // post to the server, and goods number 3, after which both lists redraw.
        shopCarHolder.getAddImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//数量改变
                Log.d("aaaaaaaa",allShopNumbetText.getText().toString() + "zzz:" + String.valueOf(Integer.parseInt(allShopNumbetText.getText().toString()) + 1));
                allShopNumbetText.setText(String.valueOf(Integer.parseInt(allShopNumbetText.getText().toString()) + 1));
                num.setText(allShopNumbetText.getText());

                // The post goes out before the local quantity changes, but its body holds only ids
                // and the step text, so the order does not alter what is sent.
                tempShoppingCarBeans.get(position).setChoosed(true);
                changeCarCountToServer(position,"add1");
                int x = shopCarList.get(position).getMerqty();
                x++;
                shopCarList.get(position).setMerqty(x);
                tempShoppingCarBeans.get(position).count = String.valueOf(x);
                notifyDataSetChanged();
                // getTotalPrice also stores the figure in MutualApplication.totalConfirm.
                String totalPrice = getTotalPrice();
                allPayMoneyText.setText("￥" + totalPrice);
                pay.setText(totalPrice);

                // The loop does not stop at the first match, so every goods entry with this merid
                // gets the new number.
                for (int i = 0; i < shopList.size(); i++) {
                    if (shopCarList.get(position).getMerid().equals(shopList.get(i).getMerid())) {
                        shopList.get(i).setNumber(x);
                    }
                }
                shopListBaseAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        });
        if(tempShoppingCarBeans.get(position).isChoosed()){//被选中商品

            shopCarHolder.getReduceImage().setVisibility(View.VISIBLE);
            shopCarHolder.getBuyNumber().setVisibility(View.VISIBLE);
        }else{
            shopCarHolder.getReduceImage().setVisibility(View.VISIBLE);
            shopCarHolder.getBuyNumber().setVisibility(View.VISIBLE);
        }

        // The minus handler is picked from the quantity shown at bind time: 1 or less gets the
        // floor handler, more gets the decrement one. Each click triggers notifyDataSetChanged, so
        // the row is bound again and, for example, a drop from 2 to 1 installs the floor handler.
        String text = shopCarHolder.getBuyNumber().getText().toString();
        int t = Integer.parseInt(text);
        if (t <= 1) {
            // Floor handler: keeps the quantity at 1, marks the row unchosen, posts nothing, shows
            // a toast telling the user to clear the cart instead, and writes the count label back
            // unchanged, so "4" stays "4".
            shopCarHolder.getReduceImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("aaaaaaaa",allShopNumbetText.getText().toString());
                    tempShoppingCarBeans.get(position).setChoosed(false);
                    shopCarList.get(position).setMerqty(1);
                    notifyDataSetChanged();
                    String totalPrice = getTotalPrice();
                    allPayMoneyText.setText("￥" + totalPrice);
                    pay.setText(totalPrice);
                    CustomToast.getInstance(context).setMessage("不能继续减少，如有需要请清除购物车！");

                    for (int i = 0; i < shopList.size(); i++) {
                        if (shopCarList.get(position).getMerid().equals(shopList.get(i).getMerid())) {
                            shopList.get(i).setNumber(1);
                        }
                    }
                    shopListBaseAdapter.notifyDataSetChanged();
                    allShopNumbetText.setText(String.valueOf(Integer.parseInt(allShopNumbetText.getText().toString())));
                    num.setText(allShopNumbetText.getText());
                    notifyDataSetChanged();
                }
            });
        }else {
            // Decrement example: row quantity 3 becomes 2 and "sub1" is posted; the count label
            // "6" is trimmed, parsed and becomes "5", and matching goods entries get 2.
            shopCarHolder.getReduceImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int y = shopCarList.get(position).getMerqty();
                    changeCarCountToServer(position,"sub1");
                    y--;
                    shopCarList.get(position).setMerqty(y);
                    notifyDataSetChanged();
                    tempShoppingCarBeans.get(position).count = String.valueOf(y);
                    notifyDataSetChanged();
                    String totalPrice = getTotalPrice();
                    allPayMoneyText.setText("￥" + totalPrice);
                    pay.setText(totalPrice);
                    allShopNumbetText.setText(String.valueOf(Integer.parseInt(allShopNumbetText.getText().toString().trim()) - 1));
                    num.setText(allShopNumbetText.getText());

                    for (int i = 0; i < shopList.size(); i++) {
                        if (shopCarList.get(position).getMerid().equals(shopList.get(i).getMerid())) {
                            shopList.get(i).setNumber(y);
                        }
                    }
                    shopListBaseAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    //购物车数量改变接口
    public void changeCarCountToServer(int position,String merqty) {
        // position is an index into the cart; find the matching shop item by merid
        NewShopListBean shopItem = null;
        // Stops at the first goods entry with the same merid.
        for (int i = 0; i < shopList.size(); i++) {
            if (shopCarList.get(position).getMerid().equals(shopList.get(i).getMerid())) {
                shopItem = shopList.get(i);
                break;
            }
        }
        // With no merid match, it falls back to the goods entry at the cart row's index, which
        // must exist in shopList or get throws.
        if (shopItem == null) {
            shopItem = shopList.get(position);
        }
        // Body fields: the buyer's storeid from StoreManager, the goods entry's storeid as
        // serviceid, its merid, and the step text "add1" or "sub1" as merqty.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            jsonParams.put("serviceid", shopItem.getStoreid());
            jsonParams.put("merid", shopItem.getMerid());
            jsonParams.put("merqty", merqty);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The click handlers set the local quantities at once. When the server refuses the change
        // or the request fails, the cart, the goods list and the totals are loaded again from it.
        final String serviceid = shopItem.getStoreid();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://shop.example:8080/app/mbservicecart_merqty.action", jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // getString turns a JSON boolean into text, so both true and "true" count as
                    // success; a missing key throws JSONException, which is only printed and
                    // triggers no reload.
                    if ("true".equals(jsonObject.getString("success"))) {
                        Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "购物车数量变更接口成功");
                    } else {
                        // The server's message is shown, then the cart is reloaded so the local
                        // quantities and totals match the server again.
                        CustomToast.getInstance(context).setMessage("" + jsonObject.getString("message"));
                        reload(serviceid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014", "购物车数量变更接口失败");
                reload(serviceid);
            }
        });

        // The tag lets every such post be cancelled together through the queue's cancelAll.
        jsonObjectRequest.setTag("changeCarCountPost");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    //没变更时，已改的数量和总价以服务器的购物车为准
    private void reload(String serviceid) {
        // This cast throws ClassCastException unless the adapter was built with a
        // MerchantDetailsActivity as its context. The activity then reloads the cart for this
        // service, the whole cart, and the item count, in that order.
        MerchantDetailsActivity activity = (MerchantDetailsActivity) context;
        activity.shopCarList(serviceid);
        activity.shopCarList();
        activity.getShoppingCarCount();
    }


    /**
     * 获取总价格，并保存到 totalConfirm
     */
    private String getTotalPrice() {
        // Sums quantity times sale price and formats it with two decimals: 2 × 3.5 + 1 × 10 gives
        // "17.00", and an empty cart gives "0.00".
        double total = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        for (int i = 0; i < shopCarList.size(); i++) {
            total = total + shopCarList.get(i).getMerqty() * shopCarList.get(i).getSaleprice();
        }
        String totalPrice = df.format(total);
        MutualApplication.totalConfirm = totalPrice;
        return totalPrice;
    }
}
