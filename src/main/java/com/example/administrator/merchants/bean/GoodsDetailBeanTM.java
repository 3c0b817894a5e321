/*
 * Mutable holder for a goods detail record combined with review data. It carries store and
 * merchandise identifiers and names, image paths, price, stock, monthly sales and average score.
 * It also holds one review's contract, order, text, score, anonymity flag and time. Every field
 * has a plain getter and setter, and nothing is validated or derived from another field.
 */
package com.example.administrator.merchants.bean;

import java.sql.Timestamp;
import java.util.List;

public class GoodsDetailBeanTM {
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getList, and a null list is kept as is.
	 */
	public void setList(List<Er> list) {
		this.list = list;
	}
	public List<Er> getList() {
		return list;
	}
	private List<Er> list;

	public String getImageOne() {
		return imageOne;
	}

	public void setImageOne(String imageOne) {
		this.imageOne = imageOne;
	}

	public String getImageTwo() {
		return imageTwo;
	}

	public void setImageTwo(String imageTwo) {
		this.imageTwo = imageTwo;
	}

	public String getImageThree() {
		return imageThree;
	}

	public void setImageThree(String imageThree) {
		this.imageThree = imageThree;
	}
	/**
	 * These three image fields sit beside imgpfile and imgsfile; no field is filled from another.
	 */
	private String imageOne;
	private String imageTwo;
	private String imageThree;
	public String getImgpfile() {
		return imgpfile;
	}

	public void setImgpfile(String imgpfile) {
		this.imgpfile = imgpfile;
	}

	private String imgpfile;

	/**
	 * type and distdays are primitive ints, so an unset value reads 0. The boxed Double and
	 * Integer fields read null until they are set.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMerid() {
		return merid;
	}

	public void setMerid(String merid) {
		this.merid = merid;
	}

	private String merid;

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	private String storeid;
	public String getMername() {
		return mername;
	}

	public void setMername(String mername) {
		this.mername = mername;
	}

	private String mername;


	public String getImgsfile() {
		return imgsfile;
	}

	public void setImgsfile(String imgsfile) {
		this.imgsfile = imgsfile;
	}
	private String imgsfile;


	public String getMerdescr() {
		return merdescr;
	}

	public void setMerdescr(String merdescr) {
		this.merdescr = merdescr;
	}
	private String merdescr;

	/**
	 * Returns the boxed value, which is null if it was never set; assigning that null to a double
	 * unboxes it and throws NullPointerException.
	 */
	public Double getSaleprice() {
		return saleprice;
	}

	public void setSaleprice(Double saleprice) {
		this.saleprice = saleprice;
	}

	private Double saleprice;
	/**
	 * storenum is a Double here, while NewShopListBean holds the same name as an Integer.
	 */
	public Double getStorenum() {
		return storenum;
	}

	public void setStorenum(Double storenum) {
		this.storenum = storenum;
	}

	private Double storenum;

	public Double getMonthsalenum() {
		return monthsalenum;
	}

	public void setMonthsalenum(Double monthsalenum) {
		this.monthsalenum = monthsalenum;
	}

	private Double monthsalenum;

	public Double getScoreavg() {
		return scoreavg;
	}

	public void setScoreavg(Double scoreavg) {
		this.scoreavg = scoreavg;
	}

	private Double scoreavg;


	public int getDistdays() {
		return distdays;
	}

	public void setDistdays(int distdays) {
		this.distdays = distdays;
	}

	private int distdays;

	public String getContractno() {
		return contractno;
	}

	public void setContractno(String contractno) {
		this.contractno = contractno;
	}

	public String getEvaluateid() {
		return evaluateid;
	}

	public void setEvaluateid(String evaluateid) {
		this.evaluateid = evaluateid;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getOrdno() {
		return ordno;
	}

	public void setOrdno(String ordno) {
		this.ordno = ordno;
	}

	public String getEvaluatedescr() {
		return evaluatedescr;
	}

	public void setEvaluatedescr(String evaluatedescr) {
		this.evaluatedescr = evaluatedescr;
	}

	/**
	 * Kept as Integer rather than int, so a missing score stays null instead of becoming 0.
	 */
	public Integer getEvaluatedscore() {
		return evaluatedscore;
	}

	public void setEvaluatedscore(Integer evaluatedscore) {
		this.evaluatedscore = evaluatedscore;
	}

	/**
	 * Held as a String, not a boolean; this class checks no particular values.
	 */
	public String getIsanonymous() {
		return isanonymous;
	}

	public void setIsanonymous(String isanonymous) {
		this.isanonymous = isanonymous;
	}

	/**
	 * Uses java.sql.Timestamp and is kept apart from evaluatetimestr: setting one never updates
	 * the other.
	 */
	public Timestamp getEvaluatetime() {
		return evaluatetime;
	}

	public void setEvaluatetime(Timestamp evaluatetime) {
		this.evaluatetime = evaluatetime;
	}

	public String getEvaluatetimestr() {
		return evaluatetimestr;
	}

	public void setEvaluatetimestr(String evaluatetimestr) {
		this.evaluatetimestr = evaluatetimestr;
	}

	private String contractno;
	private String evaluateid;
	private String storename;
	private String ordno;
	private String evaluatedescr;
	private Integer evaluatedscore;
	private String isanonymous;
	private Timestamp evaluatetime;
	private String evaluatetimestr;
}
