/*
 * Asks for an SMS code: the constructor fixes the action name and getParam serializes the object,
 * mobile and needCheck included, with Gson.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class CommonSendSmsRequest extends RequestBase {
    private String mobile;
    private String needCheck;

    public CommonSendSmsRequest() {
        this.setAction("C0_SendSMSCode");
    }

    public String getMobile(){
        return this.mobile;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    @Override
    public String getParam(){
        // Gson leaves out null fields by default, so an unset needCheck is absent from the output
        // rather than written as null.
        return new Gson().toJson(this);
    }

    public String getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(String needCheck) {
        this.needCheck = needCheck;
    }
}
