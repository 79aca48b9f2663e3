/*
 * Screen that sends a friend invitation, with an optional message, to the user id passed in the
 * invite_user_id extra. The send action in the title bar reads the edit text and, when it is
 * empty, falls back to a default message built from the current nickname. It then calls
 * sendInviteRequest, which cancels any earlier request before starting a new one. The success
 * callback and an EventInvitePassed event both close the screen, while the error callback only
 * shows a failure toast and leaves the screen open for another try.
 */
package com.evmebex.android.friends;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.friends.service.FriendService;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;

import org.greenrobot.eventbus.Subscribe;

/**
 * 邀请添加好友界面
 */
public class InviteAddFriendActivity extends BaseActivity implements View.OnClickListener {

    private ApiRequest inviteRequest;
    private String inviteUserId = "";
    private EditText inputEdit;
    private TextView countText;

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
        return R.layout.activity_invite_add_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extra is read before super.onCreate; when it is missing or empty, a toast explains
        // this and the activity finishes right after creation.
        inviteUserId = getIntent().getStringExtra("invite_user_id");
        super.onCreate(savedInstanceState);

        if (StringUtils.isEmpty(inviteUserId)) {
            ToastUtil.showToast(this, getResources().getString(R.string.invite_user_id_empty));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending invite and clears any toast still showing when the screen goes away.
        if (inviteRequest != null) {
            inviteRequest.cancel();
        }
        ToastUtil.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        titleBar = findViewById(R.id.title_container);
        super.setTitleBar(titleBar);
        setTitleBarWithRight(getString(R.string.invite_add_friend_title), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.send), null, view -> {
            // Without a network connection the tap is ignored and no request is made.
            if (!MyApplication.getInstance2().checkNetwork()) {
                return;
            }
            String inputString = inputEdit.getText().toString();
            if (StringUtils.isEmpty(inputString)) {
                // This is the same formatted string used as the hint in initView, so an empty
                // field sends the text the hint showed, with the user's nickname inserted.
                inputString = String.format(getResources().getString(R.string.invite_default_message), UserSession.getNickname());
            }
            sendInviteRequest(inviteUserId, inputString);
        });
    }

    @Override
    protected void initView() {

        inputEdit = findViewById(R.id.txt_input);
        countText = findViewById(R.id.lbl_input_count);
        String defaultString = String.format(getResources().getString(R.string.invite_default_message), UserSession.getNickname());
        inputEdit.setHint(defaultString);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length over 20, so typing 7 characters shows 7/20;
                // the limit itself is not enforced here.
                countText.setText(editable.length() + "/20");
            }
        });
    }

    public void sendInviteRequest(String inviteUserId, String sendMessage) {

        // The earlier request is cancelled before the field is replaced, so repeated taps do not
        // leave an older request tracked.
        if (inviteRequest != null) {
            inviteRequest.cancel();
        }
        // Either callback dismisses the loading indicator.
        showLoading();
        inviteRequest = new ApiRequest<>(null,
                new InviteSuccessCallback(), new InviteErrorCallback());

        FriendService.getInstance().inviteFriend(UserSession.getUserId(), UserSession.getToken(), inviteUserId, sendMessage, inviteRequest);
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe
    public void onEventMainThread(EventInvitePassed event) {
        ToastUtil.showToast(this, getResources().getString(R.string.invite_passed));
        finish();
    }

    private class InviteErrorCallback implements ApiRequest.ErrorCallback {
        @Override
        public void onError(ApiException exception) {
            dismissLoading();
            // Prefers the server's error message and falls back to a generic failure string when
            // the exception or its message is empty.
            if (exception != null && !StringUtils.isEmpty(exception.getErrorMsg())) {
                ToastUtil.show(InviteAddFriendActivity.this, R.drawable.icon_release_failed, exception.getErrorMsg());
            } else {
                ToastUtil.show(InviteAddFriendActivity.this, R.drawable.icon_release_failed, getString(R.string.invite_failed));
            }
        }
    }

    private class InviteSuccessCallback implements ApiRequest.SuccessCallback<Object> {
        @Override
        public void onSuccess(Object mobile) {
            // Dismisses loading before showing the success toast and closing the screen.
            dismissLoading();

            ToastUtil.show(InviteAddFriendActivity.this, R.drawable.icon_release_success, getString(R.string.invite_sent));
            finish();
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static TextView getCounterView(InviteAddFriendActivity activity) {
        // Exposes the counter TextView that afterTextChanged updates.
        return activity.countText;
    }

    /**
     * All four handler accessors return the same inherited handler field.
     */
    public static Handler getLoadingHandler(InviteAddFriendActivity activity) {
        return activity.handler;
    }

    public static Handler getUiHandler(InviteAddFriendActivity activity) {
        return activity.handler;
    }

    public static Handler getErrorLoadingHandler(InviteAddFriendActivity activity) {
        return activity.handler;
    }

    public static Handler getErrorUiHandler(InviteAddFriendActivity activity) {
        return activity.handler;
    }
}
