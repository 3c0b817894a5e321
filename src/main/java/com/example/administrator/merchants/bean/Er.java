/*
 * Two independent address strings for one review image, both null until set; nothing here links
 * one to the other.
 */
package com.example.administrator.merchants.bean;

/**
 * 评价中的一张图片: images 小图地址, imagep 大图地址
 */
public class Er {
    private String images;
    private String imagep;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImagep() {
        return imagep;
    }

    public void setImagep(String imagep) {
        this.imagep = imagep;
    }
}
