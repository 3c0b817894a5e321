/*
 * Gives the area popup the same one-name-per-row look as MenuAdapter, chosen row included, by
 * passing everything to it.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;

import com.example.administrator.merchants.HttpBean.PopupMenuBean;

import java.util.List;

/**
 * 地区弹出列表: 每行一个名称, 与分类弹出菜单相同
 */
public class AddressAdapter extends MenuAdapter {
    public AddressAdapter(Context context, List<PopupMenuBean> list) {
        super(context, list);
    }
}
