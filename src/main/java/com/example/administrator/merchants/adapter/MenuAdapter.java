/*
 * Draws one column of a popup menu as plain TextViews built in code, one menu name per row,
 * highlighting the bean whose color is 1. Subclasses reuse it unchanged for other popups.
 */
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
 * 分类弹出菜单的一列; color 为 1 的一项以红字白底显示为选中
 */
public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<PopupMenuBean> list;

    public MenuAdapter(Context context, List<PopupMenuBean> list) {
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
        // A recycled view can be cast to TextView because every row this adapter returns is one.
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        // Padding and minimum width are raw pixels, not dp.
        text.setPadding(30, 24, 30, 24);
        text.setMinWidth(240);
        text.setText(list.get(position).getMenuname());
        // Only color 1 counts as chosen; any other value is drawn as unselected.
        boolean chosen = list.get(position).getColor() == 1;
        // Both colours are set on every call, so a recycled row loses an earlier highlight.
        text.setTextColor(chosen ? Color.parseColor("#e93441") : Color.BLACK);
        text.setBackgroundColor(chosen ? Color.WHITE : Color.parseColor("#f3f4f6"));
        return text;
    }
}
