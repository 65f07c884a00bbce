/*
 * Holds the text shown for one draft list row plus an underline flag, as a mutable bean with no
 * logic. The title, date and status are plain strings with no parsing.
 */
package com.quavelor.phamacist.Models;

public class DraftListItemModel {

    private String title;
    private String date;
    private String status;
    /**
     * Defaults to false when never set.
     */
    private boolean underline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }
}
