package com.evmebex.android.link;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;

import java.util.List;

/**
 * Post, comment and title text as shown: emoji codes become images and the app's link tags
 * become clickable links (R.buildSmileWebText), with the given span as their click handler.
 */
public class ChatTextUtil {

    public static SpannableStringBuilder buildContentSpan(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder buildContentText(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder buildReplySpan(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder buildReplyContentSpan(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder parseContent(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder parseSpannable(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder toSpannable(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder getSpannableText(Activity activity, String content, ClickableSpan span) {
        return R.buildSmileWebText(activity, content, span);
    }

    public static SpannableStringBuilder getSpannableText(Activity activity, String content) {
        return R.buildSmileWebText(activity, content, null);
    }

    public static SpannableStringBuilder buildTitleText(Activity activity, String title) {
        return R.buildSmileWebText(activity, title, null);
    }

    public static SpannableStringBuilder getSpannable(Activity activity, String title) {
        return R.buildSmileWebText(activity, title, null);
    }

    public static SpannableStringBuilder parseText(Activity activity, String title) {
        return R.buildSmileWebText(activity, title, null);
    }

    public static SpannableStringBuilder toDisplayText(Activity activity, String title) {
        return R.buildSmileWebText(activity, title, null);
    }

    /**
     * Appends content to builder, formatted as buildContentSpan does.
     */
    public static SpannableStringBuilder appendContentSpan(Activity activity, SpannableStringBuilder builder, String content, ClickableSpan span) {
        return R.appendSmileWebText(activity, builder, content, span);
    }

    public static void setSpanText(Activity activity, TextView view, String content, ClickableSpan span) {
        view.setText(R.buildSmileWebText(activity, content, span), TextView.BufferType.SPANNABLE);
    }

    public static void setClickableText(Activity activity, TextView view, String content, ClickableSpan span) {
        setSpanText(activity, view, content, span);
    }

    /**
     * Shows a post title behind its labels (e.g. "[精]") in view.
     */
    public static void setSubText(Context context, TextView view, String title, List<?> tips, ClickableSpan span) {
        view.setText(buildTitleText((Activity) context, title, tips, span), TextView.BufferType.SPANNABLE);
    }

    /**
     * A post title behind its labels: each label is the "name" (or "text") of a tip, in brackets.
     */
    public static SpannableStringBuilder buildTitleText(Activity activity, String title, List<?> tips, ClickableSpan span) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tips != null) {
            for (Object tip : tips) {
                Object fields = tip == null ? null : JSON.toJSON(tip);
                if (fields instanceof JSONObject) {
                    String label = ((JSONObject) fields).getString("name");
                    if (label == null) {
                        label = ((JSONObject) fields).getString("text");
                    }
                    if (label != null && label.length() > 0) {
                        builder.append("[").append(label).append("] ");
                    }
                }
            }
        }
        return R.appendSmileWebText(activity, builder, title, span);
    }

    /**
     * The plain text of content, for copying: link tags are removed.
     */
    public static String getCopyContent(String content) {
        return R.replaceWebSpanTags(content);
    }
}
