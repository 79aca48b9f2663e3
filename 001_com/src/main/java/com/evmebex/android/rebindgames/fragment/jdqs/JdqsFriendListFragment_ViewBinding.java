/*
 * Binds the friend-list fragment's RecyclerView and empty-state layout from its inflated view, and
 * clears both fields again on unbind.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;

public class JdqsFriendListFragment_ViewBinding implements Unbinder {
  private JdqsFriendListFragment target;

  @UiThread
  public JdqsFriendListFragment_ViewBinding(JdqsFriendListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class; the quoted field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.jdqs_friend_listview, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_friend_empty_layout, "field 'emptyLayout'", JdqsEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsFriendListFragment target = this.target;
    // Unbinding works only once, because the first call nulls target and any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
