/*
 * Binds the views of YardNewMomentActivity's layout to the activity's fields and routes taps on
 * thirteen of those views to the activity's single onViewClicked method. The constructor looks up
 * each view by id, casts it to the field's type, and for clickable views keeps a private reference
 * and attaches a debouncing click listener. unbind later reverses every step: it nulls the
 * activity's fields, detaches each stored listener and drops the stored references. The two
 * methods must be called in that order, and unbind at most once, because the target reference is
 * the only state they share.
 */
package com.evmebex.android.reyard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.widgets.rich.RichTextEditor;
import com.evmebex.widgets.TitleBarWhite;

public class YardNewMomentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set by the constructor and cleared by unbind, which uses
   * null here to detect a second call.
   */
  private YardNewMomentActivity target;

  /**
   * Clickable views are kept in these fields only so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View expressionBtnView;

  private View feedCameraBtnView;

  private View feedPhotoBtnView;

  private View feedVideoBtnView;

  private View feedMoreBtnView;

  private View feedKeyboardBtnView;

  private View selectYardlayoutView;

  private View locationTextView;

  private View locationDeteleBtnView;

  private View evmebexBtnView;

  private View emojiBtnView;

  private View finishBtnView;

  private View tvAddLinkView;

  /**
   * Must run on the UI thread; every lookup is required, so a layout missing any of these ids
   * makes the constructor throw instead of leaving a null field behind.
   */
  @UiThread
  public YardNewMomentActivity_ViewBinding(YardNewMomentActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because each of those needs the raw View for both the cast
    // and the listener.
    View view;
    // Views with no click handler are found and cast in one call; the quoted text names the field
    // so a failed lookup can say which one was missing.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.new_moment_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.feed_content_layout, "field 'scrollView'", ScrollView.class);
    // Clickable views take two steps: find the raw view, then cast it. The description names both
    // the field and onViewClicked because the view serves both.
    view = Utils.findRequiredView(source, R.id.feed_expression_image, "field 'expressionBtn' and method 'onViewClicked'");
    target.expressionBtn = Utils.castView(view, R.id.feed_expression_image, "field 'expressionBtn'", ImageView.class);
    // Stored so unbind can reach this exact view even after target.expressionBtn has been set to
    // null.
    expressionBtnView = view;
    // The debouncing listener drops taps that follow the previous one too quickly, so double taps
    // do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        // Every clickable view calls the same handler with itself as the argument, so
        // onViewClicked has to tell the buttons apart by the view's id.
        target.onViewClicked(clickIFunction);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_camera_image, "field 'feedCameraBtn' and method 'onViewClicked'");
    target.feedCameraBtn = Utils.castView(view, R.id.feed_camera_image, "field 'feedCameraBtn'", ImageView.class);
    feedCameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_photo_image, "field 'feedPhotoBtn' and method 'onViewClicked'");
    target.feedPhotoBtn = Utils.castView(view, R.id.feed_photo_image, "field 'feedPhotoBtn'", ImageView.class);
    feedPhotoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_video_image, "field 'feedVideoBtn' and method 'onViewClicked'");
    target.feedVideoBtn = Utils.castView(view, R.id.feed_video_image, "field 'feedVideoBtn'", ImageView.class);
    feedVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_more_image, "field 'feedMoreBtn' and method 'onViewClicked'");
    target.feedMoreBtn = Utils.castView(view, R.id.feed_more_image, "field 'feedMoreBtn'", ImageView.class);
    feedMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_keyboard_image, "field 'feedKeyboardBtn' and method 'onViewClicked'");
    target.feedKeyboardBtn = Utils.castView(view, R.id.feed_keyboard_image, "field 'feedKeyboardBtn'", ImageView.class);
    feedKeyboardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    // The whole layout is clickable, not only the text inside it; selectYardText below is a plain
    // field with no listener.
    view = Utils.findRequiredView(source, R.id.selectYardlayout, "field 'selectYardlayout' and method 'onViewClicked'");
    target.selectYardlayout = Utils.castView(view, R.id.selectYardlayout, "field 'selectYardlayout'", RelativeLayout.class);
    selectYardlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    // These text and editor fields are bound for reading and updating only; taps on them reach no
    // handler here.
    target.selectYardText = Utils.findRequiredViewAsType(source, R.id.selectYardText, "field 'selectYardText'", TextView.class);
    target.feedTitleEdit = Utils.findRequiredViewAsType(source, R.id.feed_title_edit, "field 'feedTitleEdit'", EditText.class);
    target.feedTitleNum = Utils.findRequiredViewAsType(source, R.id.feed_title_num, "field 'feedTitleNum'", TextView.class);
    target.feedContentEdit = Utils.findRequiredViewAsType(source, R.id.feed_content_edit, "field 'feedContentEdit'", RichTextEditor.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.feed_location_icon, "field 'locationIcon'", ImageView.class);
    // The location text is clickable, while locationIcon above is not; only the text and the
    // delete image route taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.feed_location_text, "field 'locationText' and method 'onViewClicked'");
    target.locationText = Utils.castView(view, R.id.feed_location_text, "field 'locationText'", TextView.class);
    locationTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_location_detele_image, "field 'locationDeteleBtn' and method 'onViewClicked'");
    target.locationDeteleBtn = Utils.castView(view, R.id.feed_location_detele_image, "field 'locationDeteleBtn'", ImageView.class);
    locationDeteleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.feed_location_layout, "field 'locationLayout'", LinearLayout.class);
    // Pager and points layout are bound without listeners; the three buttons that follow are the
    // clickable controls of the expression panel.
    target.expressionVpager = Utils.findRequiredViewAsType(source, R.id.expression_vpager, "field 'expressionVpager'", ViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.expression_points_layout, "field 'pointsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.emoji_evmebex_btn, "field 'evmebexBtn' and method 'onViewClicked'");
    target.evmebexBtn = Utils.castView(view, R.id.emoji_evmebex_btn, "field 'evmebexBtn'", Button.class);
    evmebexBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_classic_btn, "field 'emojiBtn' and method 'onViewClicked'");
    target.emojiBtn = Utils.castView(view, R.id.emoji_classic_btn, "field 'emojiBtn'", Button.class);
    emojiBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_finish_btn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = Utils.castView(view, R.id.emoji_finish_btn, "field 'finishBtn'", Button.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
    target.expressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'expressionLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.lLMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'lLMore'", LinearLayout.class);
    // Kept as a plain View with no cast, since the field's declared type needs nothing more
    // specific.
    target.moreTopLine = Utils.findRequiredView(source, R.id.more_line, "field 'moreTopLine'");
    // Last clickable view; it ends the set of thirteen that unbind detaches.
    view = Utils.findRequiredView(source, R.id.tv_add_link, "field 'tvAddLink' and method 'onViewClicked'");
    target.tvAddLink = Utils.castView(view, R.id.tv_add_link, "field 'tvAddLink'", TextView.class);
    tvAddLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickIFunction) {
        target.onViewClicked(clickIFunction);
      }
    });
  }

  /**
   * Subclasses that override this must call super so these fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below can still
    // reach the activity.
    YardNewMomentActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the object reads as unbound even if a later step throws.
    this.target = null;

    // All 27 bound fields on the activity are nulled, the 13 clickable ones included, so the
    // activity holds no view references after unbinding.
    target.mTitleBar = null;
    target.scrollView = null;
    target.expressionBtn = null;
    target.feedCameraBtn = null;
    target.feedPhotoBtn = null;
    target.feedVideoBtn = null;
    target.feedMoreBtn = null;
    target.feedKeyboardBtn = null;
    target.selectYardlayout = null;
    target.selectYardText = null;
    target.feedTitleEdit = null;
    target.feedTitleNum = null;
    target.feedContentEdit = null;
    target.locationIcon = null;
    target.locationText = null;
    target.locationDeteleBtn = null;
    target.locationLayout = null;
    target.expressionVpager = null;
    target.pointsLayout = null;
    target.evmebexBtn = null;
    target.emojiBtn = null;
    target.finishBtn = null;
    target.expressionLayout = null;
    target.bottomLayout = null;
    target.lLMore = null;
    target.moreTopLine = null;
    target.tvAddLink = null;

    // Listeners are detached through the stored references, which are still set even though the
    // matching activity fields were just nulled above.
    expressionBtnView.setOnClickListener(null);
    expressionBtnView = null;
    feedCameraBtnView.setOnClickListener(null);
    feedCameraBtnView = null;
    feedPhotoBtnView.setOnClickListener(null);
    feedPhotoBtnView = null;
    feedVideoBtnView.setOnClickListener(null);
    feedVideoBtnView = null;
    feedMoreBtnView.setOnClickListener(null);
    feedMoreBtnView = null;
    feedKeyboardBtnView.setOnClickListener(null);
    feedKeyboardBtnView = null;
    selectYardlayoutView.setOnClickListener(null);
    selectYardlayoutView = null;
    locationTextView.setOnClickListener(null);
    locationTextView = null;
    locationDeteleBtnView.setOnClickListener(null);
    locationDeteleBtnView = null;
    evmebexBtnView.setOnClickListener(null);
    evmebexBtnView = null;
    emojiBtnView.setOnClickListener(null);
    emojiBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    tvAddLinkView.setOnClickListener(null);
    tvAddLinkView = null;
  }
}
