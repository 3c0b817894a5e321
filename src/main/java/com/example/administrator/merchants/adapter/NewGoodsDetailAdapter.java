/*
 * Shows goods reviews, one NewGoodsDetailBean per row, with the reviewer's avatar and name, the
 * review text, a time string and a rating. Rows reuse a GoodsDetailHolder kept in the view tag.
 * When isanonymous is "0", the reviewer's name and avatar are shown, with a local placeholder
 * image if the avatar path is empty. Any other value shows a fixed anonymous label with the
 * placeholder.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.diy.widget.CircularImage;
import com.example.administrator.merchants.HttpBean.NewGoodsDetailBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.holder.GoodsDetailHolder;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

public class NewGoodsDetailAdapter extends BaseAdapter {
    private Context context;
    private List<NewGoodsDetailBean> list;
    /**
     * Overwritten on each getView call, so it refers only to the row being bound.
     */
    private GoodsDetailHolder goodsDetailHolder;

    public NewGoodsDetailAdapter(Context context, List<NewGoodsDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must be non-null, because there is no null check here.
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

        if (convertView == null) {
            goodsDetailHolder = new GoodsDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_evaluate, null);
            goodsDetailHolder.setImage((CircularImage) convertView.findViewById(R.id.item_goods_detail_circle_image));
            goodsDetailHolder.setName((TextView) convertView.findViewById(R.id.item_goods_detail_name));
            goodsDetailHolder.setTime((TextView) convertView.findViewById(R.id.item_goods_detail_content_time));
            goodsDetailHolder.setContent((TextView) convertView.findViewById(R.id.item_goods_detail_comments));
            goodsDetailHolder.setRatingBar((RatingBar) convertView.findViewById(R.id.item_goods_detail_yuan_rating));

            convertView.setTag(goodsDetailHolder);
        } else {
            goodsDetailHolder = (GoodsDetailHolder) convertView.getTag();
        }
        MyLoader imageLoader = new MyLoader(context);
        // getIsanonymous() must not return null, because equals is called on it.
        if (list.get(position).getIsanonymous().equals("0")){
            // The literal comes first, so a null path does not throw. A null path is not treated
            // as empty and goes to the loader branch.
            if ("".equals(list.get(position).getImgsfile())){//头像为空
                // The placeholder is set explicitly because a recycled view may still show the
                // avatar of its earlier row.
                goodsDetailHolder.getImage().setImageResource(R.drawable.someone);
            }else {
                Log.d("aaaa",list.get(position).getImgsfile()+"头像");
                imageLoader.loadImage().displayImage(list.get(position).getImgsfile(), goodsDetailHolder.getImage());
            }

            goodsDetailHolder.getName().setText(list.get(position).getMemname());
        }else {
            goodsDetailHolder.getName().setText("匿名评价");
            // Anonymous rows always get the placeholder, which replaces any avatar left over from
            // a recycled row.
            goodsDetailHolder.getImage().setImageResource(R.drawable.someone);
        }
        goodsDetailHolder.getContent().setText(list.get(position).getEvaluatedescr());
        goodsDetailHolder.getTime().setText(list.get(position).getEvaluatetimestr());
        // intValue drops any fraction before the rating is set. A null score would throw.
        goodsDetailHolder.getRatingBar().setRating(list.get(position).getEvaluatescore().intValue());

        return convertView;
    }
}
