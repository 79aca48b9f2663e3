/*
 * Connects an order screen's layout views to the OrderDirectionalActivity that owns them, and
 * later disconnects them. The constructor looks up each required view in a source view tree and
 * stores it in a field of the activity. For six of those views it also attaches a click listener
 * that forwards the click to an activity method. unbind() must be called at most once: it nulls
 * the activity's fields, detaches those six listeners and drops every reference this object holds.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.replay.view.RankSelectTextView;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.ViewShadow;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * Holds the activity and the six clickable views between construction and unbind().
 */
public class OrderDirectionalActivity_ViewBinding implements Unbinder {
  private OrderDirectionalActivity target;
  /**
   * Each of these six fields keeps the raw clickable view only so unbind() can remove its
   * listener. A view that gets no listener is stored only on the activity.
   */
  private View expandMoreView;
  private View selectLevelView;
  private View selectTargetView;
  private View reduceView;
  private View increaseView;
  private View placeOrderView;

  /**
   * Every lookup is required, so the source tree must contain every listed id or construction
   * fails partway. When that happens, the fields already assigned on the activity stay set.
   */
  @UiThread
  public OrderDirectionalActivity_ViewBinding(OrderDirectionalActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the failure message when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.ViewIds.tv_expand_more, "field 'mTvExpandMore' and method 'onViewClicked'");
    target.mTvExpandMore = Utils.castView(view, R.ViewIds.tv_expand_more, "field 'mTvExpandMore'", TextView.class);
    expandMoreView = view;
    // The debouncing listener drops a click that comes in while an earlier debounced click is
    // still pending. The anonymous class captures the activity, so the view keeps the activity
    // reachable until unbind() clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only looked up and cast, with no listener. Unlike the clickable views, they
    // need no separate field here.
    target.mFlowPlatform = Utils.findRequiredViewAsType(source, R.ViewIds.flow_platform, "field 'mFlowPlatform'", FlowLayout.class);
    target.mRecycleGame = Utils.findRequiredViewAsType(source, R.ViewIds.recycle_game, "field 'mRecycleGame'", RecyclerView.class);
    target.orderUserInfoAvatarIV = Utils.findRequiredViewAsType(source, R.ViewIds.order_user_info_avatar_IV, "field 'orderUserInfoAvatarIV'", CircleImageView.class);
    target.orderUserInfoNameTV = Utils.findRequiredViewAsType(source, R.ViewIds.order_user_info_name_TV, "field 'orderUserInfoNameTV'", TextView.class);
    target.directionalTitle = Utils.findRequiredViewAsType(source, R.ViewIds.directional_title, "field 'directionalTitle'", TitleBarWhite.class);
    target.mTvCurrentSelect = Utils.findRequiredViewAsType(source, R.ViewIds.rank_current_select_tv, "field 'mTvCurrentSelect'", RankSelectTextView.class);
    // The current-rank row and the target-rank row both call ckLevel. ckLevel gets the clicked
    // view as its argument, so it must tell the two rows apart by that view.
    view = Utils.findRequiredView(source, R.ViewIds.rank_current_select_ry, "field 'selectLevelLayout' and method 'ckLevel'");
    target.selectLevelLayout = Utils.castView(view, R.ViewIds.rank_current_select_ry, "field 'selectLevelLayout'", RelativeLayout.class);
    selectLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ckLevel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.rank_target_select_ry, "field 'select_target_layout' and method 'ckLevel'");
    target.select_target_layout = Utils.castView(view, R.ViewIds.rank_target_select_ry, "field 'select_target_layout'", RelativeLayout.class);
    selectTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ckLevel(p0);
      }
    });
    target.mTvTargetSelect = Utils.findRequiredViewAsType(source, R.ViewIds.rank_target_select_tv, "field 'mTvTargetSelect'", RankSelectTextView.class);
    // Expand-more, reduce, increase and place-order all call onViewClicked. That method also has
    // to branch on the view it receives.
    view = Utils.findRequiredView(source, R.ViewIds.btn_reduce, "field 'btnReduce' and method 'onViewClicked'");
    target.btnReduce = Utils.castView(view, R.ViewIds.btn_reduce, "field 'btnReduce'", ImageView.class);
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three divider lines are kept as plain View, so no cast is checked for them.
    target.select_level_line = Utils.findRequiredView(source, R.ViewIds.select_level_line, "field 'select_level_line'");
    target.select_target_line = Utils.findRequiredView(source, R.ViewIds.select_target_line, "field 'select_target_line'");
    target.hous_line = Utils.findRequiredView(source, R.ViewIds.hous_line, "field 'hous_line'");
    target.fl_hours = Utils.findRequiredViewAsType(source, R.ViewIds.fl_hours, "field 'fl_hours'", FrameLayout.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.ViewIds.tv_times, "field 'tvTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.ViewIds.btn_increase, "field 'btnIncrease' and method 'onViewClicked'");
    target.btnIncrease = Utils.castView(view, R.ViewIds.btn_increase, "field 'btnIncrease'", ImageView.class);
    increaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sumPriceTv = Utils.findRequiredViewAsType(source, R.ViewIds.sum_price_tv, "field 'sumPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.ViewIds.btn_view, "field 'placeOrderBtn' and method 'onViewClicked'");
    target.placeOrderBtn = Utils.castView(view, R.ViewIds.btn_view, "field 'placeOrderBtn'", TextView.class);
    placeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewShadow = Utils.findRequiredViewAsType(source, R.ViewIds.view_shadow, "field 'viewShadow'", ViewShadow.class);
    target.discountTxView = Utils.findRequiredViewAsType(source, R.ViewIds.discount_price, "field 'discountTxView'", TextView.class);
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.ViewIds.original_price, "field 'mOriginalPrice'", TextView.class);
    target.tv_select_region = Utils.findRequiredViewAsType(source, R.ViewIds.tv_select_region, "field 'tv_select_region'", TextView.class);
    target.tv_level_select_start = Utils.findRequiredViewAsType(source, R.ViewIds.tv_level_select_start, "field 'tv_level_select_start'", TextView.class);
    target.tv_level_select_end = Utils.findRequiredViewAsType(source, R.ViewIds.tv_level_select_end, "field 'tv_level_select_end'", TextView.class);
    target.tv_select_unit = Utils.findRequiredViewAsType(source, R.ViewIds.tv_select_unit, "field 'tv_select_unit'", TextView.class);
  }

  /**
   * Reverses the constructor so the activity no longer holds its views and the views no longer
   * hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDirectionalActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the nulling below, so a later call fails at the check above
    // instead of repeating the work.
    this.target = null;

    // Each field the constructor set is nulled here. A field added to the constructor needs a
    // matching line in this list.
    target.mTvExpandMore = null;
    target.mFlowPlatform = null;
    target.mRecycleGame = null;
    target.orderUserInfoAvatarIV = null;
    target.orderUserInfoNameTV = null;
    target.directionalTitle = null;
    target.mTvCurrentSelect = null;
    target.selectLevelLayout = null;
    target.select_target_layout = null;
    target.mTvTargetSelect = null;
    target.btnReduce = null;
    target.select_level_line = null;
    target.select_target_line = null;
    target.hous_line = null;
    target.fl_hours = null;
    target.tvTimes = null;
    target.btnIncrease = null;
    target.sumPriceTv = null;
    target.placeOrderBtn = null;
    target.viewShadow = null;
    target.discountTxView = null;
    target.mOriginalPrice = null;
    target.tv_select_region = null;
    target.tv_level_select_start = null;
    target.tv_level_select_end = null;
    target.tv_select_unit = null;

    // Listeners are removed only after the activity's fields are cleared. These clickable-view
    // fields are separate from the activity's, so the order between the two groups does not
    // matter.
    expandMoreView.setOnClickListener(null);
    expandMoreView = null;
    selectLevelView.setOnClickListener(null);
    selectLevelView = null;
    selectTargetView.setOnClickListener(null);
    selectTargetView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    increaseView.setOnClickListener(null);
    increaseView = null;
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
  }
}
