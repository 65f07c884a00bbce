/*
 * Request for C0_ResetPassword that sends a mobile number and a password as Gson JSON; any field
 * not set is absent from the output.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CommonResetPwdRequest extends RequestBase {
    private String mobile;
    private String psw;

    public CommonResetPwdRequest() {
        setAction("C0_ResetPassword");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }
}
