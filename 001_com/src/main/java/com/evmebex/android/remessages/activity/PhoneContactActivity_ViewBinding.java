/*
 * Binds PhoneContactActivity's view fields and its open_adress click handler to views in a source
 * layout, and undoes this on unbind. The constructor looks up each view by id, where a missing
 * required view makes ButterKnife's Utils throw, and keeps the clickable view so unbind can remove
 * its listener.
 */
package com.evmebex.android.remessages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class PhoneContactActivity_ViewBinding implements Unbinder {
  private PhoneContactActivity target;

  private View openAdressView;

  @UiThread
  public PhoneContactActivity_ViewBinding(final PhoneContactActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mEmptyStateView = Utils.findRequiredView(source, R.id.empty_state_view, "field 'mEmptyStateView'");
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mImagemptyview = Utils.findRequiredViewAsType(source, R.id.mImage_empty_view, "field 'mImagemptyview'", ImageView.class);
    target.mPhoneEmptyview = Utils.findRequiredView(source, R.id.phone_empty_view, "field 'mPhoneEmptyview'");
    view = Utils.findRequiredView(source, R.id.open_adress, "method 'ckOpenAdress'");
    openAdressView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so ckOpenAdress is not started
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ckOpenAdress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyStateView = null;
    target.mEmptyText = null;
    target.mImagemptyview = null;
    target.mPhoneEmptyview = null;

    // Removing the listener stops the view from holding on to the activity after unbinding.
    openAdressView.setOnClickListener(null);
    openAdressView = null;
  }
}
