/*
 * Binds the views of NewsCommentActivity's layout into the activity's fields and sends clicks on
 * eleven of them to the one method onViewClicked(View), which has to tell them apart by view id.
 * The constructor looks up each required id under the source view, casts it to the declared widget
 * type and assigns it to the target. Each clickable view is also kept in a field of this object,
 * so unbind can detach its listener. unbind may run only once after construction: it clears the
 * target's fields and every listener it attached.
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

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.widgets.TitleBarWhite;

public class NewsCommentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is set to null there; unbind checks this field to
   * detect a second call.
   */
  private NewsCommentActivity target;

  /**
   * The clickable views are stored here as well as on the target because unbind nulls the target's
   * fields first and still needs these references to remove each listener.
   */
  private View viewExpressionImage;

  private View viewCameraImage;

  private View viewPhotoImage;

  private View viewKeyboardImage;

  private View viewAddCommentEdit;

  private View viewSendCommentBtn;

  private View viewEvmebexBtn;

  private View viewEmojiBtn;

  private View viewEmojiFinishBtn;

  private View viewEmptyLayout;

  private View viewPageNumLayout;

  @UiThread
  public NewsCommentActivity_ViewBinding(NewsCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; the quoted description names the field
    // and is used in the error message when the view is missing or has the wrong type.
    target.commentTB = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.news_comment_TB, "field 'commentTB'", TitleBarWhite.class);
    View view;
    // Clickable views are found and cast in two steps so the raw View can be kept for listener
    // removal; the description names both the field and the handler.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.expression_image, "field 'expressionImage' and method 'onViewClicked'");
    target.expressionImage = butterknife.internal.Utils.castView(view, R.id.expression_image, "field 'expressionImage'", ImageView.class);
    viewExpressionImage = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // reaches onViewClicked once, with the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.camera_image, "field 'cameraImage' and method 'onViewClicked'");
    target.cameraImage = butterknife.internal.Utils.castView(view, R.id.camera_image, "field 'cameraImage'", ImageView.class);
    viewCameraImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.photo_image, "field 'photoImage' and method 'onViewClicked'");
    target.photoImage = butterknife.internal.Utils.castView(view, R.id.photo_image, "field 'photoImage'", ImageView.class);
    viewPhotoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.keyboard_image, "field 'keyboardImage' and method 'onViewClicked'");
    target.keyboardImage = butterknife.internal.Utils.castView(view, R.id.keyboard_image, "field 'keyboardImage'", ImageView.class);
    viewKeyboardImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This layout is bound as a field only and gets no click listener.
    target.commentEpcLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_epc_layout, "field 'commentEpcLayout'", RelativeLayout.class);
    // The comment input is an edit field but also gets a click listener, so tapping it goes
    // through onViewClicked like the buttons.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.add_comment_edit, "field 'addCommentEdit' and method 'onViewClicked'");
    target.addCommentEdit = butterknife.internal.Utils.castView(view, R.id.add_comment_edit, "field 'addCommentEdit'", PasteEditText.class);
    viewAddCommentEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.send_comment_btn, "field 'sendCommentBtn' and method 'onViewClicked'");
    target.sendCommentBtn = butterknife.internal.Utils.castView(view, R.id.send_comment_btn, "field 'sendCommentBtn'", Button.class);
    viewSendCommentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The following four containers and the pager are bound without listeners; only the three
    // emoji buttons after them are clickable.
    target.commentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.rightLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_right_layout, "field 'rightLayout'", FrameLayout.class);
    target.expressionVpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.expression_vpager, "field 'expressionVpager'", ViewPager.class);
    target.ePointsLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.expression_points_layout, "field 'ePointsLayout'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.emoji_evmebex_btn, "field 'evmebexBtn' and method 'onViewClicked'");
    target.evmebexBtn = butterknife.internal.Utils.castView(view, R.id.emoji_evmebex_btn, "field 'evmebexBtn'", Button.class);
    viewEvmebexBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.emoji_classic_btn, "field 'emojiBtn' and method 'onViewClicked'");
    target.emojiBtn = butterknife.internal.Utils.castView(view, R.id.emoji_classic_btn, "field 'emojiBtn'", Button.class);
    viewEmojiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.emoji_finish_btn, "field 'emojiFinishBtn' and method 'onViewClicked'");
    target.emojiFinishBtn = butterknife.internal.Utils.castView(view, R.id.emoji_finish_btn, "field 'emojiFinishBtn'", Button.class);
    viewEmojiFinishBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.expressionLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'expressionLayout'", LinearLayout.class);
    target.addCommentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.add_comment_layout, "field 'addCommentLayout'", LinearLayout.class);
    target.commentListview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", ListView.class);
    target.refreshContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'refreshContent'", EvmeBexRefreshLayout.class);
    target.emptyText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    // The empty-state container is clickable, so the activity can react to a tap on it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'onViewClicked'");
    target.emptyLayout = butterknife.internal.Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", FrameLayout.class);
    viewEmptyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pageNumText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pageNumText, "field 'pageNumText'", TextView.class);
    // The page-number container is clickable, while the text view inside it, bound just above, is
    // not.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.pageNumLayout, "field 'pageNumLayout' and method 'onViewClicked'");
    target.pageNumLayout = butterknife.internal.Utils.castView(view, R.id.pageNumLayout, "field 'pageNumLayout'", FrameLayout.class);
    viewPageNumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The root layout is the last lookup; if it fails, every earlier field and listener has
    // already been set.
    target.rootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared so the remaining steps can still
    // reach the activity.
    NewsCommentActivity target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field on the activity is null, so any activity code that
    // still touches them must handle null.
    target.commentTB = null;
    target.expressionImage = null;
    target.cameraImage = null;
    target.photoImage = null;
    target.keyboardImage = null;
    target.commentEpcLayout = null;
    target.addCommentEdit = null;
    target.sendCommentBtn = null;
    target.commentLayout = null;
    target.rightLayout = null;
    target.expressionVpager = null;
    target.ePointsLayout = null;
    target.evmebexBtn = null;
    target.emojiBtn = null;
    target.emojiFinishBtn = null;
    target.expressionLayout = null;
    target.addCommentLayout = null;
    target.commentListview = null;
    target.refreshContent = null;
    target.emptyText = null;
    target.emptyLayout = null;
    target.pageNumText = null;
    target.pageNumLayout = null;
    target.rootLayout = null;

    // Listeners are removed through this object's own references because the activity's matching
    // fields were nulled above.
    viewExpressionImage.setOnClickListener(null);
    viewExpressionImage = null;
    viewCameraImage.setOnClickListener(null);
    viewCameraImage = null;
    viewPhotoImage.setOnClickListener(null);
    viewPhotoImage = null;
    viewKeyboardImage.setOnClickListener(null);
    viewKeyboardImage = null;
    viewAddCommentEdit.setOnClickListener(null);
    viewAddCommentEdit = null;
    viewSendCommentBtn.setOnClickListener(null);
    viewSendCommentBtn = null;
    viewEvmebexBtn.setOnClickListener(null);
    viewEvmebexBtn = null;
    viewEmojiBtn.setOnClickListener(null);
    viewEmojiBtn = null;
    viewEmojiFinishBtn.setOnClickListener(null);
    viewEmojiFinishBtn = null;
    viewEmptyLayout.setOnClickListener(null);
    viewEmptyLayout = null;
    viewPageNumLayout.setOnClickListener(null);
    viewPageNumLayout = null;
  }
}
