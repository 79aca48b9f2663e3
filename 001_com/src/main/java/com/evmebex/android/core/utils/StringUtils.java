package com.evmebex.android.core.utils;

import android.content.Context;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and formats used across the app.
 */
public class StringUtils {

    private static final Pattern MOBILE_CN = Pattern.compile("^1\\d{10}$");
    private static final Pattern MOBILE_ANY = Pattern.compile("^\\d{5,15}$");
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also true for the text "null", which the server sends for absent values.
     */
    public static boolean isEmptyOrNull(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmptyOrNull(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String safeText(String str) {
        return str == null ? "" : str;
    }

    /**
     * Full-width forms of ASCII become half-width, and the ideographic space a plain space.
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static int convertDpToPixel(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    private static long toMillis(long time) {
        // Unix times in seconds are below 10^12.
        return time < 1000000000000L ? time * 1000L : time;
    }

    public static String convertTimestampToMMDD(long time) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(toMillis(time)));
    }

    public static String convertTimestampToMMDDHHmm(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /**
     * Today's times show as HH:mm, this year's as MM-dd HH:mm, older ones with the year.
     */
    public static String formatTime(long time) {
        long millis = toMillis(time);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.getDefault());
        Date date = new Date(millis);
        Date now = new Date();
        if (day.format(date).equals(day.format(now))) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (year.format(date).equals(year.format(now))) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    public static String formatTime(Long time) {
        return time == null ? "" : formatTime(time.longValue());
    }

    /**
     * The year, month (1 to 12) and day of a "yyyy-M-d" date, or null when the text is not one.
     */
    public static int[] parseDate(String date) {
        if (isEmpty(date)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
            format.setLenient(false);
            calendar.setTime(format.parse(date.trim()));
            return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)};
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The index letter of a name: its first letter in upper case, or "#" when it starts with
     * anything but a Latin letter.
     */
    public static String getStringHead(String str) {
        if (isEmpty(str)) {
            return "#";
        }
        char c = Character.toUpperCase(str.trim().isEmpty() ? '#' : str.trim().charAt(0));
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }

    public static int occurTimes(String str, String sub) {
        if (isEmpty(str) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        int index = 0;
        while ((index = str.indexOf(sub, index)) != -1) {
            count++;
            index += sub.length();
        }
        return count;
    }

    public static boolean isEmailLegal(String email) {
        return !isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isUrlLegal(String url) {
        return !isEmpty(url) && URL.matcher(url.trim()).matches();
    }

    public static boolean isUrl(String url) {
        return isUrlLegal(url);
    }

    /**
     * Numbers of mainland China (country code 86 or none) have 11 digits starting with 1; other
     * countries' numbers 5 to 15 digits.
     */
    public static boolean isMobileNumLegal(String phone) {
        return !isEmpty(phone) && MOBILE_CN.matcher(phone).matches();
    }

    public static boolean isMobileNumLegalNew(String countryCode, String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        if (isEmpty(countryCode) || "86".equals(countryCode) || "+86".equals(countryCode)) {
            return MOBILE_CN.matcher(phone).matches();
        }
        return MOBILE_ANY.matcher(phone).matches();
    }

    public static boolean isValidPhone(String countryCode, String phone) {
        return isMobileNumLegalNew(countryCode, phone);
    }

    public static boolean isValidPhoneNumber(String countryCode, String phone) {
        return isMobileNumLegalNew(countryCode, phone);
    }

    public static boolean isPhoneNumberValid(String countryCode, String phone) {
        return isMobileNumLegalNew(countryCode, phone);
    }

    /**
     * 6 to 16 visible ASCII characters.
     */
    public static boolean isPasswordLegal(String password) {
        return !isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isPasswordFormat(String password) {
        return isPasswordLegal(password);
    }

    public static boolean isPasswordValid(String password) {
        return isPasswordLegal(password);
    }

    public static boolean isValidPassword(String password) {
        return isPasswordLegal(password);
    }
}
