/*
 * Holds payment details for a fee; payType starts as "1".
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitMemberFeeApplyResponseData {
    public String payType="1";//支付方式：1支付宝
    public float payPrice;//实际需支付金额
    public String merOrderId;
    public String payDesc;
    public String payTitle;
}
