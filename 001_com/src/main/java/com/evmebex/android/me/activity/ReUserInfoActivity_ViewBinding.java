/*
 * Looks up the views of a ReUserInfoActivity by id and assigns them to its fields, in the manner
 * of ButterKnife's generated bindings. The constructor fails if any listed view is missing or has
 * the wrong type. Both title buttons get debounced click listeners that call onViewClicked. unbind
 * reverses everything: it nulls the fields, removes the two listeners, and may run only once.
 */
package com.evmebex.android.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.me.view.UserDescribeView;
import com.evmebex.android.me.view.UserHeadImageView;
import com.evmebex.android.me.view.UserInfoBottomView;
import com.evmebex.android.me.view.UserInfoMsgView;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;

public class ReUserInfoActivity_ViewBinding implements Unbinder {
  private ReUserInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view later.
   */
  private View titleBackView;

  private View titleRightView;

  @UiThread
  public ReUserInfoActivity_ViewBinding(final ReUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the description string names the field in that error.
    target.headsLayout = Utils.findRequiredViewAsType(source, R.id.user_head_images, "field 'headsLayout'", UserHeadImageView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.user_msg_layout, "field 'msgLayout'", UserInfoMsgView.class);
    target.describeLayout = Utils.findRequiredViewAsType(source, R.id.user_describe_layout, "field 'describeLayout'", UserDescribeView.class);
    target.titleInitLayout = Utils.findRequiredViewAsType(source, R.id.user_title_init_layout, "field 'titleInitLayout'", RelativeLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.userinfo_titlebar, "field 'mTitlebar'", TitleBarWhite.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.userinfo_toolbar, "field 'mToolbar'", Toolbar.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.user_title_layout, "field 'titleLayout'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.user_appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    View view;
    // Found first and cast separately because the same view also receives a click listener; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.user_title_init_back, "field 'titleBackBtn' and method 'onViewClicked'");
    target.titleBackBtn = Utils.castView(view, R.id.user_title_init_back, "field 'titleBackBtn'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding them to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons call the same method, so onViewClicked must tell them apart by the view it
        // receives.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_title_init_right, "field 'titleRightBtn' and method 'onViewClicked'");
    target.titleRightBtn = Utils.castView(view, R.id.user_title_init_right, "field 'titleRightBtn'", ImageView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.initLayout = Utils.findRequiredViewAsType(source, R.id.title_init_layout, "field 'initLayout'", FrameLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.userinfo_tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.mUserViewPager = Utils.findRequiredViewAsType(source, R.id.user_view_pager, "field 'mUserViewPager'", ViewPager.class);
    target.mMUserInfoBottomView = Utils.findRequiredViewAsType(source, R.id.mUserInfoBottomView, "field 'mMUserInfoBottomView'", UserInfoBottomView.class);
    target.mCommonEmptyview = Utils.findRequiredViewAsType(source, R.id.common_emptyview, "field 'mCommonEmptyview'", GameEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReUserInfoActivity target = this.target;
    // A second unbind, or one after the target is cleared, throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the binding's own reference first, so even a partial failure afterwards leaves it
    // unbound.
    this.target = null;

    target.headsLayout = null;
    target.msgLayout = null;
    target.describeLayout = null;
    target.titleInitLayout = null;
    target.mTitlebar = null;
    target.mToolbar = null;
    target.titleLayout = null;
    target.appbarLayout = null;
    target.titleBackBtn = null;
    target.titleRightBtn = null;
    target.initLayout = null;
    target.tablayout = null;
    target.mUserViewPager = null;
    target.mMUserInfoBottomView = null;
    target.mCommonEmptyview = null;

    // Removing the listeners drops the views' references to the target, since each listener holds
    // it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
