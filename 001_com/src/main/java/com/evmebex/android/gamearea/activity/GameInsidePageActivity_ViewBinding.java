/*
 * Binds GameInsidePageActivity's title bar, list, refresh layout and empty view from the inflated
 * layout into its fields. Taps on the empty view are routed to onViewClicked through a debouncing
 * listener. unbind clears the fields and detaches that listener, and it can run only once.
 */
package com.evmebex.android.gamearea.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class GameInsidePageActivity_ViewBinding implements Unbinder {
  private GameInsidePageActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View emptyClickable;

  @UiThread
  public GameInsidePageActivity_ViewBinding(final GameInsidePageActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.ViewIds.gameinsidepage_titlebar, "field 'mTitlebar'", TitleBarWhite.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.ViewIds.gameinsidepage_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.ViewIds.gameinsidepage_refresh, "field 'refreshLayout'", EvmeBexRefreshLayout.class);
    View view;
    // The empty view is looked up once and cast separately because the same view serves both as a
    // field and as the click source.
    view = Utils.findRequiredView(source, R.ViewIds.gameinsidepage_emptyview, "field 'emptyview' and method 'onViewClicked'");
    target.emptyview = Utils.castView(view, R.ViewIds.gameinsidepage_emptyview, "field 'emptyview'", GameEmptyView.class);
    emptyClickable = view;
    // DebouncingOnClickListener filters taps that arrive in quick succession before calling back
    // into the activity.
    emptyClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameInsidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.emptyview = null;

    // Removing the listener drops its reference to the activity, which the view would otherwise
    // keep holding after unbind.
    emptyClickable.setOnClickListener(null);
    emptyClickable = null;
  }
}
