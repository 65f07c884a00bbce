/*
 * Request for C5_SubmitChangePassword that sends the old and new passwords; Gson writes both as
 * the param JSON and omits any left null.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserSubmitChangePwdDataRequest extends RequestBase {
    private String oldPsw;
    private String newPsw;

    public UserSubmitChangePwdDataRequest() {
        setAction("C5_SubmitChangePassword");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setOldPsw(String oldPsw) {
        this.oldPsw = oldPsw;
    }

    public void setNewPsw(String newPsw) {
        this.newPsw = newPsw;
    }
}
