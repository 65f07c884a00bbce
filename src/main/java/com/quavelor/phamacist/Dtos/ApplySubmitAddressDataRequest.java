/*
 * Carries one address for action C3_SubmiAddress and turns it into JSON text. Callers fill the
 * eight fields through the setters. getParam then writes them in a fixed order, each passed
 * through escapeJson and placed between quotes. Every value therefore goes out as a JSON string.
 * The fields have no initial values, so any field the caller skips reaches escapeJson as null.
 */
package com.quavelor.phamacist.Dtos;

public class ApplySubmitAddressDataRequest extends RequestBase {
    public ApplySubmitAddressDataRequest() {
        setAction("C3_SubmiAddress");
    }

    @Override
    public String getParam() {
      return  "{\"operation\":\"" + escapeJson(getOperation()) +
                "\",\"addressId\":\"" + escapeJson(getAddressId()) +
                "\",\"UserName\":\"" + escapeJson(getUserName()) +
                "\",\"PhoneNumber\":\"" + escapeJson(getPhoneNumber()) +
                "\",\"ZipCode\":\"" + escapeJson(getZipCode()) +
                "\",\"RegionCode\":\"" + escapeJson(getRegionCode()) +
                "\",\"DetailedAddress\":\"" + escapeJson(getDetailedAddress()) +
                "\",\"IsDefault\":\"" + escapeJson(getIsDefault()) + "\",}";
    }

    /**
     * The fields start as null. The invoice request, by contrast, starts its fields as empty
     * strings.
     */
    private  String operation;
    private  String addressId;
    private  String UserName;
    private  String PhoneNumber;
    private  String ZipCode;
    private  String RegionCode;
    private  String DetailedAddress;
    private  String IsDefault;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getDetailedAddress() {
        return DetailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        DetailedAddress = detailedAddress;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
}
