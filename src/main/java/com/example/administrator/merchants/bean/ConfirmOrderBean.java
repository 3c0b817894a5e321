/*
 * One cart item on the order confirmation page: ids for the item and its cart line, a name and an
 * image address, a quantity, two prices and the item's note. All are plain fields with accessors.
 * Strings start null, number starts at 0 and both prices start at 0.0.
 */
package com.example.administrator.merchants.bean;

/**
 * 确认订单页的一条购物车商品, remark 是该商品的备注
 */
public class ConfirmOrderBean {
    private String merid;
    private String cartid;
    private String shopName;
    private String image;
    private int number;
    /**
     * Both prices are doubles, so sums built from them can carry binary rounding; for example, 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private double saleprice;
    private double meramt;
    private String remark;

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(double saleprice) {
        this.saleprice = saleprice;
    }

    public double getMeramt() {
        return meramt;
    }

    public void setMeramt(double meramt) {
        this.meramt = meramt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
