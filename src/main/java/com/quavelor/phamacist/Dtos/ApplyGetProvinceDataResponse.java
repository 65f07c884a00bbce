/*
 * Extends ResponseBase with a data list of key and value entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class ApplyGetProvinceDataResponse extends ResponseBase {
    public List<ApplyGetProvinceDataResponseDataItem> data;
}
