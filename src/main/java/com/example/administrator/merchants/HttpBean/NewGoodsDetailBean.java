/*
 * One evaluation record is kept as eleven private fields with plain getters and setters and no
 * logic between them. Each value reads back exactly as it was set, and unset ones read back as
 * null.
 */
package com.example.administrator.merchants.HttpBean;

public class NewGoodsDetailBean {
    private String evaluateid;
    private String storeid;
    private String memname;
    private String merid;
    private String ordno;
    /**
     * The score is a boxed Integer rather than an int, so an unset score is null, and unboxing it,
     * as in int s = getEvaluatescore(), throws NullPointerException.
     */
    private Integer evaluatescore;
    private String evaluatedescr;
    private String imgsfile;
    /**
     * evaluatetime and evaluatetimestr are independent fields, and setting one never updates the
     * other. A caller that changes the time must set both if both are read.
     */
    private String evaluatetime;
    /**
     * isanonymous is a String, not a boolean, so no value is rejected and its meaning is left to
     * whatever compares it.
     */
    private String isanonymous;
    private String evaluatetimestr;

    public String getEvaluateid() {
        return evaluateid;
    }

    public void setEvaluateid(String evaluateid) {
        this.evaluateid = evaluateid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public Integer getEvaluatescore() {
        return evaluatescore;
    }

    public void setEvaluatescore(Integer evaluatescore) {
        this.evaluatescore = evaluatescore;
    }

    public String getEvaluatedescr() {
        return evaluatedescr;
    }

    public void setEvaluatedescr(String evaluatedescr) {
        this.evaluatedescr = evaluatedescr;
    }

    public String getImgsfile() {
        return imgsfile;
    }

    public void setImgsfile(String imgsfile) {
        this.imgsfile = imgsfile;
    }

    public String getEvaluatetime() {
        return evaluatetime;
    }

    public void setEvaluatetime(String evaluatetime) {
        this.evaluatetime = evaluatetime;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getEvaluatetimestr() {
        return evaluatetimestr;
    }

    public void setEvaluatetimestr(String evaluatetimestr) {
        this.evaluatetimestr = evaluatetimestr;
    }


}
