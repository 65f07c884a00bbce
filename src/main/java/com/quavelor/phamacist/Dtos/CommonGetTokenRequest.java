/*
 * Request for C0_GetToken with a user id and password, serialised by Gson into the param string;
 * RequestBase adds the stored user id and token beside it.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CommonGetTokenRequest extends RequestBase {
    private String userId;
    private String userPsw;

    public CommonGetTokenRequest() {
        setAction("C0_GetToken");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPsw(String userPsw) {
        this.userPsw = userPsw;
    }
}
