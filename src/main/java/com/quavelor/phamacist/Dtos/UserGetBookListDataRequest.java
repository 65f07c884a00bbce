package com.quavelor.phamacist.Dtos;

public class UserGetBookListDataRequest extends RequestBase {
    public UserGetBookListDataRequest(){
        setAction("C5_GetBookList");
    }
    /**
     * The JSON is built by hand. A null filter is sent as an empty string, so an unset filter and
     * a blank one read the same. The search text is escaped; other values are inserted unescaped.
     */
    @Override
    public String getParam() {
        StringBuilder sb=new StringBuilder();
        sb.append("{");
        sb.append("\"searchText\":");
        sb.append("\"");
        sb.append(getSearchText()==null?"":escapeJson(getSearchText()));
        sb.append("\"");
        sb.append(",");
        sb.append("\"type\":");
        sb.append("\"");
        sb.append(getType()==null?"":getType());
        sb.append("\"");
        sb.append(",");
        sb.append("\"isBought\":");
        sb.append("\"");
        sb.append(getIsBought()==null?"":getIsBought());
        sb.append("\"");
        sb.append(",");
        sb.append("}");
        return sb.toString();
    }
    /**
     * These stay null until set; getParam sends null as an empty value.
     */
    private String searchText;
    private String type;
    private String isBought;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsBought() {
        return isBought;
    }

    public void setIsBought(String isBought) {
        this.isBought = isBought;
    }
}
