/*
 * Checks phone-number strings against one precompiled pattern. null fails, and the whole string
 * must match, so "1381234567", which has ten digits, fails.
 */
package com.tordadex.jjing.util;

import java.util.regex.Pattern;

public class AppValidationMgr {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Mainland mobile numbers: 11 digits, 1 then 3 to 9.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
