/*
 * Binds each comment record in the list to a row of the goods-detail comment list. getView
 * inflates a row only when ListView has none to recycle, keeps its child views in a NewHolder
 * stored as the row's tag, and then fills avatar, name, time, text and star rating from the record
 * at that position. A record whose anonymous flag is "0" shows its store name and avatar; any
 * other value shows the fixed anonymous label and the default drawable.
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

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.bean.GoodsDetailBeanTM;
import com.example.administrator.merchants.holder.NewHolder;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**
 * 商品详情页面下部分评论列表适配器
 */
public class GoodsDetailAdapterTM extends BaseAdapter {
    private Context context = null;
    private List<GoodsDetailBeanTM> list;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private NewHolder goodsDetailHolder = null;

    public GoodsDetailAdapterTM(Context context, List<GoodsDetailBeanTM> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so ListView asks for no views.
        return list == null ? 0 : list.size();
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
        // Child views are looked up once per inflated row and kept in the tag, so a recycled row
        // skips findViewById and just gets its holder back.
        if (convertView == null) {
            goodsDetailHolder = new NewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_goodsdetail_down, null);
            goodsDetailHolder.setImageViewEightCircleThree((ImageView) convertView.findViewById(R.id.down_item_img));
            goodsDetailHolder.setTextViewEightCircleFour((TextView) convertView.findViewById(R.id.down_content_people));
            goodsDetailHolder.setTextViewEightCircleFive((TextView) convertView.findViewById(R.id.down_content_time));
            goodsDetailHolder.setTextViewEightCircleSix((TextView) convertView.findViewById(R.id.goodsDetail_comments));
            goodsDetailHolder.setRatingBar((RatingBar) convertView.findViewById(R.id.down_yuan_rating));
            convertView.setTag(goodsDetailHolder);
        } else {
            goodsDetailHolder = (NewHolder) convertView.getTag();
        }
        // A new loader is created for each bind, and it is only used when a non-empty image path
        // is present.
        MyLoader imageLoader = new MyLoader(context);
        // Only the exact text "0" takes the named branch; every other value of the flag is treated
        // as anonymous.
        if (list.get(position).getIsanonymous().equals("0")) {
            // An empty image path falls back to the default drawable instead of asking the loader
            // to fetch nothing.
            if ("".equals(list.get(position).getImgsfile())) {
                goodsDetailHolder.getImageViewEightCircleThree().setImageResource(R.drawable.someone);
            } else {
                imageLoader.loadImage().displayImage(list.get(position).getImgsfile(), goodsDetailHolder.getImageViewEightCircleThree());
            }
            goodsDetailHolder.getTextViewEightCircleFour().setText(list.get(position).getStorename());
        } else {
            goodsDetailHolder.getTextViewEightCircleFour().setText("匿名评价");
            // Both branches set the avatar, so a recycled row never keeps an image from the
            // commenter it showed before.
            goodsDetailHolder.getImageViewEightCircleThree().setImageResource(R.drawable.someone);

        }
        goodsDetailHolder.getTextViewEightCircleFive().setText(list.get(position).getEvaluatetimestr());
        goodsDetailHolder.getTextViewEightCircleSix().setText(list.get(position).getEvaluatedescr());
        // intValue drops any fraction of the score, so a score of 4.6 fills 4 stars.
        goodsDetailHolder.getRatingBar().setRating(list.get(position).getEvaluatedscore().intValue());
        return convertView;
    }

}
