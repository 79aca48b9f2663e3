/*
 * Binds the views of the game area main fragment's layout to the fragment's fields and sends
 * clicks on the game selector row and on the empty view to the fragment's onViewClicked. The
 * constructor looks up each required view in the source hierarchy and casts it to its field's
 * type. It also keeps the two clickable views so that unbind can later remove their listeners.
 * unbind may run only once: it sets the fragment's bound fields to null, and a second call throws.
 */
package com.evmebex.android.gamearea.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.widgets.imageview.CircleImageView;

public class GameAreaMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, and that null is also how a
   * second unbind is detected.
   */
  private GameAreaMainFragment target;

  /**
   * Kept only so unbind can remove the click listener from the game layout row.
   */
  private View gameLayoutView;

  private View emptyLayoutView;

  @UiThread
  public GameAreaMainFragment_ViewBinding(final GameAreaMainFragment target, View source) {
    this.target = target;

    View view;
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.gamelabel_tablayout, "field 'mainTabLayout'", TabLayout.class);
    target.gameAvatar = Utils.findRequiredViewAsType(source, R.id.game_avatar, "field 'gameAvatar'", CircleImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.gameArrow = Utils.findRequiredViewAsType(source, R.id.game_select_arrow, "field 'gameArrow'", ImageView.class);
    // findRequiredView throws an exception naming the field and method if the id is absent, so it
    // never returns null. The cast is a separate step because the same view also needs a click
    // listener.
    view = Utils.findRequiredView(source, R.id.game_layout, "field 'gameLayout' and method 'onViewClicked'");
    target.gameLayout = Utils.castView(view, R.id.game_layout, "field 'gameLayout'", LinearLayout.class);
    gameLayoutView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.gamelabel_layout, "field 'labelLayout'", FrameLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.gamelabel_container, "field 'containerLayout'", FrameLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.gamearea_appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    // Both clickable views share onViewClicked, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.gamearea_emptylayout, "field 'emptylayout' and method 'onViewClicked'");
    target.emptylayout = Utils.castView(view, R.id.gamearea_emptylayout, "field 'emptylayout'", GameEmptyView.class);
    emptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAreaMainFragment target = this.target;
    // This check makes unbind a one-shot call on each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabLayout = null;
    target.gameAvatar = null;
    target.gameName = null;
    target.gameArrow = null;
    target.gameLayout = null;
    target.labelLayout = null;
    target.containerLayout = null;
    target.appbarlayout = null;
    target.emptylayout = null;

    // Removing the listeners drops each view's reference to the anonymous listener, and through it
    // to the fragment.
    gameLayoutView.setOnClickListener(null);
    gameLayoutView = null;
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}
