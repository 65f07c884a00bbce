/*
 * Request for C1_GetArticleList with type and search filters plus paging values.
 */
package com.quavelor.phamacist.Dtos;

import com.google.gson.Gson;

public class NewsGetArticleListRequest extends RequestBase {
    private String type;
    private String searchText;
    /**
     * Page number and page size are strings, so the JSON holds, for example, "pageNo":"1" rather
     * than a number.
     */
    private String pageNo;
    private String countPerPage;

    public NewsGetArticleListRequest() {
        setAction("C1_GetArticleList");
    }

    @Override
    public String getParam() {
        return new Gson().toJson(this);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setCountPerPage(String countPerPage) {
        this.countPerPage = countPerPage;
    }
}
