/*
 * Extends ResponseBase with the price result object under data.
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitAttendPriceResponse extends ResponseBase {
    public ApplySubmitAttendPriceResponseData data;
}
