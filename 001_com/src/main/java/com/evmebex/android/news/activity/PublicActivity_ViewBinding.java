/*
 * Binds PublicActivity's views by id and routes clicks on the three menu items to its handlers, as
 * ButterKnife.bind in onCreate expects. The constructor fills the activity's fields and keeps each
 * clickable view, so unbind can clear the fields and detach the listeners. unbind works once and
 * throws on a second call.
 */
package com.evmebex.android.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class PublicActivity_ViewBinding implements Unbinder {
  private PublicActivity target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View feedbackClickView;
  private View friendClickView;
  private View scoreClickView;

  @UiThread
  public PublicActivity_ViewBinding(final PublicActivity activity, View source) {
    this.target = activity;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
    // naming the field in the message.
    activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'mTitleBar'", TitleBarWhite.class);
    activity.mPublicMsgList = Utils.findRequiredViewAsType(source, R.id.list_news, "field 'mPublicMsgList'", ListView.class);
    activity.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'mPtrl'", EvmeBexRefreshLayout.class);
    activity.bottom_menu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottom_menu'", LinearLayout.class);
    View view;
    // menu_item_2 is both a field and a click target, so it is found once, cast for the field,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.menu_item_2, "field 'menu_item_2' and method 'ckFeedback'");
    activity.menu_item_2 = Utils.castView(view, R.id.menu_item_2, "field 'menu_item_2'", RelativeLayout.class);
    this.feedbackClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // ckFeedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.ckFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_1, "method 'ckToFriend'");
    this.friendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.ckToFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_3, "method 'ckScore'");
    this.scoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.ckScore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPublicMsgList = null;
    target.mPtrl = null;
    target.bottom_menu = null;
    target.menu_item_2 = null;

    // Removing the listeners keeps the views from calling into a finished activity.
    this.feedbackClickView.setOnClickListener(null);
    this.feedbackClickView = null;
    this.friendClickView.setOnClickListener(null);
    this.friendClickView = null;
    this.scoreClickView.setOnClickListener(null);
    this.scoreClickView = null;
  }
}
