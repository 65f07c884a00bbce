/*
 * Response wrapping a list of JobGetCollectDataResponseDataItem in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class JobGetCollectDataResponse extends ResponseBase {
    public List<JobGetCollectDataResponseDataItem> data;
}
