package com.evmebex.android.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.ClearEditText;

/**
 * Connects ReBindPhoneActivity's fields and click handlers to the views under source. unbind()
 * undoes this, and it may be called only once.
 */
public class ReBindPhoneActivity_ViewBinding implements Unbinder {
  private ReBindPhoneActivity target;

  private View viewSendCode;

  private View viewAgreement;

  private View viewFinish;

  private View viewVoiceCode;

  private View viewClose;

  private View viewSelectCountry;

  @UiThread
  public ReBindPhoneActivity_ViewBinding(ReBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReBindPhoneActivity_ViewBinding(final ReBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.registerCountryCodeTV = Utils.findRequiredViewAsType(source, R.id.register_country_code_TV, "field 'registerCountryCodeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_send_verification_code_TV, "field 'registerSendVerificationCodeTV' and method 'sendVerificationCode'");
    target.registerSendVerificationCodeTV = Utils.castView(view, R.id.register_send_verification_code_TV, "field 'registerSendVerificationCodeTV'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerificationCode();
      }
    });
    target.registerPhoneET = Utils.findRequiredViewAsType(source, R.id.register_phone_ET, "field 'registerPhoneET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_agreement_TV, "field 'loginAgreementTV' and method 'onClickAgreement'");
    target.loginAgreementTV = Utils.castView(view, R.id.login_agreement_TV, "field 'loginAgreementTV'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
    target.loginRegisterHeadTv = Utils.findRequiredViewAsType(source, R.id.login_register_head_tv, "field 'loginRegisterHeadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_finish_BN, "field 'registerFinishBN' and method 'sendRegister'");
    target.registerFinishBN = Utils.castView(view, R.id.register_finish_BN, "field 'registerFinishBN'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRegister();
      }
    });
    target.registerPhoneVerificationCodeET = Utils.findRequiredViewAsType(source, R.id.register_phone_verification_code_ET, "field 'registerPhoneVerificationCodeET'", ClearEditText.class);
    target.registerHasAccount = Utils.findRequiredViewAsType(source, R.id.register_has_account, "field 'registerHasAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_voice_code_RL, "field 'register_voice_code_RL' and method 'getVoiceCode'");
    target.register_voice_code_RL = Utils.castView(view, R.id.register_voice_code_RL, "field 'register_voice_code_RL'", RelativeLayout.class);
    viewVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoiceCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'closeActivity'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_select_country_RL, "field 'mSelectCountry' and method 'selectCountry'");
    target.mSelectCountry = Utils.castView(view, R.id.re_select_country_RL, "field 'mSelectCountry'", RelativeLayout.class);
    viewSelectCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerCountryCodeTV = null;
    target.registerSendVerificationCodeTV = null;
    target.registerPhoneET = null;
    target.loginAgreementTV = null;
    target.loginRegisterHeadTv = null;
    target.registerFinishBN = null;
    target.registerPhoneVerificationCodeET = null;
    target.registerHasAccount = null;
    target.register_voice_code_RL = null;
    target.close = null;
    target.mSelectCountry = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewVoiceCode.setOnClickListener(null);
    viewVoiceCode = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSelectCountry.setOnClickListener(null);
    viewSelectCountry = null;
  }
}
