/*
 * Binds each address bean to a recycled item_address_list row with two lines of text, and marks
 * and colours the default entry. Ids are list positions.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.AddressCotentShowBean;
import com.example.administrator.merchants.R;

import java.util.List;

/**
 * 收货地址的一行: 收货人、称呼、电话、地址, 默认地址标出"[默认]"
 */
public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private List<AddressCotentShowBean> list;

    public AddressListAdapter(Context context, List<AddressCotentShowBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
        }
        AddressCotentShowBean bean = list.get(position);
        // Only the string "1" counts as default; null or any other value does not.
        boolean isDefault = "1".equals(bean.getIsdefault());
        TextView name = (TextView) convertView.findViewById(R.id.item_address_name);
        // Gender "1" shows 先生, and any other value, null included, shows 女士. A default male entry
        // reads "[默认] receiver 先生  contact".
        name.setText((isDefault ? "[默认] " : "") + bean.getReceiver() + " " + ("1".equals(bean.getGender()) ? "先生" : "女士") + "  " + bean.getContact());
        // The colour is set in both cases, so a recycled row that showed the default entry turns
        // black again.
        name.setTextColor(isDefault ? Color.parseColor("#e93441") : Color.BLACK);
        ((TextView) convertView.findViewById(R.id.item_address_detail)).setText(bean.getAreaname() + bean.getStreetaddr());
        return convertView;
    }
}
