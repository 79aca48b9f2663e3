package com.evmebex.android.relogins.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.widgets.ClearEditText;

/**
 * Connects BindPhoneFragment's fields and its click handler to the inflated layout. Each clickable
 * view is kept so that unbind can detach its listener.
 */
public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;
  private View viewIvRegisterClose;
  private View viewDtvRegisterPhoneCountryCode;
  private View viewTvLoginAgreement;
  private View viewTvRegister;
  private View viewIvReginsterShowPasd;
  private View viewTvBindPhoneSendVerificationCode;
  private View viewTvRegisterGetVoiceCode;
  private View viewTvPrivacyAgreement;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_register_close, "field 'ivRegisterClose' and method 'onViewClicked'");
    target.ivRegisterClose = Utils.castView(view, R.id.iv_register_close, "field 'ivRegisterClose'", ImageView.class);
    viewIvRegisterClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLoginRegisterShow = Utils.findRequiredViewAsType(source, R.id.tv_login_register_show, "field 'tvLoginRegisterShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode' and method 'onViewClicked'");
    target.dtvRegisterPhoneCountryCode = Utils.castView(view, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode'", DrawableTextView.class);
    viewDtvRegisterPhoneCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", ClearEditText.class);
    target.cetRegisterPhoneVerification = Utils.findRequiredViewAsType(source, R.id.cet_register_phone_verification, "field 'cetRegisterPhoneVerification'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    viewTvLoginAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cetRegisterPhonePasd = Utils.findRequiredViewAsType(source, R.id.cet_register_phone_pasd, "field 'cetRegisterPhonePasd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_reginster_show_pasd, "field 'ivReginsterShowPasd' and method 'onViewClicked'");
    target.ivReginsterShowPasd = Utils.castView(view, R.id.iv_reginster_show_pasd, "field 'ivReginsterShowPasd'", ImageView.class);
    viewIvReginsterShowPasd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneShow = Utils.findRequiredViewAsType(source, R.id.tv_phone_show, "field 'tvPhoneShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_phone_send_verification_code, "field 'tvBindPhoneSendVerificationCode' and method 'onViewClicked'");
    target.tvBindPhoneSendVerificationCode = Utils.castView(view, R.id.tv_bind_phone_send_verification_code, "field 'tvBindPhoneSendVerificationCode'", TextView.class);
    viewTvBindPhoneSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRegisterGetNoCode = Utils.findRequiredViewAsType(source, R.id.tv_register_get_no_code, "field 'tvRegisterGetNoCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_get_voice_code, "field 'tvRegisterGetVoiceCode' and method 'onViewClicked'");
    target.tvRegisterGetVoiceCode = Utils.castView(view, R.id.tv_register_get_voice_code, "field 'tvRegisterGetVoiceCode'", TextView.class);
    viewTvRegisterGetVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.incRepasd = Utils.findRequiredView(source, R.id.inc_repasd, "field 'incRepasd'");
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    viewTvPrivacyAgreement = view;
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
    BindPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRegisterClose = null;
    target.tvLoginRegisterShow = null;
    target.dtvRegisterPhoneCountryCode = null;
    target.cetRegisterPhone = null;
    target.cetRegisterPhoneVerification = null;
    target.tvLoginAgreement = null;
    target.tvRegister = null;
    target.cetRegisterPhonePasd = null;
    target.ivReginsterShowPasd = null;
    target.tvPhoneShow = null;
    target.tvBindPhoneSendVerificationCode = null;
    target.tvRegisterGetNoCode = null;
    target.tvRegisterGetVoiceCode = null;
    target.incRepasd = null;

    viewIvRegisterClose.setOnClickListener(null);
    viewIvRegisterClose = null;
    viewDtvRegisterPhoneCountryCode.setOnClickListener(null);
    viewDtvRegisterPhoneCountryCode = null;
    viewTvLoginAgreement.setOnClickListener(null);
    viewTvLoginAgreement = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewIvReginsterShowPasd.setOnClickListener(null);
    viewIvReginsterShowPasd = null;
    viewTvBindPhoneSendVerificationCode.setOnClickListener(null);
    viewTvBindPhoneSendVerificationCode = null;
    viewTvRegisterGetVoiceCode.setOnClickListener(null);
    viewTvRegisterGetVoiceCode = null;
    viewTvPrivacyAgreement.setOnClickListener(null);
    viewTvPrivacyAgreement = null;
  }
}
