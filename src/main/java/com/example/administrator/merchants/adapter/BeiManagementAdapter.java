/*
 * Binds each BeiManagementBean's text to a recycled item_bei_management row; the list is read by
 * position, and ids are positions.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.BeiManagementBean;
import com.example.administrator.merchants.R;

import java.util.List;

/**
 * 贝币管理菜单
 */
public class BeiManagementAdapter extends BaseAdapter {
    private Context context;
    private List<BeiManagementBean> list;

    public BeiManagementAdapter(Context context, List<BeiManagementBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The id is the position itself, so ids shift when the list order changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is offered; otherwise only its text is
        // replaced.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bei_management, null);
        }
        ((TextView) view.findViewById(R.id.item_bei_management_text)).setText(list.get(position).getText());
        return view;
    }
}
