package com.quavelor.phamacist.Models;

/**
 * Holds one address entry: recipient name, phone, zip code, region code, address text and a
 * default flag. id, zip code and region code have setters only.
 */
public class AddressItemModel {

    private String id;
    private String userName;
    private String phoneNumber;
    private String zipCode;
    private String regionCode;
    private String address;
    /**
     * Starts as an empty string rather than null, so getIsDefault returns "" until it is set; the
     * class does not interpret the value.
     */
    private String isDefault = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
