/*
 * Binds CustomerFragment's empty_text view. The constructor finds the required view, assigns it to
 * mEmptyText and attaches a debouncing click listener that calls ckReload. unbind undoes both the
 * assignment and the listener.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment target;

  /**
   * Kept so that unbind can remove the listener after target has been cleared.
   */
  private View emptyTextView;

  @UiThread
  public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyText' and method 'ckReload'");
    target.mEmptyText = Utils.castView(view, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    emptyTextView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ckReload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFragment target = this.target;
    // Clearing target first means that a second unbind call throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyText = null;

    emptyTextView.setOnClickListener(null);
    emptyTextView = null;
  }
}
