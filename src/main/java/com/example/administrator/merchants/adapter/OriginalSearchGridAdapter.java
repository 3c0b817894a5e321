/*
 * Shows each search word as a centred, grey cell built in code; the adapter sets only the text and
 * look and adds no click handling.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 热门搜索词的格子
 */
public class OriginalSearchGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public OriginalSearchGridAdapter(Context context, List<String> list) {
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
        // A recycled view can be cast to TextView because every cell this adapter returns is one.
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        text.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, and colours and gravity are set again on each bind.
        text.setPadding(10, 16, 10, 16);
        text.setBackgroundColor(Color.parseColor("#f3f4f6"));
        text.setTextColor(Color.BLACK);
        text.setText(list.get(position));
        return text;
    }
}
