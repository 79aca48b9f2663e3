/*
 * Wires the views of a JdqsStockListFragment's layout into the fragment's fields, sends clicks on
 * the empty layout to the fragment's onViewClicked, and undoes both in unbind. The constructor
 * looks up each view by id inside the given source view. unbind may be called only once; after it,
 * the fragment's view fields are null and the empty layout has no click listener.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class JdqsStockListFragment_ViewBinding implements Unbinder {
  private JdqsStockListFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still remove the click listener after
   * it has cleared target.emptyLayout.
   */
  private View emptyLayoutView;

  @UiThread
  public JdqsStockListFragment_ViewBinding(final JdqsStockListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.jdqs_stock_listview, "field 'recyclerView'", RecyclerView.class);
    target.refreshContent = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'refreshContent'", EvmeBexRefreshLayout.class);
    // Fetched first as a plain View because one view serves two purposes: it fills the emptyLayout
    // field and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.jdqs_stock_empty_layout, "field 'emptyLayout' and method 'onViewClicked'");
    target.emptyLayout = Utils.castView(view, R.id.jdqs_stock_empty_layout, "field 'emptyLayout'", JdqsEmptyLayout.class);
    emptyLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap reaches
    // onViewClicked only once.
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
    JdqsStockListFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshContent = null;
    target.emptyLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}
