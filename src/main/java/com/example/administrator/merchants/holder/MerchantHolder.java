/*
 * Holds references to seven text views, two image views and a rating bar, each reachable only
 * through its own getter and setter. Fields are null until set, and setters store whatever they
 * receive, including null. No method computes anything, so callers must set every widget they
 * later read.
 */
package com.example.administrator.merchants.holder;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * No constructor is declared, so an instance starts with all ten widget references null.
 */
public class MerchantHolder {

    /**
     * Seven TextView fields share this one declaration; each, including deleteText and monthSale
     * at the end, has its own separately named accessor pair.
     */
    private TextView shopName,shopContent,shopPrice,shopGrade,shopDistance,deleteText,monthSale;

    /**
     * Both images share one declaration, but image and delete each have their own getter and
     * setter.
     */
    private ImageView image,delete;

    /**
     * Returns null until setRatingBar has stored a RatingBar.
     */
    private RatingBar ratingBar;

    public TextView getMonthSale() {
        return monthSale;
    }

    public void setMonthSale(TextView monthSale) {
        this.monthSale = monthSale;
    }

    public TextView getDeleteText() {
        return deleteText;
    }

    public void setDeleteText(TextView deleteText) {
        this.deleteText = deleteText;
    }

    public ImageView getDelete() {
        return delete;
    }

    public void setDelete(ImageView delete) {
        this.delete = delete;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public TextView getShopName() {
        return shopName;
    }

    public void setShopName(TextView shopName) {
        this.shopName = shopName;
    }

    public TextView getShopContent() {
        return shopContent;
    }

    public void setShopContent(TextView shopContent) {
        this.shopContent = shopContent;
    }

    public TextView getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(TextView shopPrice) {
        this.shopPrice = shopPrice;
    }

    public TextView getShopGrade() {
        return shopGrade;
    }

    public void setShopGrade(TextView shopGrade) {
        this.shopGrade = shopGrade;
    }

    public TextView getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(TextView shopDistance) {
        this.shopDistance = shopDistance;
    }
}
