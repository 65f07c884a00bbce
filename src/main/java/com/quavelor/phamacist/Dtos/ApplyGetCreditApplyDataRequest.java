/*
 * Names the action C3_GetWaiShengZhuanRuList and supplies an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetCreditApplyDataRequest extends RequestBase {
    public ApplyGetCreditApplyDataRequest() {
        setAction("C3_GetWaiShengZhuanRuList");
    }

    @Override
    public String getParam() {
        return "";
    }
}
