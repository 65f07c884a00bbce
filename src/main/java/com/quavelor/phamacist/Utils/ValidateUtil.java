/*
 * Checks an identity number step by step and returns the message for the first failed check, or an
 * empty string when all checks pass: length and format, region prefix, birth date, then a weighted
 * mod-11 check character.
 */
package com.quavelor.phamacist.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ValidateUtil {
    /**
     * The weights for the first 17 digits; the weighted sum modulo 11 indexes CHECK_CODES to give
     * the expected 18th character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82");

    public static String IdentityCardVerification(String idCard) {
        if (idCard == null || idCard.trim().equals("")) {
            return "请填写身份证号";
        }
        // Upper-casing lets a lowercase x pass as the final character.
        String id = idCard.trim().toUpperCase();
        if (id.length() != 18) {
            return "身份证号应为18位";
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号前17位应为数字, 最后一位应为数字或X";
        }
        if (!PROVINCE_CODES.contains(id.substring(0, 2))) {
            return "身份证号地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            // Characters 7 to 14 are the birth date. The strict parse rejects impossible dates
            // such as 19990231, and the date may neither lie in the future nor fall before 1900.
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return "身份证号出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X.
        if (CHECK_CODES[sum % 11] != id.charAt(17)) {
            return "身份证号校验位错误";
        }
        return "";
    }
}
