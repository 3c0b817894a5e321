/*
 * Pairs an int position, chosen by the caller, with a list of image file paths. The list is null
 * until setBeanList is called and is stored without copying.
 */
package com.example.administrator.merchants.bean;

import java.util.ArrayList;

/**
 * 一件商品评价时选的晒图(图片文件路径)
 */
public class SaiTuBean {
    private int position;
    private ArrayList<String> beanList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<String> getBeanList() {
        return beanList;
    }

    public void setBeanList(ArrayList<String> beanList) {
        this.beanList = beanList;
    }
}
