/*
 * Binds the six view fields of a RecViewHolder to children of its item view by id, and clears them
 * again. The constructor looks up each required view and casts it to its field's type; the quoted
 * field name is used in the failure message when an id is missing or has the wrong type. unbind
 * works once, because it drops the holder reference before it nulls the fields.
 */
package com.evmebex.android.gamearea.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class GameRecUserView$GameRecUserAdapter$RecViewHolder_ViewBinding implements Unbinder {
  private GameRecUserView.GameRecUserAdapter.RecViewHolder holder;

  @UiThread
  public GameRecUserView$GameRecUserAdapter$RecViewHolder_ViewBinding(
      GameRecUserView.GameRecUserAdapter.RecViewHolder holder, View view) {
    this.holder = holder;
    holder.circleImageView = Utils.findRequiredViewAsType(view, R.id.role_icon_img, "field 'circleImageView'", CircleImageView.class);
    holder.tvPlayerName = Utils.findRequiredViewAsType(view, R.id.tv_player_name, "field 'tvPlayerName'", TextView.class);
    holder.tvPlayerContent = Utils.findRequiredViewAsType(view, R.id.tv_player_content, "field 'tvPlayerContent'", TextView.class);
    holder.ivPlayerContent = Utils.findRequiredViewAsType(view, R.id.iv_player_content, "field 'ivPlayerContent'", ImageView.class);
    holder.followBtn = Utils.findRequiredViewAsType(view, R.id.recuser_follow_layout, "field 'followBtn'", LinearLayout.class);
    holder.followText = Utils.findRequiredViewAsType(view, R.id.recuser_follow_text, "field 'followText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRecUserView.GameRecUserAdapter.RecViewHolder holder = this.holder;
    // A null holder means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.circleImageView = null;
    holder.tvPlayerName = null;
    holder.tvPlayerContent = null;
    holder.ivPlayerContent = null;
    holder.followBtn = null;
    holder.followText = null;
  }
}
