/*
 * Turns a list of Beans into take-out shop rows, each showing image, name, grade, minimum order,
 * delivery fee, star rating, time, sales volume and distance. On first use getView inflates a row
 * and caches its child views in the inner Holder stored as the view's tag, and recycled rows reuse
 * that Holder. Each call then copies the fields of the Beans at that position into the cached
 * views, so every field is rewritten and no value from a previous row survives. The list handed to
 * the constructor is the only data the adapter holds.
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

import com.example.administrator.merchants.HttpBean.Beans;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

public class AllTakeOutAdapter extends BaseAdapter {

    /**
     * Points at the Holder of the row bound most recently; it is only meaningful within a single
     * getView call.
     */
    private Holder allTakeOutHolder = null;
    private List<Beans> list;
    private Context context;

    /**
     * The list is kept by reference and must not be null, because getCount calls size on it
     * directly. Changes the caller makes appear after notifyDataSetChanged.
     */
    public AllTakeOutAdapter(Context context, List<Beans> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new loader is created on every bind, including for recycled rows.
        MyLoader myLoader = new MyLoader(context);
        if (null == convertView) {
            allTakeOutHolder = new Holder();
            // The row is inflated without a parent view; the returned view is attached by the list
            // itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_home_shop_list, null);
            allTakeOutHolder.Image = (ImageView) convertView.findViewById(R.id.item_take_home_shop_list_image);
            allTakeOutHolder.ShopName = (TextView) convertView.findViewById(R.id.item_tak_home_type_name);
            allTakeOutHolder.grade = (TextView) convertView.findViewById(R.id.item_take_home_tv_shop_grade);
            allTakeOutHolder.qisong = (TextView) convertView.findViewById(R.id.item_take_home_send_money);
            allTakeOutHolder.peisong = (TextView) convertView.findViewById(R.id.item_take_home_send_meal_money);
            allTakeOutHolder.RatingBar = (RatingBar) convertView.findViewById(R.id.item_take_home_yuan_rating);
            allTakeOutHolder.time = (TextView) convertView.findViewById(R.id.item_take_home_shop_content);
            allTakeOutHolder.salesVolume = (TextView) convertView.findViewById(R.id.item_tak_home_number);
            allTakeOutHolder.juli = (TextView)convertView.findViewById(R.id.item_tak_home_juli);
            convertView.setTag(allTakeOutHolder);
        } else
            allTakeOutHolder = (Holder) convertView.getTag();

        // Every field is set on each bind, so a recycled row shows only the current position's
        // data.
        myLoader.loadImage().displayImage(list.get(position).getImage(), allTakeOutHolder.Image);
        allTakeOutHolder.ShopName.setText(list.get(position).getShopName());
        allTakeOutHolder.grade.setText(list.get(position).getShopGrade());
        allTakeOutHolder.qisong.setText(list.get(position).getQisong());
        allTakeOutHolder.peisong.setText(list.get(position).getPeisong());
        // The bean's rating value goes straight to the star bar as the number of stars filled.
        allTakeOutHolder.RatingBar.setRating(list.get(position).getRatingBar());
        allTakeOutHolder.salesVolume.setText(list.get(position).getSalesVolume());
        allTakeOutHolder.time.setText(list.get(position).getTime());
        allTakeOutHolder.juli.setText(list.get(position).getJuli());

        return convertView;
    }

    /**
     * One instance per row view, kept as that view's tag so getView can skip findViewById on
     * recycled rows.
     */
    class Holder {
        public ImageView Image;//店铺图片
        public TextView ShopName;//店铺名称
        public TextView grade;//店铺评分
        public TextView qisong;//起送价
        public TextView peisong;//配送费
        public RatingBar RatingBar;//星星
        public TextView time;//时间点
        public TextView salesVolume;//销售量
        public TextView juli;//距离

    }
}
