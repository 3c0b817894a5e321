/*
 * Mixes order-line data, such as ids, price, quantity, status and time strings, with state set
 * while the user selects lines and fills in an evaluation; one bean carries both for each line.
 */
package com.example.administrator.merchants.HttpBean;

import com.example.administrator.merchants.bean.SaiTuBean;

/**
 * 订单中的一件商品, 以及收货时对它的评价(文字、星级、是否匿名、晒图)
 */
public class MerchantsOrderBean {
    private String orddetailid;
    private String merid;
    private String mername;
    /**
     * No line total is stored; derive it from saleprice and merqty, e.g. 12.5 × 3 = 37.5.
     */
    private double saleprice;
    private int merqty;
    private String imgsfile;
    /**
     * The three status fields are plain strings; this class neither parses nor relates them, so
     * any check must match their exact text.
     */
    private String merstatus;
    private String merpaystatus;
    private String receivestatus;
    /**
     * All four times are stored as strings and never parsed here; a time that was never set stays
     * null.
     */
    private String createtime;
    private String refapplytime;
    private String receivetime;
    private String reftime;
    /**
     * choosed is a primitive boolean, so each new bean starts unselected.
     */
    private boolean choosed;
    /**
     * texts and grade hold the evaluation text and its stars; grade is a String, so a star count
     * must be converted by the caller.
     */
    private String texts;
    private String grade;
    private String staumer;
    /**
     * saiTuBean stays null until set, and the getter returns the stored reference, so changes made
     * through it show up in this bean.
     */
    private SaiTuBean saiTuBean;

    public String getOrddetailid() {
        return orddetailid;
    }

    public void setOrddetailid(String orddetailid) {
        this.orddetailid = orddetailid;
    }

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

    public String getImgsfile() {
        return imgsfile;
    }

    public void setImgsfile(String imgsfile) {
        this.imgsfile = imgsfile;
    }

    public String getMerstatus() {
        return merstatus;
    }

    public void setMerstatus(String merstatus) {
        this.merstatus = merstatus;
    }

    public String getMerpaystatus() {
        return merpaystatus;
    }

    public void setMerpaystatus(String merpaystatus) {
        this.merpaystatus = merpaystatus;
    }

    public String getReceivestatus() {
        return receivestatus;
    }

    public void setReceivestatus(String receivestatus) {
        this.receivestatus = receivestatus;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getRefapplytime() {
        return refapplytime;
    }

    public void setRefapplytime(String refapplytime) {
        this.refapplytime = refapplytime;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
    }

    public String getReftime() {
        return reftime;
    }

    public void setReftime(String reftime) {
        this.reftime = reftime;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public String getTexts() {
        return texts;
    }

    public void setTexts(String texts) {
        this.texts = texts;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStaumer() {
        return staumer;
    }

    public void setStaumer(String staumer) {
        this.staumer = staumer;
    }

    public SaiTuBean getSaiTuBean() {
        return saiTuBean;
    }

    public void setSaiTuBean(SaiTuBean saiTuBean) {
        this.saiTuBean = saiTuBean;
    }
}
