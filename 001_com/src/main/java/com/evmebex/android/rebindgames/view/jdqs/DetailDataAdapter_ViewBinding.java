/*
 * Hooks debounced click listeners onto the title and subtitle views found under a source view, and
 * both forward to DetailDataAdapter.onViewClicked. The two views are kept so unbind can detach the
 * listeners later. unbind nulls the target first, so a second call throws IllegalStateException
 * before touching any view.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class DetailDataAdapter_ViewBinding implements Unbinder {
  private DetailDataAdapter target;

  /**
   * Kept only so unbind can remove the listener it installed.
   */
  private View titleClickListenerView;
  private View subtitleClickListenerView;

  @UiThread
  public DetailDataAdapter_ViewBinding(DetailDataAdapter target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing under source.
    view = Utils.findRequiredView(source, R.id.top_detail_item_title, "method 'onViewClicked'");
    titleClickListenerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_detail_item_subtitle, "method 'onViewClicked'");
    subtitleClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking and nulling target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing listeners stops the views from holding the adapter through the anonymous listeners.
    titleClickListenerView.setOnClickListener(null);
    titleClickListenerView = null;
    subtitleClickListenerView.setOnClickListener(null);
    subtitleClickListenerView = null;
  }
}
