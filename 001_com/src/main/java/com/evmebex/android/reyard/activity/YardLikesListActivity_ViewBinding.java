/*
 * Connects the six ButterKnife-bound fields of YardLikesListActivity to views looked up by id
 * under the given source view, checking each one's type. unbind sets them all to null and can run
 * only once per binding.
 */
package com.evmebex.android.reyard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class YardLikesListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the flag that the binding has already
   * been cleared.
   */
  private YardLikesListActivity target;

  @UiThread
  public YardLikesListActivity_ViewBinding(YardLikesListActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing from the layout
    // or is of another view type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.yard_all_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.listLikes = Utils.findRequiredViewAsType(source, R.id.list_likes, "field 'listLikes'", ListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'ptrl'", EvmeBexRefreshLayout.class);
    target.txtFailInfo1 = Utils.findRequiredViewAsType(source, R.id.loading_fail_info1, "field 'txtFailInfo1'", TextView.class);
    target.txtFailInfo2 = Utils.findRequiredViewAsType(source, R.id.loading_fail_info2, "field 'txtFailInfo2'", TextView.class);
    target.layoutFail = Utils.findRequiredViewAsType(source, R.id.loading_fail_layout, "field 'layoutFail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YardLikesListActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.listLikes = null;
    target.ptrl = null;
    target.txtFailInfo1 = null;
    target.txtFailInfo2 = null;
    target.layoutFail = null;
  }
}
