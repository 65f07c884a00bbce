/*
 * One invitation entry with id, jobs, company and timeAdd, all Strings.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetInviteDataResponseDataItem {
    public String id;
    public String jobs;
    public String company;
    public String timeAdd;
}
