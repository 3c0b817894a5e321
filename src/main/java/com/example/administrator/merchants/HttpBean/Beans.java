/*
 * Keeps one shop's display data as a mutable record. The public fields and their getters and
 * setters read and write the same storage, so a direct field write and a setter call have the same
 * effect. No method validates, parses or converts a value. Every String stays as given, unset
 * Strings read back as null, type stays 0 and RatingBar stays 0.0f.
 */
package com.example.administrator.merchants.HttpBean;

public class Beans {
    public  int type;
    public  String time;
    /**
     * RatingBar is a float, so a score that arrives as text has to be converted before
     * setRatingBar is called.
     */
    public  float RatingBar;//评分
    public  String peisong;//配送时间
    public  String qisong;//起送金额
    public  String ShopName;
    public  String ShopGrade;
    public  String Image;
    public  String salesVolume;
    /**
     * Unlike the public fields above, juli and storeid are private, so only their accessors can
     * reach them.
     */
    private String juli;
    private String  storeid;

    public String getJuli() {
        return juli;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopGrade() {
        return ShopGrade;
    }

    public void setShopGrade(String shopGrade) {
        ShopGrade = shopGrade;
    }

    public String getQisong() {
        return qisong;
    }

    public void setQisong(String qisong) {
        this.qisong = qisong;
    }

    public String getPeisong() {
        return peisong;
    }

    public void setPeisong(String peisong) {
        this.peisong = peisong;
    }

    public float getRatingBar() {
        return RatingBar;
    }

    public void setRatingBar(float ratingBar) {
        RatingBar = ratingBar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
