/*
 * Binds LoginsFragment's views from an inflated layout and wires their clicks. The constructor
 * looks up each required view by id, stores it in the fragment's field, and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. The privacy-agreement view has no
 * field and only gets the listener. unbind reverses this by nulling the fragment's fields and
 * detaching the five listeners; a second call throws IllegalStateException.
 */
package com.evmebex.android.relogins.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.widgets.ClearEditText;

public class LoginsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private LoginsFragment target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View viewCountryCode;

  private View viewPhoneLogin;

  private View viewThirdAccount;

  private View viewLoginAgreement;

  private View viewPrivacyAgreement;

  @UiThread
  public LoginsFragment_ViewBinding(final LoginsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode' and method 'onViewClicked'");
    target.dtvRegisterPhoneCountryCode = Utils.castView(view, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode'", DrawableTextView.class);
    viewCountryCode = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap does not validate or open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin' and method 'onViewClicked'");
    target.tvRegisterPhoneLogin = Utils.castView(view, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin'", TextView.class);
    viewPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thrid_account, "field 'tvThridAccount' and method 'onViewClicked'");
    target.tvThridAccount = Utils.castView(view, R.id.tv_thrid_account, "field 'tvThridAccount'", TextView.class);
    viewThirdAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    viewLoginAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id has no fragment field, so only the view is kept, for removing its listener later.
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    viewPrivacyAgreement = view;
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
    LoginsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a second unbind fails the null check above.
    this.target = null;

    target.dtvRegisterPhoneCountryCode = null;
    target.cetRegisterPhone = null;
    target.tvRegisterPhoneLogin = null;
    target.tvThridAccount = null;
    target.tvLoginAgreement = null;

    // Listeners are removed so the views no longer hold anonymous listeners that reference the
    // fragment.
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewPhoneLogin.setOnClickListener(null);
    viewPhoneLogin = null;
    viewThirdAccount.setOnClickListener(null);
    viewThirdAccount = null;
    viewLoginAgreement.setOnClickListener(null);
    viewLoginAgreement = null;
    viewPrivacyAgreement.setOnClickListener(null);
    viewPrivacyAgreement = null;
  }
}
