/*
 * Company block of a position, holding the same fourteen String fields as
 * JobGetCompanyDataResponseDataItem, though the two types are unrelated and not interchangeable.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetPositionDataResponseDataCompanyItem {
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
