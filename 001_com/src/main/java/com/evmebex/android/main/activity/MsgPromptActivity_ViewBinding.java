/*
 * Connects MsgPromptActivity's annotated view fields to views in its layout and later clears them.
 * The constructor looks up each of the ten ids in source and casts the view to the field's type.
 * unbind nulls both its own target reference and every field, so it can succeed only once per
 * binding.
 */
package com.evmebex.android.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.CommonSwitchLayout;
import com.evmebex.widgets.TitleBarWhite;

public class MsgPromptActivity_ViewBinding implements Unbinder {
  private MsgPromptActivity target;

  @UiThread
  public MsgPromptActivity_ViewBinding(MsgPromptActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which throws if the id is absent or the
    // view has another type; the quoted field name appears in that error message.
    target.mFragmentContainerTB = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'mFragmentContainerTB'", TitleBarWhite.class);
    target.mRecommendedLayout = Utils.findRequiredViewAsType(source, R.id.recommended_layout, "field 'mRecommendedLayout'", CommonSwitchLayout.class);
    target.mPrivatechatLayout = Utils.findRequiredViewAsType(source, R.id.privatechat_layout, "field 'mPrivatechatLayout'", CommonSwitchLayout.class);
    target.mGroupchatLayout = Utils.findRequiredViewAsType(source, R.id.groupchat_layout, "field 'mGroupchatLayout'", CommonSwitchLayout.class);
    target.mFocusonLayout = Utils.findRequiredViewAsType(source, R.id.Focuson_layout, "field 'mFocusonLayout'", CommonSwitchLayout.class);
    target.mZanLayout = Utils.findRequiredViewAsType(source, R.id.zan_layout, "field 'mZanLayout'", CommonSwitchLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", CommonSwitchLayout.class);
    target.mMRelOther = Utils.findRequiredViewAsType(source, R.id.mRel_other, "field 'mMRelOther'", LinearLayout.class);
    target.mAllLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'mAllLayout'", CommonSwitchLayout.class);
    target.mMessageTipsLayout = Utils.findRequiredViewAsType(source, R.id.message_tips_layout, "field 'mMessageTipsLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgPromptActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly finished unbind
    // cannot be repeated.
    this.target = null;

    target.mFragmentContainerTB = null;
    target.mRecommendedLayout = null;
    target.mPrivatechatLayout = null;
    target.mGroupchatLayout = null;
    target.mFocusonLayout = null;
    target.mZanLayout = null;
    target.mCommentLayout = null;
    target.mMRelOther = null;
    target.mAllLayout = null;
    target.mMessageTipsLayout = null;
  }
}
