/*
 * Binds the three annotated views of YardAllActivity. The constructor looks each one up by id in
 * source and assigns it to the activity field; findRequiredViewAsType fails if a view is missing
 * or of another type. unbind nulls those fields and the target.
 */
package com.evmebex.android.reyard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class YardAllActivity_ViewBinding<T extends YardAllActivity> implements Unbinder {
  protected T target;

  @UiThread
  public YardAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.yardType = Utils.findRequiredViewAsType(source, R.id.yard_type, "field 'yardType'", RecyclerView.class);
    target.yardInfo = Utils.findRequiredViewAsType(source, R.id.yard_info, "field 'yardInfo'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yardType = null;
    target.yardInfo = null;
    target.emptyText = null;

    this.target = null;
  }
}
