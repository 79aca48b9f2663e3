package com.evmebex.android.lib.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Percent-encoding of query values (UTF-8, space as %20).
 */
public class UrlEncodeUtils {

    private static final Pattern ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");
    private static final Pattern BAD_ESCAPE = Pattern.compile("%(?![0-9A-Fa-f]{2})");

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * True when the value is already percent-encoded UTF-8: it holds at least one escape, no
     * broken one, and decodes.
     */
    public static boolean isUtf8Url(String value) {
        if (value == null || !ESCAPE.matcher(value).find() || BAD_ESCAPE.matcher(value).find()) {
            return false;
        }
        try {
            URLDecoder.decode(value, "UTF-8");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
