/*
 * Request that reports a successful order payment, carrying the merchant order id and the pay
 * amount as strings.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitMyOrderPayRequest extends RequestBase {
    private String merOrderId;
    private String payAmount;

    public UserSubmitMyOrderPayRequest() {
        setAction("C5_SubmitOrderPaySuccess");
    }
    @Override
    public String getParam() {
        // Both values are quoted and joined as text, so an unset field is written as "null". For
        // example, id M1 and amount 9.90 give {"merOrderId":"M1","payAmount":"9.90",}.
        return "{\"merOrderId\":\"" + this.getMerOrderId() +"\",\"payAmount\":\"" +
                this.getPayAmount() + "\",}";
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

}
