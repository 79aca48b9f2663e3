/*
 * Runs the wallet withdrawal form. It reads a PayWalletEntity from the arguments, pre-fills
 * account, name and balance, and keeps the mRollout button enabled only while all three fields
 * hold text. A click checks the balance length, validates the fields and the master status, then
 * calls the presenter's checkRollout. The presenter answers through the WalletContract.View
 * methods: showNoticeDialog, showAgreementDialog (whose confirm calls applyRollout with the
 * captured fields) and showApplyResult (which opens the result dialog). The static sCallback set
 * in newInstance is shared by every instance and fires when the result dialog is confirmed.
 */
package com.evmebex.android.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventInComeRefresh;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.pay.bean.PayWalletEntity;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.pay.contract.WalletContract;
import com.evmebex.android.pay.presenter.RolloutPresenter;
import com.evmebex.android.pay.utils.PayCallback;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.android.replay.dialog.AgreementDialog;
import com.evmebex.android.replay.dialog.AgreementNoticeDialog;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.dialog.CommonCustomDialog;
import com.evmebex.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RolloutContactFragment extends BaseMvpFragment implements WalletContract.View {

    /**
     * Also serves as the page name returned by getPageName.
     */
    public static final String TAG = RolloutContactFragment.class.getSimpleName();
    @BindView(R.id.rollout_info)
    TextView rolloutInfo;
    @BindView(R.id.mAccount)
    EditText mAccount;
    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.mBalance)
    EditText mBalance;
    @BindView(R.id.mRollout)
    TextView mRollout;
    @BindView(R.id.mTvlift)
    TextView mTvlift;
    @BindView(R.id.mLin_show)
    RelativeLayout mLinShow;
    /**
     * Parsed once in onCreate; when null, initViews leaves the form empty, the button disabled and
     * no text watchers attached.
     */
    private PayWalletEntity walletEntity;
    Unbinder unbinder;

    /**
     * Filled by validateInput and reused later by the agreement dialog's confirm button, so they
     * hold the values from the latest submit attempt rather than the current field text.
     */
    private String account, accountName, balanceText;
    /**
     * Static, so newInstance overwrites it for all instances; only the result dialog's positive
     * button reads it.
     */
    public static PayCallback sCallback;
    /**
     * Only one result dialog is kept; showResultDialog dismisses any earlier one before building a
     * new one.
     */
    private CommonDialog resultDialog;

    @Override
    public MvpPresenter createPresenter() {
        // The presenter is a RolloutPresenter, which later code casts to WalletContract.Presenter.
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one newInstance writes.
            walletEntity = getArguments().getParcelable("mPayWalletEntity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_rollout_money, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, because initViews dereferences the bound fields.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setTitleText(getString(R.string.a_1671));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why the text watcher checks mRollout
        // before use.
        unbinder.unbind();
    }


    //初始化视图
    private void initViews() {
        // The button starts disabled and is enabled below only when all prefilled values are
        // present.
        mRollout.setBackgroundResource(R.drawable.bg_submit_bindgame);
        mRollout.setClickable(false);
        if (walletEntity != null) {
            if (!TextUtils.isEmpty(walletEntity.getDesc())) {
                rolloutInfo.setText(walletEntity.getDesc());
            } else {
                rolloutInfo.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(walletEntity.getWithdraw_account())) {
                mAccount.setText(walletEntity.getWithdraw_account());
                // A prefilled account becomes non-focusable, so the user cannot edit it; the same
                // applies to the name below.
                mAccount.setFocusable(false);
            }
            if (!TextUtils.isEmpty(walletEntity.getAccount_name())) {
                mName.setText(walletEntity.getAccount_name());
                mName.setFocusable(false);
            }
            if (!TextUtils.isEmpty(walletEntity.getBalance_amount_str())) {
                // The balance is shown in the whole-number form produced by ValueOf.toLong, not as
                // the raw string.
                mBalance.setText(String.valueOf(ValueOf.toLong(walletEntity.getBalance_amount_str())));
                // Balance descriptions appear only when a balance string exists; each is followed
                // by a newline, including the last.
                if (walletEntity.getBalanceDescs() != null) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < walletEntity.getBalanceDescs().length; i++) {
                        builder.append(walletEntity.getBalanceDescs()[i]).append("\n");
                    }
                    mTvlift.setText(builder.toString());
                }
            }
            balanceText = mBalance.getText().toString().trim();
            // This test uses the entity's account and name but the balance as shown in the field.
            if (!TextUtils.isEmpty(walletEntity.getWithdraw_account()) && !TextUtils.isEmpty(walletEntity.getAccount_name()) && !TextUtils.isEmpty(balanceText)) {
                mRollout.setBackgroundResource(R.drawable.btn_green_selector);
                mRollout.setClickable(true);
            }

            // Watchers are attached after the prefill, so the setText calls above do not trigger
            // them; each field gets its own watcher with the same logic.
            mAccount.addTextChangedListener(new RolloutTextWatcher());
            mName.addTextChangedListener(new RolloutTextWatcher());
            mBalance.addTextChangedListener(new RolloutTextWatcher());
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public WalletContract.Presenter newPresenter() {
        return new RolloutPresenter();
    }

    public static RolloutContactFragment newInstance(PayWalletEntity entity, PayCallback callback) {
        // Stores the callback before the fragment exists; a later call replaces it for every
        // instance.
        sCallback = callback;
        RolloutContactFragment fragment = new RolloutContactFragment();
        Bundle args = new Bundle();
        args.putParcelable("mPayWalletEntity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    private void showResultDialog(String desc) {
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        // The apply result's desc comes first, then one newline and a fixed resource string.
        StringBuilder builder = new StringBuilder(desc);
        builder.append("\n").append(getResources().getString(R.string.a_4778));
        resultDialog = new CommonDialog.Builder(getContext())
                .setTitle(getString(R.string.a_4780))
                .setContent(builder.toString())
                .setPositiveButton(getString(R.string.a_1000084), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order on confirm: notify the caller, close the dialog, leave the page,
                        // then post EventInComeRefresh.
                        if (sCallback != null) {
                            sCallback.onSuccess();
                        }
                        resultDialog.dismiss();
                        getBaseActivity().goBack();
                        EventBus.getDefault().post(new EventInComeRefresh());
                    }
                })
                .create();
        resultDialog.show();
    }

    /**
     * Recomputes the button state from all three fields whenever any one of them changes.
     */
    private class RolloutTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Guards against edits arriving after onDestroyView has nulled the bindings.
            if (mRollout != null) {
                int mAccountWorld = mAccount.getText().length();
                int mNameWorld = mName.getText().length();
                int mBalanceWorld = mBalance.getText().length();
                // s is the field just edited. Example: account "a", name "b", balance cleared, so
                // s is empty and the button is disabled; typing "5" back gives lengths 1, 1, 1 and
                // re-enables it.
                if (s.length() > 0) {
                    if (mAccountWorld > 0 && mNameWorld > 0 && mBalanceWorld > 0) {
                        mRollout.setBackgroundResource(R.drawable.btn_green_selector);
                        mRollout.setClickable(true);
                    } else {
                        mRollout.setBackgroundResource(R.drawable.bg_submit_bindgame);
                        mRollout.setClickable(false);
                    }
                } else {
                    mRollout.setBackgroundResource(R.drawable.bg_submit_bindgame);
                    mRollout.setClickable(false);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // isAdded keeps presenter callbacks from touching a detached fragment.
        if (isAdded()) showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) dismissLoadingDialog();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }


    @Override
    public void showApplyResult(WalletApplyResultBean resultBean) {
        showResultDialog(resultBean.getDesc());
    }

    /**
     * Checks account, then name, then balance, and toasts only for the first empty one; the last
     * branch is reached only when all three are non-empty.
     */
    private boolean validateInput() {
        boolean validate = false;
        account = mAccount.getText().toString().trim();
        accountName = mName.getText().toString().trim();
        balanceText = mBalance.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1769));
        } else if (TextUtils.isEmpty(accountName)) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1770));
        } else if (TextUtils.isEmpty(balanceText)) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1767));
        } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(balanceText)) {
            validate = true;
        }
        return validate;
    }

    private void submitRollout() {
        if (validateInput()) {
            // Master status 3 blocks the request with a toast; otherwise the amount goes through
            // MoneyUtils.changeY2F and ValueOf.toInt, with 0 as the second argument.
            if (PlayUtil.getMasterStatus() == 3) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1837));
            } else {
                ((WalletContract.Presenter) presenter).checkRollout(ValueOf.toInt(MoneyUtils.changeY2F(balanceText)), 0);
            }
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRetry() {
        // Retrying re-reads the fields, so edits made since the first attempt are sent.
        submitRollout();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onCancel() {

    }

    @OnClick(R.id.mRollout)
    public void onViewClicked() {
        balanceText = mBalance.getText().toString().trim();
        // Counts characters, not value: "1234567" (7 characters) is rejected with a message
        // formatted with 6, while "123456" proceeds to submitRollout.
        if (balanceText.length() > 6) {
            ToastUtil.showShort(getString(R.string.a_2000002, 6));
        } else {
            submitRollout();
        }
    }

    @Override
    public void showNoticeDialog(Notice notice) {
        // The right button starts disabled; AgreementPanel enables it through
        // builder::setRightEnabled, and confirming sends the notice protocol's id to
        // agreeProtocol.
        final CommonCustomDialog.Builder builder = new CommonCustomDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.a_2603))
                .setLeftButton(getString(R.string.a_2409), v -> builder.dismiss())
                .setRightButton(getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WalletContract.Presenter) getPresenter()).agreeProtocol(notice.getProtocols().getId());
                        builder.dismiss();
                    }
                })
                .setCancelable(false)
                .setRightEnabled(false)
                .setContentCallback(layout -> {
                    View contentView = View.inflate(layout.getContext(), R.layout.agreement_dialog, layout);
                    AgreementDialog.AgreementListener listener = builder::setRightEnabled;
                    new AgreementDialog.AgreementPanel(contentView, listener).bindNotice(notice);
                })
                .create()
                .show();
    }

    @Override
    public void showAgreementDialog(List<String> data) {
        // Fewer than four entries, or null, falls back to showNoAgreement, which does nothing.
        if (data == null || data.size() < 4) {
            showNoAgreement();
            return;
        }
        final CommonCustomDialog.Builder builder = new CommonCustomDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.a3003))
                .setLeftButton(getString(R.string.a_2409), v -> builder.dismiss())
                .setRightButton(getString(R.string.a3004), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WalletContract.Presenter) presenter).applyRollout("2",
                                MoneyUtils.changeY2F(balanceText), accountName, account);
                        builder.dismiss();
                    }
                })
                .setCancelable(false)
                .setContentCallback(layout -> {
                    View contentView = View.inflate(layout.getContext(), R.layout.agreement_notice_dialog, layout);
                    AgreementNoticeDialog.NoticeHolder holder = new AgreementNoticeDialog.NoticeHolder(contentView);
                    holder.bindContents(data);
                })
                .create()
                .show();
    }

    public void showNoAgreement() {

    }
}
