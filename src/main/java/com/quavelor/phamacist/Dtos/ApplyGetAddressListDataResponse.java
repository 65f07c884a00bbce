/*
 * Extends ResponseBase with a data list of address entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class ApplyGetAddressListDataResponse extends ResponseBase {
    public List<ApplyGetAddressListDataResponseDataItem> data;
}
