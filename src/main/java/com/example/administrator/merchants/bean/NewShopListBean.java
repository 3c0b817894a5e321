/*
 * Mutable holder for one merchandise row in a shop list. It carries identifiers, names, image
 * paths, price, sales, score, stock and a retbeibiamt amount. Three int fields, addImage,
 * reduceImage and number, sit beside that data. Every member is a private field with a plain
 * getter and setter, and nothing is validated or computed.
 */
package com.example.administrator.merchants.bean;

public class NewShopListBean {
    private String mermenuid;
    private String title;
    private  String  merid;
    private  String  storeid;
    private  String  menuname;
    private  String  mername;
    private  String  imgpfile;
    private  String  imgsfile;
    /**
     * The numeric fields here are primitive doubles, so each reads 0.0 on a new instance. In
     * GoodsDetailBeanTM the same values are boxed and start as null.
     */
    private  double saleprice;
    private double monthsalenum;
    private  double  scoreavg;
    /**
     * storenum is the only boxed field: it is null until set, and assigning getStorenum to an int
     * then throws NullPointerException.
     */
    private Integer storenum;
    private  double retbeibiamt;
    /**
     * These three ints start at 0 on a new instance and change only through their setters.
     */
    private int addImage;
    private int reduceImage;
    private int number;

    public void setMermenuid(String mermenuid) {
        this.mermenuid = mermenuid;
    }

    public String getMermenuid() {
        return mermenuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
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

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public String getMenuname() {
        return menuname;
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

    /**
     * Accepts any int, including negative values; no bound is checked.
     */
    public void setNumber(int number) {
        this.number = number;
    }
}
