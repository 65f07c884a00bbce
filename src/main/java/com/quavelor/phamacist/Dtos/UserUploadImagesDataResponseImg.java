/*
 * Plain holder with two public fields, a new image name and its picture URL.
 */
package com.quavelor.phamacist.Dtos;

public class UserUploadImagesDataResponseImg {

    public String newImgName;
    public String picURL;
}
