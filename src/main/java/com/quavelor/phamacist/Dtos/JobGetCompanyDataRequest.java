/*
 * Request whose constructor sets action C4_GetCompanyDetail and whose getParam puts dataCompanyId
 * into a one-key object.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetCompanyDataRequest extends RequestBase {
    private String dataCompanyId;

    public JobGetCompanyDataRequest() {
        this.setAction("C4_GetCompanyDetail");
    }

    public String getParam(){
        // dataCompanyId is inserted unchanged between quotes; an unset id becomes the text null.
        return "{\"dataCompanyId\":\"" + getDataCompanyId() + "\",}";
    }

    public String getDataCompanyId() {
        return dataCompanyId;
    }

    public void setDataCompanyId(String dataCompanyId) {
        this.dataCompanyId = dataCompanyId;
    }
}
