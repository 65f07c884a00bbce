/*
 * Static wrapper over MMKV's default instance for ints, strings and booleans, with key names kept
 * in KEYS. init must run before any other call, since every method opens MMKV.defaultMMKV().
 * Missing keys read as 0, an empty string and false.
 */
package com.quavelor.phamacist.Utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MMKVUtil {
    public static void init(Context _context) {
        MMKV.initialize(_context);
    }

    public static void setInt(String key, int value) {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode(key, value);
    }

    public static int getInt(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeInt(key, 0);
    }

    public static void setString(String key, String value) {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode(key, value);
    }

    public static String getString(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeString(key, "");
    }

    public static void setBoolean(String key, boolean value) {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode(key, value);
    }

    public static boolean getBoolean(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeBool(key, false);
    }

    /**
     * Removes every key in the default instance, including the saved credentials and token.
     */
    public static void clear() {
        MMKV kv = MMKV.defaultMMKV();
        kv.clear();
    }

    /**
     * Key names used across the app; USER_ID, USER_PWD, USER_TOKEN and USER_IDNum are read or
     * written by AuthInterceptor's token refresh.
     */
    public static class KEYS {
        public static String USER_LOGIN = "user_login";

        public static String USER_ID = "user_id";
        public static String USER_PWD = "user_pwd";
        public static String USER_TOKEN = "user_token";

        public static String USER_DB_ID = "user_db_id";
        public static String USER_IDNum = "user_idnum";

        public static String NEED_WIFI = "need_wifi";

        public static String TEMP_NAME = "temp_name";
        public static String TEMP_IDNUM = "temp_idnum";

        public static String FORM_ROUTE_PARAM = "form_route_param";
    }
}
