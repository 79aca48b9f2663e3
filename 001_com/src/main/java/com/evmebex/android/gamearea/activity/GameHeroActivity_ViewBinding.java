/*
 * Looks up five required child views of a GameHeroActivity layout by id, casts each to its widget
 * type and stores it in the activity's fields. unbind later nulls those fields. Because unbind
 * clears the target reference before anything else, it can succeed only once; a second call
 * throws.
 */
package com.evmebex.android.gamearea.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class GameHeroActivity_ViewBinding implements Unbinder {
  private GameHeroActivity target;

  @UiThread
  public GameHeroActivity_ViewBinding(GameHeroActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the given class. So a layout without any one of these five views fails here
    // at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.ViewIds.gamehero_titlebar, "field 'mTitleBar'", TitleBarWhite.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.ViewIds.gamehero_tablayout, "field 'tabLayout'", TabLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.ViewIds.gamehero_appbarlayout, "field 'appbarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.ViewIds.gamehero_viewpager, "field 'viewPager'", SuperViewPager.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.ViewIds.gamearea_emptylayout, "field 'emptyLayout'", GameEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHeroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tabLayout = null;
    target.appbarLayout = null;
    target.viewPager = null;
    target.emptyLayout = null;
  }
}
