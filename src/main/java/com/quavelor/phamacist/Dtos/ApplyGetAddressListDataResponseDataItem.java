/*
 * Holds one address entry; every field is a String, including ID and the IsDefault flag.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetAddressListDataResponseDataItem {
    public String ID;
    public String UserName;
    public String IsDefault;
    public String PhoneNumber;
    public String ZipCode;
    public String RegionCode;
    public String DetailedAddress;
    public String Code;
}
