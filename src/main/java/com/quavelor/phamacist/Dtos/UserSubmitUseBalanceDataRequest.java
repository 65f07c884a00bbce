/*
 * Request for C5_SubmitUseBalance carrying merOrderId, totalAmount and useAccountAmount,
 * serialised by Gson into the param.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserSubmitUseBalanceDataRequest extends RequestBase {
    private String merOrderId;
    /**
     * Amounts are strings sent exactly as given, with no parsing or range check here; for example,
     * "10.00" stays the text "10.00".
     */
    private String totalAmount;
    private String useAccountAmount;

    public UserSubmitUseBalanceDataRequest() {
        setAction("C5_SubmitUseBalance");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUseAccountAmount(String useAccountAmount) {
        this.useAccountAmount = useAccountAmount;
    }
}
