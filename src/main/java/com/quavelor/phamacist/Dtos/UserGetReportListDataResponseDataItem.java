/*
 * Holds one report record. The jb fields hold the reporter's details, the content and a handling
 * number. The bjb fields hold the other person's details, split between the registered company and
 * the current company.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetReportListDataResponseDataItem {

    public String jbTime;
    public String jbPerson;
    public String jbSex;
    public String jbPhone;
    public String jbEmail;
    public String jbAddress;
    public String jbContent;
    public String handleNum;

    public String bjbRegCom;
    public String bjbPerson;
    public String bjbSex;
    public String bjbRegComAddress;
    public String bjbRegComPhone;
    public String bjbRegCityCounty;

    public String bjbNowCom;
    public String bjbNowComPhone;
    public String bjbNowComDpt;
    public String bjbNowComZipcode;
}
