/*
 * Response wrapping a list of JobGetCompanyDataResponseDataItem in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class JobGetCompanyDataResponse extends ResponseBase {
    public List<JobGetCompanyDataResponseDataItem> data;
}
