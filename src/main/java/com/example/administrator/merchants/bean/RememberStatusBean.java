/*
 * Three plain fields. A new instance, with every field at its default of false or 0, is unchecked,
 * gray and has its checkbox hidden.
 */
package com.example.administrator.merchants.bean;

/**
 * 订单详情一行的界面状态: 是否勾选、状态颜色(0 灰)、勾选框是否显示(0 隐藏)
 */
public class RememberStatusBean {
    private boolean choose;
    private int color;
    private int visibility;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
