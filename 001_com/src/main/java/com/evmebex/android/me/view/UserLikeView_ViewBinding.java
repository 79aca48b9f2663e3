/*
 * Fills UserLikeView's two fields with views found by id in source. A view that is missing raises
 * an error. unbind nulls both fields and may run only once.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class UserLikeView_ViewBinding implements Unbinder {
  private UserLikeView target;

  @UiThread
  public UserLikeView_ViewBinding(UserLikeView target, View source) {
    this.target = target;

    target.mRvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'mRvLike'", RecyclerView.class);
    target.mMTvname = Utils.findRequiredViewAsType(source, R.id.mTvname, "field 'mMTvname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLikeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.mRvLike = null;
    target.mMTvname = null;
  }
}
