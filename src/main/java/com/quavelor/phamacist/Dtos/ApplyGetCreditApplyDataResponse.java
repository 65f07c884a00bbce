/*
 * Extends ResponseBase with a data list of credit entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class ApplyGetCreditApplyDataResponse extends ResponseBase {
    public List<ApplyGetCreditApplyDataResponseDataItem> data;
}
