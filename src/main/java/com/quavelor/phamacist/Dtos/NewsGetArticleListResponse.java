/*
 * Response to the article list query: msg and state plus the list of article entries.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class NewsGetArticleListResponse extends ResponseBase {
    public List<NewsGetArticleListDataItem> data;
}
