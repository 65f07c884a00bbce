/*
 * Extends ResponseBase with one public float, payAmount, which is 0 until assigned.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitUseBalanceDataResponse extends ResponseBase {
    public float payAmount;
}
