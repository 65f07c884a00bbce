/*
 * Response to a message detail query: msg and state plus a list of detail entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserGetMessageDetailResponse extends ResponseBase {
    public List<UserGetMessageDetailResponseDataItem> data;
}
