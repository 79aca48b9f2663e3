/*
 * Binds views of the paged comment screen to fields of CommentPagingActivity, and wires eight
 * clickable views each to its own no-argument method on the activity. The constructor fetches
 * every view by id from source. A lookup that finds no view, or a view of the wrong type, throws
 * with the description string naming the field. Clickable views are kept in view1 to view8 for
 * unbind, which may run once: it nulls every bound field, detaches the eight listeners, and throws
 * if called again.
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

public class CommentPagingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and checked there to reject a second call.
     */
    private CommentPagingActivity target;

    /**
     * Must be built on the main thread, since it reads and changes views.
     */
    @UiThread
    public CommentPagingActivity_ViewBinding(CommentPagingActivity target, View source) {
        this.target = target;

        // Reused holder for each clickable view, so the same instance is cast, stored and given a
        // listener.
        View view;
        // The send button comes first. The description string names the field and handler and
        // appears only in the error thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.send_comment_btn, "field 'sendCommentBtn' and method 'sendComment'");
        target.sendCommentBtn = Utils.castView(view, R.id.send_comment_btn, "field 'sendCommentBtn'", Button.class);
        // Kept so unbind can detach this listener.
        view1 = view;
        // The debouncing listener drops a click that arrives before an earlier debounced click has
        // been released on the next main-thread pass, so a quick double tap sends once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the constructor's target parameter. unbind removes this listener, so it
                // never runs after the fields are cleared.
                target.sendComment();
            }
        });
        // Views without a listener are looked up and type-checked in a single call.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.yardMomentDetailTB = Utils.findRequiredViewAsType(source, R.id.yard_moment_detail_TB, "field 'yardMomentDetailTB'", TitleBarWhite.class);
        view = Utils.findRequiredView(source, R.id.feed_expression_image, "field 'expressionImage' and method 'selectExpression'");
        target.expressionImage = Utils.castView(view, R.id.feed_expression_image, "field 'expressionImage'", ImageView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectExpression();
            }
        });
        // Camera and photo images follow, each calling its own select method and held in view3 and
        // view4.
        view = Utils.findRequiredView(source, R.id.feed_camera_image, "field 'cameraImage' and method 'selectCamera'");
        target.cameraImage = Utils.castView(view, R.id.feed_camera_image, "field 'cameraImage'", ImageView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_photo_image, "field 'photoImage' and method 'selectPhoto'");
        target.photoImage = Utils.castView(view, R.id.feed_photo_image, "field 'photoImage'", ImageView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPhoto();
            }
        });
        // The keyboard image is bound but gets no click listener here.
        target.feedKeyboardImage = Utils.findRequiredViewAsType(source, R.id.feed_keyboard_image, "field 'feedKeyboardImage'", ImageView.class);
        target.commentEpcLayout = Utils.findRequiredViewAsType(source, R.id.comment_epc_layout, "field 'commentEpcLayout'", RelativeLayout.class);
        // Clicks on the comment edit field go to addCommentClick; the field is held in view5.
        view = Utils.findRequiredView(source, R.id.add_comment_edit, "field 'addCommentEdit' and method 'addCommentClick'");
        target.addCommentEdit = Utils.castView(view, R.id.add_comment_edit, "field 'addCommentEdit'", PasteEditText.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCommentClick();
            }
        });
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        target.commentRight = Utils.findRequiredViewAsType(source, R.id.comment_right_layout, "field 'commentRight'", FrameLayout.class);
        target.expressionVpager = Utils.findRequiredViewAsType(source, R.id.expression_vpager, "field 'expressionVpager'", ViewPager.class);
        target.ePointsLayout = Utils.findRequiredViewAsType(source, R.id.expression_points_layout, "field 'ePointsLayout'", LinearLayout.class);
        // The two emoji tabs, held in view6 and view7, each call a separate select method.
        view = Utils.findRequiredView(source, R.id.emoji_evmebex_btn, "field 'emojiEvmebexBtn' and method 'selectEvmebexEmoji'");
        target.emojiEvmebexBtn = Utils.castView(view, R.id.emoji_evmebex_btn, "field 'emojiEvmebexBtn'", Button.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectEvmebexEmoji();
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji_classic_btn, "field 'emojiClassicBtn' and method 'selectClassicEmoji'");
        target.emojiClassicBtn = Utils.castView(view, R.id.emoji_classic_btn, "field 'emojiClassicBtn'", Button.class);
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectClassicEmoji();
            }
        });
        // Unlike the emoji tabs, the finish button gets no listener in this binding.
        target.emojiFinishBtn = Utils.findRequiredViewAsType(source, R.id.emoji_finish_btn, "field 'emojiFinishBtn'", Button.class);
        target.expressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'expressionLayout'", LinearLayout.class);
        target.addCommentLayout = Utils.findRequiredViewAsType(source, R.id.add_comment_layout, "field 'addCommentLayout'", LinearLayout.class);
        target.feedCommentListview = Utils.findRequiredViewAsType(source, R.id.feed_comment_listview, "field 'feedCommentListview'", ListView.class);
        target.refreshContent = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'refreshContent'", EvmeBexRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", FrameLayout.class);
        target.pageNumText = Utils.findRequiredViewAsType(source, R.id.pageNumText, "field 'pageNumText'", TextView.class);
        // The page number layout is the eighth clickable view and calls selectCommentPage.
        view = Utils.findRequiredView(source, R.id.pageNumLayout, "field 'pageNumLayout' and method 'selectCommentPage'");
        target.pageNumLayout = Utils.castView(view, R.id.pageNumLayout, "field 'pageNumLayout'", FrameLayout.class);
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCommentPage();
            }
        });
        // Last lookup; if it fails, the eight listeners set above stay attached, because the
        // constructor throws before returning.
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
    }

    /**
     * A subclass that overrides unbind must call this version.
     */
    @CallSuper
    @Override
    public void unbind() {
        CommentPagingActivity target = this.target;
        // A second call throws here instead of failing on the null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work that follows, so any later call hits the guard.
        this.target = null;

        // Every bound field is nulled, including those that had no listener.
        target.sendCommentBtn = null;
        target.rootLayout = null;
        target.yardMomentDetailTB = null;
        target.expressionImage = null;
        target.cameraImage = null;
        target.photoImage = null;
        target.feedKeyboardImage = null;
        target.commentEpcLayout = null;
        target.addCommentEdit = null;
        target.commentLayout = null;
        target.commentRight = null;
        target.expressionVpager = null;
        target.ePointsLayout = null;
        target.emojiEvmebexBtn = null;
        target.emojiClassicBtn = null;
        target.emojiFinishBtn = null;
        target.expressionLayout = null;
        target.addCommentLayout = null;
        target.feedCommentListview = null;
        target.refreshContent = null;
        target.emptyLayout = null;
        target.pageNumText = null;
        target.pageNumLayout = null;
        target.loadingLayout = null;

        // Removing the listeners drops the views' references to the anonymous listeners and,
        // through them, to the activity.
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
     * Clickable views in binding order: send button, expression, camera and photo images, comment
     * edit field, the two emoji tabs, and the page number layout.
     */
    private View view1, view2, view3, view4, view5, view6, view7, view8;
}
