/*
 * Builds the request that submits a book order. The constructor sets the action name, and getParam
 * writes the items list into a JSON array text by hand.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class UserSubmitBookOrderDataRequest extends RequestBase {
    public List<UserSubmitBookOrderDataRequestDataItem> getItems() {
        return items;
    }

    public void setItems(List<UserSubmitBookOrderDataRequestDataItem> items) {
        this.items = items;
    }

    private List<UserSubmitBookOrderDataRequestDataItem> items;
    public UserSubmitBookOrderDataRequest() {
        setAction("C5_SubmitMyBookOrder");
    }
    @Override
    public String getParam() {
        // Each item becomes an object with a quoted bookId and an unquoted amount, and a comma
        // follows every object. For example, one item b1 with amount 2 gives
        // [{"bookId":"b1","amount":2},], and an empty list gives [].
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for(UserSubmitBookOrderDataRequestDataItem i : getItems()) {
            sb.append("{");
            sb.append("\"bookId\":");
            sb.append("\"");
            sb.append(String.valueOf(i.bookId));
            sb.append("\"");
            sb.append(",");
            sb.append("\"amount\":");
            sb.append(String.valueOf(i.amount));
            sb.append("}");
            sb.append(",");
        }
        sb.append("]");
        return sb.toString();
    }
}
