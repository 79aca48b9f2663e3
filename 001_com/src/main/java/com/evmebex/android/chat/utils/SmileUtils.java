package com.evmebex.android.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The classic chat emoji. Each one is written in text as its code, "[ee_N]", and shown as the
 * drawable named ee_N. The public fields are looked up by the drawable name (see the emoji
 * panels), so field name, code and drawable name stay alike.
 */
public class SmileUtils {

    public static final String ee_1 = "[ee_1]";
    public static final String ee_2 = "[ee_2]";
    public static final String ee_3 = "[ee_3]";
    public static final String ee_4 = "[ee_4]";
    public static final String ee_5 = "[ee_5]";
    public static final String ee_6 = "[ee_6]";
    public static final String ee_7 = "[ee_7]";
    public static final String ee_8 = "[ee_8]";
    public static final String ee_9 = "[ee_9]";
    public static final String ee_10 = "[ee_10]";
    public static final String ee_11 = "[ee_11]";
    public static final String ee_12 = "[ee_12]";
    public static final String ee_13 = "[ee_13]";
    public static final String ee_14 = "[ee_14]";
    public static final String ee_15 = "[ee_15]";
    public static final String ee_16 = "[ee_16]";
    public static final String ee_17 = "[ee_17]";
    public static final String ee_18 = "[ee_18]";
    public static final String ee_19 = "[ee_19]";
    public static final String ee_20 = "[ee_20]";
    public static final String ee_21 = "[ee_21]";
    public static final String ee_22 = "[ee_22]";
    public static final String ee_23 = "[ee_23]";
    public static final String ee_24 = "[ee_24]";
    public static final String ee_25 = "[ee_25]";
    public static final String ee_26 = "[ee_26]";
    public static final String ee_27 = "[ee_27]";
    public static final String ee_28 = "[ee_28]";
    public static final String ee_29 = "[ee_29]";
    public static final String ee_30 = "[ee_30]";
    public static final String ee_31 = "[ee_31]";
    public static final String ee_32 = "[ee_32]";
    public static final String ee_33 = "[ee_33]";
    public static final String ee_34 = "[ee_34]";
    public static final String ee_35 = "[ee_35]";

    private static final int EMOJI_COUNT = 35;

    /** code -> drawable name, in panel order */
    private static final Map<String, String> emoticons = new LinkedHashMap<>();

    static {
        for (int i = 1; i <= EMOJI_COUNT; i++) {
            emoticons.put("[ee_" + i + "]", "ee_" + i);
        }
    }

    public static boolean containsKey(String key) {
        return emoticons.containsKey(key);
    }

    /**
     * The drawable names of all classic emoji, in panel order.
     */
    public static List<String> getEmojiCache() {
        return new ArrayList<>(emoticons.values());
    }

    /**
     * Replaces every emoji code in the text with its picture. Returns true when a picture was set.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        String text = spannable.toString();
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            String name = emoticons.get(text.substring(start, end + 1));
            if (name != null && spannable.getSpans(start, end + 1, ImageSpan.class).length == 0) {
                int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hasChanges = true;
                }
                start = text.indexOf('[', end + 1);
            } else {
                start = text.indexOf('[', start + 1);
            }
        }
        return hasChanges;
    }

    /**
     * The text with its emoji codes shown as pictures.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        addSmiles(context, spannable);
        return spannable;
    }
}
