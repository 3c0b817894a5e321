package com.example.administrator.merchants.HttpBean;

/**
 * 评价列表一行的界面状态: 星级、是否勾选、文字
 */
public class EvaluatesBean {
    private String start;
    private boolean stu;
    private String text;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public boolean isStu() {
        return stu;
    }

    public void setStu(boolean stu) {
        this.stu = stu;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
