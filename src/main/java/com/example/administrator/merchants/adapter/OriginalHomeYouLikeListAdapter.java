/*
 * Binds each HomeGuessYouLikeBean to a recycled goods row with its image, name, description,
 * price, score, monthly sales and stock. Every view is set on every bind.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**
 * 商品列表的一行: 图片、名称、简介、单价、评分、月销量、库存
 */
public class OriginalHomeYouLikeListAdapter extends BaseAdapter {
    private Context context;
    private List<HomeGuessYouLikeBean> list;

    public OriginalHomeYouLikeListAdapter(Context context, List<HomeGuessYouLikeBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_homepage_guess_you_like, null);
        }
        // scoreavg feeds both the score text and the RatingBar. storenum is cast to int, which
        // drops any fraction, so 12.7 shows 12.
        HomeGuessYouLikeBean bean = list.get(position);
        // A new MyLoader is created for every bind, and the image URL is used as it is stored in
        // the bean.
        new MyLoader(context).loadImage().displayImage(bean.getImgsfile(), (ImageView) convertView.findViewById(R.id.iv_yuan));
        ((TextView) convertView.findViewById(R.id.guess_title)).setText(bean.getMername());
        // A null or empty description shows the placeholder text instead of a blank line.
        String descr = bean.getMerdescr();
        ((TextView) convertView.findViewById(R.id.tv_yuan_content)).setText(descr == null || descr.isEmpty() ? "该产品暂无详情！" : descr);
        ((TextView) convertView.findViewById(R.id.danjia)).setText(String.valueOf(bean.getSaleprice()));
        ((TextView) convertView.findViewById(R.id.tv_rating_num)).setText(String.valueOf(bean.getScoreavg()));
        ((RatingBar) convertView.findViewById(R.id.yuan_rating)).setRating(bean.getScoreavg());
        ((TextView) convertView.findViewById(R.id.month_count)).setText(String.valueOf(bean.getMonthsalenum()));
        ((TextView) convertView.findViewById(R.id.store_count)).setText(String.valueOf((int) bean.getStorenum()));
        return convertView;
    }
}
