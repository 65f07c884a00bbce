/*
 * Extends ResponseBase with the allow flag, message and texts, all held as Strings.
 */
package com.quavelor.phamacist.Dtos;

public class ApplyGetCreditAllowDataResponse extends ResponseBase {
    public String AllowSubmit;
    public String NotAllowMsg;
    public String SubmitTypeText;
    public String ZiXiu_URL_ZhiYe;
    public String ZiXiu_URL_YaoXue;
}
