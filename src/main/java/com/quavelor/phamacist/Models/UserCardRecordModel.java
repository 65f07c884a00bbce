/*
 * Holds one record entry as two strings, a year and a time, stored exactly as set with no parsing.
 */
package com.quavelor.phamacist.Models;

public class UserCardRecordModel {

    private String year;
    private String time;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
