/*
 * Holds references to the four TextViews of one job posting row. It finds no views itself, so
 * whoever builds the row must set each field before the getters return anything but null.
 */
package com.example.administrator.merchants.holder;

import android.widget.TextView;

/**
 * 招聘信息一行的控件
 */
public class AnnouncementHolder {
    private TextView name;
    private TextView number;
    private TextView experience;
    private TextView compensation;

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getNumber() {
        return number;
    }

    public void setNumber(TextView number) {
        this.number = number;
    }

    public TextView getExperience() {
        return experience;
    }

    public void setExperience(TextView experience) {
        this.experience = experience;
    }

    public TextView getCompensation() {
        return compensation;
    }

    public void setCompensation(TextView compensation) {
        this.compensation = compensation;
    }
}
