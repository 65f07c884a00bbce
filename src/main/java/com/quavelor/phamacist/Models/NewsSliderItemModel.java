/*
 * Holds one slider entry as strings: an id, an image URL and a link URL, each stored through its
 * setter.
 */
package com.quavelor.phamacist.Models;

public class NewsSliderItemModel {

    private String id;
    private String imgUrl;
    private String linkUrl;

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
