/*
 * Binds YardMomentDetailActivity's fields to views found by id under the source view. Fifteen of
 * the views also get a debouncing click listener that passes the clicked view to
 * target.onViewClicked, so that method tells the views apart by the view it receives. The binding
 * keeps its own reference to each clicked view so that unbind can remove those listeners after it
 * has cleared the activity's fields. unbind works once; after that the target is null and a
 * further call throws.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.reyard.view.ScrollListview;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.widgets.imageview.CircleImageView;

public class YardMomentDetailActivity_ViewBinding implements Unbinder {
  private YardMomentDetailActivity target;

  /**
   * One field per view that has a click listener, since the activity-side fields are set to null
   * first during unbind and pageNumLayout has no activity field at all.
   */
  private View backImageView;
  private View yardDetailView;
  private View expressionView;
  private View cameraView;
  private View photoView;
  private View keyboardView;
  private View addCommentEditView;
  private View sendCommentView;
  private View collectView;
  private View shareView;
  private View evmebexView;
  private View emojiView;
  private View emojiFinishView;
  private View emptyView;
  private View pageNumView;

  /**
   * The target parameter is final because every anonymous listener below captures it to call
   * onViewClicked.
   */
  @UiThread
  public YardMomentDetailActivity_ViewBinding(final YardMomentDetailActivity target, View source) {
    this.target = target;

    // Looked up as a plain View with no cast, since the field needs no narrower type.
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    View view;
    // Clickable views follow one pattern: look up the view (the description names both the field
    // and the handler for error messages), cast it to the field's type, keep the raw view in the
    // binding, then attach the listener.
    view = Utils.findRequiredView(source, R.id.moment_back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.moment_back_image, "field 'backImage'", ImageView.class);
    backImageView = view;
    // A DebouncingOnClickListener drops further clicks in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views used only for display are found and typed in a single step and get no listener.
    target.yardNameText = Utils.findRequiredViewAsType(source, R.id.yard_name_text, "field 'yardNameText'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.moment_user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userAvatarIcon = Utils.findRequiredViewAsType(source, R.id.moment_avatar_icon, "field 'userAvatarIcon'", ImageView.class);
    target.userAvatarLayout = Utils.findRequiredViewAsType(source, R.id.moment_user_layout, "field 'userAvatarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.yard_detail_layout, "field 'yardDetailLayout' and method 'onViewClicked'");
    target.yardDetailLayout = Utils.castView(view, R.id.yard_detail_layout, "field 'yardDetailLayout'", LinearLayout.class);
    yardDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.moment_title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.feed_expression_image, "field 'expressionImage' and method 'onViewClicked'");
    target.expressionImage = Utils.castView(view, R.id.feed_expression_image, "field 'expressionImage'", ImageView.class);
    expressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_camera_image, "field 'cameraImage' and method 'onViewClicked'");
    target.cameraImage = Utils.castView(view, R.id.feed_camera_image, "field 'cameraImage'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_photo_image, "field 'photoImage' and method 'onViewClicked'");
    target.photoImage = Utils.castView(view, R.id.feed_photo_image, "field 'photoImage'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_keyboard_image, "field 'keyboardImage' and method 'onViewClicked'");
    target.keyboardImage = Utils.castView(view, R.id.feed_keyboard_image, "field 'keyboardImage'", ImageView.class);
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentEpcLayout = Utils.findRequiredViewAsType(source, R.id.comment_epc_layout, "field 'commentEpcLayout'", RelativeLayout.class);
    // The comment input is a PasteEditText and also sends its clicks to onViewClicked, like the
    // buttons.
    view = Utils.findRequiredView(source, R.id.add_comment_edit, "field 'addCommentEdit' and method 'onViewClicked'");
    target.addCommentEdit = Utils.castView(view, R.id.add_comment_edit, "field 'addCommentEdit'", PasteEditText.class);
    addCommentEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_comment_btn, "field 'sendCommentBtn' and method 'onViewClicked'");
    target.sendCommentBtn = Utils.castView(view, R.id.send_comment_btn, "field 'sendCommentBtn'", Button.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_collect_btn, "field 'collectBtn' and method 'onViewClicked'");
    target.collectBtn = Utils.castView(view, R.id.moment_collect_btn, "field 'collectBtn'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.moment_share_btn, "field 'shareBtn'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers, the expression pager and the comment list are bound only as fields, with
    // no click handling.
    target.operateLayout = Utils.findRequiredViewAsType(source, R.id.bottom_operate_layout, "field 'operateLayout'", LinearLayout.class);
    target.expressionVpager = Utils.findRequiredViewAsType(source, R.id.expression_vpager, "field 'expressionVpager'", ViewPager.class);
    target.ePointsLayout = Utils.findRequiredViewAsType(source, R.id.expression_points_layout, "field 'ePointsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.emoji_evmebex_btn, "field 'evmebexBtn' and method 'onViewClicked'");
    target.evmebexBtn = Utils.castView(view, R.id.emoji_evmebex_btn, "field 'evmebexBtn'", Button.class);
    evmebexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_classic_btn, "field 'emojiBtn' and method 'onViewClicked'");
    target.emojiBtn = Utils.castView(view, R.id.emoji_classic_btn, "field 'emojiBtn'", Button.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_finish_btn, "field 'emojiFinishBtn' and method 'onViewClicked'");
    target.emojiFinishBtn = Utils.castView(view, R.id.emoji_finish_btn, "field 'emojiFinishBtn'", Button.class);
    emojiFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'expressionLayout'", LinearLayout.class);
    target.addCommentLayout = Utils.findRequiredViewAsType(source, R.id.add_comment_layout, "field 'addCommentLayout'", LinearLayout.class);
    // The comment list is bound as ScrollListview, so the layout must declare that class for this
    // id or the lookup fails.
    target.feedCommentListview = Utils.findRequiredViewAsType(source, R.id.feed_comment_listview, "field 'feedCommentListview'", ScrollListview.class);
    target.commentRight = Utils.findRequiredViewAsType(source, R.id.comment_right_layout, "field 'commentRight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'onViewClicked'");
    target.emptyLayout = Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", FrameLayout.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click: there is no activity field, so pageNumView is the sole reference,
    // kept just so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.pageNumLayout, "method 'onViewClicked'");
    pageNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before any other step, so a repeated unbind hits the exception
    // instead of writing into a cleared activity.
    YardMomentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every activity field bound in the constructor back to null; rootLayout is included even
    // though it had no listener.
    target.rootLayout = null;
    target.backImage = null;
    target.yardNameText = null;
    target.userAvatar = null;
    target.userAvatarIcon = null;
    target.userAvatarLayout = null;
    target.yardDetailLayout = null;
    target.titleLayout = null;
    target.expressionImage = null;
    target.cameraImage = null;
    target.photoImage = null;
    target.keyboardImage = null;
    target.commentEpcLayout = null;
    target.addCommentEdit = null;
    target.sendCommentBtn = null;
    target.collectBtn = null;
    target.shareBtn = null;
    target.operateLayout = null;
    target.expressionVpager = null;
    target.ePointsLayout = null;
    target.evmebexBtn = null;
    target.emojiBtn = null;
    target.emojiFinishBtn = null;
    target.expressionLayout = null;
    target.addCommentLayout = null;
    target.feedCommentListview = null;
    target.commentRight = null;
    target.emptyLayout = null;

    // Each listener holds the activity through the captured target, so detaching the listeners
    // breaks the link from those views back to the activity. The binding's own view references are
    // dropped afterward.
    backImageView.setOnClickListener(null);
    backImageView = null;
    yardDetailView.setOnClickListener(null);
    yardDetailView = null;
    expressionView.setOnClickListener(null);
    expressionView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    addCommentEditView.setOnClickListener(null);
    addCommentEditView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    evmebexView.setOnClickListener(null);
    evmebexView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    emojiFinishView.setOnClickListener(null);
    emojiFinishView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
    // Last of the fifteen click registrations; this is the only place the pageNumLayout listener
    // is removed.
    pageNumView.setOnClickListener(null);
    pageNumView = null;
  }
}
