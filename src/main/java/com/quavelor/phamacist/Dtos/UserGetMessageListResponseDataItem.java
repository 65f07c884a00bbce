/*
 * One message summary in the list; the detail item carries the same fields plus content.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetMessageListResponseDataItem {
    public String id;
    public String title;
    public String type;
    public String sendTime;
    public String status;
}
