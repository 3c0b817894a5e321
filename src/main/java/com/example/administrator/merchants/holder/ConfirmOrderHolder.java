/*
 * Keeps references to one set of widgets (an image, several text views and a remark EditText) plus
 * a NewMyTextWatcher, all behind plain getters and setters. Every field starts null and stays null
 * until its setter runs. updatePosition is the only method that does more than store or return a
 * field, and it depends on setMyTextWatcher having been called first.
 */
package com.example.administrator.merchants.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.merchants.util.NewMyTextWatcher;

/**
 * No constructor is declared, so the default one leaves every field null and the caller fills the
 * holder through the setters.
 */
public class ConfirmOrderHolder {

    private ImageView image;

    private TextView saleprice;

    private TextView shopName;

    private TextView number;

    private EditText remark;//备注信息

    private TextView money;


    /**
     * The field is public, so code may assign it directly or through setMyTextWatcher; both routes
     * write this same field.
     */
    public NewMyTextWatcher myTextWatcher;// 动态注册TextWatcher


    public TextView getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(TextView saleprice) {
        this.saleprice = saleprice;
    }

    public NewMyTextWatcher getMyTextWatcher() {
        return myTextWatcher;
    }

    public void setMyTextWatcher(NewMyTextWatcher myTextWatcher) {
        this.myTextWatcher = myTextWatcher;
    }

    /**
     * Passes the position to the stored watcher unchanged; if no watcher has been set, the call
     * throws NullPointerException.
     */
    public void updatePosition(int position){
        myTextWatcher.updatePosition(position);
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

    public EditText getRemark() {
        return remark;
    }

    public void setRemark(EditText remark) {
        this.remark = remark;
    }

    public TextView getMoney() {
        return money;
    }

    public void setMoney(TextView money) {
        this.money = money;
    }

    public TextView getNumber() {
        return number;
    }

    public void setNumber(TextView number) {
        this.number = number;
    }
}
