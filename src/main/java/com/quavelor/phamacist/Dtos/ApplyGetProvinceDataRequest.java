/*
 * Names the action C0_GetProvince and supplies an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetProvinceDataRequest extends RequestBase {
    public ApplyGetProvinceDataRequest() {
        setAction("C0_GetProvince");
    }

    @Override
    public String getParam() {
        return "";
    }
}
