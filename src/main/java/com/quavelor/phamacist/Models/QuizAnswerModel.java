/*
 * Holds one answer choice of a quiz question: an index, an option label, the answer text and a
 * selected flag. QuizQuestionModel sets the flag and compares option labels with the right
 * answers.
 */
package com.quavelor.phamacist.Models;

public class QuizAnswerModel {

    private String index;
    private String option;
    private String title;
    private boolean selected;

    public void setIndex(String index) {
        this.index = index;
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
