/*
 * Response to the resume refresh; it adds nothing to ResponseBase's msg and state.
 */
package com.quavelor.phamacist.Dtos;

public class JobRefreshResumeDataResponse extends ResponseBase {
}
