/*
 * Holds the four text fields of one job posting, each null until its setter runs; nothing here
 * parses or checks the values.
 */
package com.example.administrator.merchants.bean;

/**
 * 一条招聘信息
 */
public class AnnouncementBean {
    private String name;
    /**
     * The number is kept as a String, so whatever text is set is returned exactly as given.
     */
    private String number;
    private String experience;
    private String compensation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getCompensation() {
        return compensation;
    }

    public void setCompensation(String compensation) {
        this.compensation = compensation;
    }
}
