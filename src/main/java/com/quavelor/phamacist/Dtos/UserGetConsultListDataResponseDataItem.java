/*
 * One consultation entry whose values, addTime and searchNumber included, are all held as strings.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetConsultListDataResponseDataItem {
    public String title;
    public String content;
    public String addTime;
    public String reContent;
    public String category;
    public String searchNumber;
}
