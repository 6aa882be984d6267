/*
 * String helpers that accept null.
 */
package com.vallaria.ad.utils;

public class StringUtil {

    public static boolean isNull(String str) {
        // Whitespace-only text and the literal "null" both count as empty, so "  " and "null"
        // return true.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static String notNull(String str) {
        return notNull(str, "");
    }

    public static String notNull(String str, String def) {
        return isNull(str) ? def : str;
    }

    public static int optInteger(Integer value, int def) {
        return value == null ? def : value;
    }

    public static int String2Int(String str) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Null, non-numeric or
            // out-of-range input gives 0, as "4x" does.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
