package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.R;

import java.util.List;

/**
 * 选择分类的弹出列表: 每行显示一个分类名称
 */
public class AddressAdapterNew extends BaseAdapter {
    private Context context;
    private List<PopupMenuBean> list;

    public AddressAdapterNew(Context context, List<PopupMenuBean> list) {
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
            convertView = View.inflate(context, R.layout.item_classify_name, null);
        }
        ((TextView) convertView).setText(list.get(position).getMenuname());
        return convertView;
    }
}
