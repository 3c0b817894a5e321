/*
 * Pairs a category id with its shown name; these are the same two fields as StringBean, in a
 * different class.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 左边分类列表中的一项; 第一项"全部分类"没有编号
 */
public class MenuListBean {
    private String menuid;
    private String menuname;

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getMenuname() {
        return menuname;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }
}
