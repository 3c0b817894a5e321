/*
 * Holds one category entry of a popup menu: its id, name, pmenuid, image path and a selection
 * flag.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 分类弹出菜单中的一项(一级或二级); color 为 1 时是选中的一项
 */
public class PopupMenuBean {
    private String menuid;
    private String menuname;
    private String pmenuid;
    private String imgpfile;
    /**
     * color is an int flag, not a colour value; a new bean starts at 0, so it stays unselected
     * until it is set to 1.
     */
    private int color;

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

    public String getPmenuid() {
        return pmenuid;
    }

    public void setPmenuid(String pmenuid) {
        this.pmenuid = pmenuid;
    }

    public String getImgpfile() {
        return imgpfile;
    }

    public void setImgpfile(String imgpfile) {
        this.imgpfile = imgpfile;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
