/*
 * Connects WzryPersonalDetailLayout to its views through ButterKnife. ButterKnife.bind(this) in
 * init reaches the constructor with the layout as both target and source. The constructor finds
 * each bound view by id and assigns it to the matching field, and routes clicks on
 * show_more_data_ly to ckShowMoreData. unbind clears those fields and that click listener, and it
 * may run only once.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class WzryPersonalDetailLayout_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
   */
  private WzryPersonalDetailLayout target;

  /**
   * Kept only so that unbind can take the click listener off this view.
   */
  private View showMoreDataView;

  @UiThread
  public WzryPersonalDetailLayout_ViewBinding(WzryPersonalDetailLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message quotes the field description. The inflated layout must therefore contain every one
    // of these ids with the matching view class.
    target.lySecondPart = Utils.findRequiredViewAsType(source, R.id.person_detail_second_part, "field 'lySecondPart'", LinearLayout.class);
    target.mTvShowMoreData = Utils.findRequiredViewAsType(source, R.id.show_more_data_tv, "field 'mTvShowMoreData'", TextView.class);
    target.roleIconImg = Utils.findRequiredViewAsType(source, R.id.role_icon_img, "field 'roleIconImg'", ImageView.class);
    target.mTvRoleName = Utils.findRequiredViewAsType(source, R.id.role_name_tv, "field 'mTvRoleName'", TextView.class);
    target.mTvAreaServer = Utils.findRequiredViewAsType(source, R.id.role_area_server_tv, "field 'mTvAreaServer'", TextView.class);
    target.mProgressBarUpdate = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBarUpdate'", ProgressBar.class);
    target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'mTvUpdate'", TextView.class);
    target.mTvLastUpdateTime = Utils.findRequiredViewAsType(source, R.id.lastUpdateTime_tv, "field 'mTvLastUpdateTime'", TextView.class);
    target.mImgJob = Utils.findRequiredViewAsType(source, R.id.jobIcon_img, "field 'mImgJob'", ImageView.class);
    target.mTvJobName = Utils.findRequiredViewAsType(source, R.id.current_jobName_img, "field 'mTvJobName'", TextView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.totalCount_tv, "field 'mTvTotalCount'", TextView.class);
    target.mTvWinRate = Utils.findRequiredViewAsType(source, R.id.winRate_tv, "field 'mTvWinRate'", TextView.class);
    target.mTvMvpNum = Utils.findRequiredViewAsType(source, R.id.mvpNum_tv, "field 'mTvMvpNum'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.user_total_prcie_tv, "field 'mTvTotalPrice'", TextView.class);
    target.mTvCurrentToatal = Utils.findRequiredViewAsType(source, R.id.current_total_tv, "field 'mTvCurrentToatal'", TextView.class);
    target.mTvCurrentToatalWinRate = Utils.findRequiredViewAsType(source, R.id.current_total_winrate_tv, "field 'mTvCurrentToatalWinRate'", TextView.class);
    target.mTvCurrentToatalBattle = Utils.findRequiredViewAsType(source, R.id.current_total_battle_tv, "field 'mTvCurrentToatalBattle'", TextView.class);
    target.mTvCurrentJobName = Utils.findRequiredViewAsType(source, R.id.current_jobName_tv, "field 'mTvCurrentJobName'", TextView.class);
    View view;
    // This lookup is untyped because the view is only needed for its click listener; the
    // description names the method it drives.
    view = Utils.findRequiredView(source, R.id.show_more_data_ly, "method 'ckShowMoreData'");
    showMoreDataView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls ckShowMoreData once rather than starting two animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ckShowMoreData(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WzryPersonalDetailLayout target = this.target;
    // A second unbind, or one after the bindings were cleared, fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lySecondPart = null;
    target.mTvShowMoreData = null;
    target.roleIconImg = null;
    target.mTvRoleName = null;
    target.mTvAreaServer = null;
    target.mProgressBarUpdate = null;
    target.mTvUpdate = null;
    target.mTvLastUpdateTime = null;
    target.mImgJob = null;
    target.mTvJobName = null;
    target.mTvTotalCount = null;
    target.mTvWinRate = null;
    target.mTvMvpNum = null;
    target.mTvTotalPrice = null;
    target.mTvCurrentToatal = null;
    target.mTvCurrentToatalWinRate = null;
    target.mTvCurrentToatalBattle = null;
    target.mTvCurrentJobName = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // keeps the layout reachable through it.
    showMoreDataView.setOnClickListener(null);
    showMoreDataView = null;
  }
}
