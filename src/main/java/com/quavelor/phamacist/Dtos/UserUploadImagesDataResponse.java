/*
 * Extends ResponseBase with a public list of image entries, null until assigned.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserUploadImagesDataResponse extends ResponseBase {

    public List<UserUploadImagesDataResponseImg> imgs;
}
