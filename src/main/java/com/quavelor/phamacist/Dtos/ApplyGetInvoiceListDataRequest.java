/*
 * Names the action C3_GetInvoiceTitleList and supplies an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetInvoiceListDataRequest extends RequestBase {
    public ApplyGetInvoiceListDataRequest() {
        setAction("C3_GetInvoiceTitleList");
    }

    @Override
    public String getParam() {
        return "";
    }
}
