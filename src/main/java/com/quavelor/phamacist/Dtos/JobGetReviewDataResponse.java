/*
 * Response wrapping a list of JobGetReviewDataResponseDataItem in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class JobGetReviewDataResponse extends ResponseBase {
    public List<JobGetReviewDataResponseDataItem> data;
}
