/*
 * Request for C5_CancelMyOrder that names an order by id and type; Gson writes it as the param
 * JSON with unset fields left out.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserCancelMyOrderRequest extends RequestBase {
    private String id;
    private String type;

    public UserCancelMyOrderRequest() {
        setAction("C5_CancelMyOrder");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
