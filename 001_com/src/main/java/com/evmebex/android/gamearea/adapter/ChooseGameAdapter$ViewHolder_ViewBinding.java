/*
 * Butter Knife binding for ChooseGameAdapter.ViewHolder. The constructor fills the holder's four
 * view fields from the item view, and unbind sets them back to null and drops the holder
 * reference.
 */
package com.evmebex.android.gamearea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class ChooseGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseGameAdapter.ViewHolder target;

  @UiThread
  public ChooseGameAdapter$ViewHolder_ViewBinding(ChooseGameAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so Butter Knife throws if the id is missing from the layout or the
    // view is not of the given class. The quoted text names the field in that error.
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.select_item_layout, "field 'viewLayout'", RelativeLayout.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.role_icon_img, "field 'circleImageView'", CircleImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGameAdapter.ViewHolder target = this.target;
    // A second call to unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLayout = null;
    target.circleImageView = null;
    target.tvGameName = null;
    target.ivSelect = null;
  }
}
