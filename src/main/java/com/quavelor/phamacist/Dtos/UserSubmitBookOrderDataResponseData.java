/*
 * Order result after books are submitted: order id, pay amount and texts, per-book details, book
 * total and postage; payType starts as "1".
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserSubmitBookOrderDataResponseData {
    public String merOrderId;
    public float payPrice;
    public String payTitle;
    public String payDesc;
    public String payType = "1";
    public List<UserSubmitBookOrderDataResponseDataBook> boolInfoDetail;
    public float bookTotalFee;
    public String postFee;
}
