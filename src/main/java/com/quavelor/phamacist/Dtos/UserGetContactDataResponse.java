/*
 * Response carrying a single url string beside msg and state, with no data list.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetContactDataResponse extends ResponseBase {
    public String url;
}
