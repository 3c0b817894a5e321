/*
 * Holds one display row of an origin order, with the status as an int code and the money and time
 * as text.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 原产地订单列表的一行: type 0 待收货, 1 已完成, 2 待付款, 3 已取消
 */
public class OriginOrderBean {
    /**
     * type is a primitive int, so an unset bean reads 0, which is the 待收货 code; set it explicitly
     * for any other state.
     */
    private int type;
    private String orderId;
    private String orderImage;
    private String orderTime;
    /**
     * ordmername is lowercase, unlike the camel-case fields beside it, and it matches the field
     * name in OrderBean.
     */
    private String ordmername;
    private String orderNews;
    /**
     * orderMoney is text, so summing rows needs parsing first, e.g. "12.50" becomes 12.5.
     */
    private String orderMoney;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderImage() {
        return orderImage;
    }

    public void setOrderImage(String orderImage) {
        this.orderImage = orderImage;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrdmername() {
        return ordmername;
    }

    public void setOrdmername(String ordmername) {
        this.ordmername = ordmername;
    }

    public String getOrderNews() {
        return orderNews;
    }

    public void setOrderNews(String orderNews) {
        this.orderNews = orderNews;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
}
