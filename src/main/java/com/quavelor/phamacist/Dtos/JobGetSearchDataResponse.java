/*
 * Response to the job list search: msg and state plus the list of matching jobs.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class JobGetSearchDataResponse extends ResponseBase {
    public List<JobGetSearchDataResponseDataItem> data;
}
