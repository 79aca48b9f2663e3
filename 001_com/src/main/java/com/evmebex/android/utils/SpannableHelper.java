package com.evmebex.android.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import com.evmebex.android.R;
import com.evmebex.android.link.ChatTextUtil;

import java.util.List;

/**
 * Comment and post text with emoji images and clickable app links (see R.buildSmileWebText).
 */
public class SpannableHelper {

    public static SpannableStringBuilder buildContent(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder buildContentBuilder(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder buildContentText(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder buildSpannable(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder formatContent(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder formatContentBuilder(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder appendContent(Activity activity, SpannableStringBuilder builder, String content, ClickableSpan span) {
        return R.appendSmileWebText(activity, builder, content, span);
    }

    public static SpannableStringBuilder appendFormattedContent(Activity activity, SpannableStringBuilder builder, String content, ClickableSpan span) {
        return R.appendSmileWebText(activity, builder, content, span);
    }

    public static SpannableStringBuilder buildTitleText(Activity activity, String title, List<?> tips, ClickableSpan span) {
        return ChatTextUtil.buildTitleText(activity, title, tips, span);
    }
}
