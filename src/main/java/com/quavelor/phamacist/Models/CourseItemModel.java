package com.quavelor.phamacist.Models;

/**
 * Holds one course row: id, title, type and credit value, the credits earned, and flags for
 * selection, checking and which parts of the row to show.
 */
public class CourseItemModel {

    private String id;
    private String title;
    private String type;
    private String credits;
    /**
     * Earned credits have no getter and are read only through isPassed.
     */
    private String getCredits;
    /**
     * selected and checked are separate flags with their own setters; setting one leaves the other
     * unchanged.
     */
    private boolean selected;
    private boolean checked;
    private boolean showCheckBox;
    /**
     * The show flags default to false, so a new item shows none of those parts until they are set.
     */
    private boolean showIntro;
    private boolean showStudy;
    private boolean showExam;
    private boolean showStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setGetCredits(String getCredits) {
        this.getCredits = getCredits;
    }

    /**
     * Passed means the earned credits are present and are neither empty nor the text "0"; for
     * example, "2" passes, while null, "" or "0" do not. The comparison is on exact text, so "0.0"
     * is not equal to "0" and counts as passed.
     */
    public boolean isPassed() {
        return getCredits != null && !getCredits.equals("") && !getCredits.equals("0");
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public boolean isShowIntro() {
        return showIntro;
    }

    public void setShowIntro(boolean showIntro) {
        this.showIntro = showIntro;
    }

    public boolean isShowStudy() {
        return showStudy;
    }

    public void setShowStudy(boolean showStudy) {
        this.showStudy = showStudy;
    }

    public boolean isShowExam() {
        return showExam;
    }

    public void setShowExam(boolean showExam) {
        this.showExam = showExam;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
}
