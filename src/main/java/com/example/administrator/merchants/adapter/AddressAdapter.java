package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.PopupMenuBean;

import java.util.List;

/**
 * 地区弹出列表: 每行一个区名
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;
    private List<PopupMenuBean> list;

    public AddressAdapter(Context context, List<PopupMenuBean> list) {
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
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        text.setPadding(40, 24, 40, 24);
        text.setMinWidth(300);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setText(list.get(position).getMenuname());
        return text;
    }
}
