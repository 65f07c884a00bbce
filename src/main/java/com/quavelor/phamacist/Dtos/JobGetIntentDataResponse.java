/*
 * Response wrapping a list of JobGetIntentDataResponseDataItem in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class JobGetIntentDataResponse extends ResponseBase {
    public List<JobGetIntentDataResponseDataItem> data;
}
