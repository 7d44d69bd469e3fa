/*
 * Static checks and conversions for the SDK's pages: null-or-empty tests, a device-id validity
 * test, second timestamps, number formatting and JSON-array copying. It also validates account,
 * password and name input with regexes, and ID numbers with a checksum.
 */
package com.kp.base.sdk.utils;

import org.json.JSONArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * String helpers: emptiness, timestamps, and the input rules of the account and real-name pages.
 */
public class KPStrUtil {

    /** 账号：字母、数字及 _ @ . - */
    private static final String ACCOUNT_REGEX = "[A-Za-z0-9_@.\\-]+";
    /** 密码：可见的 ASCII 字符，不含空格 */
    private static final String PSD_REGEX = "[\\x21-\\x7E]+";
    /** 姓名：2-20 个汉字，可用 · 分隔 */
    private static final String NAME_REGEX = "[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean emptyStr(String str) {
        return isEmpty(str);
    }

    /**
     * 设备标识是否无效：空、"null" 或全为 0 的标识（如关闭广告跟踪后的 OAID）
     */
    public static boolean checkIsEmpty(String str) {
        // The string is trimmed only for these tests, so a blank string or "null" in any case
        // counts as empty.
        if (str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim())) {
            return true;
        }
        // Example: "0000-0000" loses its zeros and dashes and leaves "", so it counts as empty;
        // "00a0" keeps "a" and does not.
        return str.replace("0", "").replace("-", "").length() == 0;
    }

    public static int timestamp10() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static String convertDoubleToString(double value) {
        // NaN and the infinities are returned as Java prints them, because BigDecimal.valueOf
        // rejects them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Example: 1.50 gives "1.5", and 100.0 gives "100" because toPlainString writes the
        // stripped 1E+2 without an exponent.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static List<String> jsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static boolean isOkAccount(String account) {
        return account != null && account.matches(ACCOUNT_REGEX);
    }

    public static boolean isOkPsd(String psd) {
        return psd != null && psd.matches(PSD_REGEX);
    }

    public static boolean isLegalName(String name) {
        // The length counts the · separators too, and a name that starts or ends with · fails the
        // pattern.
        return name != null && name.length() >= 2 && name.length() <= 20 && name.matches(NAME_REGEX);
    }

    /**
     * 18 位居民身份证号码：出生日期有效，末位校验码正确
     */
    public static boolean isLegalId(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        try {
            java.time.LocalDate birth = java.time.LocalDate.of(year, month, day);
            // LocalDate.of throws for a month of 13 or a day such as the 30th of February, and the
            // catch turns that into false.
            if (year < 1900 || birth.isAfter(java.time.LocalDate.now())) {
                return false;
            }
        } catch (java.time.DateTimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The 17 digits times their weights are summed, and the sum mod 11 picks a character from
        // ID_CHECK_CODES. For example, a remainder of 2 requires X, and a lowercase x also passes.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
