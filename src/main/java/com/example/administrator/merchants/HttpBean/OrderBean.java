/*
 * Holds the summary shown for one order row: its number, creation time text, item count, a name
 * and an image path, plus four status strings.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 商品订单(顾客订单)列表的一行
 */
public class OrderBean {
    /**
     * ordtype, ordstatus, paystatus and sendstatus are separate strings; this class does not
     * combine them, so any rule joining them lives outside it.
     */
    private String ordtype;
    private String ordstatus;
    private String paystatus;
    private String ordno;
    private String createtimestr;
    /**
     * ordmerqty is an int and is 0 when unset.
     */
    private int ordmerqty;
    private String ordmername;
    private String sendstatus;
    /**
     * One image path and one name are kept per order, whatever ordmerqty is.
     */
    private String ordimgsfile;

    public String getOrdtype() {
        return ordtype;
    }

    public void setOrdtype(String ordtype) {
        this.ordtype = ordtype;
    }

    public String getOrdstatus() {
        return ordstatus;
    }

    public void setOrdstatus(String ordstatus) {
        this.ordstatus = ordstatus;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public String getCreatetimestr() {
        return createtimestr;
    }

    public void setCreatetimestr(String createtimestr) {
        this.createtimestr = createtimestr;
    }

    public int getOrdmerqty() {
        return ordmerqty;
    }

    public void setOrdmerqty(int ordmerqty) {
        this.ordmerqty = ordmerqty;
    }

    public String getOrdmername() {
        return ordmername;
    }

    public void setOrdmername(String ordmername) {
        this.ordmername = ordmername;
    }

    public String getSendstatus() {
        return sendstatus;
    }

    public void setSendstatus(String sendstatus) {
        this.sendstatus = sendstatus;
    }

    public String getOrdimgsfile() {
        return ordimgsfile;
    }

    public void setOrdimgsfile(String ordimgsfile) {
        this.ordimgsfile = ordimgsfile;
    }
}
