/*
 * Sends one image string wrapped in a one-element JSON array under headImage, built by
 * concatenation in getParam.
 */
package com.quavelor.phamacist.Dtos;

public class UserUploadMyAvatarDataRequest extends RequestBase {

    private String headImage;

    public UserUploadMyAvatarDataRequest() {
        super();
        super.setAction("C5_UploadPersonalImage");
    }

    @Override
    public String getParam() {
        // For example, headImage abc gives {"headImage":["abc"]}. The value goes in as is, with no
        // escaping.
        String param = "{\"headImage\":[\"" + this.getHeadImage() + "\"]}";
        return param;
    }
    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
