/*
 * Request for C0_CheckIDCard that sends a name and an ID card number as the Gson-built param;
 * unset fields are dropped because Gson skips nulls.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CommonCheckIdRequest extends RequestBase {
    private String name;
    private String idCardNumber;

    public CommonCheckIdRequest() {
        setAction("C0_CheckIDCard");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
