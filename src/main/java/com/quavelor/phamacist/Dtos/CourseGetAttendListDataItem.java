/*
 * One entry of the attend list; every value, including the credits and the isSelect and isFinish
 * flags, is held as a String.
 */
package com.quavelor.phamacist.Dtos;

public class CourseGetAttendListDataItem {
    public String id;
    public String forYear;
    public String currentCredits;
    public String selectedCredits;
    public String attendTime;
    public String isSelect;
    public String isFinish;
}
