/*
 * Shows product reviews in list rows with an avatar, a nickname, a time, the comment text and a
 * star rating. Each row is inflated once with a Holder stored as its tag. Reused rows fetch that
 * Holder back and are rebound in full for the current position.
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

import com.example.administrator.merchants.HttpBean.GoodsDetailBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.holder.Holder;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**
 * Describe: 商品详情 -
 */
public class GoodsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDetailBean> list;
    /**
     * Reassigned on every getView call, so it refers only to the row being bound.
     */
    private  Holder goodsDetailHolder=null;

    public GoodsDetailAdapter(Context context, List<GoodsDetailBean> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view==null){
            goodsDetailHolder=new Holder();
            view= LayoutInflater.from(context).inflate(R.layout.item_activity_goodsdetail_down,null);
            //用户头像
            goodsDetailHolder.setImageViewEightCircleThree((ImageView) view.findViewById(R.id.down_item_img));
            //用户昵称
            goodsDetailHolder.setTextViewEightCircleFour((TextView) view.findViewById(R.id.down_content_people));
            //评论时间
            goodsDetailHolder.setTextViewEightCircleFive((TextView) view.findViewById(R.id.down_content_time));
            //评论信息
            goodsDetailHolder.setTextViewEightCircleSix((TextView) view.findViewById(R.id.goodsDetail_comments));
            //星级
            goodsDetailHolder.setRatingBar((RatingBar) view.findViewById(R.id.down_yuan_rating));
            view.setTag(goodsDetailHolder);
        }else {
            goodsDetailHolder=(Holder)view.getTag();
        }
        // One loader wrapper is built per bind and is used only for the avatar.
        MyLoader imageLoader=new MyLoader(context);
        // An isanonymous code of "0" shows the reviewer's avatar from getImgsfile and the store
        // name. Any other value shows the anonymous label and the default someone drawable. Both
        // branches set the avatar and the name, because a recycled row still shows the previous
        // review's values.
        if (list.get(position).getIsanonymous().equals("0")){
            imageLoader.loadImage().displayImage(list.get(position).getImgsfile(),goodsDetailHolder.getImageViewEightCircleThree());
            goodsDetailHolder.getTextViewEightCircleFour().setText(list.get(position).getStorename());
        }else {
            goodsDetailHolder.getTextViewEightCircleFour().setText("匿名评价");
            goodsDetailHolder.getImageViewEightCircleThree().setImageResource(R.drawable.someone);
        }
        //时间
        goodsDetailHolder.getTextViewEightCircleFive().setText(list.get(position).getEvaluatetimestr());
        //评论信息
        goodsDetailHolder.getTextViewEightCircleSix().setText(list.get(position).getEvaluatedescr());
        //星级
        goodsDetailHolder.getRatingBar().setRating(list.get(position).getEvaluatedscore().intValue());
        // Returns the recycled or newly inflated row, now showing only this position's review.
        return view;
    }
}
