/*
 * Request for C0_Bind carrying an id and a mobile number, serialised to JSON by Gson; fields left
 * null are omitted.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CommonBindRequest extends RequestBase {
    private String id;
    private String mobile;

    public CommonBindRequest() {
        setAction("C0_Bind");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
