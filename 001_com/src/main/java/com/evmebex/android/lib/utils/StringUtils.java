package com.evmebex.android.lib.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and formats of the newer modules.
 */
public class StringUtils {

    private static final Pattern MOBILE_CN = Pattern.compile("^1\\d{10}$");
    private static final Pattern MOBILE_ANY = Pattern.compile("^\\d{5,15}$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    private static final Pattern DOUBLE = Pattern.compile("^[-+]?\\d*\\.?\\d+$");
    private static final Pattern POINT_NUMBER = Pattern.compile("^\\d+(\\.\\d{0,2})?$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also true for the text "null".
     */
    public static boolean isEmptyOrNullStr(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isMobileNumLegal(String phone) {
        return !isEmpty(phone) && MOBILE_CN.matcher(phone).matches();
    }

    /**
     * Mainland China (code 86 or none): 11 digits starting with 1; elsewhere 5 to 15 digits.
     */
    public static boolean isMobileNumLegalNew(String countryCode, String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        if (isEmpty(countryCode) || "86".equals(countryCode) || "+86".equals(countryCode)) {
            return MOBILE_CN.matcher(phone).matches();
        }
        return MOBILE_ANY.matcher(phone).matches();
    }

    public static boolean isUrlLegal(String url) {
        return !isEmpty(url) && URL.matcher(url.trim()).matches();
    }

    public static boolean urlLegal(String url) {
        return isUrlLegal(url);
    }

    public static boolean validateIdCard(String card) {
        return !isEmpty(card) && ID_CARD.matcher(card).matches();
    }

    public static boolean isDouble(String str) {
        return !isEmpty(str) && DOUBLE.matcher(str).matches();
    }

    /**
     * A non-negative number with at most two decimals.
     */
    public static boolean isOnlyPointNumber(String str) {
        return !isEmpty(str) && POINT_NUMBER.matcher(str).matches();
    }

    public static int stringToInt(String str) {
        return ValueOf.toInt(str);
    }

    /**
     * The phone number with its middle digits hidden, e.g. 138****5678.
     */
    public static String getSecFomatPhone(String phone) {
        if (isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String convertTimestampToYYYYMMDDHHmmss(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * An amount in fen as yuan, without trailing zeros: 1250 becomes "12.5".
     */
    public static String priceFromat(int fen) {
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * Shows the text with the characters from start to end scaled by proportion.
     */
    public static void fontSmall(TextView view, String text, float proportion, int start, int end) {
        if (view == null || text == null) {
            return;
        }
        SpannableString span = new SpannableString(text);
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        span.setSpan(new RelativeSizeSpan(proportion), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
