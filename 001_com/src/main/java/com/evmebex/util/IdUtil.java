package com.evmebex.util;

/**
 * Reads the numeric id of a user or room given as text; anything unreadable is 0.
 */
public class IdUtil {

    public static long parseId(String id) {
        if (id == null) {
            return 0;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
