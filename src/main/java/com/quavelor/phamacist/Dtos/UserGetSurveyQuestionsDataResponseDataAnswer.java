/*
 * One answer choice, holding its option code and title plus a selected flag.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetSurveyQuestionsDataResponseDataAnswer {
    private String option;
    private String title;
    /**
     * Starts as false in a new instance, and stays false when the object is filled from JSON that
     * lacks this key.
     */
    private boolean selected;

    public UserGetSurveyQuestionsDataResponseDataAnswer() {
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
