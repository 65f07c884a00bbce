/*
 * Stores one invoice title record as strings with get/set pairs and no validation. The strings are
 * type, title, tax number, address, phone, bank, account number and a default marker.
 */
package com.quavelor.phamacist.Models;

public class InvoiceItemModel {

    /**
     * Unlike the other fields, id has no initial value, so it stays null until setId is called.
     * The rest start as empty strings.
     */
    private String id;
    private String type = "";
    private String title = "";
    private String taxNumber = "";
    private String address = "";
    private String phoneNumber = "";
    private String bank = "";
    private String bankNumber = "";
    /**
     * Held as a string, not a boolean, so whatever text the caller stores is returned unchanged.
     * This class does not interpret it.
     */
    private String isDefault = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
