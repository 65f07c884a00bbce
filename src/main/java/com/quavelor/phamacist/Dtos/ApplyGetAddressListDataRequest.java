/*
 * Names the action C3_GetAddressList and supplies an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetAddressListDataRequest extends RequestBase {
    public ApplyGetAddressListDataRequest() {
        setAction("C3_GetAddressList");
    }

    @Override
    public String getParam() {
        return "";
    }
}
