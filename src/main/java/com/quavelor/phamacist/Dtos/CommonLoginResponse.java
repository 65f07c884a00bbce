/*
 * Extends ResponseBase with the login result object under data.
 */
package com.quavelor.phamacist.Dtos;

public class CommonLoginResponse extends ResponseBase {
    public CommonLoginResponseData data;
}
