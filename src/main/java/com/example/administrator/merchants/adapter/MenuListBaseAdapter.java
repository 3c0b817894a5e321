/*
 * Fills the left category list from item_classify_name rows, using a holder kept on each row view
 * to avoid repeated lookups. The holder is stored under a keyed tag, and the name TextView's plain
 * tag is set to the row position on every bind.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.MenuListBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.holder.MenuListHolder;

import java.util.List;

/**
 * 左边的分类列表; 每行的文字以其位置(Integer)为 tag, 页面用 findViewWithTag 找到它改颜色
 */
public class MenuListBaseAdapter extends BaseAdapter {
    private Context context;
    private List<MenuListBean> menuList;

    public MenuListBaseAdapter(Context context, List<MenuListBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuListHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_classify_name, null);
            holder = new MenuListHolder();
            holder.setContent((TextView) convertView.findViewById(R.id.tv_name));
            // The holder goes under a keyed tag so that the TextView's plain tag stays free for
            // the position.
            convertView.setTag(R.id.tv_name, holder);
        } else {
            holder = (MenuListHolder) convertView.getTag(R.id.tv_name);
        }
        // Reset on every bind, so a recycled row carries its new position and a lookup by that
        // position finds the row that now shows it.
        holder.getContent().setTag(position);
        holder.getContent().setText(menuList.get(position).getMenuname());
        return convertView;
    }
}
