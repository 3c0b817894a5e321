/*
 * Pairs a category name with its id; these are the same two fields as MenuListBean, declared in
 * the other order.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 一个商品分类: 名称和编号
 */
public class StringBean {
    private String menuname;
    private String menuid;

    public String getMenuname() {
        return menuname;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }
}
