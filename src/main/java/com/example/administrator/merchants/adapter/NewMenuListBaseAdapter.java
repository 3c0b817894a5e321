/*
 * Binds the left-hand menu list, where each NewMenuListBean row shows its content text and a count
 * view. Rows reuse a NewMenuListHolder kept in the view tag. On every bind the count is recomputed
 * by summing getNumber over the bean's shop list, and the total is written back to the bean with
 * setCount. The count view is hidden when the total is zero or less.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.bean.NewMenuListBean;
import com.example.administrator.merchants.bean.NewShopListBean;
import com.example.administrator.merchants.holder.NewMenuListHolder;

import java.util.List;

/**
 * 左边店铺类型的适配器
 */
public class NewMenuListBaseAdapter extends BaseAdapter {
    private Context context;
    private List<NewMenuListBean> menuList;
    private NewMenuListHolder menuListHolder;
    /**
     * Set only when a row is inflated, so it refers to the layout of the most recently inflated
     * row.
     */
    private RelativeLayout relativeLayout;

    public NewMenuListBaseAdapter(Context context, List<NewMenuListBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        // menuList must be non-null, because there is no null check here.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            menuListHolder = new NewMenuListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_menu_list_new, null);
            menuListHolder.setContent((TextView) convertView.findViewById(R.id.merchant_type_list_name));
            relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_merchant_shop_list_rel);
            menuListHolder.setLine(convertView.findViewById(R.id.item_views_right));
            menuListHolder.setCount((TextView) convertView.findViewById(R.id.tv_count));
            convertView.setTag(menuListHolder);
        } else {
            menuListHolder = (NewMenuListHolder) convertView.getTag();
        }


        // Re-tags the content view on every bind, so a recycled view's tag names the row it shows
        // now.
        menuListHolder.getContent().setTag(position);
        menuListHolder.getContent().setText(menuList.get(position).getContent());


        int count = 0;

        // Sums the chosen quantities of this menu's goods. Numbers 2, 0 and 1 give 3, and an empty
        // shop list gives 0. Each element is cast to NewShopListBean, so the list must hold only
        // that type.
        for (int i=0; i<menuList.get(position).getShopList().size();i++){
            count+=((NewShopListBean) menuList.get(position).getShopList().get(i)).getNumber();
        }

        // Storing the total keeps the bean's count equal to what the row shows after each bind.
        menuList.get(position).setCount(count);


        // A total of zero or less hides the count with GONE. Otherwise the view is set VISIBLE
        // again, because a recycled row may have been hidden.
        if (count <= 0) {
            menuListHolder.getCount().setVisibility(View.GONE);
        } else {
            menuListHolder.getCount().setVisibility(View.VISIBLE);
            menuListHolder.getCount().getPaint().setAntiAlias(true);
            menuListHolder.getCount().setText(count + "");
        }


        return convertView;
    }



}
