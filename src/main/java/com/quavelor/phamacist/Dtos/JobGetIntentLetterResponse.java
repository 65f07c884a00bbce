/*
 * Response with a single content String beside the ResponseBase fields.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetIntentLetterResponse extends ResponseBase {
    public String content;
}
