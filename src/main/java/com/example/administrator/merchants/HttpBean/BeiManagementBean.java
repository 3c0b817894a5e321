/*
 * Holds only the label text of one menu item, null until set.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 贝币管理菜单的一项
 */
public class BeiManagementBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
