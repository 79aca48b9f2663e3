/*
 * Binds a UserInfoMsgView to its layout. The constructor finds five text views and three clickable
 * RelativeLayouts by id and assigns them to the target's fields. Clicks on the three layouts are
 * routed through debounced listeners to onViewClicked, which receives the tapped view. The
 * clickable views are also kept here so unbind can clear their listeners after nulling the
 * target's fields, and unbind succeeds only once.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class UserInfoMsgView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; ivVip is not among the fields this binding sets.
   */
  private UserInfoMsgView target;

  private View viewFouson;

  private View viewFan;

  private View viewLike;

  @UiThread
  public UserInfoMsgView_ViewBinding(final UserInfoMsgView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so binding fails at
    // once on a mismatched layout.
    target.mMTvName = Utils.findRequiredViewAsType(source, R.id.mTv_name, "field 'mMTvName'", TextView.class);
    target.mMTvDoghao = Utils.findRequiredViewAsType(source, R.id.mTv_doghao, "field 'mMTvDoghao'", TextView.class);
    target.mMTvFousonNum = Utils.findRequiredViewAsType(source, R.id.mTv_fouson_num, "field 'mMTvFousonNum'", TextView.class);
    target.mMTvFanNum = Utils.findRequiredViewAsType(source, R.id.mTv_fan_num, "field 'mMTvFanNum'", TextView.class);
    target.mMTvLikeNum = Utils.findRequiredViewAsType(source, R.id.mTv_like_num, "field 'mMTvLikeNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mLin_fouson, "field 'mMLinFouson' and method 'onViewClicked'");
    target.mMLinFouson = Utils.castView(view, R.id.mLin_fouson, "field 'mMLinFouson'", RelativeLayout.class);
    viewFouson = view;
    // All three listeners pass the clicked view, and onViewClicked switches on its id to choose
    // between the follow list, the fan list and the like dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin_fan, "field 'mMLinFan' and method 'onViewClicked'");
    target.mMLinFan = Utils.castView(view, R.id.mLin_fan, "field 'mMLinFan'", RelativeLayout.class);
    viewFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin_like, "field 'mMLinLike' and method 'onViewClicked'");
    target.mMLinLike = Utils.castView(view, R.id.mLin_like, "field 'mMLinLike'", RelativeLayout.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoMsgView target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMTvName = null;
    target.mMTvDoghao = null;
    target.mMTvFousonNum = null;
    target.mMTvFanNum = null;
    target.mMTvLikeNum = null;
    target.mMLinFouson = null;
    target.mMLinFan = null;
    target.mMLinLike = null;

    // The listeners are removed so the views no longer reach the target through the anonymous
    // listener objects.
    viewFouson.setOnClickListener(null);
    viewFouson = null;
    viewFan.setOnClickListener(null);
    viewFan = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
  }
}
