/*
 * Response to the book list query: msg and state plus the list of book entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetBookListDataResponse extends ResponseBase {
    public List<UserGetBookListDataResponseDataItem> data;
}
