/*
 * One cart line is kept as a Serializable record with plain getters and setters, and since no
 * field is transient, Java serialization writes every field. meramt is stored apart from merqty
 * and saleprice, and changing the quantity does not update it. For merqty 3 and saleprice 2.5, a
 * caller must set meramt to 7.5 itself.
 */
package com.example.administrator.merchants.HttpBean;

import java.io.Serializable;

public class ShopCarBean implements Serializable {
    private String cartid;
    private String merid;
    private String mername;
    private String storeid;//店铺
    private int merqty;//数量
    private double saleprice;
    private double meramt;
    /**
     * addImage and reduceImage are plain ints that start at 0 and are serialized along with the
     * cart data.
     */
    private int addImage;
    private int reduceImage;

    public int getAddImage() {
        return addImage;
    }

    public void setAddImage(int addImage) {
        this.addImage = addImage;
    }

    public int getReduceImage() {
        return reduceImage;
    }

    public void setReduceImage(int reduceImage) {
        this.reduceImage = reduceImage;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public int getMerqty() {
        return merqty;
    }

    public void setMerqty(int merqty) {
        this.merqty = merqty;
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

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getMername() {
        return mername;
    }

    public void setMername(String mername) {
        this.mername = mername;
    }
}
