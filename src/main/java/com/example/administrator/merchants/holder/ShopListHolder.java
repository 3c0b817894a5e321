/*
 * Keeps the views of one product list row: a container layout plus the same ten text and image
 * views as NewShopListHolder, so they can be found once and reused. Each setter stores the
 * reference passed and each getter returns it unchanged, or null until set. Nothing links the
 * fields, so a caller must fill every view it later reads.
 */
package com.example.administrator.merchants.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * MyListView的holder
 */

public class ShopListHolder {
   /**
    * The row's container and the only member typed as a layout; it is the one field
    * NewShopListHolder lacks.
    */
   private LinearLayout linearLayout;

    //商品id
    private TextView tv;
    //商品图片
    private ImageView image;
    //商品库存
    private TextView inventory;
    //名称
   private TextView shopName;
    //商品贝币数量
    private TextView shopBeiBi;
    //商品价格
    private TextView shopMoney;
    //已出售数量
    private TextView soldNumber;
    //添加按钮
    private ImageView addImage;
    //减少图片
    private ImageView reduceImage;
    //商品数
    private TextView number;

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    /**
     * The tv accessors behave like the rest despite their different spacing and naming.
     */
    public void  setTv(TextView tv){
     this.tv = tv;
 }

    public TextView getTv(){
       return tv;
    }

    public TextView getInventory() {
        return inventory;
    }

    public void setInventory(TextView inventory) {
        this.inventory = inventory;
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

    public TextView getShopBeiBi() {
        return shopBeiBi;
    }

    public void setShopBeiBi(TextView shopBeiBi) {
        this.shopBeiBi = shopBeiBi;
    }

    public TextView getShopMoney() {
        return shopMoney;
    }

    public void setShopMoney(TextView shopMoney) {
        this.shopMoney = shopMoney;
    }

    public TextView getSoldNumber() {
        return soldNumber;
    }

    public void setSoldNumber(TextView soldNumber) {
        this.soldNumber = soldNumber;
    }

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

    /**
     * Quantity lives only in this view's text; the holder keeps no numeric count.
     */
    public TextView getNumber() {
        return number;
    }

    public void setNumber(TextView number) {
        this.number = number;
    }
}
