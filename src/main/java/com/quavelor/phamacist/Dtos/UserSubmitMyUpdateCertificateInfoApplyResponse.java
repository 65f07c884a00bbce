/*
 * Response to a certificate update application; it declares no fields beyond ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitMyUpdateCertificateInfoApplyResponse extends ResponseBase {
}
