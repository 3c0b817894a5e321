/*
 * One product category with an id, a name, a color, a count and its product list. shopList starts
 * as an empty ArrayList, so getShopList returns null only after setShopList(null). The list is
 * raw, so readers must cast each element.
 */
package com.example.administrator.merchants.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家商品的一个分类; shopList 是该分类下的商品(NewShopListBean), count 是它们在购物车中的数量和
 */
public class NewMenuListBean {
    private String menuid;
    private String content;
    private int color;
    /**
     * count is only stored here; callers must keep it in step with the cart themselves.
     */
    private int count;
    private List shopList = new ArrayList();

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List getShopList() {
        return shopList;
    }

    public void setShopList(List shopList) {
        this.shopList = shopList;
    }
}
