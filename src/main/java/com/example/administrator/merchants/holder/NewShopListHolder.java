/*
 * Keeps the ten views of one product row (group label, picture, stock, name, shopBeiBi amount,
 * price, sold count, add and reduce icons, quantity) so they are found once and reused. Setters
 * only store the reference passed and getters hand it back with no checks. An unset view reads as
 * null, and edits made through a returned view reach the same widget on screen.
 */
package com.example.administrator.merchants.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 新的商品列表holder类
 */
public class NewShopListHolder {

    //每组第一行上的菜单名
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

    /**
     * setTv and getTv differ from the other accessors only in naming and spacing; they store and
     * return the tv field the same way.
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
     * The quantity is kept only as a TextView, so any count logic must read and parse its text.
     */
    public TextView getNumber() {
        return number;
    }

    public void setNumber(TextView number) {
        this.number = number;
    }
}
