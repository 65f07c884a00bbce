/*
 * Response to a detail lookup; the detail arrives as a list of records, not as one object.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class NewsGetInfoDetailByIdResponse extends ResponseBase {
    public List<NewsGetInfoDetailByIdData> data;
}
