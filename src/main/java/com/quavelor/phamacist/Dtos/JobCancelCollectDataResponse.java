/*
 * Response type for cancelling a collect that adds nothing to ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class JobCancelCollectDataResponse extends ResponseBase {
}
