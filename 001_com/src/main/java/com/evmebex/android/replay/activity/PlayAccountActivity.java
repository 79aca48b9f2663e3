/*
 * Collects a game account and password for one order and sends them, DES-encoded, to the
 * presenter. onCreate reads the game id, order id and chat target from the Intent, binds the
 * views, and prefills both fields from preferences saved for this game and signed-in user.
 * onConfirm encodes the trimmed fields into a JSON body for submitAccount. saveAccountAndFinish,
 * called through the view contract, sends an order notice, saves the credentials and opens a chat.
 * Every encode and decode uses the same key string, so stored, submitted and server-returned
 * values all go through DESUtils the same way.
 */
package com.evmebex.android.replay.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DESUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.PlayAccountContract;
import com.evmebex.android.replay.bean.PlayExt;
import com.evmebex.android.replay.entity.LastAccount;
import com.evmebex.android.replay.presenter.PlayAccountPresenterImpl;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.ViewShadow;

import java.util.HashMap;
import java.util.Map;

public class PlayAccountActivity extends BaseMvpActivity implements TextWatcher, PlayAccountContract.PlayAccountView {

    @BindView(R.id.fragment_container_TB)
    TitleBarWhite fragmentContainerTB;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.view_shadow)
    ViewShadow view_shadow;

    /**
     * Read from the "game_id" extra; it prefixes both preference keys, so saved credentials are
     * kept apart per game.
     */
    private String gameId;
    /**
     * Sent as order_id in the submission and reused in the order notice and the chat extension.
     */
    private String orderId;

    private Unbinder unbinder;

    /**
     * Chat peer id and display name, passed only to ChatLauncher.startChat once the account is
     * saved.
     */
    private String chatTarget;
    private String chatName;
    private TextView shadowTextView;


    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_account;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    public PlayAccountContract.PlayAccountPresenter newPresenter() {
        return new PlayAccountPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any use of the bound fields below; the Unbinder is kept so
        // onDestroy can release them.
        unbinder= ButterKnife.bind(this);
        gameId = getIntent().getStringExtra("game_id");
        fragmentContainerTB.setTitleBarWithLeftImage(getString(R.string.play_account_title));

        orderId = getIntent().getStringExtra("orderId");
        chatTarget = getIntent().getStringExtra("ChatTarget");
        chatName = getIntent().getStringExtra("ChatName");
        shadowTextView = view_shadow.getTextView();
        shadowTextView.setText(getString(R.string.play_account_confirm));
        shadowTextView.setTextSize(15);
        // Starts with the flag false; afterTextChanged flips it to true once both fields have
        // text.
        view_shadow.setTextViewGrayShadowBackground(false);
        view_shadow.setPaddingLeftAndRight(R.dimen.lyg_padding_15,R.dimen.lyg_padding_15);
        et_account.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        // Keys join game id, user id and a suffix, e.g. game 12 and user 34 give "12:34:account";
        // a missing entry yields the empty default.
        String user_name = PreferenceUtil.getString(this,gameId + ":"+ UserSession.getUserId()+":account","");
        String user_password = PreferenceUtil.getString(this,gameId + ":"+ UserSession.getUserId()+":password","");

        // Prefill only when both values are stored; each is decoded with the key
        // saveAccountAndFinish encoded it with, and the cursor is moved to the end of the text.
        if(!TextUtils.isEmpty(user_name)&&!TextUtils.isEmpty(user_password)){
            String decodeUserName = DESUtils.decode("YOUR_DES_KEY",user_name);
            String decodeUserPassword = DESUtils.decode("YOUR_DES_KEY",user_password);
            et_account.setText(decodeUserName);
            et_account.setSelection(decodeUserName.length());
            et_password.setText(decodeUserPassword);
            et_password.setSelection(decodeUserPassword.length());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder!=null)
            unbinder.unbind();
    }

    /**
     * The annotation names no id; PlayAccountActivity_ViewBinding wires the btn_view click to this
     * method.
     */
    @OnClick
    public void onConfirm() {
        // Trimmed text is what gets encoded here and again in saveAccountAndFinish, so leading or
        // trailing spaces never reach the presenter or preferences.
        String user_name = et_account.getText().toString().trim();
        String user_password = et_password.getText().toString().trim();
        // fastjson turns the map into a JSON object with order_id, account and password; the cast
        // relies on the presenter built by createPresenter.
        Map map = new HashMap();
        String encodeUserName = DESUtils.encode("YOUR_DES_KEY",user_name);
        String encodeUserPassword = DESUtils.encode("YOUR_DES_KEY",user_password);
        map.put("order_id",orderId);
        map.put("account",encodeUserName);
        map.put("password",encodeUserPassword);
        ((PlayAccountContract.PlayAccountPresenter) presenter).submitAccount(JSON.toJSONString(map));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves both EditTexts, so it checks both fields rather than the edited text
        // s.
        if(et_account.getText().length()>0 && et_password.getText().length()>0 ){
            view_shadow.setTextViewGrayShadowBackground(true);
        }else{
            view_shadow.setTextViewGrayShadowBackground(false);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(this,error);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Reports false once finish() has been called, e.g. at the end of saveAccountAndFinish.
     */
    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void saveAccountAndFinish() {
        // Order matters: the notice goes first, then the encoded values are stored under the keys
        // onCreate reads, then the chat opens and finish() closes this screen last.
        ChatLauncher.sendOrderNotice(this,orderId,R.string.play_account_notice,getString(R.string.play_account_notice_content),1);
        // stored encoded, since onCreate decodes these values
        PreferenceUtil.putString(this,gameId + ":"+ UserSession.getUserId()+":account",DESUtils.encode("YOUR_DES_KEY",et_account.getText().toString().trim()));
        PreferenceUtil.putString(this,gameId + ":"+ UserSession.getUserId()+":password",DESUtils.encode("YOUR_DES_KEY",et_password.getText().toString().trim()));
        // The extension carries a title and the order id into the chat started below.
        PlayExt ext = new PlayExt();
        ext.setTitle(getString(R.string.play_account_ext_title));
        ext.setOrder_id(orderId);
        ChatLauncher.startChat(getContext(),true,chatTarget,chatName,"6002",0L,ext,false);
        finish();
    }

    @Override
    public void showLastAccount(LastAccount lastAccount) {
        // A null result leaves the fields as they are; values are decoded like the stored ones but
        // are not saved to preferences here.
        if(lastAccount!=null){
            String user_name = lastAccount.getUser_name();
            String user_password = lastAccount.getUser_password();
            String decodeUserName = DESUtils.decode("YOUR_DES_KEY",user_name);
            et_account.setText(decodeUserName);
            String decodeUserPassword = DESUtils.decode("YOUR_DES_KEY",user_password);
            et_password.setText(decodeUserPassword);
        }
    }
}
