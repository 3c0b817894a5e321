/*
 * Holds a public count string, read and written directly without accessors, and a choosed flag
 * that starts false.
 */
package com.example.administrator.merchants.bean;

/**
 * 购物车弹出框中一行的临时状态: 是否选中, 以及数量
 */
public class TempShoppingCarBean {
    public String count;
    private boolean choosed;

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
