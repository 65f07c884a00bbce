/*
 * Extends ResponseBase with a data list of invoice title entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class ApplyGetInvoiceListDataResponse extends ResponseBase {
    public List<ApplyGetInvoiceListDataResponseDataItem> data;
}
