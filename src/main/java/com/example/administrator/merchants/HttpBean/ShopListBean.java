/*
 * One goods entry is kept with its menu grouping, prices, stats and several int fields, each
 * behind a plain getter and setter that stores the value as given. Defaults follow Java: the
 * Strings and storenum start as null, the doubles at 0.0 and the ints at 0.
 */
package com.example.administrator.merchants.HttpBean;

public class ShopListBean {
    private String merid;
    private String storeid;
    private String mername;
    private String imgpfile;
    private String imgsfile;
    /**
     * saleprice and retbeibiamt are doubles, and this class never combines them.
     */
    private double saleprice;
    /**
     * monthsalenum and scoreavg are doubles, so a whole count still prints with a fraction; for
     * example, String.valueOf(12.0) gives "12.0".
     */
    private double monthsalenum;
    private double scoreavg;
    private double retbeibiamt;
    /**
     * storenum is a boxed Integer, so an unset value is null, and unboxing it, as in int n =
     * getStorenum(), throws NullPointerException.
     */
    private Integer storenum;
    private  int addImage;
    private  int reduceImage;
    /**
     * number and nothing are independent ints, and no setter here changes either one in response
     * to the other or to addImage and reduceImage.
     */
    private  int  number;
    private  int  nothing;
    /**
     * mermenuid and menuname are stored separately, so nothing ties a menu id to its name; a
     * caller that changes one must set the other to keep them matched.
     */
    private  String mermenuid;
    private  String menuname;
    public void setMermenuid(String mermenuid) {
        this.mermenuid = mermenuid;
    }
    public String getMermenuid() {
        return mermenuid;
    }



    public String getMenuname() {
        return menuname;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public int getNothing() {
        return nothing;
    }

    public void setNothing(int nothing) {
        this.nothing = nothing;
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

    public Integer getStorenum() {
        return storenum;
    }

    public void setStorenum(Integer storenum) {
        this.storenum = storenum;
    }

    public double getRetbeibiamt() {
        return retbeibiamt;
    }

    public void setRetbeibiamt(double retbeibiamt) {
        this.retbeibiamt = retbeibiamt;
    }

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
