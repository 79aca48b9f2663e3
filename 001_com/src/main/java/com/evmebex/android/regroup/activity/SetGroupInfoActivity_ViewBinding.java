/*
 * Connects the four view fields of SetGroupInfoActivity to their views by resource id, checking
 * each view's type, and sets them back to null on unbind. ButterKnife.bind in the activity creates
 * this binding, and onDestroy releases it through the returned Unbinder.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;

public class SetGroupInfoActivity_ViewBinding implements Unbinder {
  private SetGroupInfoActivity target;

  @UiThread
  public SetGroupInfoActivity_ViewBinding(SetGroupInfoActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.group_nickname_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.mSetinfoEditor = Utils.findRequiredViewAsType(source, R.id.setinfo_editor, "field 'mSetinfoEditor'", EditText.class);
    target.mMainEditLayout = Utils.findRequiredViewAsType(source, R.id.main_edit_layout, "field 'mMainEditLayout'", RelativeLayout.class);
    target.mCurrTextsizeAndMaxSize = Utils.findRequiredViewAsType(source, R.id.curr_textsize_and_max_size, "field 'mCurrTextsizeAndMaxSize'", TextView.class);
  }

  /**
   * Clears the target first, so a second call throws IllegalStateException instead of clearing
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetGroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSetinfoEditor = null;
    target.mMainEditLayout = null;
    target.mCurrTextsizeAndMaxSize = null;
  }
}
