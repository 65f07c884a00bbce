/*
 * Request naming the message list action; getParam returns the shared StringUtil.empty constant
 * instead of building any parameters.
 */
package com.quavelor.phamacist.Dtos;

import com.quavelor.phamacist.Utils.StringUtil;

public class UserGetMessageListRequest extends RequestBase {
    public UserGetMessageListRequest(){
        setAction("C5_GetMessageList");
    }

    @Override
    public String getParam() {
        return StringUtil.empty;
    }
}
