/*
 * Binds YardHotCommentActivity's title bar, list, refresh layout, empty text and empty layout into
 * its annotated fields, and sends taps on the empty layout to onViewClicked. unbind may run once:
 * it clears those fields and removes the listener.
 */
package com.evmebex.android.reyard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class YardHotCommentActivity_ViewBinding implements Unbinder {
  private YardHotCommentActivity target;

  /**
   * Kept here so unbind can still remove the listener after it has nulled the target's
   * emptyLayout.
   */
  private View viewEmptyLayout;

  @UiThread
  public YardHotCommentActivity_ViewBinding(YardHotCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source; fields assigned before the failing
    // lookup stay set.
    target.commentTB = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hot_comment_TB, "field 'commentTB'", TitleBarWhite.class);
    target.commentListview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", ListView.class);
    target.refreshContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'refreshContent'", EvmeBexRefreshLayout.class);
    target.emptyText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout' and method 'onViewClicked'");
    target.emptyLayout = butterknife.internal.Utils.castView(view, R.id.empty_layout, "field 'emptyLayout'", FrameLayout.class);
    viewEmptyLayout = view;
    // Repeated taps in quick succession reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YardHotCommentActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentTB = null;
    target.commentListview = null;
    target.refreshContent = null;
    target.emptyText = null;
    target.emptyLayout = null;

    viewEmptyLayout.setOnClickListener(null);
    viewEmptyLayout = null;
  }
}
