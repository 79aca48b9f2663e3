/*
 * Binds the fragment's views and click handlers to an inflated layout: the constructor looks up
 * each required view by ID, stores it in the target's fields, and wires the finish, show-password
 * and forgot-password views to validatePassword, showPassword and forgetPassword through
 * debouncing listeners. The three clickable views are kept here so unbind can detach their
 * listeners and null every field it set. unbind works once; a second call throws.
 */
package com.evmebex.android.relogins.fragment;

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

public class LoginValidatePasswordFragment_ViewBinding<T extends LoginValidatePasswordFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View finishView;

  private View showPasswordView;

  private View forgetPasswordView;

  @UiThread
  public LoginValidatePasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loginValidatePasswordIV = Utils.findRequiredViewAsType(source, R.id.login_validate_password_IV, "field 'loginValidatePasswordIV'", ImageView.class);
    target.loginValidatePasswordET = Utils.findRequiredViewAsType(source, R.id.login_validate_password_ET, "field 'loginValidatePasswordET'", EditText.class);
    target.loginValidatePasswordShowIconIV = Utils.findRequiredViewAsType(source, R.id.login_validate_password_show_icon_IV, "field 'loginValidatePasswordShowIconIV'", ImageView.class);
    // The finish view is fetched once as a plain View so it can be cast into the TextView field
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.login_validate_password_finish_BN, "field 'loginValidatePasswordFinishBN' and method 'validatePassword'");
    target.loginValidatePasswordFinishBN = Utils.castView(view, R.id.login_validate_password_finish_BN, "field 'loginValidatePasswordFinishBN'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.validatePassword();
      }
    });
    target.loginValidatePasswordInfoTV = Utils.findRequiredViewAsType(source, R.id.login_validate_password_info_TV, "field 'loginValidatePasswordInfoTV'", TextView.class);
    target.loginRootLayout = Utils.findRequiredViewAsType(source, R.id.login_root_layout, "field 'loginRootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_validate_password_show_RL, "method 'showPassword'");
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_validate_password_forget_BN, "method 'forgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so this check makes a second unbind fail
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginValidatePasswordIV = null;
    target.loginValidatePasswordET = null;
    target.loginValidatePasswordShowIconIV = null;
    target.loginValidatePasswordFinishBN = null;
    target.loginValidatePasswordInfoTV = null;
    target.loginRootLayout = null;

    // Removing the listeners drops their references to the target fragment.
    finishView.setOnClickListener(null);
    finishView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    this.target = null;
  }
}
