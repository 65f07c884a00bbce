/*
 * Request naming the certificate query action; getParam returns an empty string, so no parameters
 * are sent.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetCertificateInfoRequest extends RequestBase {
    public UserGetCertificateInfoRequest(){
        setAction("C5_GetCertificateInfo");
    }

    @Override
    public String getParam() {
        return "";
    }
}
