/*
 * Binds each OriginOrderBean to a recycled item_order_list row showing the order number, status
 * text, summary, time, amount and an image. The status text is looked up in STATUS by the bean's
 * type.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.OriginOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**
 * 原产地订单列表: 订单号、状态、图片、商品、下单时间、金额
 */
public class OriginOrderAdapter extends BaseAdapter {
    /** The status shown for each OriginOrderBean type. */
    public static final String[] STATUS = {"待收货", "已完成", "待付款", "已取消"};
    private Context context;
    private List<OriginOrderBean> list;

    public OriginOrderAdapter(Context context, List<OriginOrderBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; every field below is then
            // overwritten.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
        }
        // getType indexes STATUS, so it must be from 0 to 3: 0 待收货, 1 已完成, 2 待付款, 3 已取消. Any other
        // value throws ArrayIndexOutOfBoundsException. The amount is shown with ¥ in front and no
        // formatting, so 36.0 shows ¥36.0.
        OriginOrderBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_order_list_no)).setText("订单号:" + bean.getOrderId());
        ((TextView) convertView.findViewById(R.id.item_order_list_status)).setText(STATUS[bean.getType()]);
        ((TextView) convertView.findViewById(R.id.item_order_list_news)).setText(bean.getOrderNews());
        ((TextView) convertView.findViewById(R.id.item_order_list_time)).setText(bean.getOrderTime());
        ((TextView) convertView.findViewById(R.id.item_order_list_money)).setText("¥" + bean.getOrderMoney());
        // A new MyLoader is created for every bind, and it is given the image URL of the row's
        // current bean.
        new MyLoader(context).loadImage().displayImage(bean.getOrderImage(), (ImageView) convertView.findViewById(R.id.item_order_list_image));
        return convertView;
    }
}
