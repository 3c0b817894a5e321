/*
 * Binds product reviews to list rows: each GoodsDetailBeanTM fills an avatar, a reviewer name, a
 * star rating, a time, the review text and up to three photo thumbnails. getView inflates a row or
 * reuses one through a CommonHolder stored as the view's tag. It then rebinds every widget for the
 * current position, because a recycled row still carries the previous review's content. Tapping a
 * visible thumbnail opens BigImageActivity for that photo.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.diy.widget.CircularImage;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.BigImageActivity;
import com.example.administrator.merchants.bean.GoodsDetailBeanTM;
import com.example.administrator.merchants.holder.CommonHolder;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**
 * Describe: 商品详情 - 留言 -载体
 */
public class CommonFragmentBaseAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsDetailBeanTM> list;
    /**
     * Reassigned on every getView call, so it refers only to the row currently being bound.
     */
    private CommonHolder commonHolder;

    public CommonFragmentBaseAdapter(Context context, List<GoodsDetailBeanTM> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            commonHolder = new CommonHolder();
            //头像
            commonHolder.setImage((CircularImage) view.findViewById(R.id.iv_ask_head));
            //名字
            commonHolder.setName((TextView) view.findViewById(R.id.tv_ask_name));
            //内容
            commonHolder.setContent((TextView) view.findViewById(R.id.tv_ask_question));
            //星级
            commonHolder.setRatingBar((RatingBar) view.findViewById(R.id.item_comment_yuan_rating));
            //时间
            commonHolder.setTime((TextView) view.findViewById(R.id.tv_ask_time));
            //图片1 2 3
            commonHolder.setImageOne((ImageView) view.findViewById(R.id.iv_ask_first));
            commonHolder.setImageTwo((ImageView) view.findViewById(R.id.iv_ask_second));
            commonHolder.setImageThree((ImageView) view.findViewById(R.id.iv_ask_third));
            view.setTag(commonHolder);
        } else {
            commonHolder = (CommonHolder) view.getTag();
        }
        // A new loader wrapper is built for each bound row, and all avatar and photo loads below
        // go through it.
        MyLoader imageLoader = new MyLoader(context);
        // An isanonymous code of "0" shows the reviewer's avatar and store name. Any other value
        // replaces both with the anonymous label and the default someone drawable.
        if (list.get(position).getIsanonymous().equals("0")) {
            // An empty picture path falls back to the default avatar instead of starting a load.
            if ("".equals(list.get(position).getImgsfile())) {
                commonHolder.getImage().setImageResource(R.drawable.someone);
            } else {
                imageLoader.loadImage().displayImage(list.get(position).getImgsfile(), commonHolder.getImage());
            }
            commonHolder.getName().setText(list.get(position).getStorename());
        } else {
            commonHolder.getName().setText("匿名评价");
            commonHolder.getImage().setImageResource(R.drawable.someone);
        }

        // The photo count decides how many slots are shown: 0 hides all three, 1 and 2 show that
        // many, and 3 or more show all three and ignore the rest, so a review with 5 photos
        // displays only entries 0 to 2. Every branch sets all three visibilities because a
        // recycled row may still show slots from its previous review.
        if (list.get(position).getList().size() == 0) {
            commonHolder.getImageOne().setVisibility(View.GONE);
            commonHolder.getImageTwo().setVisibility(View.GONE);
            commonHolder.getImageThree().setVisibility(View.GONE);
        } else if (list.get(position).getList().size() == 1) {
            commonHolder.getImageOne().setVisibility(View.VISIBLE);
            commonHolder.getImageTwo().setVisibility(View.GONE);
            commonHolder.getImageThree().setVisibility(View.GONE);
            // Each entry's getImages value is loaded into the matching slot in list order.
            imageLoader.loadImage().displayImage(list.get(position).getList().get(0).getImages(), commonHolder.getImageOne());
        } else if (list.get(position).getList().size() == 2) {
            commonHolder.getImageOne().setVisibility(View.VISIBLE);
            commonHolder.getImageTwo().setVisibility(View.VISIBLE);
            commonHolder.getImageThree().setVisibility(View.GONE);
            imageLoader.loadImage().displayImage(list.get(position).getList().get(0).getImages(), commonHolder.getImageOne());
            imageLoader.loadImage().displayImage(list.get(position).getList().get(1).getImages(), commonHolder.getImageTwo());
        } else if (list.get(position).getList().size() >= 3) {
            commonHolder.getImageOne().setVisibility(View.VISIBLE);
            commonHolder.getImageTwo().setVisibility(View.VISIBLE);
            commonHolder.getImageThree().setVisibility(View.VISIBLE);
            imageLoader.loadImage().displayImage(list.get(position).getList().get(0).getImages(), commonHolder.getImageOne());
            imageLoader.loadImage().displayImage(list.get(position).getList().get(1).getImages(), commonHolder.getImageTwo());
            imageLoader.loadImage().displayImage(list.get(position).getList().get(2).getImages(), commonHolder.getImageThree());
        }

        // Listeners are replaced on each bind so the captured position matches the current row. A
        // slot set to GONE cannot be tapped, so the photo index each listener reads exists
        // whenever the tap can happen.
        commonHolder.getImageOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Opens the full-size picture: the photo's getImagep value, not the thumbnail's
                // getImages value, is passed under the key bigimage.
                intent.putExtra("bigimage", list.get(position).getList().get(0).getImagep());
                intent.setClass(context, BigImageActivity.class);
                context.startActivity(intent);
            }
        });


        commonHolder.getImageTwo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("bigimage", list.get(position).getList().get(1).getImagep());
                intent.setClass(context, BigImageActivity.class);
                context.startActivity(intent);
            }
        });


        commonHolder.getImageThree().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("bigimage", list.get(position).getList().get(2).getImagep());
                intent.setClass(context, BigImageActivity.class);
                context.startActivity(intent);
            }
        });

        //时间
        commonHolder.getTime().setText(list.get(position).getEvaluatetimestr());
        //星级
        commonHolder.getRatingBar().setRating(list.get(position).getEvaluatedscore().intValue());
        //内容
        if (list.get(position).getEvaluatedescr().equals("")) {
            // Chosen when the description is empty, so a fixed full-satisfaction text appears
            // instead of a blank line.
            commonHolder.getContent().setText("非常满意！！");
        } else {
            commonHolder.getContent().setText(list.get(position).getEvaluatedescr());
        }

        // Returns the recycled or newly inflated row, rebound to this position's review.
        return view;
    }

}
