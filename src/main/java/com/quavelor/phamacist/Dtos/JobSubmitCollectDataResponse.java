/*
 * Response to collecting a job; it carries only msg and state from ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class JobSubmitCollectDataResponse extends ResponseBase {
}
