/*
 * Treats null and whitespace-only strings as empty.
 */
package com.quavelor.phamacist.Utils;

public class StringUtil {
    public static String empty="";

    public static boolean isNullOrEmpty(String strV) {
        return strV == null || strV.trim().equals(empty);
    }
}
