/*
 * Response holding one JobGetPositionDataResponseData object in data.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetPositionDataResponse extends ResponseBase {
    public JobGetPositionDataResponseData data;
}
