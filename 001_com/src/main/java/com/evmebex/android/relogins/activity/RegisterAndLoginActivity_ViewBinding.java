/*
 * Binds the views of a combined register-and-login screen to fields of RegisterAndLoginActivity,
 * and sends clicks on twelve views to the activity's methods, using ButterKnife's lookup helpers.
 * The constructor finds each view in source by id, casts it where a typed field is needed, and
 * stores each clickable view in a private field. It then attaches a debouncing listener that calls
 * the matching activity method. unbind must be called at most once. It nulls all twenty activity
 * fields assigned here and removes all twelve listeners.
 */
package com.evmebex.android.relogins.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.ClearEditText;

public class RegisterAndLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A second unbind sees null here and throws.
   */
  private RegisterAndLoginActivity target;

  /**
   * One holder per clickable view, kept only so unbind can remove its listener. The constructor
   * fills all twelve, and unbind uses and clears all twelve.
   */
  private View weixinView;

  private View qqView;

  private View weiboView;

  private View closeView;

  private View selectCountryView;

  private View sendVerificationCodeView;

  private View showPasswordView;

  private View finishView;

  private View hasAccountView;

  private View forgetPasswordView;

  private View voiceCodeView;

  private View agreementView;

  /**
   * Must run on the UI thread with the inflated layout in source. Each required lookup throws
   * IllegalStateException if its id is missing or has the wrong type. That stops binding partway,
   * with earlier fields already set.
   */
  @UiThread
  public RegisterAndLoginActivity_ViewBinding(RegisterAndLoginActivity target, View source) {
    this.target = target;

    View view;
    // The three social-login buttons come first. Each clickable view repeats the same steps: look
    // up, cast into the field, store the view, set the listener.
    view = Utils.findRequiredView(source, R.id.weixin_BN, "field 'weixinBN' and method 'loginByWeixin'");
    target.weixinBN = Utils.castView(view, R.id.weixin_BN, "field 'weixinBN'", ImageView.class);
    weixinView = view;
    // The listener captures target, so the view holds the activity until unbind clears it.
    // Debouncing keeps a quick double tap from starting two login flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_BN, "field 'qqBN' and method 'loginByQQ'");
    target.qqBN = Utils.castView(view, R.id.qq_BN, "field 'qqBN'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_BN, "field 'weiboBN' and method 'loginByWeibo'");
    target.weiboBN = Utils.castView(view, R.id.weibo_BN, "field 'weiboBN'", ImageView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_close, "field 'close' and method 'closeActivity'");
    target.close = Utils.castView(view, R.id.register_close, "field 'close'", ImageView.class);
    closeView = view;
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
    // The other two bindings in this document use this same id. Here the click goes to
    // sendVerificationCode; the reset-password binding sends it to getCode instead.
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
    view = Utils.findRequiredView(source, R.id.reginster_show_pasd_img, "field 'reginsterShowPasdImg' and method 'seePassword'");
    target.reginsterShowPasdImg = Utils.castView(view, R.id.reginster_show_pasd_img, "field 'reginsterShowPasdImg'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seePassword();
      }
    });
    target.registerPhonePasdET = Utils.findRequiredViewAsType(source, R.id.register_phone_pasd_ET, "field 'registerPhonePasdET'", ClearEditText.class);
    // Uses the same finish id as the reset-password binding, but the click calls sendRegister
    // rather than startValidateCode.
    view = Utils.findRequiredView(source, R.id.register_phone_finish_tv, "field 'registerFinishBN' and method 'sendRegister'");
    target.registerFinishBN = Utils.castView(view, R.id.register_phone_finish_tv, "field 'registerFinishBN'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_has_account, "field 'registerHasAccount' and method 'goLogin'");
    target.registerHasAccount = Utils.castView(view, R.id.register_has_account, "field 'registerHasAccount'", TextView.class);
    hasAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
    // Kept as a plain View with no cast and no listener, so the layout may use any view class for
    // this id.
    target.phoneRelVerificationCode = Utils.findRequiredView(source, R.id.bind_phone_rel_verification_code_RL, "field 'phoneRelVerificationCode'");
    view = Utils.findRequiredView(source, R.id.login_forget_pasd, "field 'loginForgetPasd' and method 'forgetPasd'");
    target.loginForgetPasd = Utils.castView(view, R.id.login_forget_pasd, "field 'loginForgetPasd'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPasd();
      }
    });
    target.loginRegisterHeadTv = Utils.findRequiredViewAsType(source, R.id.login_register_head_tv, "field 'loginRegisterHeadTv'", TextView.class);
    // Here, unlike the reset-password binding, the voice-code view is also stored in an activity
    // field, so unbind nulls it in both places.
    view = Utils.findRequiredView(source, R.id.register_voice_code_RL, "field 'register_voice_code_RL' and method 'getVoiceCode'");
    target.register_voice_code_RL = Utils.castView(view, R.id.register_voice_code_RL, "field 'register_voice_code_RL'", RelativeLayout.class);
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoiceCode();
      }
    });
    // The checkbox and agreementAgrmentTV are bound without click handlers, so taps on them are
    // not routed through this binding. Their ids must still exist in the layout, or binding
    // throws.
    target.checkboxAgreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkboxAgreement'", CheckBox.class);
    target.agreementAgrmentTV = Utils.findRequiredViewAsType(source, R.id.agreement_agrment, "field 'agreementAgrmentTV'", TextView.class);
    // The last listener attached. If an earlier lookup throws, this view is never bound.
    view = Utils.findRequiredView(source, R.id.login_agreement_TV, "field 'loginAgreementTV' and method 'onClickAgreement'");
    target.loginAgreementTV = Utils.castView(view, R.id.login_agreement_TV, "field 'loginAgreementTV'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
  }

  /**
   * Takes target into a local and nulls the field before clearing anything, so a repeated call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterAndLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twenty fields the constructor assigned. A field added to the constructor
    // needs a matching line here, or the activity keeps holding that view.
    target.weixinBN = null;
    target.qqBN = null;
    target.weiboBN = null;
    target.close = null;
    target.mSelectCountry = null;
    target.registerCountryCodeTV = null;
    target.registerPhoneET = null;
    target.registerSendVerificationCodeTV = null;
    target.registerPhoneVerificationCodeET = null;
    target.reginsterShowPasdImg = null;
    target.registerPhonePasdET = null;
    target.registerFinishBN = null;
    target.registerHasAccount = null;
    target.phoneRelVerificationCode = null;
    target.loginForgetPasd = null;
    target.loginRegisterHeadTv = null;
    target.register_voice_code_RL = null;
    target.checkboxAgreement = null;
    target.agreementAgrmentTV = null;
    target.loginAgreementTV = null;

    // Removing each listener releases the view's reference to the activity captured in the
    // anonymous class. The holder is nulled only afterwards, since it is the only handle kept.
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    selectCountryView.setOnClickListener(null);
    selectCountryView = null;
    sendVerificationCodeView.setOnClickListener(null);
    sendVerificationCodeView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    hasAccountView.setOnClickListener(null);
    hasAccountView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
