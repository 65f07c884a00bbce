/*
 * Response to the message list query: msg and state plus the list of message summaries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMessageListResponse extends ResponseBase {
    public List<UserGetMessageListResponseDataItem> data;
}
