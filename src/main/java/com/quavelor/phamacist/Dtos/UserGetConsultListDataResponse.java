/*
 * Response to the consultation list query: msg and state plus the list of entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetConsultListDataResponse extends ResponseBase {
    public List<UserGetConsultListDataResponseDataItem> data ;
}
