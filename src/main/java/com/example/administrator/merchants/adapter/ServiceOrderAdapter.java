/*
 * Lists a user's service orders. Each row shows the service name, image, creation time, merchant
 * name, amount and a status badge whose style and action buttons depend on the order and payment
 * status codes. Tapping a row opens the merchant details for that order's store and service. The
 * cancel button asks for confirmation and then posts the order number to a close endpoint,
 * removing the row on success. The pay button first posts the store and service to a service info
 * endpoint and opens the payment screen with the order's data only if that succeeds. Both requests
 * go through the application's shared Volley queue, whose replies arrive on the main thread.
 */
package com.example.administrator.merchants.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.NewOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MerchantDetailsActivity;
import com.example.administrator.merchants.activity.NewPayOrderActivity;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.CustomToast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderAdapter extends BaseAdapter {
    private Context context;
    private List<NewOrderBean> list;
    /**
     * Reassigned on every getView call. The click listeners do not use it; they read the list at
     * the position captured when the row was bound.
     */
    private Holder holder;

    public ServiceOrderAdapter(Context context, List<NewOrderBean> list) {
        this.context = context;
        this.list = list;


    }

    @Override
    public int getCount() {
        return list.size();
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
        // A new loader is built for every bind and is used only for the order image.
        MyLoader loader = new MyLoader(context);
        //创建
        if (null == convertView) {
            // Only a fresh row is inflated and has its child views cached in a new holder. A
            // recycled row takes its cached holder from the tag in the else branch.
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_service, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.item_order_image);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.item_order_tiao);
            holder.storeName = (TextView) convertView.findViewById(R.id.item_order_store_name);
            holder.status = (TextView) convertView.findViewById(R.id.item_order_stu);
            holder.times = (TextView) convertView.findViewById(R.id.item_order_time);
            holder.news = (TextView) convertView.findViewById(R.id.item_order_news);
            holder.money = (TextView) convertView.findViewById(R.id.item_order_money);
            holder.cancel = (TextView) convertView.findViewById(R.id.item_order_cancel);
            holder.pay = (TextView) convertView.findViewById(R.id.item_order_pay);
            holder.evaluate = (TextView) convertView.findViewById(R.id.item_order_evaluate);


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // A new listener is attached on every bind and replaces the one set for the row's previous
        // item. Each tap therefore opens the details for the item now shown, passing its store id
        // and service id.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("storeid", list.get(position).getStoreid());
                intent.putExtra("serviceid", list.get(position).getServiceid());
                // The target class is resolved against the application context, but the activity
                // is started from the adapter's own context.
                intent.setClass(context.getApplicationContext(), MerchantDetailsActivity.class);
                context.startActivity(intent);

            }
        });


        //赋值
        holder.storeName.setText(list.get(position).getServicename());
        loader.loadImage()
                .displayImage(list.get(position).getOrdimgsfile(), holder.imageView);
        holder.times.setText(list.get(position).getCreatetimestr());
        holder.news.setText(list.get(position).getOrdmername());
        // The amount is shown with String.valueOf, so its format follows the getter's numeric
        // type, with no currency symbol or fixed decimals.
        holder.money.setText(String.valueOf(list.get(position).getOrdamt()));

        // Status codes are strings matched by a string switch. A null status throws
        // NullPointerException at the switch.
        String status = list.get(position).getOrdstatus();
        switch (status) {
            // Order status "0" defers to the payment status. Payment "0" means awaiting payment,
            // with cancel and pay shown. Payment "1" and "2" both show awaiting confirmation, with
            // every action hidden.
            case "0":
                // The payment status must also be non-null for the switch below.
                String paystatus = list.get(position).getPaystatus();
                switch (paystatus) {
                    case "0":
                        holder.status.setBackgroundResource(R.drawable.status_shape);
                        holder.status.setTextColor(Color.RED);
                        holder.status.setText("待付款");
                        holder.cancel.setVisibility(View.VISIBLE);
                        holder.pay.setVisibility(View.VISIBLE);
                        holder.evaluate.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.status.setBackgroundResource(R.drawable.status_shape);
                        holder.status.setTextColor(Color.RED);
                        holder.status.setText("待确认");
                        holder.cancel.setVisibility(View.GONE);
                        holder.pay.setVisibility(View.GONE);
                        holder.evaluate.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.status.setBackgroundResource(R.drawable.status_shape);
                        holder.status.setTextColor(Color.RED);
                        holder.status.setText("待确认");
                        holder.cancel.setVisibility(View.GONE);
                        holder.pay.setVisibility(View.GONE);
                        holder.evaluate.setVisibility(View.GONE);
                        break;
                }
                break;
            // Status "1" shows a grey "completed" badge on a different background shape and hides
            // cancel and pay.
            case "1":
                holder.status.setBackgroundResource(R.drawable.edit_shape);
                holder.status.setTextColor(Color.GRAY);
                holder.status.setText("已完成");
                holder.cancel.setVisibility(View.GONE);
                holder.pay.setVisibility(View.GONE);
                break;
        }


        // Cancelling needs a confirming tap. "Yes" calls cancelOrder with the item's order number
        // and row position. "No" passes a null listener, so the dialog simply closes.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage("是否取消订单？\n")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder(list.get(position)
                                        .getOrdno(), position);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            }
        });
        // Only the store id is passed here; payNow reads the service id from the same position
        // itself.
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(list.get(position).getStoreid(), position);
            }
        });
        return convertView;
    }

    /**
     * View references for one row. They are filled once when the row is inflated and then kept as
     * the view's tag.
     */
    public class Holder {
        public TextView id, times, news, money, evaluate, cancel, status, storeName, pay, smallStus, code;
        public ImageView imageView;
        public LinearLayout linearLayout;
    }

    /**
     * Sends {"ordno": orderid} as the JSON body of a POST. When the reply's success field reads as
     * the string "true", the item at position is removed from the backing list, the list is
     * redrawn and a toast confirms the cancellation. Otherwise the server's message is shown.
     */
    public void cancelOrder(String orderid, final int position) {

        try {
            JSONObject obj = new JSONObject();
            obj.put("ordno", orderid);


            System.out.println(obj);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://www.shop.example:8080/mall/mbserviceorder_close.action", obj, new Response.Listener<JSONObject> () {
                @Override
                public void onResponse(JSONObject response) {
                    System.out.println("Login  response:" + response.toString());
                    try {
                        // A reply without a success key throws JSONException, which is only
                        // printed. In that case no row is removed and no toast appears.
                        if ("true".equals(response.getString("success"))) {
                            list.remove(position);
                            notifyDataSetChanged();

                            CustomToast.getInstance(context)
                                    .setMessage("订单已取消");


                        } else {
                            // A reply without a message key also ends in the catch below, with no
                            // toast.
                            CustomToast.getInstance(context)
                                    .setMessage(response.getString("message") + "");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are only logged, so the row stays and the user sees
                    // nothing.
                    Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                }
            });
            // Uses the same tag as payNow's request, so cancelling requests by this tag on the
            // shared queue would drop both kinds.
            jsonObjectRequest.setTag("loginPost");
            MutualApplication.getRequestQueue()
                    .add(jsonObjectRequest);
        } catch (Exception e) {
            // An exception thrown while building the request body or the request is printed, and
            // no request is sent.
            e.printStackTrace();
        }

    }

    //跳转到付款界面
    public void payNow(String storeid, final int position) {
        // Posts the store id and service id as a check before opening payment. Apart from success
        // and message, the reply body is not read.
        try {
            JSONObject obj = new JSONObject();
            obj.put("storeid", storeid);
            obj.put("serviceid", list.get(position).getServiceid());

            System.out.println(obj);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://www.shop.example:8080/mall/mbserviceinfo_page.action", obj, new Response.Listener<JSONObject> () {
                @Override
                public void onResponse(JSONObject response) {
                    System.out.println("Login  response:" + response.toString());
                    try {
                        // On success the payment activity receives the order number, the amount as
                        // a string, the service id and the store id. For example, a double amount
                        // of 99.5 arrives as "99.5".
                        if ("true".equals(response.getString("success"))) {
                            Intent intent = new Intent();
                            intent.putExtra("ordno", list.get(position)
                                    .getOrdno());
                            intent.putExtra("money", String.valueOf(list.get(position)
                                    .getOrdamt()));
                            intent.putExtra("serviceid", list.get(position)
                                    .getServiceid());
                            Log.d("aaaa", "" + list.get(position)
                                    .getOrdamt());
                            intent.putExtra("storeid", list.get(position)
                                    .getStoreid());
                            intent.setClass(context, NewPayOrderActivity.class);
                            context.startActivity(intent);

                        } else {
                            // On failure the server's message is shown and the payment screen is
                            // not opened. A missing message key lands in the catch with no toast.
                            CustomToast.getInstance(context)
                                    .setMessage(response.getString("message") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the user stays on the list with no feedback.
                    Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
                }
            });
            // Shares the "loginPost" tag with cancelOrder's request.
            jsonObjectRequest.setTag("loginPost");
            MutualApplication.getRequestQueue()
                    .add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
