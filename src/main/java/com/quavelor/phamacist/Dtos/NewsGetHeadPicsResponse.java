/*
 * Response to the head picture query: msg and state plus the list of picture entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class NewsGetHeadPicsResponse extends ResponseBase {
    public List<NewsGetHeadPicsDataItem> data;
}
