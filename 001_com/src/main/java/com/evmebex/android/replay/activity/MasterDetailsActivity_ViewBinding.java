/*
 * Looks up sixteen view fields of MasterDetailsActivity in a root view and attaches click
 * listeners to five of them: back, share, single chat, place and empty text. All five forward to
 * the same onViewClicked method, which receives the clicked view. The constructor must run on the
 * UI thread, and unbind must be called only once: it nulls every field and detaches every
 * listener. Each required lookup fails with an exception whose message names the field when the id
 * is absent from the layout.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.banner.ConvenientBanner;

public class MasterDetailsActivity_ViewBinding implements Unbinder {
  private MasterDetailsActivity target;

  /**
   * One field per clickable view; these are the only views unbind has to reach apart from the
   * target's own fields.
   */
  private View backView;

  private View shareView;

  private View singleChatView;

  private View placeView;

  private View emptyTextView;

  @UiThread
  public MasterDetailsActivity_ViewBinding(final MasterDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found as plain views, then cast, so the same instance can be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // Debounced, so rapid repeated taps are suppressed; the clicked view is passed on so
    // onViewClicked can tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.master_toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_single_chat, "field 'btn_single_chat' and method 'onViewClicked'");
    target.btn_single_chat = Utils.castView(view, R.id.btn_single_chat, "field 'btn_single_chat'", TextView.class);
    singleChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_place, "field 'btn_place' and method 'onViewClicked'");
    target.btn_place = Utils.castView(view, R.id.btn_place, "field 'btn_place'", TextView.class);
    placeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // The empty text is clickable too and shares the single click handler.
    view = Utils.findRequiredView(source, R.id.empty_text, "field 'empty_text' and method 'onViewClicked'");
    target.empty_text = Utils.castView(view, R.id.empty_text, "field 'empty_text'", TextView.class);
    emptyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups are plain typed finds; a layout lacking any of these ids makes the
    // constructor throw.
    target.iv_mask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'iv_mask'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarWhite.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.initLayout = Utils.findRequiredViewAsType(source, R.id.title_init_layout, "field 'initLayout'", FrameLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'mTitleLayout'", CollapsingToolbarLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.mIvGodIcon = Utils.findRequiredViewAsType(source, R.id.iv_god_icon, "field 'mIvGodIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterDetailsActivity target = this.target;
    // Guards against double unbind: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity keeps no references to
    // views.
    target.iv_back = null;
    target.iv_share = null;
    target.recycle = null;
    target.mToolbar = null;
    target.btn_single_chat = null;
    target.btn_place = null;
    target.ll_bottom = null;
    target.empty_text = null;
    target.iv_mask = null;
    target.mTitleBar = null;
    target.appbarLayout = null;
    target.initLayout = null;
    target.mRlContent = null;
    target.mTitleLayout = null;
    target.convenientBanner = null;
    target.mIvGodIcon = null;

    // Listeners are cleared before the stored views are dropped, so the views no longer reference
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    singleChatView.setOnClickListener(null);
    singleChatView = null;
    placeView.setOnClickListener(null);
    placeView = null;
    emptyTextView.setOnClickListener(null);
    emptyTextView = null;
  }
}
