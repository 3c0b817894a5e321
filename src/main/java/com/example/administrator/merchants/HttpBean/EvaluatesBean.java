/*
 * Keeps per-row UI state for an evaluation list; checked is a primitive and starts false.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 评价列表一行的界面状态: 星级、是否勾选、文字
 */
public class EvaluatesBean {
    /**
     * stars is text, so a numeric star count must be parsed by the caller.
     */
    private String stars;
    private boolean checked;
    private String text;

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
