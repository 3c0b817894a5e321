/*
 * Supplies a list view with job-posting rows: each AnnouncementBean in the given list becomes one
 * inflated row whose four text views show its name, head count, experience and pay. The list is
 * held by reference, so changes to it show up once the owner calls notifyDataSetChanged. Rows are
 * recycled with the view-holder pattern. A new row stores its looked-up text views in a holder
 * kept as the view's tag, and a reused row gets them back from that tag before it is rebound.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.bean.AnnouncementBean;
import com.example.administrator.merchants.holder.AnnouncementHolder;

import java.util.List;

/**
 * Describe: 招聘岗位
 */

public class AnnouncementBaseAdapter extends BaseAdapter {
    private List<AnnouncementBean> announcementList;
    private Context context;
    /**
     * Only meaningful inside one getView call, because it is overwritten each time a row is bound.
     */
    private AnnouncementHolder announcementHolder;//自定义管理类

    public AnnouncementBaseAdapter(Context context, List<AnnouncementBean> list) {
        this.context = context;
        this.announcementList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return announcementList == null ? 0 : announcementList.size();
    }

    @Override
    public Object getItem(int i) {
        return announcementList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever rows shift in the list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            announcementHolder = new AnnouncementHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_recruitment_information, null);
            //名字
            announcementHolder.setName((TextView) view.findViewById(R.id.item_recruitment_management_name));
            //招聘人数
            announcementHolder.setNumber((TextView) view.findViewById(R.id.item_recruitment_management_number));
            //经验
            announcementHolder.setExperience((TextView) view.findViewById(R.id.item_recruitment_management_experience));
            //薪酬
            announcementHolder.setCompensation((TextView) view.findViewById(R.id.item_recruitment_management_compensation));
            view.setTag(announcementHolder);
        } else {
            announcementHolder = (AnnouncementHolder) view.getTag();
        }
        announcementHolder
                .getName().setText(announcementList.get(position).getName());
        announcementHolder
                .getNumber().setText(announcementList.get(position).getNumber());
        announcementHolder
                .getExperience().setText(announcementList.get(position).getExperience());
        announcementHolder
                .getCompensation().setText(announcementList.get(position).getCompensation());
        return view;
    }
}
