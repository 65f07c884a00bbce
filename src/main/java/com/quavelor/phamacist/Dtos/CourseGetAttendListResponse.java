/*
 * Response whose data list holds CourseGetAttendListDataItem entries; the list is null until
 * assigned.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class CourseGetAttendListResponse extends ResponseBase {
    public List<CourseGetAttendListDataItem> data;
}
