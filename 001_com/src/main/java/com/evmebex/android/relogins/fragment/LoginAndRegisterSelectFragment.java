/*
 * Login entry screen with third-party sign-in buttons, a phone-login button and a register button,
 * acting as the view of an MVP pair whose presenter is LoginAndRegisterSelectPresenter. Each
 * sign-in click hands a provider code to the presenter and records a matching number in platform.
 * The LoginContract.LoginView callbacks (toBindGame, toMain, toBindPhone, onLoginFailed,
 * onLoginError) react to the outcome, and toBindGame forwards the recorded platform. On channel
 * "108" the third button gets a different icon and calls miLogin instead. ButterKnife binds the
 * views in onCreateView and unbinds them in onDestroyView.
 */
package com.evmebex.android.relogins.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.ShareSDK;

import com.evmebex.android.R;
import com.evmebex.android.AppConfig;
import com.evmebex.android.clickaction.aliaction.LoginAndRegistAction;
import com.evmebex.android.clickaction.selfaction.LoginScreenSelfAction;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.secret.SwitchEnvironmentActivity;
import com.evmebex.android.me.activity.ReBindPhoneActivity;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.relogins.contract.LoginContract;
import com.evmebex.android.relogins.presenter.LoginAndRegisterSelectPresenter;

public class LoginAndRegisterSelectFragment extends BaseMvpFragment implements LoginContract.LoginView {

    public static final String TAG = LoginAndRegisterSelectFragment.class.getSimpleName();
    @BindView(R.id.weixin_BN)
    ImageView weixinBN;
    @BindView(R.id.qq_BN)
    ImageView qqBN;
    @BindView(R.id.weibo_BN)
    ImageView weiboBN;
    @BindView(R.id.regist_BN)
    Button registBN;
    @BindView(R.id.login_BN)
    Button loginBN;
    @BindView(R.id.txt_tips_TV)
    TextView txtTipsTV;

    Unbinder unbinder;
    /**
     * Platform number sent with BindGameActivity intents: 1 weixin, 2 QQ, 3 weibo, 5 miLogin, 4
     * register (also the starting value).
     */
    private int platform = 4;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }


    /**
     * createPresenter delegates here. Every click handler casts the presenter to
     * LoginContract.LoginPresenter, so an override must return that type.
     */
    public LoginContract.LoginPresenter newPresenter() {
        return new LoginAndRegisterSelectPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the tracking and the count report run on every fragment creation, including
        // recreation after a configuration change.
        new LoginAndRegistAction(getContext()).track();
        new LoginScreenSelfAction(getContext()).reportCount();
        // ShareSDK is initialised here, before any third-party login button can be pressed.
        ShareSDK.initSDK(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_login_select, container, false);
        // The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, v);//初始化控件
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Compares against "108" using the channel id string, which must be non-null here.
        // loginByWeibo makes the same check, so the icon and the action always match.
        if (!MyApplication.getInstance().getChannelId().equalsIgnoreCase("108")){
            weiboBN.setImageResource(R.drawable.icon_weibo);
        }else {
            weiboBN.setImageResource(R.drawable.icon_mi);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().onFragmentCreated();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((LoginContract.LoginPresenter) presenter).cancelRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws IllegalStateException, so this must run once
        // per onCreateView.
        unbinder.unbind();
    }


    @OnClick(R.id.qq_BN)
    public void loginByQQ() {
        ((LoginContract.LoginPresenter) presenter).thirdPartyLogin("2");
        platform = 2;
    }

    @OnClick(R.id.weixin_BN)
    public void loginByWeixin() {
        ((LoginContract.LoginPresenter) presenter).thirdPartyLogin("1");
        platform = 1;
    }

    @OnClick(R.id.weibo_BN)
    public void loginByWeibo() {
        if (!MyApplication.getInstance().getChannelId().equalsIgnoreCase("108")) {
            ((LoginContract.LoginPresenter) presenter).thirdPartyLogin("3");
            platform = 3;
        } else {
            ((LoginContract.LoginPresenter) presenter).miLogin();
            platform = 5;
        }

    }

    @OnClick(R.id.login_BN)
    public void login() {
        // Phone login replaces this fragment inside the same host activity instead of starting a
        // new one.
        getBaseActivity().switchFragment(new LoginValidatePhoneFragment());
    }

    @OnClick(R.id.regist_BN)
    public void regist() {
        // Reset to 4 so that a registration never carries the number of an earlier third-party
        // attempt.
        platform = 4;
        Intent intent  = new Intent(getActivity(),BindGameActivity.class);
        intent.putExtra("key_intent_fragment",0);
        // whereFrom is 2 for registration here and 3 in toBindGame, which lets BindGameActivity
        // tell the two entries apart.
        intent.putExtra("whereFrom",2);
        intent.putExtra("platform",platform);
        startActivity(intent);
    }

    @OnClick(R.id.txt_tips_TV)
    public void switchEnviroment() {
        // Only debug builds open the environment switcher; in other builds the tap does nothing.
        if (AppConfig.DEBUG) {
            startActivity(new Intent(getActivity(), SwitchEnvironmentActivity.class));
        }
    }

    /**
     * Both showError and showNull do nothing on this screen. Login failures are reported through
     * onLoginFailed and onLoginError.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNull() {

    }

    @Override
    public void showLoading() {
        // The host activity is only reached while the fragment is added, since presenter callbacks
        // can arrive after it has been detached.
        if (isAdded()){
            getBaseActivity().showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded())
            getBaseActivity().dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.show(getActivity(), getResources().getString(R.string.a_0338));
    }

    @Override
    public void toBindGame() {
        Intent intent = new Intent(getActivity(),BindGameActivity.class);
        intent.putExtra("key_intent_fragment",0);
        intent.putExtra("whereFrom",3);
        intent.putExtra("platform",platform);
        startActivity(intent);
        // Finishing every other activity leaves BindGameActivity alone on the stack, so Back
        // cannot return to this login screen. toMain does the same for MainActivity.
        ActivityStack.getInstance().finishAllExcept(BindGameActivity.class);
    }

    @Override
    public void toMain() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
    }

    @Override
    public void onLoginError(Throwable throwable) {
        String msg = throwable.getMessage();
        // Falls back to the generic failure string when the throwable has no message or an empty
        // one.
        if (!com.evmebex.android.core.utils.StringUtils.isEmpty(msg)) {
            ToastUtils.show(getActivity(), msg);
        }else {
            ToastUtils.show(getActivity(), getResources().getString(R.string.a_0338));
        }
    }

    @Override
    public void toBindPhone() {
        Intent intent = new Intent(getActivity(),ReBindPhoneActivity.class);
        intent.putExtra("pageType",260);
        startActivity(intent);
    }

    @Override
    public Activity getAttachedActivity() {
        return getActivity();
    }
}
