/*
 * Holds the login result: a phone, an id card number and an id, all Strings.
 */
package com.quavelor.phamacist.Dtos;

public class CommonLoginResponseData {
    public String ownMobiePhone;
    public String idCardNumber;
    public String id;
}
