/*
 * Response to the certificate query; unlike the list responses, data is one object that holds two
 * certificate lists.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetCertificateInfoResponse extends ResponseBase {
public UserGetCertificateInfoResponseData data;
}
