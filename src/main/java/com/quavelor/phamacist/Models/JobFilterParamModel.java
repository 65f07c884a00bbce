/*
 * Describes one selectable job filter option. The id and name are fixed by the constructor, and
 * the selected and visible flags both start false and change through setters. JobFilterListModel
 * reads the id of selected entries to build its query string.
 */
package com.quavelor.phamacist.Models;

public class JobFilterParamModel {

    private String id;
    private String name;
    private boolean selected;
    private boolean visible;

    public JobFilterParamModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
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

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
