/*
 * Holds the choices for one fee application: a year, an amount, and the ids and display texts of
 * an invoice and an address. The constructor sets every String field to an empty string, so the
 * getters return empty strings rather than null until set. The other two fields keep the Java
 * defaults. Nothing here ties an id to its text, so a caller updating one must update the other.
 */
package com.quavelor.phamacist.Models;

public class ApplyMemberFeeModel {

    private String year;
    /**
     * An int, so it holds whole amounts only. It is 0 until setMemberFee runs.
     */
    private int memberFee;
    private String invoiceId;
    private String invoiceText;
    private String addressId;
    private String addressText;
    private String memberFeeId;
    /**
     * Not set in the constructor, so it starts false.
     */
    private boolean needAddress;

    /**
     * Calling super() here just runs Object's constructor. The six empty-string defaults are what
     * make null checks unnecessary before the first set.
     */
    public ApplyMemberFeeModel() {
        super();
        this.year = "";
        this.invoiceId = "";
        this.invoiceText = "";
        this.addressId = "";
        this.addressText = "";
        this.memberFeeId = "";
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getMemberFee() {
        return memberFee;
    }

    public void setMemberFee(int memberFee) {
        this.memberFee = memberFee;
    }

    public String getMemberFeeId() {
        return memberFeeId;
    }

    public void setMemberFeeId(String memberFeeId) {
        this.memberFeeId = memberFeeId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * Storing an id does not change invoiceText. The two are set independently.
     */
    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * Storing an id does not change addressText. The two are set independently.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getInvoiceText() {
        return invoiceText;
    }

    public void setInvoiceText(String invoiceText) {
        this.invoiceText = invoiceText;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
