/*
 * Binds the YardNearFragment views from an inflated layout into the fragment's fields and sends
 * clicks on the release button to the fragment's onViewClicked, then undoes both in unbind. The
 * constructor runs once with the layout root, and unbind may run only once after it.
 */
package com.evmebex.android.reyard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class YardNearFragment_ViewBinding implements Unbinder {
  private YardNearFragment target;

  private View goReleaseView;

  @UiThread
  public YardNearFragment_ViewBinding(final YardNearFragment target, View source) {
    this.target = target;

    View view;
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    // The release button is both a field and a click target, so it is looked up once as a plain
    // View, cast separately, and kept in goReleaseView so unbind can still reach it after the
    // fragment field is cleared.
    view = Utils.findRequiredView(source, R.id.go_release, "field 'goRelease' and method 'onViewClicked'");
    target.goRelease = Utils.castView(view, R.id.go_release, "field 'goRelease'", Button.class);
    goReleaseView = view;
    // ButterKnife's debouncing listener keeps quick repeated taps from each reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    target.mYardFirstLoadingIV = Utils.findRequiredViewAsType(source, R.id.yard_first_loading_IV, "field 'mYardFirstLoadingIV'", ImageView.class);
    target.yardRecommendRV = Utils.findRequiredViewAsType(source, R.id.yard_recommend_RV, "field 'yardRecommendRV'", RecyclerView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'ptrl'", EvmeBexRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YardNearFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because this.target is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyText = null;
    target.goRelease = null;
    target.mYardFirstLoadingIV = null;
    target.yardRecommendRV = null;
    target.ptrl = null;

    // Removing the listener drops the anonymous listener, which holds the fragment, from the
    // button.
    goReleaseView.setOnClickListener(null);
    goReleaseView = null;
  }
}
