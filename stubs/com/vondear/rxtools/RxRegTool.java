// Small working replacement for the RxTools library's RxRegTool: format checks for mobile numbers,
// Chinese ID card numbers (15 digits, or 18 with the check digit) and yyyy-MM-dd dates.
package com.vondear.rxtools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RxRegTool {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 1 开头的 11 位数字 */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.toString().matches("^1\\d{10}$");
    }

    /** 严格的 yyyy-MM-dd 日期 */
    public static boolean isDate(String input) {
        return input != null && input.matches("^\\d{4}-\\d{2}-\\d{2}$") && isValidDate(input, "yyyy-MM-dd");
    }

    /** 15 位（全数字）或 18 位（末位校验码 0-9/X）身份证号，含出生日期校验 */
    public static boolean validateIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("^\\d{15}$")) {
            return isValidDate("19" + id.substring(6, 12), "yyyyMMdd");
        }
        if (!id.matches("^\\d{17}[0-9Xx]$") || !isValidDate(id.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    private static boolean isValidDate(String s, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setLenient(false);
        try {
            sdf.parse(s);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
