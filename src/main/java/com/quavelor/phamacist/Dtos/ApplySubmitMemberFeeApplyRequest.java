/*
 * Builds the parameter for action C3_SubmitMemberFee_V2. It is a JSON object holding memberYear
 * and a nested memberInvoice object with invoiceId and addressId.
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitMemberFeeApplyRequest extends RequestBase {
    public ApplySubmitMemberFeeApplyRequest() {
        setAction("C3_SubmitMemberFee_V2");
    }

    @Override
    public String getParam() {
     return   "{\"memberYear\":\"" + getMemberYear()+
                "\",\"memberInvoice\":" + "{\"invoiceId\":\"" + getInvoiceId()+
                "\",\"addressId\":\"" + getAddressId()+"\"}"
                +"}" ;
    }

    private String memberYear;
    private String invoiceId;
    private String addressId;

    public String getMemberYear() {
        return memberYear;
    }

    public void setMemberYear(String memberYear) {
        this.memberYear = memberYear;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
