/*
 * Connects GroupCardActivity's view fields to its layout. The constructor looks up each id in
 * source and assigns the view, checked against the expected type, to the matching field. unbind
 * sets every field to null and drops the target, so the views are no longer held. A second unbind
 * call throws IllegalStateException.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.pullToZoom.PullToZoomScrollViewEx;

public class GroupCardActivity_ViewBinding implements Unbinder {
  private GroupCardActivity target;

  @UiThread
  public GroupCardActivity_ViewBinding(GroupCardActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type makes findRequiredViewAsType
    // fail, and the quoted field name appears in the failure message.
    target.mPersonalGroupCardScrollview = Utils.findRequiredViewAsType(source, R.id.personal_group_card_scrollview, "field 'mPersonalGroupCardScrollview'", PullToZoomScrollViewEx.class);
    target.mTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'mTitleBg'", RelativeLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTitleLeft = Utils.findRequiredViewAsType(source, R.id.txt_title_left, "field 'mTxtTitleLeft'", TextView.class);
    target.mTxtTitleRight = Utils.findRequiredViewAsType(source, R.id.txt_title_right, "field 'mTxtTitleRight'", TextView.class);
    target.mIvTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'mIvTitleLeft'", ImageView.class);
    target.mIvTitleRight2 = Utils.findRequiredViewAsType(source, R.id.iv_title_right2, "field 'mIvTitleRight2'", ImageView.class);
    target.mIvTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mAddGroupBtn = Utils.findRequiredViewAsType(source, R.id.add_group_btn, "field 'mAddGroupBtn'", TextView.class);
    target.mSendMsgBtn = Utils.findRequiredViewAsType(source, R.id.send_msg_btn, "field 'mSendMsgBtn'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCardActivity target = this.target;
    // The null target marks bindings that are already cleared; the target is cleared before the
    // fields so that a repeated unbind call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field of GroupCardActivity is null, so any code that touches
    // these views later must check for null first.
    target.mPersonalGroupCardScrollview = null;
    target.mTitleBg = null;
    target.mTxtTitle = null;
    target.mTxtTitleLeft = null;
    target.mTxtTitleRight = null;
    target.mIvTitleLeft = null;
    target.mIvTitleRight2 = null;
    target.mIvTitleRight = null;
    target.mAddGroupBtn = null;
    target.mSendMsgBtn = null;
    target.mBottomLayout = null;
  }
}
