/*
 * Binds each MessageBean to a recycled item_my_message row with an icon, title, content and time.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.MessageBean;
import com.example.administrator.merchants.R;

import java.util.List;

/**
 * 我的消息列表: 图标、标题、内容、时间
 */
public class MyMessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageBean> list;

    public MyMessageAdapter(Context context, List<MessageBean> list) {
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
            // A row is inflated only when no recycled view is offered.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_message, null);
        }
        // getImage is used as a drawable resource id by setImageResource. All four views are set
        // on every bind, so a recycled row shows nothing from its previous item.
        MessageBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.item_my_message_image)).setImageResource(bean.getImage());
        ((TextView) convertView.findViewById(R.id.item_my_message_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_my_message_content)).setText(bean.getMessage());
        ((TextView) convertView.findViewById(R.id.item_my_message_time)).setText(bean.getTime());
        return convertView;
    }
}
