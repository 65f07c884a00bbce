/*
 * Response to a book order submission; it adds the order data payload to ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitBookOrderDataResponse extends ResponseBase {
    public UserSubmitBookOrderDataResponseData data;
}
