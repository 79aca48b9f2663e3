/*
 * Binds the views of a registration screen to fields of RegisterCompleteActivity, and sends clicks
 * on seven of them to the activity's methods, using ButterKnife's helpers. The constructor looks
 * up each id in source, casts where a typed field is needed, keeps clickable views in private
 * fields, and attaches debouncing listeners. unbind must follow construction exactly once. It
 * nulls the twelve activity fields set here and detaches all seven listeners.
 */
package com.evmebex.android.relogins.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.ClearEditText;

public class RegisterCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then treats a null here as proof the bindings are already cleared.
   */
  private RegisterCompleteActivity target;

  /**
   * Seven holders, one per clickable view, read only by unbind to remove listeners.
   */
  private View closeView;

  private View selectCountryView;

  private View sendVerificationCodeView;

  private View hasAccountView;

  private View finishView;

  private View agreementView;

  private View voiceCodeView;

  /**
   * Must run on the UI thread after the layout is in source. A missing or mistyped id throws
   * IllegalStateException partway through, leaving earlier bindings in place.
   */
  @UiThread
  public RegisterCompleteActivity_ViewBinding(RegisterCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view once, so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.register_close, "field 'close' and method 'closeActivity'");
    target.close = Utils.castView(view, R.id.register_close, "field 'close'", ImageView.class);
    closeView = view;
    // Debouncing keeps a fast double tap from calling closeActivity twice. The listener captures
    // target until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_phone_select_country_RL, "field 'mSelectCountry' and method 'selectCountry'");
    target.mSelectCountry = Utils.castView(view, R.id.register_phone_select_country_RL, "field 'mSelectCountry'", RelativeLayout.class);
    selectCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.registerCountryCodeTV = Utils.findRequiredViewAsType(source, R.id.register_phone_country_code_TV, "field 'registerCountryCodeTV'", TextView.class);
    target.registerPhoneET = Utils.findRequiredViewAsType(source, R.id.register_phone_ET, "field 'registerPhoneET'", ClearEditText.class);
    // The click calls sendVerificationCode, the same as the register-and-login binding in this
    // document.
    view = Utils.findRequiredView(source, R.id.bind_phone_send_verification_code_TV, "field 'registerSendVerificationCodeTV' and method 'sendVerificationCode'");
    target.registerSendVerificationCodeTV = Utils.castView(view, R.id.bind_phone_send_verification_code_TV, "field 'registerSendVerificationCodeTV'", TextView.class);
    sendVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerificationCode();
      }
    });
    target.registerPhoneVerificationCodeET = Utils.findRequiredViewAsType(source, R.id.bind_phone_verification_code_ET, "field 'registerPhoneVerificationCodeET'", ClearEditText.class);
    // Unlike the register-and-login binding, this screen has no password fields between the code
    // entry and the has-account link.
    view = Utils.findRequiredView(source, R.id.register_has_account, "field 'registerHasAccount' and method 'goLogin'");
    target.registerHasAccount = Utils.castView(view, R.id.register_has_account, "field 'registerHasAccount'", TextView.class);
    hasAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
    // Sends finish clicks to sendRegister.
    view = Utils.findRequiredView(source, R.id.register_phone_finish_tv, "field 'registerFinishBN' and method 'sendRegister'");
    target.registerFinishBN = Utils.castView(view, R.id.register_phone_finish_tv, "field 'registerFinishBN'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRegister();
      }
    });
    target.loginRegisterHeadTv = Utils.findRequiredViewAsType(source, R.id.login_register_head_tv, "field 'loginRegisterHeadTv'", TextView.class);
    // The agreement text is clickable here, but no agreement checkbox is bound on this screen.
    view = Utils.findRequiredView(source, R.id.login_agreement_TV, "field 'loginAgreementTV' and method 'onClickAgreement'");
    target.loginAgreementTV = Utils.castView(view, R.id.login_agreement_TV, "field 'loginAgreementTV'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_voice_code_RL, "field 'register_voice_code_RL' and method 'getVoiceCode'");
    target.register_voice_code_RL = Utils.castView(view, R.id.register_voice_code_RL, "field 'register_voice_code_RL'", RelativeLayout.class);
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoiceCode();
      }
    });
    // tipsTV is bound as a plain View without a cast, so any view class at this id is accepted.
    target.tipsTV = Utils.findRequiredView(source, R.id.txt_tips_TV, "field 'tipsTV'");
  }

  /**
   * Nulls target before any clearing, so a second call fails with IllegalStateException instead of
   * running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the twelve fields assigned in the constructor. Keep the two lists in step when
    // adding a binding.
    target.close = null;
    target.mSelectCountry = null;
    target.registerCountryCodeTV = null;
    target.registerPhoneET = null;
    target.registerSendVerificationCodeTV = null;
    target.registerPhoneVerificationCodeET = null;
    target.registerHasAccount = null;
    target.registerFinishBN = null;
    target.loginRegisterHeadTv = null;
    target.loginAgreementTV = null;
    target.register_voice_code_RL = null;
    target.tipsTV = null;

    // Each listener is removed before its holder is nulled, because the holder is the only
    // reference this class keeps to the view.
    closeView.setOnClickListener(null);
    closeView = null;
    selectCountryView.setOnClickListener(null);
    selectCountryView = null;
    sendVerificationCodeView.setOnClickListener(null);
    sendVerificationCodeView = null;
    hasAccountView.setOnClickListener(null);
    hasAccountView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
  }
}
