/*
 * Extends ResponseBase with one public String, picURL, null until assigned.
 */
package com.quavelor.phamacist.Dtos;

public class UserUploadMyAvatarDataResponse extends ResponseBase {

    public String picURL;
}
