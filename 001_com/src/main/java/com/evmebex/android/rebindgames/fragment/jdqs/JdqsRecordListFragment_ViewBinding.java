/*
 * Binds the fragment's list field and empty-layout field to their views in the inflated layout,
 * and clears them again. A lookup throws when a view is missing or of another type.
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

public class JdqsRecordListFragment_ViewBinding implements Unbinder {
  private JdqsRecordListFragment fragment;

  @UiThread
  public JdqsRecordListFragment_ViewBinding(JdqsRecordListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.jdqs_record_listview, "field 'recyclerView'", RecyclerView.class);
    fragment.emptyLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_record_empty_layout, "field 'emptyLayout'", JdqsEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsRecordListFragment target = this.fragment;
    // A second unbind throws here, because the first one nulled the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
