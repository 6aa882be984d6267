package com.dalrevex.web_ddlsj.util;

import java.util.Collection;

/**
 * Null and empty count alike, so callers need no separate null check.
 */
public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isIntArrEmpty(int[] arr) {
        return arr == null || arr.length == 0;
    }
}
