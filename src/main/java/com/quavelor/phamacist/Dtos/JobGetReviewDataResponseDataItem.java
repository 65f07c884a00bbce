/*
 * One entry naming a company, whose dataCompanyId shares its name with the parameter of
 * JobGetCompanyDataRequest.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetReviewDataResponseDataItem {
    public String id;
    public String name;
    public String company;
    public String timeAdd;
    public String dataCompanyId;
}
