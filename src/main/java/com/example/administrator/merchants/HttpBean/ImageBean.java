/*
 * Holds one image of an evaluation as two paths plus the owning evaluation's id.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 评价的一张图片: 小图 imgsfile, 大图 imgpfile
 */
public class ImageBean {
    /**
     * Each bean holds a single image, so an evaluation with several images needs one bean per
     * image, all with the same evaluateid.
     */
    private String evaluateid;
    private String imgsfile;
    private String imgpfile;

    public String getEvaluateid() {
        return evaluateid;
    }

    public void setEvaluateid(String evaluateid) {
        this.evaluateid = evaluateid;
    }

    public String getImgsfile() {
        return imgsfile;
    }

    public void setImgsfile(String imgsfile) {
        this.imgsfile = imgsfile;
    }

    public String getImgpfile() {
        return imgpfile;
    }

    public void setImgpfile(String imgpfile) {
        this.imgpfile = imgpfile;
    }
}
