/*
 * One book order line, written into the request array by UserSubmitBookOrderDataRequest.getParam.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitBookOrderDataRequestDataItem {
    public String bookId;
    public int amount;
}
