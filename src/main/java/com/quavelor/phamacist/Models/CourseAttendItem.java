package com.quavelor.phamacist.Models;

/**
 * One registration record: id, year, current and selected credit counts, registration time, and
 * selected and finished flags, all plain fields with getters and setters.
 */
public class CourseAttendItem {

    private String id;
    private String year;
    /**
     * Credit values are kept as strings; the class does no arithmetic or comparison between
     * current and selected credits.
     */
    private String currentCredits;
    private String selectedCredits;
    private String attendTime;
    /**
     * Both flags default to false and change only through their setters.
     */
    private boolean selected;
    private boolean finished;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCurrentCredits() {
        return currentCredits;
    }

    public void setCurrentCredits(String currentCredits) {
        this.currentCredits = currentCredits;
    }

    public String getSelectedCredits() {
        return selectedCredits;
    }

    public void setSelectedCredits(String selectedCredits) {
        this.selectedCredits = selectedCredits;
    }

    public String getAttendTime() {
        return attendTime;
    }

    public void setAttendTime(String attendTime) {
        this.attendTime = attendTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
