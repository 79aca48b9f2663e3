/*
 * Wires the OrderCenterViewHolder fields to their views by id through ButterKnife and clears them
 * again on unbind. The constructor fills all six fields from the source view. unbind nulls them
 * and drops the target, so each binding can be undone only once.
 */
package com.evmebex.android.replay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class OrderCenterAdapter$OrderCenterViewHolder_ViewBinding implements Unbinder {
  private OrderCenterAdapter.OrderCenterViewHolder target;

  @UiThread
  public OrderCenterAdapter$OrderCenterViewHolder_ViewBinding(OrderCenterAdapter.OrderCenterViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout,
    // and the exception message names the field.
    target.mImgGameIcon = Utils.findRequiredViewAsType(source, R.ViewIds.order_center_gameicon_img, "field 'mImgGameIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.ViewIds.order_center_game_title_tv, "field 'mTvTitle'", TextView.class);
    target.mTvSplitTime = Utils.findRequiredViewAsType(source, R.ViewIds.split_time, "field 'mTvSplitTime'", TextView.class);
    target.mContenView = Utils.findRequiredView(source, R.ViewIds.order_center_content_view, "field 'mContenView'");
    target.mTvContent = Utils.findRequiredViewAsType(source, R.ViewIds.order_center_content_tv, "field 'mTvContent'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.ViewIds.order_center_detail_tv, "field 'mTvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCenterAdapter.OrderCenterViewHolder target = this.target;
    // A second unbind call throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGameIcon = null;
    target.mTvTitle = null;
    target.mTvSplitTime = null;
    target.mContenView = null;
    target.mTvContent = null;
    target.mTvDetail = null;
  }
}
