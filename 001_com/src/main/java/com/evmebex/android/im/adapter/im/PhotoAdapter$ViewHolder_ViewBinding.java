/*
 * Binds the four views of a photo grid cell onto a PhotoAdapter.ViewHolder and later clears them
 * again. The constructor looks each view up by id inside the cell's root view and assigns it to
 * the matching holder field. unbind drops its own holder reference before nulling those same
 * fields, so a second unbind call throws IllegalStateException.
 */
package com.evmebex.android.im.adapter.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.chat.widget.switchimg.ScaleImageView;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHolder target;

  @UiThread
  public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // The required lookups throw if the id is not found in source; the quoted string names the
    // field in that error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_choose_item_img, "field 'imageView'", ScaleImageView.class);
    target.lySelectedNum = Utils.findRequiredView(source, R.id.rl_selected_number, "field 'lySelectedNum'");
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_number, "field 'tvSelectedNum'", TextView.class);
    target.gifIcon = Utils.findRequiredView(source, R.id.gif_icon, "field 'gifIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.lySelectedNum = null;
    target.tvSelectedNum = null;
    target.gifIcon = null;
  }
}
