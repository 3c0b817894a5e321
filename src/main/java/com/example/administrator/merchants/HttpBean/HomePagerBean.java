/*
 * Carries one item's data in seven private String fields, each with a plain getter and setter and
 * no checks, so any field never set reads back as null. The image and link addresses are kept as
 * raw strings, and nothing here builds, checks or loads them.
 */
package com.example.administrator.merchants.HttpBean;

public class HomePagerBean {
    /**
     * linktype is a free String rather than an enum, so every value is accepted and its meaning is
     * left to the code that compares it.
     */
    private String linktype;
    private String merid;
    private String storeid;
    private String storename;
    private String advname;
    private String imgpfile;//图片地址
    private String linkpfile;//链接地址

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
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

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getAdvname() {
        return advname;
    }

    public void setAdvname(String advname) {
        this.advname = advname;
    }

    public String getImgpfile() {
        return imgpfile;
    }

    public void setImgpfile(String imgpfile) {
        this.imgpfile = imgpfile;
    }

    public String getLinkpfile() {
        return linkpfile;
    }

    public void setLinkpfile(String linkpfile) {
        this.linkpfile = linkpfile;
    }

}
