/*
 * Request for a profile edit application; it sets its action name and sends an empty parameter
 * string.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitEditApplyRequest extends RequestBase {
    public UserSubmitEditApplyRequest() {
        setAction("C5_SubmitMyProfileEditApply");
    }

    @Override
    public String getParam() {
        return "";
    }
}
