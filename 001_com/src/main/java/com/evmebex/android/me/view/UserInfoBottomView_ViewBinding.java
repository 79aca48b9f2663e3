/*
 * Wires a UserInfoBottomView to the views in its layout. The constructor looks up each required
 * child by id, stores it in the target's fields, and attaches debounced click listeners that
 * forward to the target's onViewClicked. The five clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners later. unbind may succeed only once,
 * because it clears target and a second call throws.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class UserInfoBottomView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private UserInfoBottomView target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; the target's typed
   * fields are nulled separately.
   */
  private View viewChat;

  private View viewChatCall;

  private View viewFocuson;

  private View viewTheEditor;

  private View viewAllInfo;

  @UiThread
  public UserInfoBottomView_ViewBinding(final UserInfoBottomView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout missing any of these ids cannot be bound.
    target.mMTvChat = Utils.findRequiredViewAsType(source, R.id.mTv_chat, "field 'mMTvChat'", TextView.class);
    target.mMTvChatCall = Utils.findRequiredViewAsType(source, R.id.mTv_chat_call, "field 'mMTvChatCall'", TextView.class);
    target.mMTvChatCallPrice = Utils.findRequiredViewAsType(source, R.id.mTv_chat_call_price, "field 'mMTvChatCallPrice'", TextView.class);
    View view;
    // Each clickable view is looked up once as a plain View and then cast for the field, so the
    // same reference serves the typed field, the kept field and the listener.
    view = Utils.findRequiredView(source, R.id.mLin_chat, "field 'mMLinChat' and method 'onViewClicked'");
    target.mMLinChat = Utils.castView(view, R.id.mLin_chat, "field 'mMLinChat'", LinearLayout.class);
    viewChat = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLin_chat_call, "field 'mMLinChatCall' and method 'onViewClicked'");
    target.mMLinChatCall = Utils.castView(view, R.id.mLin_chat_call, "field 'mMLinChatCall'", LinearLayout.class);
    viewChatCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mMTvFocuson = Utils.findRequiredViewAsType(source, R.id.mTv_focuson, "field 'mMTvFocuson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLin_focuson, "field 'mMLinFocuson' and method 'onViewClicked'");
    target.mMLinFocuson = Utils.castView(view, R.id.mLin_focuson, "field 'mMLinFocuson'", LinearLayout.class);
    viewFocuson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // mLin_Gueststate is bound as a field only and gets no click listener.
    target.mMLinGueststate = Utils.findRequiredViewAsType(source, R.id.mLin_Gueststate, "field 'mMLinGueststate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTv_TheEditor, "field 'mMTvTheEditor' and method 'onViewClicked'");
    target.mMTvTheEditor = Utils.castView(view, R.id.mTv_TheEditor, "field 'mMTvTheEditor'", TextView.class);
    viewTheEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.All_info, "field 'mAllInfo' and method 'onViewClicked'");
    target.mAllInfo = Utils.castView(view, R.id.All_info, "field 'mAllInfo'", FrameLayout.class);
    viewAllInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Unlike the other four listeners, this one calls the no-argument onViewClicked, so the
        // tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoBottomView target = this.target;
    // Guards against a second unbind; target is cleared before anything else so any later call
    // sees null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the layout views.
    target.mMTvChat = null;
    target.mMTvChatCall = null;
    target.mMTvChatCallPrice = null;
    target.mMLinChat = null;
    target.mMLinChatCall = null;
    target.mMTvFocuson = null;
    target.mMLinFocuson = null;
    target.mMLinGueststate = null;
    target.mMTvTheEditor = null;
    target.mAllInfo = null;

    // Removing the listeners breaks the path from each view back to the target through the
    // anonymous listener objects.
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewChatCall.setOnClickListener(null);
    viewChatCall = null;
    viewFocuson.setOnClickListener(null);
    viewFocuson = null;
    viewTheEditor.setOnClickListener(null);
    viewTheEditor = null;
    viewAllInfo.setOnClickListener(null);
    viewAllInfo = null;
  }
}
