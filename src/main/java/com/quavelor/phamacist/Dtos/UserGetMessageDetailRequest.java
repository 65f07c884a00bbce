/*
 * Request for C5_GetMessageDetail sending one id; the param is {} if no id was set.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserGetMessageDetailRequest extends RequestBase {
    private String id;

    public UserGetMessageDetailRequest() {
        setAction("C5_GetMessageDetail");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setId(String id) {
        this.id = id;
    }
}
