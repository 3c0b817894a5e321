/*
 * One row of the home page list, whose type decides which fields matter. Type 0 uses the eight
 * image fields and the eight text fields. Type 1 uses only the HomeGuessYouLikeBean. The class
 * checks nothing itself: whoever builds a Bean sets the type and fills the matching fields. Fields
 * of the other kind stay at their defaults, 0 for the images and null for the texts and for the
 * recommended item.
 */
package com.example.administrator.merchants.bean;

import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;

/**
 * 首页列表的一行: type 0 是八个图标, type 1 是一件推荐商品
 */
public class Bean {
    /**
     * Since an int starts at 0, a Bean whose setType is never called counts as a type 0 row.
     */
    private int type;
    /**
     * The image and text fields pair up by their suffix, One with One through Eight with Eight,
     * and each pair is one of the eight icons on a type 0 row.
     */
    private int imageEightCircleOne;
    private int imageEightCircleTwo;
    private int imageEightCircleThree;
    private int imageEightCircleFour;
    private int imageEightCircleFive;
    private int imageEightCircleSix;
    private int imageEightCircleSeven;
    private int imageEightCircleEight;
    /**
     * Texts are null until set, so all eight text setters must be called for every icon to have a
     * label.
     */
    private String textEightCircleOne;
    private String textEightCircleTwo;
    private String textEightCircleThree;
    private String textEightCircleFour;
    private String textEightCircleFive;
    private String textEightCircleSix;
    private String textEightCircleSeven;
    private String textEightCircleEight;
    /**
     * Meaningful only on a type 1 row; on a type 0 row it stays null.
     */
    private HomeGuessYouLikeBean homeGuessYouLikeBean;

    public int getType() {
        return type;
    }

    /**
     * Nothing limits the value to 0 or 1; any other number is stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each getter and setter below reads or writes one field. No setter checks or copies its
     * argument, so a HomeGuessYouLikeBean passed in is the very object later returned.
     */
    public int getImageEightCircleOne() {
        return imageEightCircleOne;
    }

    public void setImageEightCircleOne(int imageEightCircleOne) {
        this.imageEightCircleOne = imageEightCircleOne;
    }

    public int getImageEightCircleTwo() {
        return imageEightCircleTwo;
    }

    public void setImageEightCircleTwo(int imageEightCircleTwo) {
        this.imageEightCircleTwo = imageEightCircleTwo;
    }

    public int getImageEightCircleThree() {
        return imageEightCircleThree;
    }

    public void setImageEightCircleThree(int imageEightCircleThree) {
        this.imageEightCircleThree = imageEightCircleThree;
    }

    public int getImageEightCircleFour() {
        return imageEightCircleFour;
    }

    public void setImageEightCircleFour(int imageEightCircleFour) {
        this.imageEightCircleFour = imageEightCircleFour;
    }

    public int getImageEightCircleFive() {
        return imageEightCircleFive;
    }

    public void setImageEightCircleFive(int imageEightCircleFive) {
        this.imageEightCircleFive = imageEightCircleFive;
    }

    public int getImageEightCircleSix() {
        return imageEightCircleSix;
    }

    public void setImageEightCircleSix(int imageEightCircleSix) {
        this.imageEightCircleSix = imageEightCircleSix;
    }

    public int getImageEightCircleSeven() {
        return imageEightCircleSeven;
    }

    public void setImageEightCircleSeven(int imageEightCircleSeven) {
        this.imageEightCircleSeven = imageEightCircleSeven;
    }

    public int getImageEightCircleEight() {
        return imageEightCircleEight;
    }

    public void setImageEightCircleEight(int imageEightCircleEight) {
        this.imageEightCircleEight = imageEightCircleEight;
    }

    public String getTextEightCircleOne() {
        return textEightCircleOne;
    }

    public void setTextEightCircleOne(String textEightCircleOne) {
        this.textEightCircleOne = textEightCircleOne;
    }

    public String getTextEightCircleTwo() {
        return textEightCircleTwo;
    }

    public void setTextEightCircleTwo(String textEightCircleTwo) {
        this.textEightCircleTwo = textEightCircleTwo;
    }

    public String getTextEightCircleThree() {
        return textEightCircleThree;
    }

    public void setTextEightCircleThree(String textEightCircleThree) {
        this.textEightCircleThree = textEightCircleThree;
    }

    public String getTextEightCircleFour() {
        return textEightCircleFour;
    }

    public void setTextEightCircleFour(String textEightCircleFour) {
        this.textEightCircleFour = textEightCircleFour;
    }

    public String getTextEightCircleFive() {
        return textEightCircleFive;
    }

    public void setTextEightCircleFive(String textEightCircleFive) {
        this.textEightCircleFive = textEightCircleFive;
    }

    public String getTextEightCircleSix() {
        return textEightCircleSix;
    }

    public void setTextEightCircleSix(String textEightCircleSix) {
        this.textEightCircleSix = textEightCircleSix;
    }

    public String getTextEightCircleSeven() {
        return textEightCircleSeven;
    }

    public void setTextEightCircleSeven(String textEightCircleSeven) {
        this.textEightCircleSeven = textEightCircleSeven;
    }

    public String getTextEightCircleEight() {
        return textEightCircleEight;
    }

    public void setTextEightCircleEight(String textEightCircleEight) {
        this.textEightCircleEight = textEightCircleEight;
    }

    public HomeGuessYouLikeBean getHomeGuessYouLikeBean() {
        return homeGuessYouLikeBean;
    }

    public void setHomeGuessYouLikeBean(HomeGuessYouLikeBean homeGuessYouLikeBean) {
        this.homeGuessYouLikeBean = homeGuessYouLikeBean;
    }
}
