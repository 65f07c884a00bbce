/*
 * One certificate in the ZhiYeCert list. Its fields match the ZhiChengCert item one for one;
 * cerMark and studyType each sit beside a Text field, and pictures is a list of strings.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetCertificateInfoResponseDataZhiYeCertItem {
    public String cerName;
    public String cerMarkText;
    public String cerMark;
    public String cerNumber;
    public String timeGet;
    public String studyType;
    public String studyTypeText;
    public String getByCompany;
    public List<String> pictures;
}
