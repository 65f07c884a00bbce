/*
 * Carries one invoice title for action C3_SubmitInvoiceTitle and serializes it by hand. Callers
 * set any of the ten fields, and getParam writes them in a fixed order. Each value passes through
 * escapeJson and is placed between quotes, so all values are sent as JSON strings. Every field
 * starts as "", so an unset field reaches escapeJson as an empty string and not as null.
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitInvoiceDataRequest extends RequestBase {
    public ApplySubmitInvoiceDataRequest() {
        setAction("C3_SubmitInvoiceTitle");
    }

    @Override
    public String getParam() {
      return   "{\"operation\":\"" + escapeJson(getOperation()) +
                "\",\"invoiceId\":\"" + escapeJson(getInvoiceId()) +
                "\",\"UserName\":\"" + escapeJson(getUserName()) +
                "\",\"DutyParagraph\":\"" + escapeJson(getDutyParagraph()) +
                "\",\"Address\":\"" + escapeJson(getAddress()) +
                "\",\"PhoneNumber\":\"" + escapeJson(getPhoneNumber()) +
                "\",\"OpenBank\":\"" + escapeJson(getOpenBank()) +
                "\",\"BankNumber\":\"" + escapeJson(getBankNumber()) +
                "\",\"type\":\"" + escapeJson(getType()) +
                "\",\"IsDefault\":\"" + escapeJson(getIsDefault()) + "\",}";
    }

    /**
     * These empty-string defaults differ from the address request, whose fields start as null.
     */
    private String operation = "";
    private String invoiceId = "";
    private String UserName = "";
    private String DutyParagraph = "";
    private String Address = "";
    private String PhoneNumber = "";
    private String OpenBank = "";
    private String BankNumber = "";
    private String type = "";
    private String IsDefault = "";

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDutyParagraph() {
        return DutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        DutyParagraph = dutyParagraph;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getOpenBank() {
        return OpenBank;
    }

    public void setOpenBank(String openBank) {
        OpenBank = openBank;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String bankNumber) {
        BankNumber = bankNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
}
