/*
 * Validates an 18-character ID string by running checks in a fixed order and returning the message
 * of the first that fails. The order is length, character format, two-digit prefix in AREA_CODES,
 * a real birth date in characters 7 to 14, and finally the check character.
 */
package com.zenvevio.lib.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 18 位居民身份证号校验
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    /**
     * @return 合法时返回 "YES"，否则返回错误提示
     */
    public static String IDCardValidate(String idCard) {
        if (StringUtils.isBlank(idCard)) {
            return "请输入身份证号码";
        }
        // Uppercasing lets a trailing lowercase x pass.
        String id = idCard.trim().toUpperCase();
        if (id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return "身份证号码前17位应都为数字，最后一位应为数字或X";
        }
        if (!AREA_CODES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as 19990230 instead of rolling them over into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            // Birth dates from 1900 through today are accepted.
            if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits modulo 11 selects the expected last character;
        // for example, a sum of 189 gives 2 and so 'X'.
        if (id.charAt(17) != CHECK_CODES.charAt(sum % 11)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "YES";
    }
}
