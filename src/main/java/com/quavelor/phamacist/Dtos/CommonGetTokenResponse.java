/*
 * Extends ResponseBase with data and idCardNumber, both held as Strings.
 */
package com.quavelor.phamacist.Dtos;

public class CommonGetTokenResponse extends ResponseBase {
    public String data;
    public String idCardNumber;

}
