/*
 * Adds no fields to ResponseBase; only the base fields apply.
 */
package com.quavelor.phamacist.Dtos;

public class CommonResetPwdResponse extends ResponseBase {

}
