/*
 * Connects the password login fragment to its inflated layout. The constructor finds each view by
 * id, stores it in the fragment's field, and sends clicks on the button and the three icons to
 * onViewClicked through the library's debouncing listener. unbind reverses this: it clears the
 * fragment fields and listeners, and it throws if it is called a second time.
 */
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
import com.evmebex.widgets.ClearEditText;

public class PassWordLoginsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PassWordLoginsFragment target;

    /**
     * These views are kept here only so that unbind can remove their click listeners.
     */
    private View viewRegisterPassword;
    private View viewRegisterPhoneLogin;
    private View viewLoginVerificationCode;
    private View viewBack;


    @UiThread
    public PassWordLoginsFragment_ViewBinding(final PassWordLoginsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the layout lacks the id or
        // the view has a different type; here the password input is bound to the
        // cet_register_phone id.
        target.cetPassWord = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetPassWord'", ClearEditText.class);

        // The view is looked up once and used both for the field and as the click source, so the
        // field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin' and method 'onViewClicked'");
        target.tvRegisterPhoneLogin = Utils.castView(view, R.id.tv_register_phone_login, "field 'tvRegisterPhoneLogin'", TextView.class);
        this.viewRegisterPhoneLogin = view;
        // Each listener calls onViewClicked, which chooses its branch from the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_register_password, "field 'ivRegisterPassword' and method 'onViewClicked'");
        target.ivRegisterPassword = Utils.castView(view, R.id.iv_register_password, "field 'ivRegisterPassword'", ImageView.class);
        this.viewRegisterPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_verification_code, "field 'tvLoginVerificationCode' and method 'onViewClicked'");
        target.tvLoginVerificationCode = Utils.castView(view, R.id.tv_login_verification_code, "field 'tvLoginVerificationCode'", TextView.class);
        this.viewLoginVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.back, "field 'imBack'", ImageView.class);
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PassWordLoginsFragment target = this.target;
        // A second unbind throws rather than failing silently, since the target is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetPassWord = null;
        target.tvRegisterPhoneLogin = null;
        target.ivRegisterPassword = null;
        target.tvLoginVerificationCode = null;
        target.imBack = null;

        // Each listener is removed before its reference is dropped, so a detached view no longer
        // holds the fragment.
        this.viewRegisterPhoneLogin.setOnClickListener(null);
        this.viewRegisterPhoneLogin = null;
        this.viewRegisterPassword.setOnClickListener(null);
        this.viewRegisterPassword = null;
        this.viewLoginVerificationCode.setOnClickListener(null);
        this.viewLoginVerificationCode = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
