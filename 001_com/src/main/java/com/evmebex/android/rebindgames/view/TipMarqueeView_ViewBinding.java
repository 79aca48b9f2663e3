/*
 * Fills TipMarqueeView's text and cancel fields with the matching child views found under a source
 * view, and clears them again on unbind. unbind nulls its own target first, so a second call
 * throws IllegalStateException.
 */
package com.evmebex.android.rebindgames.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class TipMarqueeView_ViewBinding implements Unbinder {
  private TipMarqueeView target;

  @UiThread
  public TipMarqueeView_ViewBinding(TipMarqueeView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the message names the field.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipMarqueeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.cancel = null;
  }
}
