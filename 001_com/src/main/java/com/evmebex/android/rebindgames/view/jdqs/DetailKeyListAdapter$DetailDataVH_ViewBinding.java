/*
 * Fills a DetailKeyListAdapter.DetailDataVH's head and content fields with the views found under a
 * source view. unbind releases both fields. It nulls its own target first, so a second unbind
 * throws IllegalStateException.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class DetailKeyListAdapter$DetailDataVH_ViewBinding implements Unbinder {
  private DetailKeyListAdapter.DetailDataVH target;

  @UiThread
  public DetailKeyListAdapter$DetailDataVH_ViewBinding(DetailKeyListAdapter.DetailDataVH target,
      View source) {
    this.target = target;

    // The views must be a JdqsCommonItemHeadLayout and a RecyclerView, or the lookup throws and
    // names the field.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", JdqsCommonItemHeadLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailKeyListAdapter.DetailDataVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.content = null;
  }
}
