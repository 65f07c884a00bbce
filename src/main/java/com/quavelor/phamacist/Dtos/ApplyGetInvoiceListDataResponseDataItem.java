/*
 * Holds one invoice title entry; all nine fields are Strings, so IsDefault and type arrive as
 * text.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetInvoiceListDataResponseDataItem {
    public String ID;
    public String UserName;
    public String DutyParagraph;
    public String Address;
    public String PhoneNumber;
    public String OpenBank;
    public String BankNumber;
    public String IsDefault;
    public String type;


}
