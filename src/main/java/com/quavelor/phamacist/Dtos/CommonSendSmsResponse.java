/*
 * Adds a public sms string to the fields of ResponseBase; it stays null until something assigns
 * it.
 */
package com.quavelor.phamacist.Dtos;

public class CommonSendSmsResponse extends ResponseBase {
    public String sms;
}
