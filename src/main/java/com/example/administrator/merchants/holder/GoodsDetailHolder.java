/*
 * Holds the five widgets of one product review row: a CircularImage, three TextViews and a
 * RatingBar. It only stores what its setters are given, so each getter returns null until then.
 */
package com.example.administrator.merchants.holder;

import android.widget.RatingBar;
import android.widget.TextView;

import com.diy.widget.CircularImage;

/**
 * 商品评价一行的控件: 头像、名称、时间、内容、评分
 */
public class GoodsDetailHolder {
    private CircularImage image;
    private TextView name;
    private TextView time;
    private TextView content;
    /**
     * This holder has no image slots, unlike the three in CommonHolder.
     */
    private RatingBar ratingBar;

    public CircularImage getImage() {
        return image;
    }

    public void setImage(CircularImage image) {
        this.image = image;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getTime() {
        return time;
    }

    public void setTime(TextView time) {
        this.time = time;
    }

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }
}
