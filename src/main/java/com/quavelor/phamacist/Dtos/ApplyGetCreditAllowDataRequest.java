/*
 * Requests action C3_GetAllowXueFenZhuanRu, sending the Type field as its parameter through Gson
 * serialization.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class ApplyGetCreditAllowDataRequest extends RequestBase {
    private String Type;

    public ApplyGetCreditAllowDataRequest() {
        setAction("C3_GetAllowXueFenZhuanRu");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
