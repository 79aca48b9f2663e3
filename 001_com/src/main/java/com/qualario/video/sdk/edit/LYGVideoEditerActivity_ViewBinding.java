/*
 * Wires the editor activity's ivClose view to onBack() through a debouncing click listener when
 * constructed, and undoes that in unbind(), which may run only once.
 */
package com.qualario.video.sdk.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualario.video.sdk.R;

public class LYGVideoEditerActivity_ViewBinding implements Unbinder {
  private LYGVideoEditerActivity target;

  private View ivCloseView;

  @UiThread
  public LYGVideoEditerActivity_ViewBinding(final LYGVideoEditerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onBack'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so the listener teardown below never runs
    // twice on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
