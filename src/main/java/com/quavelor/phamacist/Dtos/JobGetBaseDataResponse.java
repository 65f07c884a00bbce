/*
 * Response holding a single JobGetBaseDataResponseData object in data, null until assigned.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetBaseDataResponse extends ResponseBase {
    public JobGetBaseDataResponseData data;
}
