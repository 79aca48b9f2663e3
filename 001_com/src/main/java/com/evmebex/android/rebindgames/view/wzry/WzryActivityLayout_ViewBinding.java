/*
 * Binds WzryActivityLayout's image row and more link from a source view and nulls them again on
 * unbind. unbind works once per binding, and a second call throws IllegalStateException.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class WzryActivityLayout_ViewBinding implements Unbinder {
  private WzryActivityLayout target;

  @UiThread
  public WzryActivityLayout_ViewBinding(WzryActivityLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and its message
    // names the field.
    target.mLyActivity = Utils.findRequiredViewAsType(source, R.id.past_content_img_layout, "field 'mLyActivity'", LinearLayout.class);
    target.mTvPastContent = Utils.findRequiredViewAsType(source, R.id.past_content_tv, "field 'mTvPastContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WzryActivityLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyActivity = null;
    target.mTvPastContent = null;
  }
}
