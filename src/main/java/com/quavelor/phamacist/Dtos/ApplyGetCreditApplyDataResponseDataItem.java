/*
 * Holds one credit entry; every field is a String, including year, credits and audit state, so
 * numeric values arrive as text.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetCreditApplyDataResponseDataItem {
    public String id;
    public String forYear;
    public String content;
    public String creditsType;
    public String proveUrl;
    public String credits;
    public String auditingType;
    public String remarks;
    public String shOpinion;
    public String organization;
    public String province;
}
