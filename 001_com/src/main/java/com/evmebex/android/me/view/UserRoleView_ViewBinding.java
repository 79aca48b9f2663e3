/*
 * Generated ButterKnife binder for UserRoleView. The constructor fills the container, "more" label
 * and header fields from the given source view. unbind nulls those fields and drops the target.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class UserRoleView_ViewBinding implements Unbinder {
  private UserRoleView target;

  @UiThread
  public UserRoleView_ViewBinding(UserRoleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mMLinRole = Utils.findRequiredViewAsType(source, R.id.mLin_role, "field 'mMLinRole'", LinearLayout.class);
    target.mMTvMore = Utils.findRequiredViewAsType(source, R.id.mTv_more, "field 'mMTvMore'", TextView.class);
    target.mMTvname = Utils.findRequiredViewAsType(source, R.id.mTvname, "field 'mMTvname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRoleView target = this.target;
    // A second unbind call throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMLinRole = null;
    target.mMTvMore = null;
    target.mMTvname = null;
  }
}
