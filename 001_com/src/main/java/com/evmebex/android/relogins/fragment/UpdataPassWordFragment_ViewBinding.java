/*
 * Binds the views of UpdataPassWordFragment from its layout into the fragment's fields and sends
 * clicks on eight of them to onViewClicked. The constructor locates each view by id and fails fast
 * on any missing required view; clickable views are kept in the fields of this class. unbind nulls
 * every target field, detaches all eight listeners and refuses to run twice. Its shape matches the
 * password login binding, but it covers a larger form of phone, verification code and password
 * inputs with agreement links.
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
import com.evmebex.android.widgets.DrawableTextView;
import com.evmebex.widgets.ClearEditText;

public class UpdataPassWordFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here means the bindings are already released.
     */
    private UpdataPassWordFragment target;

    /**
     * Views kept only so unbind can detach their click listeners; each one matches a listener set
     * in the constructor.
     */
    private View viewRegisterClose;
    private View viewCountryCode;
    private View viewSendVerificationCode;
    private View viewShowPassword;
    private View viewGetVoiceCode;
    private View viewRegister;
    private View viewLoginAgreement;
    private View viewPrivacyAgreement;

    @UiThread
    public UpdataPassWordFragment_ViewBinding(final UpdataPassWordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with the quoted description in its message, if the layout has
        // no iv_register_close.
        view = Utils.findRequiredView(source, R.id.iv_register_close, "field 'ivRegisterClose' and method 'onViewClicked'");
        target.ivRegisterClose = Utils.castView(view, R.id.iv_register_close, "field 'ivRegisterClose'", ImageView.class);
        this.viewRegisterClose = view;
        // Every clickable view uses the same onViewClicked method, so the fragment must tell
        // clicks apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // A display-only view: it gets a field but no click listener.
        target.tvLoginRegisterShow = Utils.findRequiredViewAsType(source, R.id.tv_login_register_show, "field 'tvLoginRegisterShow'", TextView.class);

        // The country code view is bound as a DrawableTextView, so the layout must declare that
        // type for the cast to succeed.
        view = Utils.findRequiredView(source, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode' and method 'onViewClicked'");
        target.dtvRegisterPhoneCountryCode = Utils.castView(view, R.id.dtv_register_phone_country_code, "field 'dtvRegisterPhoneCountryCode'", DrawableTextView.class);
        this.viewCountryCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_bind_phone_send_verification_code, "field 'tvBindPhoneSendVerificationCode' and method 'onViewClicked'");
        target.tvBindPhoneSendVerificationCode = Utils.castView(view, R.id.tv_bind_phone_send_verification_code, "field 'tvBindPhoneSendVerificationCode'", TextView.class);
        this.viewSendVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The icon under the show-password id is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.iv_reginster_show_pasd, "field 'ivReginsterShowPasd' and method 'onViewClicked'");
        target.ivReginsterShowPasd = Utils.castView(view, R.id.iv_reginster_show_pasd, "field 'ivReginsterShowPasd'", ImageView.class);
        this.viewShowPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Bound as a field only; clicks on this view are not sent to onViewClicked.
        target.tvRegisterGetNoCode = Utils.findRequiredViewAsType(source, R.id.tv_register_get_no_code, "field 'tvRegisterGetNoCode'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_register_get_voice_code, "field 'tvRegisterGetVoiceCode' and method 'onViewClicked'");
        target.tvRegisterGetVoiceCode = Utils.castView(view, R.id.tv_register_get_voice_code, "field 'tvRegisterGetVoiceCode'", TextView.class);
        this.viewGetVoiceCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        this.viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
        target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
        this.viewLoginAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The three text inputs and the phone display are bound without listeners, so the fragment
        // reads their text itself.
        target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", ClearEditText.class);
        target.cetRegisterPhoneVerification = Utils.findRequiredViewAsType(source, R.id.cet_register_phone_verification, "field 'cetRegisterPhoneVerification'", ClearEditText.class);
        target.cetRegisterPhonePasd = Utils.findRequiredViewAsType(source, R.id.cet_register_phone_pasd, "field 'cetRegisterPhonePasd'", ClearEditText.class);
        // incRepasd is bound as a plain View with no type cast, so any view type under the
        // inc_repasd id is accepted.
        target.incRepasd = Utils.findRequiredView(source, R.id.inc_repasd, "field 'incRepasd'");
        target.tvPhoneShow = Utils.findRequiredViewAsType(source, R.id.tv_phone_show, "field 'tvPhoneShow'", TextView.class);

        // The privacy link gets a listener but no field, so the fragment can react to its clicks
        // but cannot reach the view directly.
        view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
        this.viewPrivacyAgreement = view;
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
        UpdataPassWordFragment target = this.target;
        // Bindings can be released only once; a second call throws instead of touching views that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen target fields are nulled, including the ones bound without listeners.
        target.ivRegisterClose = null;
        target.tvLoginRegisterShow = null;
        target.dtvRegisterPhoneCountryCode = null;
        target.tvBindPhoneSendVerificationCode = null;
        target.ivReginsterShowPasd = null;
        target.tvRegisterGetNoCode = null;
        target.tvRegisterGetVoiceCode = null;
        target.tvRegister = null;
        target.tvLoginAgreement = null;
        target.cetRegisterPhone = null;
        target.cetRegisterPhoneVerification = null;
        target.cetRegisterPhonePasd = null;
        target.incRepasd = null;
        target.tvPhoneShow = null;

        // Each of the eight listeners is detached before its reference is dropped, so the views no
        // longer point back at the fragment.
        this.viewRegisterClose.setOnClickListener(null);
        this.viewRegisterClose = null;
        this.viewCountryCode.setOnClickListener(null);
        this.viewCountryCode = null;
        this.viewSendVerificationCode.setOnClickListener(null);
        this.viewSendVerificationCode = null;
        this.viewShowPassword.setOnClickListener(null);
        this.viewShowPassword = null;
        this.viewGetVoiceCode.setOnClickListener(null);
        this.viewGetVoiceCode = null;
        this.viewRegister.setOnClickListener(null);
        this.viewRegister = null;
        this.viewLoginAgreement.setOnClickListener(null);
        this.viewLoginAgreement = null;
        this.viewPrivacyAgreement.setOnClickListener(null);
        this.viewPrivacyAgreement = null;
    }
}
