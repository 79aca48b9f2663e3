/*
 * Runs a withdrawal form: once the views are bound it asks the presenter for wallet info, then
 * prefills and locks the account, name and ID fields, fills in a suggested amount and shows the
 * limit notes. Tapping the submit button checks the inputs and sends an amount check to the
 * presenter. The presenter answers through the view callbacks, which can show an agreement notice,
 * show a protocol dialog or ask for a retry. Confirming the agreement notice sends the actual
 * application. Its result appears in a dialog that closes the screen with RESULT_OK. The four
 * string fields are captured at click time and shared by the check and the later application.
 */
package com.evmebex.android.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.pay.bean.WalletApplyResultBean;
import com.evmebex.android.pay.contract.withdraw.WalletRolloutPresenter;
import com.evmebex.android.pay.contract.withdraw.WalletRolloutView;
import com.evmebex.android.pay.presenter.WalletRolloutPresenterImpl;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.android.replay.dialog.AgreementDialog;
import com.evmebex.android.replay.dialog.AgreementNoticeDialog;
import com.evmebex.chatroom.entity.WalletInfoEntity;
import com.evmebex.dialog.CommonCustomDialog;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;

/**
 * 提现页：填写账户、姓名、身份证号和金额后提交提现申请。
 */
public class ExtractDoteOnValueActivity extends BaseMvpActivity implements WalletRolloutView, View.OnClickListener {
    private TitleBarWhite titleBar;
    private EditText accountEdit, nameEdit, idCardEdit, toLoveEdit;
    private TextView rolloutButton;
    private CommonDialog dialog;
    private TextView rolloutInfoView;
    private TextView liftView;
    /**
     * Filled only in onClick and read again by submitWithdraw, so the application sends the values
     * as they were at the last tap, even if the fields were edited while a dialog was open.
     */
    private String account = null;
    private String name = null;
    private String idCard = null;
    private String amount = null;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_rollout_money;
    }

    /**
     * Registers a click listener only on the submit button, then requests wallet info; the reply
     * arrives in showWalletInfo and prefills the form.
     */
    @Override
    public void initView() {
        titleBar = (TitleBarWhite) findViewById(R.id.yard_all_TB);
        accountEdit = findViewById(R.id.mAccount);
        nameEdit = findViewById(R.id.mName);
        idCardEdit = findViewById(R.id.mIdCard);
        toLoveEdit = findViewById(R.id.mtolove);
        rolloutButton = findViewById(R.id.mRollout);
        rolloutInfoView = findViewById(R.id.rolloutinfo);
        liftView = findViewById(R.id.mTvlift);
        rolloutButton.setOnClickListener(this);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_1000069));

        ((WalletRolloutPresenter) presenter).loadWalletInfo();
    }

    public WalletRolloutPresenter newPresenter() {
        return new WalletRolloutPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Every click first captures all four fields, but only the submit button's id leads to any
     * checks or a request.
     */
    @Override
    public void onClick(View view) {
        // Only the amount is trimmed, so account, name and ID card count as filled whenever they
        // hold any characters, spaces included.
        account = accountEdit.getText().toString();
        name = nameEdit.getText().toString();
        idCard = idCardEdit.getText().toString();
        amount = toLoveEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.mRollout:
                // The length check runs before the empty checks and uses the trimmed text. For
                // example "123456789" is nine characters and is refused with a message that takes
                // 8 as its argument.
                if (amount.length() > 8) {
                    ToastUtil.showShort(getString(R.string.a_2000002, 8));
                    break;
                }
                // The checks run in a fixed order (account, name, ID card, amount) and stop at the
                // first failure, so only one message shows per tap.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast(this, ResUtil.getString(R.string.a_1000078));
                    break;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(this, ResUtil.getString(R.string.a_1000079));
                    break;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.showToast(this, ResUtil.getString(R.string.a_1000081));
                    break;
                }
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showToast(this, ResUtil.getString(R.string.a_1000080));
                    break;
                }
                submitRollout();
                break;
        }
    }

    /**
     * Closes any result dialog still showing before building a new one, so repeated results never
     * stack. The text is the server description, a newline, then a fixed note.
     */
    private void showResultDialog(String descs) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        StringBuilder content = new StringBuilder(descs)
                .append("\n")
                .append(getResources().getString(R.string.a_4778));
        dialog = new CommonDialog.Builder(getContext())
                .setTitle(getString(R.string.a_4781)).setContent(content.toString())
                .setPositiveButton(getString(R.string.a_1000084), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends only the amount, converted to an int, together with a fixed second argument. The
     * presenter then reports through the dialog or retry callbacks.
     */
    private void submitRollout() {
        ((WalletRolloutPresenter) presenter).checkWithdraw(ValueOf.toInt(amount), 1);
    }

    /**
     * Uses the captured account, name and ID card together with the amount string, not a fresh
     * read of the fields.
     */
    private void submitWithdraw() {
        ((WalletRolloutPresenter) presenter).applyWithdraw("2", amount, name, account, idCard);
    }

    /**
     * Each of the three identity fields is filled and locked only when the server value is
     * non-empty, so empty values leave the field editable. A null info changes nothing.
     */
    @Override
    public void showWalletInfo(WalletInfoEntity info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getWithdraw_account())) {
                accountEdit.setText(info.getWithdraw_account());
                lockEditText(accountEdit);
            }
            if (!TextUtils.isEmpty(info.getAccount_name())) {
                nameEdit.setText(info.getAccount_name());
                lockEditText(nameEdit);
            }
            if (!TextUtils.isEmpty(info.getId_card())) {
                idCardEdit.setText(info.getId_card());
                lockEditText(idCardEdit);
            }
            if (!TextUtils.isEmpty(info.getFavor_desc())) {
                rolloutInfoView.setVisibility(View.VISIBLE);
                rolloutInfoView.setText(info.getFavor_desc());
            } else {
                rolloutInfoView.setVisibility(View.GONE);
            }
            // 向下取整到100的倍数
            int f = (int) info.getFavor() / 100 * 100;
            // The cast binds before the division, so a favor of 1234 becomes 1234 / 100 = 12, then
            // 1200. A negative value such as -150 truncates toward zero and gives -100.
            toLoveEdit.setText(String.valueOf(f));
            liftView.setText(joinDescs(info.getDescs()));
        }
    }

    /**
     * Joins the lines with newlines and adds none after the last one. For example ["a", "b"] gives
     * "a\nb", and an empty list gives "".
     */
    private String joinDescs(List<String> descs) {
        StringBuilder builder = new StringBuilder();
        int size = descs.size();
        for (int i = 0; i < size; i++) {
            builder.append(descs.get(i));
            if (i != size - 1)
                builder.append("\n");
        }
        return String.valueOf(builder);
    }

    /**
     * Making the field non-focusable stops typing into it while the prefilled text stays visible.
     */
    private void lockEditText(EditText editText) {
        editText.setFocusable(false);
    }

    /**
     * The description shown comes from the apply result, and the dialog's button ends the screen.
     */
    @Override
    public void onApplyResult(WalletApplyResultBean data) {
        showResultDialog(data.getDesc());
    }

    @Override
    public void showAgreementNotice(List<String> agrees) {
        // Fewer than four entries goes to the empty handler, which does nothing, so no application
        // is sent.
        if (agrees == null || agrees.size() < 4) {
            onEmptyAgreement();
            return;
        }
        CommonCustomDialog.Builder builder = new CommonCustomDialog.Builder(this);
        // The dialog cannot be cancelled, so it closes only through a button. Only the right
        // button applies, and it calls submitWithdraw before closing.
        CommonCustomDialog dialog = builder.setTitle(getString(R.string.a3005))
                .setLeftButton(getString(R.string.a_2409), view -> builder.dismiss2())
                .setRightButton(getString(R.string.a3006), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitWithdraw();
                        builder.dismiss2();
                    }
                })
                .setCancelable(false)
                .setContentCallback(layout -> {
                    View v = View.inflate(layout.getContext(), R.layout.agreement_notice_dialog, layout);
                    AgreementNoticeDialog.NoticeHolder holder = new AgreementNoticeDialog.NoticeHolder(v);
                    holder.bindContents(agrees);
                }).create();
        dialog.show();
    }

    /**
     * The agree button starts disabled and is enabled only through the panel's listener. Tapping
     * it passes the notice's protocol id to the presenter.
     */
    @Override
    public void showNoticeDialog(Notice notice) {
        CommonCustomDialog.Builder builder = new CommonCustomDialog.Builder(this);
        CommonCustomDialog dialog = builder.setTitle(getString(R.string.a_2603))
                .setLeftButton(getString(R.string.a_2409), view -> builder.dismiss2())
                .setRightButton(getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WalletRolloutPresenter) getPresenter()).agreeProtocol(notice.getProtocols().getId());
                        builder.dismiss2();
                    }
                })
                .setCancelable(false)
                .setRightEnabled(false)
                .setContentCallback(layout -> {
                    View v = View.inflate(layout.getContext(), R.layout.agreement_dialog, layout);
                    // The method reference lets the panel switch the right button on or off from
                    // inside the content.
                    AgreementDialog.AgreementListener callback = builder::setRightEnabled;
                    AgreementDialog.AgreementPanel panel = new AgreementDialog.AgreementPanel(v, callback);
                    panel.bindNotice(notice);
                }).create();
        dialog.show();
    }

    public void onEmptyAgreement() {
    }

    /**
     * Repeats the amount check with the amount captured at the last tap.
     */
    @Override
    public void retryRollout() {
        submitRollout();
    }
}
