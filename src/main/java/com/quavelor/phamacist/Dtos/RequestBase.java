/*
 * Base of the request classes: each subclass sets an action name and builds a param string, and
 * getRequest assembles a four-entry map of action, user id, token and param. The user id and token
 * are read from MMKVUtil on every call, so a map built after they change carries the new values.
 */
package com.quavelor.phamacist.Dtos;

import com.quavelor.phamacist.Utils.MMKVUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestBase {
    /**
     * transient keeps the action out of the subclasses' Gson output, since it is sent as its own
     * map entry.
     */
    private transient String action;

    public RequestBase() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUserId() {
        return MMKVUtil.getString(MMKVUtil.KEYS.USER_ID);
    }

    public String getToken() {
        return MMKVUtil.getString(MMKVUtil.KEYS.USER_TOKEN);
    }

    public abstract String getParam();

    /**
     * Builds a new map on each call; valueOf turns null parts into empty strings, so no map value
     * is null.
     */
    public Map<String, Object> getRequest() {
        Map<String, Object> request = new HashMap<>();
        request.put("action", valueOf(getAction()));
        request.put("userid", valueOf(getUserId()));
        request.put("token", valueOf(getToken()));
        request.put("param", valueOf(getParam()));
        return request;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * Escapes a value for a JSON string built by hand. Null gives the text null, as concatenation
     * does.
     */
    protected static String escapeJson(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                // Any other character, including non-ASCII text, is copied unchanged.
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
