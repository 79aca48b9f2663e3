/*
 * Drives the screen for recovering an account through a third-party login. A tap on a provider
 * icon asks the presenter to start that login, or the presenter's own xiaomiLogin flow on channel
 * "108", and records a provider label in loginType. The provider's user info later arrives through
 * the event-bus onEvent method and is sent to the presenter for validation. The presenter answers
 * through onPasswordValidated or onValidateFailed. handleValidateResult then moves on to the
 * information or password-update fragment, shows a toast, or opens a rebind dialog. The loading
 * indicator shown on the WeChat and QQ taps is cleared by any of these callbacks and by onResume.
 */
package com.evmebex.android.relogins.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.relogins.contract.FindThirdAccountContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.presenter.FindThirdAccountPresenter;
import com.evmebex.dialog.CommonDialog;

import org.greenrobot.eventbus.Subscribe;

public class FindThridAccountFragment extends BaseMvpFragment<FindThirdAccountContract.View, FindThirdAccountContract.Presenter> implements FindThirdAccountContract.View {

    /**
     * Also returned as the page name by getPageName.
     */
    public static final String TAG = FindThridAccountFragment.class.getSimpleName();


    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are null outside
     * that window.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_register_close)
    ImageView ivRegisterClose;
    @BindView(R.id.tv_login_register_show)
    TextView tvLoginRegisterShow;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    /**
     * Holds the one rebind dialog that may be open, so a new one can close the previous one first.
     */
    private CommonDialog commonDialog;

    /**
     * Provider label set by the last login tap and read later, when the validation result comes
     * back. It is passed to the next fragment and to analytics, and is still null if no login
     * button was tapped.
     */
    private String loginType = null;

    @Override
    public FindThirdAccountContract.Presenter createPresenter() {

        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static FindThridAccountFragment newInstance() {
        FindThridAccountFragment fragment = new FindThridAccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FindThirdAccountContract.Presenter newPresenter() {
        return new FindThirdAccountPresenter();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    /**
     * True only while the fragment is attached to an activity, as reported by Fragment.isAdded.
     */
    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_new_find_thrid, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Called from onActivityCreated, so the ButterKnife fields bound in onCreateView are already
     * set. On channel "108" the second icon shows a different drawable, matching the different
     * flow that onViewClicked starts for it.
     */
    private void initThirdLoginViews() {
        this.ivRegisterClose.setVisibility(View.VISIBLE);
        this.tvLoginRegisterShow.setText(R.string.a_1000125);

        if (!"108".equalsIgnoreCase(AppMaster.getInstance().getChannel())) {
            this.ivWeibo.setImageResource(R.drawable.icon_find_thrid_wb);
        } else {
            this.ivWeibo.setImageResource(R.drawable.selector_xiaomi);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initThirdLoginViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches their click listeners; a second call would
        // throw IllegalStateException.
        unbinder.unbind();
    }

    @Subscribe
    public void onEvent(ThirdLoginUserinfoBean model) {
        // Third-party user info is validated with type 4. A null event is dropped, so the loading
        // indicator stays up until another callback or onResume clears it.
        if (model == null) return;

        // The views may already be unbound if the event arrives after onDestroyView, hence the
        // null check.
        if (null != ivWeixin)
            ivWeixin.setClickable(true);
        presenter.validateThirdAccount(model, 4);

    }

    @OnClick({R.id.iv_register_close, R.id.iv_weixin, R.id.iv_weibo, R.id.iv_qq, R.id.tv_login_agreement, R.id.tv_privacy_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_register_close:
                getBaseActivity().goBack();
                break;
            case R.id.iv_weixin:
                // Only the WeChat and QQ paths show the loading indicator; the Weibo/Xiaomi path
                // starts without it.
                showLoading();
                presenter.thirdPartyLogin(this, 1);
                // loginType is assigned after the call returns, but the result arrives
                // asynchronously through onEvent, so the label is set before it is read.
                loginType = "微信";
                break;
            case R.id.iv_weibo:
                if (!"108".equalsIgnoreCase(AppMaster.getInstance().getChannel())) {
                    presenter.thirdPartyLogin(this, 3);
                    loginType = "微博";
                } else {
                    //自己实现的小米登录逻辑
                    loginType = "小米";
                    presenter.xiaomiLogin();
                }
                break;
            case R.id.iv_qq:
                showLoading();
                presenter.thirdPartyLogin(this, 2);
                loginType = "QQ";
                break;

            case R.id.tv_login_agreement:
                AgreementNavigator.openUserAgreement(getContext());
                break;
            case R.id.tv_privacy_agreement:
                AgreementNavigator.openPrivacyAgreement(getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 11101 and 10102 go to the presenter's QQ result handler; every other code
        // goes to the general handler.
        switch (requestCode) {
            case 11101:
            case 10102:
                presenter.handleQqResult(requestCode, resultCode, data);
                break;
            default:
                presenter.handleActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from an external login screen clears the loading indicator even when no result
        // has arrived yet.
        dismissLoading();
    }

    @Override
    public void onPasswordValidated(ValidatePasswordResultEntity entity) {
        dismissLoading();
        if (entity != null) {
            String useType = entity.getUse_type();
            // A null entity or an empty use_type only clears the loading indicator and changes
            // nothing else.
            if (!TextUtils.isEmpty(useType)) {
                handleValidateResult(ValueOf.toInt(useType), entity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    public void onValidateFailed() {
        dismissLoading();
    }

    private void handleValidateResult(int use_type, ValidatePasswordResultEntity entity) {
        // For example, use_type "1" or "2" opens FindInformationFragment and records a successful
        // "登录" retrieve event. "5" shows a toast, "6" opens the rebind dialog, and any other
        // value, such as "3", shows a generic toast.
        switch (use_type) {
            case 1:
            case 2:
                FindInformationFragment fragment = FindInformationFragment.newInstance(entity, loginType);
                getBaseActivity().switchFragment(fragment);
                new EventTracker().event("retrieve").put("loginMode", loginType).put("retrieveok", "true").put("retrieveResult", "登录").track();
                break;
            case 5:
                ToastUtil.showToast(getContext(), ResUtil.getString(R.string.a_1000147));
                break;
            case 6://绑定过其他的，显示弹窗
                showBindDialog(entity);
                break;
            default:
                ToastUtil.showToast(getContext(), getString(R.string.a_1000154));
                break;
        }
    }

    /**
     * 显示当前账号绑定弹窗
     */
    private void showBindDialog(final ValidatePasswordResultEntity entity) {
        // Closing the previous dialog before replacing the reference keeps a second dialog from
        // staying on screen without being tracked.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        commonDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000140))
                .setMessage(ResUtil.getString(R.string.a_1000141, entity.getBind_user_username()))
                .setNegativeButton(getResources().getString(R.string.a_2409), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (commonDialog != null && commonDialog.isShowing()) {
                            commonDialog.dismiss();
                        }

                    }
                })
                .setPositiveButton(getResources().getString(R.string.a_1000142), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commonDialog != null && commonDialog.isShowing()) {
                            commonDialog.dismiss();
                        }

                        // The retrieve event is recorded before navigating, with "更换绑定" as the
                        // result.
                        new EventTracker().event("retrieve").put("loginMode", loginType).put("retrieveok", "true").put("retrieveResult", "更换绑定").track();

                        // The update screen gets user type 4, no passport, and the id of the
                        // account the third-party identity is already bound to.
                        switchToUpdatePassword(4, null, entity.getBind_user_id(), loginType);
                    }
                }).show();
    }

    /**
     * @param userId      用户id
     */
    private void switchToUpdatePassword(int user_type, String passport, String userId, String login_type) {
        UpdataPassWordFragment fragment = UpdataPassWordFragment.newInstanceWithUser(user_type, passport, userId, login_type);
        getBaseActivity().switchFragment(fragment);
    }
}
