/*
 * Extends ResponseBase with a data list of area entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class CommonGetAreaDataResponse extends ResponseBase {
    public List<CommonGetAreaDataResponseDataItem> data;
}
