/*
 * Makes a comment text span that, when tapped, asks the hosting screen to act on the comment at
 * the stored position. onClick checks the activity's concrete type and calls that screen's own
 * handler, such as replyComment or openCommentDialogue; an activity of any other type, or no
 * activity, makes the tap do nothing. The span is drawn in a fixed resource color with no
 * underline.
 */
package com.evmebex.android.widget.urlspan;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.moments.activity.ConsultingResponseActivity;
import com.evmebex.android.moments.activity.DialogueInfoListActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedHotCommentActivity;
import com.evmebex.android.moments.activity.FeedMessageListActivity;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

public class CommonCommentClickSpan extends ClickableSpan {
    private Activity activity;
    private int position;

    public CommonCommentClickSpan(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Retargets an existing span at another screen and index instead of creating a new one.
     */
    public void updatePosition(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        if (activity != null) {
            if (activity instanceof FeedDetailActivity) {
                ((FeedDetailActivity) activity).changeComment(position);
            } else if (activity instanceof NewsCommentListActivity) {
                ((NewsCommentListActivity) activity).replyComment(position);
            } else if (activity instanceof FeedHotCommentActivity) {
                ((FeedHotCommentActivity) activity).openCommentDialogue(position);
            } else if (activity instanceof DialogueInfoListActivity) {
                ((DialogueInfoListActivity) activity).changeComment(position);
            } else if (activity instanceof ConsultingResponseActivity) {
                ((ConsultingResponseActivity) activity).changeComment(position);
            } else if (activity instanceof FeedMessageListActivity) {
                ((FeedMessageListActivity) activity).changeComment(position);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Unlike onClick, this reads activity without a null check, so an activity must be set
        // before the span is drawn.
        ds.setColor(activity.getResources().getColor(R.color.lyg_font_color_2));
        ds.setUnderlineText(false);
    }

}
