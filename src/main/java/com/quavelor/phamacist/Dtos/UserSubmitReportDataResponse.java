/*
 * Adds no members, so a reply is read only through ResponseBase.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitReportDataResponse extends ResponseBase {
}
