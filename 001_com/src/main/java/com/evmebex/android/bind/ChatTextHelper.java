package com.evmebex.android.bind;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;

import com.evmebex.android.chat.utils.SmileUtils;

/**
 * Text of the game library cards as it shows in chat: emoji codes such as [ee_1] become their
 * images.
 */
public class ChatTextHelper {

    public static Spannable toSpannable(Activity activity, CharSequence text) {
        if (text == null) {
            return new SpannableString("");
        }
        return SmileUtils.getSmiledText(activity, text);
    }

    /**
     * As toSpannable; extra is not used.
     */
    public static Spannable buildChatSpannable(Activity activity, CharSequence text, Object extra) {
        return toSpannable(activity, text);
    }
}
