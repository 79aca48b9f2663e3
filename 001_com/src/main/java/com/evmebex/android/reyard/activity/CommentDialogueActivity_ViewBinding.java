/*
 * Binds views of the comment dialogue screen to fields of CommentDialogueActivity and routes
 * clicks on eight of them to its single onViewClicked(View), which receives the clicked view. The
 * constructor looks up each view by id in source. A lookup that finds no view, or a view of the
 * wrong type, throws with the description string naming the field. Every clicked view is also kept
 * in view1 to view8 so unbind can detach its listener. unbind may run once; it nulls every bound
 * field, removes the listeners, and throws if called again.
 */
package com.evmebex.android.reyard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

public class CommentDialogueActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private CommentDialogueActivity target;

    /**
     * Must be built on the main thread, since it reads and changes views.
     */
    @UiThread
    public CommentDialogueActivity_ViewBinding(CommentDialogueActivity target, View source) {
        this.target = target;

        // Holds each clickable view between its untyped lookup and its cast, so the same instance
        // also receives the listener.
        View view;
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.dialogueTB = Utils.findRequiredViewAsType(source, R.id.dialogue_TB, "field 'dialogueTB'", TitleBarWhite.class);
        // Views that get a listener are fetched untyped first, then cast. The description string
        // is used only in the error message.
        view = Utils.findRequiredView(source, R.id.dialogue_expression_image, "field 'expressionImage' and method 'onViewClicked'");
        target.expressionImage = Utils.castView(view, R.id.dialogue_expression_image, "field 'expressionImage'", ImageView.class);
        // Kept so unbind can remove this listener later.
        view1 = view;
        // The debouncing listener ignores a click that arrives before an earlier debounced click
        // has been released on the next main-thread pass, so a double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the constructor's target parameter rather than this.target. unbind removes
                // the listener, so no click arrives here after the fields are nulled.
                target.onViewClicked(v);
            }
        });
        // Views that need no listener are looked up and type-checked in one call.
        target.epcLayout = Utils.findRequiredViewAsType(source, R.id.dialogue_epc_layout, "field 'epcLayout'", RelativeLayout.class);
        target.addCommentEdit = Utils.findRequiredViewAsType(source, R.id.add_comment_edit, "field 'addCommentEdit'", PasteEditText.class);
        view = Utils.findRequiredView(source, R.id.send_comment_btn, "field 'sendBtn' and method 'onViewClicked'");
        target.sendBtn = Utils.castView(view, R.id.send_comment_btn, "field 'sendBtn'", Button.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as above: third clickable view, held in view3.
        view = Utils.findRequiredView(source, R.id.dialogue_praise_btn, "field 'praiseBtn' and method 'onViewClicked'");
        target.praiseBtn = Utils.castView(view, R.id.dialogue_praise_btn, "field 'praiseBtn'", ImageView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.dialogue_right_layout, "field 'rightLayout'", FrameLayout.class);
        target.expressionVpager = Utils.findRequiredViewAsType(source, R.id.expression_vpager, "field 'expressionVpager'", ViewPager.class);
        target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.expression_points_layout, "field 'pointsLayout'", LinearLayout.class);
        // Fourth, fifth and sixth clickable views follow, all sharing the same onViewClicked
        // handler.
        view = Utils.findRequiredView(source, R.id.emoji_evmebex_btn, "field 'evmebexBtn' and method 'onViewClicked'");
        target.evmebexBtn = Utils.castView(view, R.id.emoji_evmebex_btn, "field 'evmebexBtn'", Button.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji_classic_btn, "field 'emojiBtn' and method 'onViewClicked'");
        target.emojiBtn = Utils.castView(view, R.id.emoji_classic_btn, "field 'emojiBtn'", Button.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji_finish_btn, "field 'emojiFinishBtn' and method 'onViewClicked'");
        target.emojiFinishBtn = Utils.castView(view, R.id.emoji_finish_btn, "field 'emojiFinishBtn'", Button.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.expressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'expressionLayout'", LinearLayout.class);
        target.addDialogueLayout = Utils.findRequiredViewAsType(source, R.id.add_dialogue_layout, "field 'addDialogueLayout'", LinearLayout.class);
        target.dialogueListView = Utils.findRequiredViewAsType(source, R.id.dialogue_listview, "field 'dialogueListView'", ListView.class);
        // The refresh_content id is bound to the dialogueLayout field.
        target.dialogueLayout = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'dialogueLayout'", EvmeBexRefreshLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        // The empty-state layout is clickable too and is held in view7.
        view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'onViewClicked'");
        target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", FrameLayout.class);
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.replyText = Utils.findRequiredViewAsType(source, R.id.reply_content_text, "field 'replyText'", TextView.class);
        target.replyAvatar = Utils.findRequiredViewAsType(source, R.id.reply_user_avatar, "field 'replyAvatar'", CircleImageView.class);
        target.replyLayout = Utils.findRequiredViewAsType(source, R.id.reply_content_layout, "field 'replyLayout'", RelativeLayout.class);
        // Eighth and last clickable view, held in view8.
        view = Utils.findRequiredView(source, R.id.coatings_layout, "field 'coatingsLayout' and method 'onViewClicked'");
        target.coatingsLayout = Utils.castView(view, R.id.coatings_layout, "field 'coatingsLayout'", FrameLayout.class);
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this version.
     */
    @CallSuper
    @Override
    public void unbind() {
        CommentDialogueActivity target = this.target;
        // Guards against a second unbind, after which the view fields would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call fails at the guard.
        this.target = null;

        // After this the activity must not read these fields; each is null.
        target.rootLayout = null;
        target.dialogueTB = null;
        target.expressionImage = null;
        target.epcLayout = null;
        target.addCommentEdit = null;
        target.sendBtn = null;
        target.praiseBtn = null;
        target.commentLayout = null;
        target.rightLayout = null;
        target.expressionVpager = null;
        target.pointsLayout = null;
        target.evmebexBtn = null;
        target.emojiBtn = null;
        target.emojiFinishBtn = null;
        target.expressionLayout = null;
        target.addDialogueLayout = null;
        target.dialogueListView = null;
        target.dialogueLayout = null;
        target.emptyText = null;
        target.emptyLayout = null;
        target.replyText = null;
        target.replyAvatar = null;
        target.replyLayout = null;
        target.coatingsLayout = null;

        // Removes each listener so the view no longer holds the anonymous listener and, through
        // it, the activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
    }

    /**
     * Views with click listeners, in binding order: expression image, send button, praise button,
     * the two emoji tabs, the finish button, the empty layout and the coatings layout.
     */
    private View view1, view2, view3, view4, view5, view6, view7, view8;
}
