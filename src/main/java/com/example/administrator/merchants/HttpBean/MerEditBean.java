/*
 * Four String values for one item sit behind plain getters and setters. saleprice and retbeibiamt
 * are text, not numbers, so callers must parse them before any arithmetic, and unset fields read
 * back as null.
 */
package com.example.administrator.merchants.HttpBean;

public class MerEditBean {
    private String imgsfile;
    private String mername;
    private String saleprice;
    private String retbeibiamt;


    public String getImgsfile() {
        return imgsfile;
    }

    public void setImgsfile(String imgsfile) {
        this.imgsfile = imgsfile;
    }

    public String getMername() {
        return mername;
    }

    public void setMername(String mername) {
        this.mername = mername;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getRetbeibiamt() {
        return retbeibiamt;
    }

    public void setRetbeibiamt(String retbeibiamt) {
        this.retbeibiamt = retbeibiamt;
    }
}
