/*
 * One message in detail form: every field of the message list item, plus its content.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMessageDetailResponseDataItem {
    public String id;
    public String title;
    public String type;
    public String sendTime;
    public String content;
    public String status;
}
