/*
 * Holds one product card for lists and search results, with plain getters and setters and no
 * checks. It carries menuid, which GoodsDetailBean lacks, but no evaluation fields.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 一件商品(猜你喜欢、搜索结果、分类下的商品); 分类下的商品把上架状态 isused 放在 contractno 中
 */
public class HomeGuessYouLikeBean {
    private String merid;
    private String storeid;
    private String mername;
    private String imgsfile;
    private String menuid;
    private String merdescr;
    /**
     * Because contractno is reused for isused on category lists, its meaning depends on which list
     * filled the bean; read it as a contract number only outside that list.
     */
    private String contractno;
    private double saleprice;
    /**
     * monthsalenum and scoreavg are int here, so an average score holds only whole numbers; a
     * value such as 4.6 must become 4 or 5 before it can be stored.
     */
    private int monthsalenum;
    private int scoreavg;
    /**
     * storenum is a double while monthsalenum is an int; every unset number reads as 0.
     */
    private double storenum;
    private int distdays;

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

    public String getImgsfile() {
        return imgsfile;
    }

    public void setImgsfile(String imgsfile) {
        this.imgsfile = imgsfile;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getMerdescr() {
        return merdescr;
    }

    public void setMerdescr(String merdescr) {
        this.merdescr = merdescr;
    }

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public double getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(double saleprice) {
        this.saleprice = saleprice;
    }

    public int getMonthsalenum() {
        return monthsalenum;
    }

    public void setMonthsalenum(int monthsalenum) {
        this.monthsalenum = monthsalenum;
    }

    public int getScoreavg() {
        return scoreavg;
    }

    public void setScoreavg(int scoreavg) {
        this.scoreavg = scoreavg;
    }

    public double getStorenum() {
        return storenum;
    }

    public void setStorenum(double storenum) {
        this.storenum = storenum;
    }

    public int getDistdays() {
        return distdays;
    }

    public void setDistdays(int distdays) {
        this.distdays = distdays;
    }
}
