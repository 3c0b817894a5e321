/*
 * Holds no list of its own. Count and items are read again from the SharedPreferenceUtil singleton
 * on each call, so they follow the stored history as it changes. Each row is a plain TextView
 * whose click listener is set again on every bind.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.merchants.activity.OriginalSearchResultActivity;
import com.example.administrator.merchants.activity.OutSearchResultActivity;
import com.example.administrator.merchants.util.SharedPreferenceUtil;

/**
 * 搜索历史, newest first, read from SharedPreferenceUtil each time. Tapping an entry searches it
 * again: it moves to the top of the history and the result screen opens for it, the goods search
 * when type is "due", the supplier search otherwise.
 */
public class NewOriginalSearchHistoryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only the exact string "due" selects the goods result screen; null or any other value selects
     * the supplier result screen.
     */
    private String type;

    public NewOriginalSearchHistoryListAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return SharedPreferenceUtil.getInstence().getSearchHistory().size();
    }

    @Override
    public Object getItem(int position) {
        return SharedPreferenceUtil.getInstence().getSearchHistory().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view can be cast to TextView because every row this adapter returns is one.
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        text.setPadding(30, 24, 30, 24);
        // Stored as final so the listener can capture it. A new listener is set on every bind, so
        // a recycled row searches the word it now shows.
        final String key = (String) getItem(position);
        text.setText(key);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.getInstence().addSearchHistory(key);
                // Because the stored history has just changed, this makes the list read it again
                // so the order on screen matches.
                notifyDataSetChanged();
                Intent intent = new Intent();
                // The result screen reads the search word from the searchkey extra.
                intent.putExtra("searchkey", key);
                intent.setClass(context, "due".equals(type) ? OriginalSearchResultActivity.class : OutSearchResultActivity.class);
                context.startActivity(intent);
            }
        });
        return text;
    }
}
