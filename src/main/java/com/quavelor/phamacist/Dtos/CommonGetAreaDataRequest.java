/*
 * Names the action C0_GetArea and supplies an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class CommonGetAreaDataRequest extends RequestBase {
    public CommonGetAreaDataRequest() {
        setAction("C0_GetArea");
    }

    @Override
    public String getParam() {
        return "";
    }

}
