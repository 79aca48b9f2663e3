package com.evmebex.android.lib.utils;

/**
 * Number conversions that give a default instead of throwing.
 */
public class ValueOf {

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int def) {
        try {
            return value == null ? def : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int toInt(long value) {
        return (int) value;
    }

    public static int toInt(Object value) {
        return value == null ? 0 : toInt(String.valueOf(value));
    }

    public static long toLong(String value) {
        return toLong(value, 0);
    }

    public static long toLong(String value, int def) {
        try {
            return value == null ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static double toDouble(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "" for null.
     */
    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
