/*
 * Holds references to the eight widgets of one review row: a CircularImage, three TextViews, a
 * RatingBar and three ImageViews. It looks nothing up and fills nothing in. Each field is null
 * until its setter is called with a view from the inflated row, and the getter then returns that
 * same view.
 */
package com.example.administrator.merchants.holder;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.diy.widget.CircularImage;

/**
 * 评价一行的控件: 头像、名称、内容、时间、评分和三张图片
 */
public class CommonHolder {
    private CircularImage image;
    private TextView name;
    private TextView content;
    private TextView time;
    private RatingBar ratingBar;
    /**
     * The three image slots are separate fields, not a list, so a fourth picture would need a new
     * field and its own accessor pair.
     */
    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;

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

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public TextView getTime() {
        return time;
    }

    public void setTime(TextView time) {
        this.time = time;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    public ImageView getImageOne() {
        return imageOne;
    }

    public void setImageOne(ImageView imageOne) {
        this.imageOne = imageOne;
    }

    public ImageView getImageTwo() {
        return imageTwo;
    }

    public void setImageTwo(ImageView imageTwo) {
        this.imageTwo = imageTwo;
    }

    public ImageView getImageThree() {
        return imageThree;
    }

    public void setImageThree(ImageView imageThree) {
        this.imageThree = imageThree;
    }
}
