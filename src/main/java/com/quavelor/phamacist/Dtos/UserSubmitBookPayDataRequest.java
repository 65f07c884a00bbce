/*
 * Request that pays for a submitted book order. The constructor sets the action name, and getParam
 * writes the order id as the only field of a JSON object; an unset id is written as "null".
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitBookPayDataRequest extends RequestBase {
    private String orderId;

    public UserSubmitBookPayDataRequest() {
        setAction("C5_SubmitMyBookOrderPay");
    }
    @Override
    public String getParam() {
        return "{\"orderId\":\"" + this.getOrderId() + "\",}";
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
