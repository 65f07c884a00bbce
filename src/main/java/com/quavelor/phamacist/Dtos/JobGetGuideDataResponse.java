/*
 * Response whose data is a single String rather than a list or object.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetGuideDataResponse extends ResponseBase {
    public String data;
}
