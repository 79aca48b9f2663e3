/*
 * Binds the views of a reset-password screen to fields of LoginResetPasswordActivity, and sends
 * clicks on six of those views to the activity's handler methods, using ButterKnife's lookup
 * helpers. The constructor finds each view in the source hierarchy by id and casts it where the
 * field needs a specific type. For each clickable view, it also keeps the view in a private field
 * and attaches a debouncing click listener. unbind reverses this: it may run only once, clears
 * every activity field the constructor set, and detaches every listener it attached.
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

public class LoginResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private LoginResetPasswordActivity target;

  /**
   * Each view that gets a click listener is kept in one of these six fields. unbind can then
   * detach it, including the voice-code view, which has no field on the activity.
   */
  private View closeView;

  private View selectCountryView;

  private View sendVerificationCodeView;

  private View showPasswordView;

  private View finishView;

  private View voiceCodeView;

  /**
   * Must run on the UI thread after the layout is in source. If an id is missing or has the wrong
   * type, the lookup throws IllegalStateException, and the quoted description only feeds that
   * message. Bindings made before the failure stay in place.
   */
  @UiThread
  public LoginResetPasswordActivity_ViewBinding(LoginResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, so the same instance is cast into the activity field and also
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.register_close, "field 'close' and method 'closeActivity'");
    target.close = Utils.castView(view, R.id.register_close, "field 'close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still waiting to be re-enabled, so a quick double tap calls closeActivity once. The
    // anonymous listener captures target, so the view keeps the activity reachable until unbind
    // removes the listener.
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
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.registerCountryCodeTV = Utils.findRequiredViewAsType(source, R.id.register_phone_country_code_TV, "field 'registerCountryCodeTV'", TextView.class);
    target.registerPhoneET = Utils.findRequiredViewAsType(source, R.id.register_phone_ET, "field 'registerPhoneET'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_send_verification_code_TV, "field 'registerSendVerificationCodeTV' and method 'getCode'");
    target.registerSendVerificationCodeTV = Utils.castView(view, R.id.bind_phone_send_verification_code_TV, "field 'registerSendVerificationCodeTV'", TextView.class);
    sendVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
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
    view = Utils.findRequiredView(source, R.id.register_phone_finish_tv, "field 'registerFinishBN' and method 'startValidateCode'");
    target.registerFinishBN = Utils.castView(view, R.id.register_phone_finish_tv, "field 'registerFinishBN'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startValidateCode();
      }
    });
    target.loginRegisterHeadTv = Utils.findRequiredViewAsType(source, R.id.login_register_head_tv, "field 'loginRegisterHeadTv'", TextView.class);
    target.registerNewPhonePasd = Utils.findRequiredViewAsType(source, R.id.register_phone_pasd_TV, "field 'registerNewPhonePasd'", TextView.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.registerPhoneInfoRL = Utils.findRequiredView(source, R.id.register_phone_info_RL, "field 'registerPhoneInfoRL'");
    target.registerPhoneRL = Utils.findRequiredViewAsType(source, R.id.register_phone_Rl, "field 'registerPhoneRL'", RelativeLayout.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTV'", TextView.class);
    // This view only gets a click handler and no activity field, so voiceCodeView is the only
    // reference to it that unbind can use.
    view = Utils.findRequiredView(source, R.id.register_voice_code_RL, "method 'getVoiceCode'");
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoiceCode();
      }
    });
  }

  /**
   * Copies target into a local, then nulls the field first, so a repeated call throws instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view hierarchy be released even while the activity
    // object is still alive.
    target.close = null;
    target.mSelectCountry = null;
    target.registerCountryCodeTV = null;
    target.registerPhoneET = null;
    target.registerSendVerificationCodeTV = null;
    target.registerPhoneVerificationCodeET = null;
    target.reginsterShowPasdImg = null;
    target.registerPhonePasdET = null;
    target.registerFinishBN = null;
    target.loginRegisterHeadTv = null;
    target.registerNewPhonePasd = null;
    target.registerPhoneInfoRL = null;
    target.registerPhoneRL = null;
    target.phoneTV = null;

    // Each listener is detached before its holder field is nulled, because that field is the only
    // handle this class keeps on the view.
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
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
  }
}
