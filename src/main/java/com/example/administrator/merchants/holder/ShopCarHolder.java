/*
 * Keeps the four views of one cart row (add and reduce icons, product name, bought quantity) for
 * reuse; setters store the reference given and getters return it, or null if never set.
 */
package com.example.administrator.merchants.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopCarHolder {

    //添加按钮
    private ImageView addImage;
    //减少按钮
    private ImageView reduceImage;
    //商品名称
    private TextView shopName;
    //购买数量
    private TextView buyNumber;

    public ImageView getAddImage() {
        return addImage;
    }

    public void setAddImage(ImageView addImage) {
        this.addImage = addImage;
    }

    public ImageView getReduceImage() {
        return reduceImage;
    }

    public void setReduceImage(ImageView reduceImage) {
        this.reduceImage = reduceImage;
    }

    public TextView getShopName() {
        return shopName;
    }

    public void setShopName(TextView shopName) {
        this.shopName = shopName;
    }

    /**
     * The bought quantity exists here only as the text of this view; no number is stored alongside
     * it.
     */
    public TextView getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(TextView buyNumber) {
        this.buyNumber = buyNumber;
    }
}
