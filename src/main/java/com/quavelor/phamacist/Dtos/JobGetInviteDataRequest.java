/*
 * Request with action C4_GetMyInvitationList set at construction and an empty parameter string.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetInviteDataRequest extends RequestBase {
    public JobGetInviteDataRequest() {
        this.setAction("C4_GetMyInvitationList");
    }

    @Override
    public String getParam() {
        return "";
    }
}
