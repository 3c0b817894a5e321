/*
 * Lists orders, one row each, with the order number, a status label, an item summary, the creation
 * time and an image loaded through MyLoader. The label comes from the static status method, which
 * reads only its four string arguments and no adapter state. The list is held by reference, so
 * changes the caller makes show after notifyDataSetChanged.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.OrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**
 * 商品订单(顾客订单)列表: 订单号、状态、图片、商品、下单时间
 */
public class SellOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean> list;

    public SellOrderAdapter(Context context, List<OrderBean> list) {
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

    /**
     * 未付款: 待付款; 已完成; 已取消; 其余按配送方式: 自提(ordtype 0)待验证, 送货待发货/已发货
     */
    public static String status(String ordtype, String ordstatus, String paystatus, String sendstatus) {
        // The checks run in this order, so cancellation outranks payment: an order with ordstatus
        // "9" and paystatus "0" shows 已取消. Each test puts the constant first, so a null field
        // never throws and just fails its test; with all four null the result is 待发货. For example,
        // ordtype "1", ordstatus "0", paystatus "1" and sendstatus "1" pass every earlier test and
        // give 已发货.
        if ("9".equals(ordstatus)) {
            return "已取消";
        } else if ("0".equals(paystatus)) {
            return "待付款";
        } else if ("1".equals(ordstatus)) {
            return "已完成";
        } else if ("0".equals(ordtype)) {
            return "待验证";
        }
        return "1".equals(sendstatus) ? "已发货" : "待发货";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
        }
        OrderBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_order_list_no)).setText("订单号:" + bean.getOrdno());
        ((TextView) convertView.findViewById(R.id.item_order_list_status)).setText(
                status(bean.getOrdtype(), bean.getOrdstatus(), bean.getPaystatus(), bean.getSendstatus()));
        ((TextView) convertView.findViewById(R.id.item_order_list_news)).setText(bean.getOrdmername() + "等" + bean.getOrdmerqty() + "件商品");
        ((TextView) convertView.findViewById(R.id.item_order_list_time)).setText(bean.getCreatetimestr());
        new MyLoader(context).loadImage().displayImage(bean.getOrdimgsfile(), (ImageView) convertView.findViewById(R.id.item_order_list_image));
        return convertView;
    }
}
