/*
 * Binds the views of the phone-validation layout to the fragment's fields and wires two click
 * targets: the finish button calls validatePhone and the select-country layout calls
 * selectCountry. Both targets use debouncing listeners. unbind reverses all of this, nulling the
 * fields and listeners so the fragment drops its view references after onDestroyView.
 */
package com.evmebex.android.relogins.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class LoginValidatePhoneFragment_ViewBinding<T extends LoginValidatePhoneFragment> implements Unbinder {
  protected T target;

  private View finishButtonView;

  private View selectCountryView;

  @UiThread
  public LoginValidatePhoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loginValidatePhoneIV = Utils.findRequiredViewAsType(source, R.id.login_validate_phone_IV, "field 'loginValidatePhoneIV'", ImageView.class);
    target.countryCodeTV = Utils.findRequiredViewAsType(source, R.id.country_code_TV, "field 'countryCodeTV'", TextView.class);
    target.loginValidatePhoneUsernameET = Utils.findRequiredViewAsType(source, R.id.login_validate_phone_username_ET, "field 'loginValidatePhoneUsernameET'", EditText.class);
    target.loginValidatePhoneUsernameOkIV = Utils.findRequiredViewAsType(source, R.id.login_validate_phone_username_ok_IV, "field 'loginValidatePhoneUsernameOkIV'", ImageView.class);
    // The finish button is both a field and a click target; it is kept in finishButtonView so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.login_validate_phone_finish_BN, "field 'loginValidatePhoneFinishBN' and method 'validatePhone'");
    target.loginValidatePhoneFinishBN = Utils.castView(view, R.id.login_validate_phone_finish_BN, "field 'loginValidatePhoneFinishBN'", TextView.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validatePhone();
      }
    });
    target.loginValidatePhoneLoginInfoTV = Utils.findRequiredViewAsType(source, R.id.login_validate_phone_login_info_TV, "field 'loginValidatePhoneLoginInfoTV'", TextView.class);
    // The select-country layout is bound only for its click and gets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.login_validate_phone_select_country_layout, "method 'selectCountry'");
    selectCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCountry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginValidatePhoneIV = null;
    target.countryCodeTV = null;
    target.loginValidatePhoneUsernameET = null;
    target.loginValidatePhoneUsernameOkIV = null;
    target.loginValidatePhoneFinishBN = null;
    target.loginValidatePhoneLoginInfoTV = null;

    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    selectCountryView.setOnClickListener(null);
    selectCountryView = null;

    this.target = null;
  }
}
