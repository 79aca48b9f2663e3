/*
 * Turns text holding markers of the form LEFT_LABEL, JSON, RIGHT_LABEL into styled, clickable
 * text, and builds such markers. makeSource serializes an entity with fastjson and wraps it in the
 * labels. makeSpan parses each marker, replaces it with the entity's D value and puts a
 * ClickableSpan over that text. A click on type "1" opens UserInfoActivity with E as user_id. Type
 * "2" is parsed again as SelfieHighlightClickTextEntity and opens the question detail when its
 * reply id is non-empty.
 */
package com.evmebex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.common.entity.HighlightClickTextEntity;
import com.evmebex.android.common.entity.SelfieHighlightClickTextEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.find.activity.SelfieQuestionOtherDetailAcitivity;
import com.evmebex.android.profile.activity.UserInfoActivity;

public class HighlightClickSpanUtils {

    //高亮颜色
    private static final String HIGHLIGHT_COLOR = "#19ac93";
    public static final String LEFT_LABEL = "<lyg-hlc>";
    public static final String RIGHT_LABEL = "</lyg-hlc>";

    public static SpannableStringBuilder makeSpan(final Context context,String source){
        SpannableStringBuilder result = new SpannableStringBuilder(source);
        // Each pass replaces the first marker with its display text until no label pair remains.
        // The loop stops early, leaving the remaining markers as raw text, when no right label
        // follows the left one, or the JSON fails to parse or has empty display text.
        while(isContainLabel(result)){
            // Indices are recomputed on each pass because the previous replace shortened the text.
            // For "Hi <lyg-hlc>...", startIndex is 3.
            int startIndex = result.toString().indexOf(LEFT_LABEL);
            // The search starts after the left label, so a right label sitting before it is
            // ignored.
            int endIndex = result.toString().indexOf(RIGHT_LABEL, startIndex + LEFT_LABEL.length());
            if(endIndex < 0)
                break;

            // Takes the first left label and the first right label after it.
            String json = result.toString().substring(startIndex + LEFT_LABEL.length(), endIndex);

            HighlightClickTextEntity entity = null;

            // Parse errors are swallowed, which leaves entity null and ends the loop below.
            try {
                entity = JSON.parseObject(json, HighlightClickTextEntity.class);
            } catch (Exception e) {
            }

            if(entity == null || StringUtils.isEmptyOrNull(entity.getD()))
                break;

            String display = entity.getD();

            // After replacement the display text starts at startIndex, so the span covers
            // display.length() characters from there. "Tom" at 3 spans 3 to 6.
            result.replace(startIndex ,  endIndex + RIGHT_LABEL.length(), display);

            // Type "2" is matched case-insensitively. The same JSON is parsed again into the
            // subclass so the click handler can read Qid and Rid.
            if(!StringUtils.isEmptyOrNull(entity.getT()) && entity.getT().equalsIgnoreCase("2")){
                result.setSpan(makeClickableSpan(context,JSON.parseObject(json, SelfieHighlightClickTextEntity.class)),startIndex,startIndex + display.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                result.setSpan(makeClickableSpan(context,entity),startIndex,startIndex + display.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return result;
    }

    /**
     * The type is read once when the span is created and is not re-read on each click.
     */
    private static ClickableSpan makeClickableSpan(final Context context, final HighlightClickTextEntity entity){
        final String type = entity.getT();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(!StringUtils.isEmptyOrNull(type)){
                    if(type.equals("1")){
                        Intent intent = new Intent(context,UserInfoActivity.class);
                        intent.putExtra("user_id",entity.getE());
                        context.startActivity(intent);
                    } else if(type.equals("2") && entity instanceof  SelfieHighlightClickTextEntity) {
                        SelfieHighlightClickTextEntity tentity = (SelfieHighlightClickTextEntity)entity;
                        if(!StringUtils.isEmptyOrNull(tentity.getRid())){
                            Intent intent = new Intent(context, SelfieQuestionOtherDetailAcitivity.class);
                            intent.putExtra("id", tentity.getQid());
                            intent.putExtra("reply_id", tentity.getRid());
                            context.startActivity(intent);
                        }
                    }
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HIGHLIGHT_COLOR));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }
        };
        return clickableSpan;
    }

    /**
     * Checks only that both labels exist somewhere, not that they are in order. Order is handled
     * by the endIndex check in makeSpan.
     */
    private static boolean isContainLabel(SpannableStringBuilder source){
        return (source.toString().contains(LEFT_LABEL) && source.toString().contains(RIGHT_LABEL));
    }

    /**
     * makeSource("Tom", "1", "42") produces a marker that makeSpan renders as "Tom", which opens
     * the profile for user 42 when clicked.
     */
    public static String makeSource(String display,String type,String entity){
        HighlightClickTextEntity object = new HighlightClickTextEntity();
        object.setD(display);
        object.setT(type);
        object.setE(entity);
        String json = JSON.toJSONString(object);
        StringBuilder builder = new StringBuilder();
        builder.append(LEFT_LABEL);
        builder.append(json);
        builder.append(RIGHT_LABEL);
        return builder.toString();
    }

    /**
     * A subclass instance such as SelfieHighlightClickTextEntity keeps its extra fields in the
     * serialized JSON, which makeSpan's second parse reads back.
     */
    public static String makeSource(HighlightClickTextEntity entity){
        String json = JSON.toJSONString(entity);
        StringBuilder builder = new StringBuilder();
        builder.append(LEFT_LABEL);
        builder.append(json);
        builder.append(RIGHT_LABEL);
        return builder.toString();
    }

}
