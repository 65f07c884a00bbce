/*
 * Response to a resume submission; only msg and state from ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class JobSubmitResumeDataResponse extends ResponseBase {
}
