/*
 * Holds one delivery address of a store as plain strings, with a getter and setter for each field;
 * nothing is validated or converted, and every field stays null until set.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 店铺的一个收货地址; isdefault 为 "1" 时是默认地址
 */
public class AddressCotentShowBean {
    private String addressid;
    private String storeid;
    private String receiver;
    /**
     * gender uses the codes AddAddressActivity sends: "1" when the male button is checked, "2"
     * otherwise.
     */
    private String gender;
    private String contact;
    /**
     * areaname and streetaddr hold the district and the street separately, the same split
     * AddAddressActivity posts.
     */
    private String areaname;
    private String streetaddr;
    /**
     * isdefault is a string flag, so compare its text; a null value does not equal "1".
     */
    private String isdefault;

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getStreetaddr() {
        return streetaddr;
    }

    public void setStreetaddr(String streetaddr) {
        this.streetaddr = streetaddr;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}
