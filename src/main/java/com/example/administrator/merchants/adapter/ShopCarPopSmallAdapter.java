/*
 * Backs the small shopping-cart list: each row shows an item's name and quantity with plus and
 * minus buttons, and the counts and totals live in text views owned by the host screen. Clicking
 * plus or minus first changes the quantity in shopCarList, then updates the shared total-count,
 * total-price and current-item views, and for most clicks sends the change to the server. If the
 * server refuses the change or the request fails, reload asks the hosting NewGoodsDetailActivity
 * to fetch the cart again. The server's cart then replaces the local numbers, so the local change
 * is provisional until the server accepts it.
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
import com.example.administrator.merchants.activity.NewGoodsDetailActivity;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.bean.TempShoppingCarBean;
import com.example.administrator.merchants.holder.ShopCarHolder;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//购物车小的
public class ShopCarPopSmallAdapter extends BaseAdapter {
    private Context context;
    private List<ShopCarBean> shopCarList;
    /**
     * One entry per cart row, created once in the constructor and indexed by row position in the
     * click handlers, so it must stay at least as long as shopCarList.
     */
    public  List<TempShoppingCarBean> tempShoppingCarBeans;
    //定义bottomb的总价控件
    private TextView   allShopNumbetText;
    private TextView   allPayMoneyText;
    //上面的文本：
    private TextView  pay;
    private  TextView  num;
    //商品的个数
    private TextView number;
    /**
     * Id of the item open on the host screen; when a clicked row has this merid, its new quantity
     * is also copied into the number view.
     */
    private String merid;
    /**
     * One holder field shared by all rows; getView reassigns it on every bind, and each click
     * listener is attached to the current row's views.
     */
    private ShopCarHolder shopCarHolder;
    public ShopCarPopSmallAdapter(Context context, List<ShopCarBean> shopCarList, TextView allShopNumbetText, TextView allPayMoneyText, TextView pay, TextView num,TextView number,String  merid) {
        this.context=context;
        this.shopCarList=shopCarList;
        // Must be created before initTempShoppingCarBeans runs, because that call appends one
        // unchosen entry for each item in shopCarList.
        tempShoppingCarBeans=new ArrayList<>();
        //初始化东西
        initTempShoppingCarBeans(false);
        this.allShopNumbetText=allShopNumbetText;
        this.allPayMoneyText=allPayMoneyText;
        //上面的文本：
        this.pay=pay;
        this.num=num;
        //商品的个数
        this.number=number;
        this.merid=merid;
    }
    //初始化集合的：
    void initTempShoppingCarBeans(boolean isChoosedStatus){
        // Adds entries rather than replacing them, so calling this again would make the list
        // longer than shopCarList.
        for (int i=0;i<shopCarList.size();i++){
            TempShoppingCarBean   tempShoppingCarBean =new TempShoppingCarBean();
            tempShoppingCarBean.setChoosed(isChoosedStatus);
            tempShoppingCarBeans.add(tempShoppingCarBean);
        }
    }
    @Override
    public int getCount() {
        return shopCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in the view tag, so the child views are looked up only
        // when a row is first inflated.
        if (convertView==null){
            shopCarHolder=new ShopCarHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_shop_car,null);
            shopCarHolder.setShopName((TextView) convertView.findViewById(R.id.item_shop_car_shop_name_text));
            shopCarHolder.setBuyNumber((TextView) convertView.findViewById(R.id.item_shop_car_buy_num));
            shopCarHolder.setAddImage((ImageView) convertView.findViewById(R.id.item_shop_car_buy_add));
            shopCarHolder.setReduceImage((ImageView) convertView.findViewById(R.id.item_shop_car_buy_jian));
            convertView.setTag(shopCarHolder);
        }else{
            shopCarHolder = (ShopCarHolder) convertView.getTag();
        }
        shopCarHolder.getShopName().setText(shopCarList.get(position).getMername());
        // The minus-button branch below reads its quantity back from this text, so this line must
        // run before the choice of minus listener.
        shopCarHolder.getBuyNumber().setText(String.valueOf(shopCarList.get(position).getMerqty()));
        shopCarHolder.getAddImage().setBackgroundResource(shopCarList.get(position).getAddImage());
        shopCarHolder.getReduceImage().setBackgroundResource(shopCarList.get(position).getReduceImage());
        //添加点击事件  点击加号的时候：
        shopCarHolder.getAddImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //现获取商品多少件：
                Log.d("aaaaaaaa",allShopNumbetText.getText().toString()+ "zzz:"+ String.valueOf(Integer.parseInt(allShopNumbetText.getText().toString())+1));
                // The header count is parsed from the view's own text, so it must always hold an
                // integer; for example, "3" becomes "4".
                allShopNumbetText.setText(String.valueOf(Integer.parseInt(allShopNumbetText.getText().toString())+1));
                num.setText(allShopNumbetText.getText());
                tempShoppingCarBeans.get(position).setChoosed(true);
                //让我们的商品数量+1,同时数据库的数量+1
                changeCarCountToServer(position,"add1");
               // The local quantity is changed right after the request is queued and does not wait
               // for the response, so the screen updates before the server answers.
               int x= shopCarList.get(position).getMerqty();
                x++;
                shopCarList.get(position).setMerqty(x);
                tempShoppingCarBeans.get(position).count=String.valueOf(x);
                notifyDataSetChanged();
                if (shopCarList.get(position).getMerid().equals(merid)){
                    number.setText(String.valueOf(x));
                }
                //修改底部的总价：
                String totalPrice=getTotalPrice();
                // A price of 17.00 shows here as "￥17.00", while pay gets the bare "17.00".
                allPayMoneyText.setText("￥"+totalPrice);
                pay.setText(totalPrice);
                //刷新界面：
                notifyDataSetChanged();

            }
        });

       if(tempShoppingCarBeans.get(position).isChoosed()){
            shopCarHolder.getReduceImage().setVisibility(View.VISIBLE);
            shopCarHolder.getBuyNumber().setVisibility(View.VISIBLE);
        }else {
            shopCarHolder.getReduceImage().setVisibility(View.VISIBLE);
            shopCarHolder.getBuyNumber().setVisibility(View.VISIBLE);
        }

        //现获取商品多少件：
        String text = shopCarHolder.getBuyNumber().getText().toString();
        // This check runs at bind time, so after a minus click brings a row to 1, the rebind from
        // notifyDataSetChanged gives the row the blocking listener below.
        int t = Integer.parseInt(text);
        if(t<=1){
            //添加点击事件  点击减号的时候：
            shopCarHolder.getReduceImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At quantity 1 or less, nothing is sent to the server and the item is not
                    // removed; the quantity is forced to 1 and a toast tells the user to clear the
                    // cart instead.
                    Log.d("aaaaaaaa"
                            ,allShopNumbetText.getText().toString());
                    tempShoppingCarBeans.get(position).setChoosed(false);
                    shopCarList.get(position).setMerqty(1);
                    notifyDataSetChanged();
                    //修改底部的总价：
                    String totalPrice=getTotalPrice();
                    allPayMoneyText.setText( "￥"+totalPrice);
                    pay.setText(totalPrice);
                    CustomToast.getInstance(context).setMessage("不能继续减少，如有需要请清除购物车！");
                    // This parses the count and writes it back unchanged, so the header count
                    // stays the same in this branch.
                    allShopNumbetText.setText(String.valueOf(Integer.parseInt(allShopNumbetText.getText().toString())));
                    num.setText(allShopNumbetText.getText().toString());
                    //刷新界面：
                    notifyDataSetChanged();
                    if (shopCarList.get(position).getMerid().equals(merid)){
                        number.setText("1");
                    }
                }
            });
        }else{
            //添加点击事件  点击减号的时候：
            shopCarHolder.getReduceImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a quantity of 3 sends "sub1", becomes 2 locally, and the header
                    // count drops by one.
                    int y= shopCarList.get(position).getMerqty();
                    changeCarCountToServer(position,"sub1");
                    y--;
                    shopCarList.get(position).setMerqty(y);
                    notifyDataSetChanged();
                    tempShoppingCarBeans.get(position).count=String.valueOf(y);
                    notifyDataSetChanged();
                    //修改底部的总价：
                    String totalPrice=getTotalPrice();
                    allPayMoneyText.setText( "￥"+totalPrice);
                    pay.setText(totalPrice);
                    allShopNumbetText.setText(String.valueOf(Integer.parseInt(allShopNumbetText.getText().toString().trim())-1));
                    num.setText(allShopNumbetText.getText());
                    //刷新界面：
                    notifyDataSetChanged();
                    if (shopCarList.get(position).getMerid().equals(merid)){
                        number.setText(String.valueOf(y));
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * merQty is sent as the literal step "add1" or "sub1", not a new total; the payload gives the
     * user's store id, the item's own store id as serviceid, and the merid.
     */
    public void changeCarCountToServer(int position, String merQty) {
        //请求服务器修改购物车数据的接口
        JSONObject jsonParams=new JSONObject();
        try {
            // A JSONException here is only printed, so the request is still sent with whatever
            // fields were added before the failure.
            jsonParams.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            jsonParams.put("serviceid",shopCarList.get(position).getStoreid());
            jsonParams.put("merid",shopCarList.get(position).getMerid());
            jsonParams.put("merqty",merQty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Read when the request is built, so the callbacks reload the same service even if the
        // rows change before the response arrives.
        final String serviceid=shopCarList.get(position).getStoreid();
        //用volley请求
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, "http://merchant.example:8080/app/mbservicecart_merqty.action", jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Success requires the "success" field to equal the string "true"; any other
                    // value shows the server's message and reloads the cart from the server.
                    if ("true".equals(jsonObject.getString("success"))) {
                        Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","购物车数量变更接口成功");
                    } else {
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
                Log.e("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014","购物车数量变更接口失败");
                reload(serviceid);
            }
        });
        // The tag lets the Volley request queue cancel all pending count changes in one call.
        jsonObjectRequest.setTag("changeCarCountPost");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    //没变更时，已改的数量和总价以服务器的购物车为准
    private void reload(String serviceid) {
        // The cast means this adapter only works when it is created with a NewGoodsDetailActivity
        // as its context; any other context throws ClassCastException here.
        NewGoodsDetailActivity activity = (NewGoodsDetailActivity) context;
        activity.shopCarList(serviceid);
        activity.shopCarList();
        activity.getShoppingCarCount();
    }

    //总价的时候：
    private String   getTotalPrice(){
        // Sums quantity times sale price over all rows; for example, 2 × 3.5 + 1 × 10 = 17, which
        // is formatted as "17.00".
        double  total=0;
        //定义的格式的
        DecimalFormat df=new DecimalFormat("0.00");
        for (int i=0;i<shopCarList.size();i++){
            total+=shopCarList.get(i).getMerqty()*shopCarList.get(i).getSaleprice();
        }
        String   totalPrice=df.format(total);
        // The formatted total is also stored in a static field, so other screens that read
        // totalConfirm see the latest cart total.
        MutualApplication.totalConfirm=totalPrice;
        return totalPrice;
    }
}
