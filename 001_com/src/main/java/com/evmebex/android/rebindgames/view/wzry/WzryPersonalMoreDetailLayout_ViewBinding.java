/*
 * ButterKnife view binding for WzryPersonalMoreDetailLayout. The constructor looks up each
 * annotated view by id in source and assigns it to the target's field. unbind nulls those fields
 * and may be called only once.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class WzryPersonalMoreDetailLayout_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as cleared.
   */
  private WzryPersonalMoreDetailLayout target;

  @UiThread
  public WzryPersonalMoreDetailLayout_ViewBinding(WzryPersonalMoreDetailLayout target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is absent. The quoted field name is used only in that
    // error message.
    target.mTvPastSeasonLayout = Utils.findRequiredView(source, R.id.more_detail_past_season_layout, "field 'mTvPastSeasonLayout'");
    // The AsType variant also casts the found view to the given class, failing if the view is of
    // another type.
    target.mPastSeasonRv = Utils.findRequiredViewAsType(source, R.id.more_detail_past_season, "field 'mPastSeasonRv'", RecyclerView.class);
    target.mMoreDetailMatchingLayout = Utils.findRequiredView(source, R.id.more_detail_matching_layout, "field 'mMoreDetailMatchingLayout'");
    target.mMatchingRv = Utils.findRequiredViewAsType(source, R.id.more_detail_matching, "field 'mMatchingRv'", RecyclerView.class);
    target.mTvKill5 = Utils.findRequiredViewAsType(source, R.id.kill5_tv, "field 'mTvKill5'", IconWithTextView.class);
    target.mTvKill4 = Utils.findRequiredViewAsType(source, R.id.kill4_tv, "field 'mTvKill4'", IconWithTextView.class);
    target.mTvKill3 = Utils.findRequiredViewAsType(source, R.id.kill3_tv, "field 'mTvKill3'", IconWithTextView.class);
    target.mTvMvp = Utils.findRequiredViewAsType(source, R.id.mvp_tv, "field 'mTvMvp'", IconWithTextView.class);
    target.mTvGod = Utils.findRequiredViewAsType(source, R.id.god_tv, "field 'mTvGod'", IconWithTextView.class);
    target.mTvFirstBolld = Utils.findRequiredViewAsType(source, R.id.firstBlood_tv, "field 'mTvFirstBolld'", IconWithTextView.class);
    target.mTvKill = Utils.findRequiredViewAsType(source, R.id.kill_tv, "field 'mTvKill'", IconWithTextView.class);
    target.mTvAssist = Utils.findRequiredViewAsType(source, R.id.assist_tv, "field 'mTvAssist'", IconWithTextView.class);
    target.mTvStraightWin = Utils.findRequiredViewAsType(source, R.id.straightWin_tv, "field 'mTvStraightWin'", IconWithTextView.class);
    target.mLayoutHighestRecord = Utils.findRequiredView(source, R.id.highest_record_layout, "field 'mLayoutHighestRecord'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WzryPersonalMoreDetailLayout target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the cleared state is recorded first.
    this.target = null;

    target.mTvPastSeasonLayout = null;
    target.mPastSeasonRv = null;
    target.mMoreDetailMatchingLayout = null;
    target.mMatchingRv = null;
    target.mTvKill5 = null;
    target.mTvKill4 = null;
    target.mTvKill3 = null;
    target.mTvMvp = null;
    target.mTvGod = null;
    target.mTvFirstBolld = null;
    target.mTvKill = null;
    target.mTvAssist = null;
    target.mTvStraightWin = null;
    target.mLayoutHighestRecord = null;
  }
}
