/*
 * Response to an intent letter submission; only msg and state from ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class JobSubmitIntentLetterResponse extends ResponseBase {
}
