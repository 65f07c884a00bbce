/*
 * Holds a login id and password for action C0_Login. getParam serializes the object with Gson, so
 * the field names loginID and userPsw become the JSON keys. Renaming either field changes what is
 * sent.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CommonLoginRequest extends RequestBase {
    public CommonLoginRequest() {
        setAction("C0_Login");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }


    private String loginID ;
    private String userPsw;

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getUserPsw() {
        return userPsw;
    }

    public void setUserPsw(String userPsw) {
        this.userPsw = userPsw;
    }


}
