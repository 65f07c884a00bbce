/*
 * Extends ResponseBase with the order result object under data.
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitAttendOrderResponse extends ResponseBase {
    public ApplySubmitAttendOrderResponseData data;
}
