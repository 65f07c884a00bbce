/*
 * Describes one menu entry: an int icon, a title and a url. All three are set once in the
 * constructor and are read-only afterwards.
 */
package com.quavelor.phamacist.Models;

public class UserMenuItemModel {

    private int icon;
    private String title;
    private String url;

    public UserMenuItemModel(int icon, String title, String url) {
        this.icon = icon;
        this.title = title;
        this.url = url;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
