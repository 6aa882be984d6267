// Small working replacement for the download library's URL check, written from the project's call sites.
package com.dollkey.hdownload.util;

import java.util.regex.Pattern;

public class ValidateUtil {

    private static final Pattern URL = Pattern.compile("(?i)https?://[^\\s/?#]+\\S*");

    /** True for an http or https URL with a host. */
    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text).matches();
    }
}
