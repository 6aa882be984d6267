package com.dalrevex.web_ddlsj.util;

public class StringUtil {
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }
}
