/*
 * Shows one image per row by passing the URL at each position to a MyLoader display call on the
 * row view.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**
 * 商品详情下面的介绍图片, 一行一张
 */
public class GoodsDetailImagesAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public GoodsDetailImagesAdapter(Context context, List<String> list) {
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
            // The inflated root of item_goods_detail_image is cast to ImageView below, so the root
            // of that layout has to be an ImageView.
            convertView = View.inflate(context, R.layout.item_goods_detail_image, null);
        }
        // A new MyLoader is created for every bind, and a recycled view is given the URL of its
        // new position.
        new MyLoader(context).loadImage().displayImage(list.get(position), (ImageView) convertView);
        return convertView;
    }
}
