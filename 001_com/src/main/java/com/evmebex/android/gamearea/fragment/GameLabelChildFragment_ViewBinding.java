/*
 * Binds the label child fragment's list, refresh layout and empty view to its fields, and sends
 * clicks on the empty view to onViewClicked. unbind sets those fields to null and removes the
 * listener. It may run only once; a second call throws IllegalStateException.
 */
package com.evmebex.android.gamearea.fragment;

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

public class GameLabelChildFragment_ViewBinding implements Unbinder {
  private GameLabelChildFragment target;

  /**
   * Held so unbind can remove the click listener from the empty view.
   */
  private View emptyLayoutView;

  @UiThread
  public GameLabelChildFragment_ViewBinding(final GameLabelChildFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.gamelabel_child_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.gamelabel_child_refresh, "field 'refreshLayout'", EvmeBexRefreshLayout.class);
    // Throws an exception naming the field if the layout lacks this id. DebouncingOnClickListener
    // then suppresses rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.gamelabel_child_emptylayout, "field 'childEmptylayout' and method 'onViewClicked'");
    target.childEmptylayout = Utils.castView(view, R.id.gamelabel_child_emptylayout, "field 'childEmptylayout'", GameEmptyView.class);
    emptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLabelChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.childEmptylayout = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the fragment.
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}
