/*
 * Request applying to update certificate info. getParam lets Gson serialize the whole object, so
 * the two public lists go out under the keys ZhiYeCert and ZhiChengCert, as empty arrays when
 * nothing has been added.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserSubmitMyUpdateCertificateInfoApplyRequest extends RequestBase {
    public List<UserSubmitMyProfileDataRequestCertData> ZhiYeCert = new ArrayList<>();
    public List<UserSubmitMyProfileDataRequestCertData> ZhiChengCert = new ArrayList<>();

    public UserSubmitMyUpdateCertificateInfoApplyRequest() {
        setAction("C5_SubmitMyUpdateCertificateInfoApply");
    }

    @Override
    public String getParam() {
        Gson g = new Gson();
        return g.toJson(this);
    }
}
