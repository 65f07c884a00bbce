/*
 * Request for C0_Register holding a mobile number, password, name and ID card number.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CommonRegisterRequest extends RequestBase {
    private String mobile;
    private String psw;
    private String name;
    private String idCardNumber;

    public CommonRegisterRequest() {
        setAction("C0_Register");
    }

    @Override
    public String getParam() {
        // Field names become the JSON keys, so renaming a field changes what is sent; null fields
        // are left out.
        return new Gson().toJson(this);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
