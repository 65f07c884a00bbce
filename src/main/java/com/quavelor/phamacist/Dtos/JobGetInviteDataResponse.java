/*
 * Response wrapping a list of JobGetInviteDataResponseDataItem in data.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class JobGetInviteDataResponse extends ResponseBase {
    public List<JobGetInviteDataResponseDataItem> data;
}
