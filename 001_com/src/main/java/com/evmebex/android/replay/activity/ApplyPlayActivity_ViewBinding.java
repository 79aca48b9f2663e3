/*
 * Binds ApplyPlayActivity's title bar, grid and empty text from a root view, and sends clicks on
 * the empty text to onViewClicked. unbind clears the bound fields and the listener, and a second
 * call throws.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;

public class ApplyPlayActivity_ViewBinding implements Unbinder {
  private ApplyPlayActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View viewEmptyText;

  @UiThread
  public ApplyPlayActivity_ViewBinding(final ApplyPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.fragmentContainerTB = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'fragmentContainerTB'", TitleBarWhite.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle_apply, "field 'mRecycle'", RecyclerView.class);
    // One view serves both the field and the click method, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyText' and method 'onViewClicked'");
    target.mEmptyText = Utils.castView(view, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    viewEmptyText = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a quick double tap reloads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPlayActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainerTB = null;
    target.mRecycle = null;
    target.mEmptyText = null;

    // The listener is removed so the view no longer refers to the activity after unbinding.
    viewEmptyText.setOnClickListener(null);
    viewEmptyText = null;
  }
}
