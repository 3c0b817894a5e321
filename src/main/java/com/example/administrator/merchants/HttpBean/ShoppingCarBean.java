/*
 * Holds one cart line, with a product id, name, image path, unit price, quantity and remark,
 * through plain getters and setters.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 购物车中的一行商品
 */
public class ShoppingCarBean {
    private String merid;
    private String mername;
    private String imgsfile;
    /**
     * No line total is stored; derive it as saleprice times merqty, e.g. 8.0 × 2 = 16.0.
     */
    private double saleprice;
    /**
     * merqty is an int and is 0 until set, which gives a zero line total.
     */
    private int merqty;
    private String remark;

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getMername() {
        return mername;
    }

    public void setMername(String mername) {
        this.mername = mername;
    }

    public String getImgsfile() {
        return imgsfile;
    }

    public void setImgsfile(String imgsfile) {
        this.imgsfile = imgsfile;
    }

    public double getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(double saleprice) {
        this.saleprice = saleprice;
    }

    public int getMerqty() {
        return merqty;
    }

    public void setMerqty(int merqty) {
        this.merqty = merqty;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
