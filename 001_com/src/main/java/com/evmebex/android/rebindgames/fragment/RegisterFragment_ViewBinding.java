/*
 * Connects RegisterFragment's view fields to the inflated layout by id and wires six clickable
 * views to its handler methods. The constructor looks up each view and assigns the field, keeping
 * a reference only to views that get listeners. unbind nulls every field, detaches every listener
 * and clears the target, so a binding can be released once. Clicks go through
 * DebouncingOnClickListener, which drops a click that comes right after another.
 */
package com.evmebex.android.rebindgames.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.ClearEditText;

/**
 * The type parameter lets the binding also serve subclasses of RegisterFragment.
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the other five view
   * fields.
   */
  private View clearButtonView;

  private View sendCodeView;

  private View finishView;

  private View voiceCodeView;

  private View selectCountryView;

  private View agreementView;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each lookup of a view that gets a listener.
    View view;
    target.registerBindRoleTipLL = Utils.findRequiredViewAsType(source, R.id.register_bind_role_tip_LL, "field 'registerBindRoleTipLL'", LinearLayout.class);
    target.registerBindRoleAvatarIV = Utils.findRequiredViewAsType(source, R.id.register_bind_role_avatar_IV, "field 'registerBindRoleAvatarIV'", CircleImageView.class);
    target.registerBindRoleNameTV = Utils.findRequiredViewAsType(source, R.id.register_bind_role_name_TV, "field 'registerBindRoleNameTV'", TextView.class);
    target.registerBindRoleServerTV = Utils.findRequiredViewAsType(source, R.id.register_bind_role_server_TV, "field 'registerBindRoleServerTV'", TextView.class);
    target.registerBindRoleLL = Utils.findRequiredViewAsType(source, R.id.register_bind_role_LL, "field 'registerBindRoleLL'", LinearLayout.class);
    target.registerCountryCodeTV = Utils.findRequiredViewAsType(source, R.id.register_country_code_TV, "field 'registerCountryCodeTV'", TextView.class);
    // findRequiredView throws with this description if the id is missing from the layout. castView
    // does the same if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.register_img_clear_button_IV, "field 'registerImgClearButtonIV' and method 'clearPhoneContent'");
    target.registerImgClearButtonIV = Utils.castView(view, R.id.register_img_clear_button_IV, "field 'registerImgClearButtonIV'", ImageView.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhoneContent();
      }
    });
    target.registerPhoneET = Utils.findRequiredViewAsType(source, R.id.register_phone_ET, "field 'registerPhoneET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_send_verification_code_TV, "field 'registerSendVerificationCodeTV' and method 'sendVerificationCode'");
    target.registerSendVerificationCodeTV = Utils.castView(view, R.id.register_send_verification_code_TV, "field 'registerSendVerificationCodeTV'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendVerificationCode();
      }
    });
    target.registerPhoneVerificationCodeET = Utils.findRequiredViewAsType(source, R.id.register_phone_verification_code_ET, "field 'registerPhoneVerificationCodeET'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.register_finish_BN, "field 'registerFinishBN' and method 'sendRegister'");
    target.registerFinishBN = Utils.castView(view, R.id.register_finish_BN, "field 'registerFinishBN'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendRegister();
      }
    });
    target.expressionIllustrationIV = Utils.findRequiredViewAsType(source, R.id.expression_illustration_IV, "field 'expressionIllustrationIV'", ImageView.class);
    // The voice-code, country and agreement views have no field in the fragment, only a click
    // handler, so they are found but not assigned.
    view = Utils.findRequiredView(source, R.id.register_get_voice_code_TV, "method 'getVoiceCode'");
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVoiceCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_select_country_RL, "method 'selectCountry'");
    selectCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_agreement_TV, "method 'goToAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. RegisterFragment.onDestroyView calls unbind once per created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's links to the destroyed views. This is why the
    // fragment's callbacks check these fields for null.
    target.registerBindRoleTipLL = null;
    target.registerBindRoleAvatarIV = null;
    target.registerBindRoleNameTV = null;
    target.registerBindRoleServerTV = null;
    target.registerBindRoleLL = null;
    target.registerCountryCodeTV = null;
    target.registerImgClearButtonIV = null;
    target.registerPhoneET = null;
    target.registerSendVerificationCodeTV = null;
    target.registerPhoneVerificationCodeET = null;
    target.registerFinishBN = null;
    target.expressionIllustrationIV = null;

    // Removing each listener stops a later click from reaching the fragment through a stale view.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    selectCountryView.setOnClickListener(null);
    selectCountryView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;

    // Clearing the target marks the binding as spent for the check above.
    this.target = null;
  }
}
