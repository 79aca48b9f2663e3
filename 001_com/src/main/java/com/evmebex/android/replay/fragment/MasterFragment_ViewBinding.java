/*
 * Binds MasterFragment's views: a refresh layout, the master list, an empty-state text and a
 * shadow view, each looked up by id and required to exist. Tapping the empty text calls ckReload
 * through a debounced listener. unbind clears the fields and the listener and throws if called
 * twice.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.ViewShadow;

public class MasterFragment_ViewBinding implements Unbinder {
  private MasterFragment target;

  private View clickView;

  @UiThread
  public MasterFragment_ViewBinding(final MasterFragment target, View source) {
    this.target = target;

    target.refreshContent = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshContent'", EvmeBexRefreshLayout.class);
    target.prlMaster = Utils.findRequiredViewAsType(source, R.id.recycler_master, "field 'prlMaster'", RecyclerView.class);
    // The empty text is found as a plain View so it can serve both as the field and as the click
    // target.
    clickView = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyText' and method 'ckReload'");
    target.mEmptyText = Utils.castView(clickView, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ckReload();
      }
    });
    target.viewShadow = Utils.findRequiredViewAsType(source, R.id.view_shadow, "field 'viewShadow'", ViewShadow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshContent = null;
    target.prlMaster = null;
    target.mEmptyText = null;
    target.viewShadow = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
