/*
 * Binds the views of a RecommendActivity by id: the constructor looks up five required views in
 * the given source view and stores them, cast to their types, in the activity's fields, and unbind
 * clears those fields again. The constructor must run first, and unbind may run only once, since a
 * second call finds the target already cleared and throws.
 */
package com.evmebex.android.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as cleared.
   */
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.titleBarWhite = Utils.findRequiredViewAsType(source, R.id.recommend_all_TB, "field 'titleBarWhite'", TitleBarWhite.class);
    target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'mRecommendView'", RecyclerView.class);
    target.mRefreshContent = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'mRefreshContent'", EvmeBexRefreshLayout.class);
    target.vsNewTips = Utils.findRequiredViewAsType(source, R.id.vs_new_tips, "field 'vsNewTips'", ViewStub.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.txt_no_recommend, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarWhite = null;
    target.mRecommendView = null;
    target.mRefreshContent = null;
    target.vsNewTips = null;
    target.mEmptyTextView = null;
  }
}
