/*
 * Request for C5_GetConsultList with an isMy flag, search text and a type, all strings; Gson
 * serialises whichever of them were set into the param.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class UserGetConsultListDataRequest extends RequestBase {
    private String isMy;
    private String searchText;
    private String type;

    public UserGetConsultListDataRequest() {
        setAction("C5_GetConsultList");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setIsMy(String isMy) {
        this.isMy = isMy;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setType(String type) {
        this.type = type;
    }
}
