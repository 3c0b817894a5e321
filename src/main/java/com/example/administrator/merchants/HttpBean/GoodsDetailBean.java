/*
 * Holds one product's data together with the fields of a single evaluation, so one class serves
 * both a product screen and each row of an evaluation list. Each field has a plain getter and
 * setter with no checks, and the product fields and the evaluation fields do not depend on each
 * other.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 平台商品详情, 也是商品评价列表中的一条评价
 */
public class GoodsDetailBean {
    private String merid;
    private String storeid;
    private String mername;
    /**
     * imgpfile and imgsfile are two image paths, the same pair ImageBean labels as large and
     * small.
     */
    private String imgpfile;
    private String imgsfile;
    private String merdescr;
    private String contractno;
    /**
     * These numbers are primitive doubles, so an unset value reads 0.0, never null;
     * HomeGuessYouLikeBean keeps monthsalenum and scoreavg as int, so copying between them needs a
     * cast, e.g. 4.6 becomes 4.
     */
    private double saleprice;
    private double monthsalenum;
    private double scoreavg;
    private double storenum;
    private int distdays;
    private String storename;
    /**
     * isanonymous is a String flag rather than a boolean, so callers compare its text.
     */
    private String isanonymous;
    private String evaluatedescr;
    /**
     * Boxed Double, unlike the other numbers: it stays null until set, and unboxing it to double
     * before then throws NullPointerException.
     */
    private Double evaluatedscore;
    /**
     * The evaluation time is kept as text and never parsed in this class.
     */
    private String evaluatetimestr;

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

    public String getImgpfile() {
        return imgpfile;
    }

    public void setImgpfile(String imgpfile) {
        this.imgpfile = imgpfile;
    }

    public String getImgsfile() {
        return imgsfile;
    }

    public void setImgsfile(String imgsfile) {
        this.imgsfile = imgsfile;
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

    public double getMonthsalenum() {
        return monthsalenum;
    }

    public void setMonthsalenum(double monthsalenum) {
        this.monthsalenum = monthsalenum;
    }

    public double getScoreavg() {
        return scoreavg;
    }

    public void setScoreavg(double scoreavg) {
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

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getEvaluatedescr() {
        return evaluatedescr;
    }

    public void setEvaluatedescr(String evaluatedescr) {
        this.evaluatedescr = evaluatedescr;
    }

    public Double getEvaluatedscore() {
        return evaluatedscore;
    }

    public void setEvaluatedscore(Double evaluatedscore) {
        this.evaluatedscore = evaluatedscore;
    }

    public String getEvaluatetimestr() {
        return evaluatetimestr;
    }

    public void setEvaluatetimestr(String evaluatetimestr) {
        this.evaluatetimestr = evaluatetimestr;
    }
}
