package com.quavelor.phamacist.Models;

/**
 * A title and a button label, both fixed at construction because the class has no setters.
 */
public class ApplyHomeListItemModel {

    private String title;
    private String btnText;

    public ApplyHomeListItemModel(String title, String btnText) {
        this.title = title;
        this.btnText = btnText;
    }

    public String getTitle() {
        return title;
    }

    public String getBtnText() {
        return btnText;
    }
}
