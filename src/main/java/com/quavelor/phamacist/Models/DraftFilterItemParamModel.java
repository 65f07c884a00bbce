/*
 * Represents one option of a draft filter. Its code and display name are fixed in the constructor,
 * and the selected flag is the only value that can change afterwards.
 */
package com.quavelor.phamacist.Models;

public class DraftFilterItemParamModel {

    private String code;
    private String name;
    private boolean selected;

    public DraftFilterItemParamModel(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
