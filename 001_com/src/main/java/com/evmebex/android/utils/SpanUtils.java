package com.evmebex.android.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import com.evmebex.android.R;

/**
 * Feed and comment text with emoji images and clickable app links (see R.buildSmileWebText).
 */
public class SpanUtils {

    public static SpannableStringBuilder convertLYGWebSpanable(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder replyConvertLYGWebSpanable(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder convertLYGCommentWebSpanable(Activity activity, SpannableStringBuilder builder, String content, ClickableSpan span) {
        return R.appendSmileWebText(activity, builder, content, span);
    }

    /**
     * The plain text of content: link tags are removed.
     */
    public static String getLYGWebString(String content) {
        return R.replaceWebSpanTags(content);
    }
}
