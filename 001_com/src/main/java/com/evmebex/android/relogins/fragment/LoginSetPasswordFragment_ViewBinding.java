/*
 * Binds LoginSetPasswordFragment's views for ButterKnife. The constructor looks up each required
 * view in the inflated layout, stores the typed views in the fragment's fields, and attaches click
 * listeners that forward to getCode, startValidateCode, getVoiceCode and showPassword. The four
 * clicked views are also kept here so unbind can detach their listeners. unbind clears the
 * fragment's fields, detaches the listeners and drops the target, so it can run only once after
 * construction.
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

public class LoginSetPasswordFragment_ViewBinding<T extends LoginSetPasswordFragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    private View getCodeView;
    private View finishView;
    private View voiceCodeView;
    private View showPasswordView;

    @UiThread
    public LoginSetPasswordFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.loginSetPasswordIV = Utils.findRequiredViewAsType(source, R.id.login_set_password_IV, "field 'loginSetPasswordIV'", ImageView.class);
        target.loginSetPasswordCodeET = Utils.findRequiredViewAsType(source, R.id.login_set_password_code_ET, "field 'loginSetPasswordCodeET'", EditText.class);
        // The view is found once, then cast to TextView for the field and reused for the click
        // listener; the description string names both in the error raised if the id is missing.
        View view = Utils.findRequiredView(source, R.id.login_set_password_getcode_BN, "field 'loginSetPasswordGetcodeBN' and method 'getCode'");
        target.loginSetPasswordGetcodeBN = Utils.castView(view, R.id.login_set_password_getcode_BN, "field 'loginSetPasswordGetcodeBN'", TextView.class);
        getCodeView = view;
        // The debouncing listener drops clicks that follow one another too closely, then calls
        // target.getCode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getCode();
            }
        });
        target.loginSetPasswordET = Utils.findRequiredViewAsType(source, R.id.login_set_password_ET, "field 'loginSetPasswordET'", EditText.class);
        target.loginSetPasswordShowIV = Utils.findRequiredViewAsType(source, R.id.login_set_password_show_IV, "field 'loginSetPasswordShowIV'", ImageView.class);
        target.loginSetPasswordVoiceCodeRL = Utils.findRequiredViewAsType(source, R.id.login_set_password_voice_code_RL, "field 'loginSetPasswordVoiceCodeRL'", RelativeLayout.class);
        // The finish button is bound the same way, and its clicks forward to startValidateCode.
        view = Utils.findRequiredView(source, R.id.login_set_password_finish_BN, "field 'loginSetPasswordFinishBN' and method 'startValidateCode'");
        target.loginSetPasswordFinishBN = Utils.castView(view, R.id.login_set_password_finish_BN, "field 'loginSetPasswordFinishBN'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startValidateCode();
            }
        });
        target.loginSetPasswordLoginInfoTV = Utils.findRequiredViewAsType(source, R.id.login_set_password_login_info_TV, "field 'loginSetPasswordLoginInfoTV'", TextView.class);
        target.resetRootLayout = Utils.findRequiredViewAsType(source, R.id.reset_root_layout, "field 'resetRootLayout'", RelativeLayout.class);
        // The voice-code trigger has no field in the fragment, only a click listener, so it is
        // tracked only through voiceCodeView.
        view = Utils.findRequiredView(source, R.id.login_set_password_get_voice_code_TV, "method 'getVoiceCode'");
        voiceCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getVoiceCode();
            }
        });
        // The password-visibility row likewise gets only a listener that forwards to showPassword.
        view = Utils.findRequiredView(source, R.id.login_set_password_show_RL, "method 'showPassword'");
        showPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields is what makes the fragment's null checks skip view work after
        // onDestroyView.
        target.loginSetPasswordIV = null;
        target.loginSetPasswordCodeET = null;
        target.loginSetPasswordGetcodeBN = null;
        target.loginSetPasswordET = null;
        target.loginSetPasswordShowIV = null;
        target.loginSetPasswordVoiceCodeRL = null;
        target.loginSetPasswordFinishBN = null;
        target.loginSetPasswordLoginInfoTV = null;
        target.resetRootLayout = null;

        // Detaching the listeners stops the views from still calling back into the fragment after
        // unbind.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        voiceCodeView.setOnClickListener(null);
        voiceCodeView = null;
        showPasswordView.setOnClickListener(null);
        showPasswordView = null;

        // Clearing target last marks the binding as released.
        this.target = null;
    }
}
