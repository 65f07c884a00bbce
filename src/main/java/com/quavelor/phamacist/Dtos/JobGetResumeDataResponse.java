/*
 * Response holding one JobGetResumeDataResponseData object in data.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetResumeDataResponse extends ResponseBase {
    public JobGetResumeDataResponseData data;
}
