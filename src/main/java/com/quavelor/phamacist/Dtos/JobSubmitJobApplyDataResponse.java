/*
 * Response to a job application; it carries only msg and state from ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class JobSubmitJobApplyDataResponse extends ResponseBase {
}
