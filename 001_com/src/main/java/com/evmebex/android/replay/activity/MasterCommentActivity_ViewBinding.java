/*
 * Fills MasterCommentActivity's four view fields from a root view and routes clicks on the empty
 * text to the activity's onViewClicked. unbind reverses this once.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class MasterCommentActivity_ViewBinding implements Unbinder {
  private MasterCommentActivity target;

  /**
   * The clickable view is kept so unbind can detach its listener.
   */
  private View emptyTextView;

  @UiThread
  public MasterCommentActivity_ViewBinding(final MasterCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'commentListView'", RecyclerView.class);
    // The view is looked up and cast in two steps because the same instance also needs a listener;
    // the description names the field and method in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.empty_text, "field 'emptyText' and method 'onViewClicked'");
    target.emptyText = Utils.castView(view, R.id.empty_text, "field 'emptyText'", TextView.class);
    emptyTextView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refresh_Layout, "field 'commentRefreshLayout'", EvmeBexRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCommentActivity target = this.target;
    // A second call fails, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.commentListView = null;
    target.emptyText = null;
    target.commentRefreshLayout = null;

    // Removing the listener stops the view from keeping the activity reachable through the click
    // callback.
    emptyTextView.setOnClickListener(null);
    emptyTextView = null;
  }
}
