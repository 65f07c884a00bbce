/*
 * Extends ResponseBase with the fee apply result object under data.
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitMemberFeeApplyResponse extends ResponseBase {

    public ApplySubmitMemberFeeApplyResponseData data;
}
