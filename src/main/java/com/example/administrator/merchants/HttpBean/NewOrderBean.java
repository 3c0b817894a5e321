/*
 * One order row is kept with its amount, quantity, status texts and service fields, each behind a
 * plain getter and setter with no checks or derived values. Some fields are declared after the
 * methods that use them, which Java allows because field position inside a class does not affect
 * access from methods. Unset Strings read back as null, ordamt as 0.0, and ordmerqty and type as
 * 0.
 */
package com.example.administrator.merchants.HttpBean;

public class NewOrderBean {
    private String ordno;
    private String storeid;
    /**
     * The amount is a double and is held approximately; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, so the stored value may need formatting before display.
     */
    private double ordamt;
    /**
     * ordstatus and paystatus are separate free-text fields, and nothing here keeps them
     * consistent with each other or with bigstaus and smallstaus.
     */
    private String ordstatus;
    private String paystatus;
    private int ordmerqty;
    private String ordimgsfile;
    private String ordmername;
    private String createtimestr;
    private String converificode;
    private String serviceid;//跑腿订单号
    private String servicename;//跑腿订单名称
    private String storename;//跑腿起点 店铺名称

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getPaytypename() {
        return paytypename;
    }

    public void setPaytypename(String paytypename) {
        this.paytypename = paytypename;
    }

    /**
     * This field backs getPaytypename and setPaytypename above; its position after them changes
     * nothing at runtime.
     */
    private String paytypename;

    public void setBigstaus(String bigstaus) {
        this.bigstaus = bigstaus;
    }

    public void setSmallstaus(String smallstaus) {
        this.smallstaus = smallstaus;
    }

    /**
     * These two fields are written only through setBigstaus and setSmallstaus above. Neither
     * setter touches the other field, so the overall and detailed status can disagree if only one
     * is written.
     */
    private String bigstaus;//订单大状态
    private String smallstaus;//订单详细状态

    public String getBigstaus() {
        return bigstaus;
    }

    public String getSmallstaus() {
        return smallstaus;
    }
    /**
     * type is an int that starts at 0 and cancel is a String that starts as null; both are stored
     * exactly as given.
     */
    private int type;
    private String cancel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getOrdno() {
        return ordno;
    }

    public void setOrdno(String ordno) {
        this.ordno = ordno;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public double getOrdamt() {
        return ordamt;
    }

    public void setOrdamt(double ordamt) {
        this.ordamt = ordamt;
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

    public int getOrdmerqty() {
        return ordmerqty;
    }

    public void setOrdmerqty(int ordmerqty) {
        this.ordmerqty = ordmerqty;
    }

    public String getOrdimgsfile() {
        return ordimgsfile;
    }

    public void setOrdimgsfile(String ordimgsfile) {
        this.ordimgsfile = ordimgsfile;
    }

    public String getOrdmername() {
        return ordmername;
    }

    public void setOrdmername(String ordmername) {
        this.ordmername = ordmername;
    }

    public String getCreatetimestr() {
        return createtimestr;
    }

    public void setCreatetimestr(String createtimestr) {
        this.createtimestr = createtimestr;
    }

    public String getConverificode() {
        return converificode;
    }

    public void setConverificode(String converificode) {
        this.converificode = converificode;
    }

}
