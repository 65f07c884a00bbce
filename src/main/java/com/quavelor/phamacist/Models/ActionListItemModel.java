/*
 * Plain holder for one row of an action list: an icon number, a title, four display flags and a
 * url. Nothing computes or checks values here. It has no constructor, so every field starts at the
 * Java default until its setter runs.
 */
package com.quavelor.phamacist.Models;

public class ActionListItemModel {

    /**
     * Zero until setIcon is called. Nothing here checks the value.
     */
    private int icon;
    private String title;
    /**
     * All four flags default to false, so a new item shows none of these parts until each flag is
     * set to true.
     */
    private boolean showIcon;
    private boolean showTitle;
    private boolean showUnderline;
    private boolean showArrow;

    /**
     * Null until setUrl is called. No method in this class reads it.
     */
    private String url;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowUnderline() {
        return showUnderline;
    }

    public void setShowUnderline(boolean showUnderline) {
        this.showUnderline = showUnderline;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
