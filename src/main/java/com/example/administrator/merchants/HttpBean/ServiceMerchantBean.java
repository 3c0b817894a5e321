/*
 * One service listing is kept with its identity, names, image paths, description, contact,
 * address, opening hours and two numeric stats, each behind a plain getter and setter with no
 * validation. Unset Strings read back as null and the two ints as 0, so a listing with no sales or
 * score looks the same as one never filled in.
 */
package com.example.administrator.merchants.HttpBean;

public class ServiceMerchantBean {
    private String serviceid;
    private String servicemenuid;
    private String servicename;
    private String imgpfile;
    private String servicedescr;
    /**
     * contactphone is stored as free text with no format check.
     */
    private String contactphone;
    private String streetaddr;
    private String areaname;
    private String imgsfile;
    /**
     * monthsaleordnum and scoreavg are ints, so a fractional average such as 4.6 cannot be stored;
     * the caller has to convert it first, and a cast (int) 4.6 gives 4.
     */
    private int monthsaleordnum;
    /**
     * The opening times are two independent Strings; nothing checks that openbegintime comes
     * before openendtime or that either one follows a format.
     */
    private String openbegintime;
    private String openendtime;
    private int scoreavg;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getImgsfile() {
        return imgsfile;
    }

    public void setImgsfile(String imgsfile) {
        this.imgsfile = imgsfile;
    }

    public int getMonthsaleordnum() {
        return monthsaleordnum;
    }

    public void setMonthsaleordnum(int monthsaleordnum) {
        this.monthsaleordnum = monthsaleordnum;
    }

    public String getOpenbegintime() {
        return openbegintime;
    }

    public void setOpenbegintime(String openbegintime) {
        this.openbegintime = openbegintime;
    }

    public String getOpenendtime() {
        return openendtime;
    }

    public void setOpenendtime(String openendtime) {
        this.openendtime = openendtime;
    }

    public int getScoreavg() {
        return scoreavg;
    }

    public void setScoreavg(int scoreavg) {
        this.scoreavg = scoreavg;
    }

    public String getStreetaddr() {
        return streetaddr;
    }

    public void setStreetaddr(String streetaddr) {
        this.streetaddr = streetaddr;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getServicemenuid() {
        return servicemenuid;
    }

    public void setServicemenuid(String servicemenuid) {
        this.servicemenuid = servicemenuid;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getImgpfile() {
        return imgpfile;
    }

    public void setImgpfile(String imgpfile) {
        this.imgpfile = imgpfile;
    }

    public String getServicedescr() {
        return servicedescr;
    }

    public void setServicedescr(String servicedescr) {
        this.servicedescr = servicedescr;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }
}
