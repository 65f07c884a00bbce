/*
 * Company profile as fourteen public String fields, with registeredCapital and staffNumber kept as
 * text, the same fields that JobGetPositionDataResponseDataCompanyItem declares.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetCompanyDataResponseDataItem {
    public String name;
    public String nature;
    public String introduction;
    public String website;
    public String registeredCapital;
    public String licenseNumber;
    public String contactPerson;
    public String contactPhone;
    public String email;
    public String zipcode;
    public String faxNumber;
    public String productDescription;
    public String contactAddress;
    public String staffNumber;
}
