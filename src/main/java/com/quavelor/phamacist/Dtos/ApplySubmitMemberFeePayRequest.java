/*
 * Carries memberFeeId and payForeignId for action C3_SubmitMemberFeePay. getParam joins them into
 * parameter text.
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitMemberFeePayRequest extends RequestBase {
    public ApplySubmitMemberFeePayRequest() {
        setAction("C3_SubmitMemberFeePay");
    }

    @Override
    public String getParam() {
      return  "{\"memberFeeId\":\"" + getMemberFeeId() +
                "\",\"memberFeeId\":\"" + getPayForeignId() +
                "\",}";
    }

    private  String memberFeeId;
    private  String payForeignId;

    public String getMemberFeeId() {
        return memberFeeId;
    }

    public void setMemberFeeId(String memberFeeId) {
        this.memberFeeId = memberFeeId;
    }

    public String getPayForeignId() {
        return payForeignId;
    }

    public void setPayForeignId(String payForeignId) {
        this.payForeignId = payForeignId;
    }
}
