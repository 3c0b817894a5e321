/*
 * Shows the saved search history as one line of text per entry. The list is read from
 * SharedPreferenceUtil when the adapter is built and read again on every notifyDataSetChanged
 * call. So after a search is stored, one notifyDataSetChanged call both reloads and redraws, and
 * getCount and getView then read the fresh list.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.merchants.util.SharedPreferenceUtil;

import java.util.List;

/**
 * 搜索历史: 读取存储的历史记录, 每次刷新时重新读取
 */
public class OriginalSearchHistoryListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public OriginalSearchHistoryListAdapter(Context context) {
        this.context = context;
        list = SharedPreferenceUtil.getInstence().getSearchHistory();
    }

    @Override
    public void notifyDataSetChanged() {
        // The reload must come before super, because the redraw that super triggers calls getCount
        // and getView against whatever list is held at that moment.
        list = SharedPreferenceUtil.getInstence().getSearchHistory();
        super.notifyDataSetChanged();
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
            // The framework layout simple_list_item_1 has a TextView as its root, which is what
            // lets the whole row be cast to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
