/*
 * Binds the views of a MyCollectActivity layout into the activity's fields and sends clicks on the
 * no-collect container to its onViewClicked handler. unbind later nulls those fields and removes
 * the listener, and it may run only once per binding.
 */
package com.evmebex.android.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Keeps the one view that has a click listener, so unbind can detach it after the target
   * reference has been dropped.
   */
  private View clickedView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.yard_collect_all_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.mYardCollectView = Utils.findRequiredViewAsType(source, R.id.yard_collect_view, "field 'mYardCollectView'", RecyclerView.class);
    target.mRefreshContent = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'mRefreshContent'", EvmeBexRefreshLayout.class);
    target.mTxtNoYardCollect = Utils.findRequiredViewAsType(source, R.id.txt_no_yard_collect, "field 'mTxtNoYardCollect'", TextView.class);
    // One lookup serves both the field and the click hookup, so the error text names both uses if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.no_yard_collect_view, "field 'mNoYardCollectView' and method 'onViewClicked'");
    target.mNoYardCollectView = Utils.castView(view, R.id.no_yard_collect_view, "field 'mNoYardCollectView'", RelativeLayout.class);
    clickedView = view;
    // Sends clicks to the activity through doClick; the debouncing base class suppresses repeated
    // clicks that arrive in quick succession.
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
    MyCollectActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mYardCollectView = null;
    target.mRefreshContent = null;
    target.mTxtNoYardCollect = null;
    target.mNoYardCollectView = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
