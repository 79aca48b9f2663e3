/*
 * Connects GameHeroListFragment's annotated fields to views found in the inflated root by ID, and
 * routes clicks on the empty layout to onViewClicked. The constructor fails when a required view
 * is missing or has the wrong type. ButterKnife.bind in onCreateView creates the binding, and
 * onDestroyView calls unbind, which nulls the fields and removes the click listener.
 */
package com.evmebex.android.gamearea.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class GameHeroListFragment_ViewBinding implements Unbinder {
  private GameHeroListFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View emptyLayoutView;

  @UiThread
  public GameHeroListFragment_ViewBinding(final GameHeroListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gamehero_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.gameHeroListRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gamehero_list_refresh, "field 'gameHeroListRefresh'", EvmeBexRefreshLayout.class);
    // The empty layout is looked up once and then used both as a field and as the click source.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.gamehero_child_emptylayout, "field 'emptyLayout' and method 'onViewClicked'");
    target.emptyLayout = butterknife.internal.Utils.castView(view, R.id.gamehero_child_emptylayout, "field 'emptyLayout'", GameEmptyView.class);
    emptyLayoutView = view;
    // The debouncing listener passes quick repeated taps on to onViewClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHeroListFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.gameHeroListRefresh = null;
    target.emptyLayout = null;

    // Removing the listener drops the reference from the view back to the fragment.
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}
