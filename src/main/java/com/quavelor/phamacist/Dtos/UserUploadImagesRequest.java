/*
 * Holds a name prefix and a list of image names. getParam serializes them with Gson, so the keys
 * are the field names. The constructor fixes the action name first.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserUploadImagesRequest extends RequestBase {

    /**
     * Unlike imgNames, this field starts null, and Gson omits null fields by default, so
     * newImgPrefix is missing from the JSON until it is set.
     */
    private String newImgPrefix;
    private List<String> imgNames = new ArrayList<>();

    public UserUploadImagesRequest() {
        super();
        super.setAction("C0_UploadImages");
    }

    @Override
    public String getParam() {
        // A new Gson is made on each call. Any non-transient fields Gson finds in RequestBase are
        // included as well.
        Gson gson = new Gson();
        String param = gson.toJson(this);
        return param;
    }

    public String getNewImgPrefix() {
        return newImgPrefix;
    }

    public void setNewImgPrefix(String newImgPrefix) {
        this.newImgPrefix = newImgPrefix;
    }

    public List<String> getImgNames() {
        return imgNames;
    }

    public void setImgNames(List<String> imgNames) {
        this.imgNames = imgNames;
    }

}
