/*
 * Validates user-entered phone numbers, names and email addresses with regular expressions. Null
 * or empty input counts as invalid.
 */
package cn.sydetia.main.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts exactly eleven digits, where the first digit is 1.
        return Pattern.compile("^1\\d{10}$").matcher(phone).matches();
    }

    public static boolean isValidName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // A name must be either all Latin letters and spaces or all CJK ideographs in the range
        // shown. A name that mixes the two fails.
        return Pattern.compile("^([a-zA-Z ]+|[\\u4e00-\\u9fa5]+)$").matcher(name).matches();
    }

    /**
     * 检测Email格式是否合法
     */
    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return emailPattern.matcher(email).matches();
        }
    }
}
