/*
 * Splits the certificate data into two lists, ZhiYeCert and ZhiChengCert, whose item classes
 * declare the same fields.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetCertificateInfoResponseData {
    public List<UserGetCertificateInfoResponseDataZhiYeCertItem> ZhiYeCert;
    public List<UserGetCertificateInfoResponseDataZhiChengCertItem> ZhiChengCert;
}
