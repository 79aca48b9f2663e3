/*
 * A screen where the user writes a join request for the group whose id arrives in the
 * "apply_group_id" intent extra, then submits it through GroupManager.applyJoinGroup. Progress and
 * result toasts are posted as messages to handler7 and handled on the thread that created it. The
 * screen closes on back, after a successful submit, or when an EventApplyPassed event for the same
 * group id arrives. onDestroy clears and nulls handler7, which is why every send first checks it
 * for null.
 */
package com.evmebex.android.group.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.base.UserSession;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.group.EventApplyPassed;

import de.greenrobot.event.Subscribe;

/**
 * 说明： 发送申请页面
 */

public class ApplyJoinGroupActivity extends BaseActivity {

    private EditText inputEditText;

    private TextView countTextView;

    private TextView hintTextView;

    /**
     * Null when onCreate exits early and after onDestroy, so any callback arriving late skips its
     * UI feedback.
     */
    private Handler handler7;

    /**
     * Message codes for handler7: show or hide the loading dialog, the success or failure icon
     * toast, and the plain toast shown when the application is approved.
     */
    private final int MSG_SHOW_PROGRESS = 1;
    private final int MSG_HIDE_PROGRESS = 2;
    private final int MSG_SUBMIT_SUCCESS = 3;
    private final int MSG_SUBMIT_FAILURE = 4;
    private final int MSG_PASSED = 5;

    /**
     * Used only to build the counter label; for example, a 12-character message shows "12/20".
     */
    public final int MAX_INPUT_LENGTH = 20;
    private String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("apply_group_id");
        // With a missing or empty id, the screen shows a toast and finishes before the layout and
        // handler are set up; onDestroy tolerates the null handler.
        if (StringUtils.isEmpty(groupId)) {
            ToastUtils.showToast(this, getResources().getString(R.string.a_0356));
            finish();
            return;
        }


        setContentView(R.layout.activity_invite_add_friend);

        initHandler();
    }

    private void initHandler() {

        // The Callback constructor binds the Handler to the looper of the thread running onCreate,
        // so messages sent from request callbacks are handled on that thread.
        handler7 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_SHOW_PROGRESS:
                            showLoading();
                            break;
                        case MSG_HIDE_PROGRESS:
                            dismissLoading();
                            break;

                        case MSG_SUBMIT_SUCCESS:
                            if (msg.obj != null) {
                                ToastUtils.showIconToast(ApplyJoinGroupActivity.this, R.drawable.icon_release_success, msg.obj.toString());
                            }
                            break;
                        case MSG_SUBMIT_FAILURE:
                            if (msg.obj != null) {
                                ToastUtils.showIconToast(ApplyJoinGroupActivity.this, R.drawable.icon_release_failed, msg.obj.toString());
                            }
                            break;

                        case MSG_PASSED:
                            if (msg.obj != null) {
                                ToastUtils.showToast(ApplyJoinGroupActivity.this, msg.obj.toString());
                            }
                            break;


                    }
                }
                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (handler7 != null) {
            // Drops pending progress or toast messages so that none of them runs against the
            // destroyed screen.
            handler7.removeCallbacksAndMessages(null);
        }
        handler7 = null;
        GroupManager.getInstance().releaseReferences();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText(getString(R.string.a_0601));

        ImageView leftImageView = (ImageView) findViewById(R.id.iv_title_left);
        leftImageView.setOnClickListener(this);
        leftImageView.setVisibility(View.VISIBLE);

        TextView rightTextView = (TextView) findViewById(R.id.txt_title_right);
        rightTextView.setText(getString(R.string.a_0158));
        rightTextView.setOnClickListener(this);
        rightTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        hintTextView = (TextView) findViewById(R.id.lbl_input);
        hintTextView.setText(getResources().getString(R.string.a_0602));
        inputEditText = (EditText) findViewById(R.id.txt_input);
        countTextView = (TextView) findViewById(R.id.lbl_input_count);

        // Pre-fills the input with the user's nickname formatted into a string resource, puts the
        // cursor at the end and sets the counter.
        String nickname = String.format(getResources().getString(R.string.a_0281), UserSession.getNickname());
        inputEditText.setText(nickname);

        String content = inputEditText.getText().toString();
        // If the pre-filled text is empty, the counter label stays unset until the first edit.
        if (!StringUtils.isEmpty(content)) {
            inputEditText.setSelection(content.length());
            countTextView.setText(content.length() + "/" + MAX_INPUT_LENGTH);
        }

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after each edit; for example, typing "hello" into an empty
                // field shows "5/20".
                countTextView.setText(s.length() + "/" + MAX_INPUT_LENGTH);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                // The right title button submits the request.
                resetLogObserver();
                break;

        }
    }


    /**
     * Validates the input, checks the network, shows progress, then sends the request; each early
     * exit leaves the screen open.
     */
    private void resetLogObserver() {
        Editable chatcontentString = inputEditText.getText();
        // Empty input shows the failure toast with a fixed message and sends no request.
        if (chatcontentString == null || StringUtils.isEmpty(chatcontentString.toString())) {
            if (handler7 != null) {
                handler7.obtainMessage(MSG_SUBMIT_FAILURE, getResources().getString(R.string.a_0598)).sendToTarget();
            }
            return;

        }
        // When checkNetwork returns false, the method stops without showing progress.
        if (!MyApplication.getInstance().checkNetwork(ApplyJoinGroupActivity.this)) {
            return;
        }

        if (handler7 != null) {
            handler7.sendEmptyMessage(MSG_SHOW_PROGRESS);
        }

        // The second argument is passed as an empty string, and the typed text is sent as the
        // message.
        GroupManager.getInstance().applyJoinGroup(groupId, "", inputEditText.getText().toString(), new IVolleyRequestResult() {
            @Override
            public void onResult(boolean success, Object obj, ErrorMessage msg) {
                //取消引用
                GroupManager.getInstance().releaseReferences();

                if (handler7 != null) {
                    handler7.sendEmptyMessage(MSG_HIDE_PROGRESS);
                }

                // Success closes the screen, while failure shows the server message and keeps the
                // screen open so the user can retry.
                if (success) {//成功
                    if (handler7 != null) {
                        handler7.obtainMessage(MSG_SUBMIT_SUCCESS, getResources().getString(R.string.a_0599)).sendToTarget();
                    }
                    finish();
                } else {//失败
                    if (handler7 != null) {
                        handler7.obtainMessage(MSG_SUBMIT_FAILURE, msg.getMessage()).sendToTarget();
                    }
                }


            }
        });

    }

    @Subscribe
    public void onEvent(EventApplyPassed event) {
        // Events without a group id are ignored; the comparison ignores case, so "AB12" matches
        // "ab12".
        if (StringUtils.isEmpty(event.getGroupId())) return;
        if (event.getGroupId().equalsIgnoreCase(groupId)) {//同意我加入群组

            if (handler7 != null) {
                handler7.obtainMessage(MSG_PASSED, getResources().getString(R.string.a_0600)).sendToTarget();
            }

            //关闭当前页面
            finish();

        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getHandler(ApplyJoinGroupActivity activity) {
        // Static accessors that let other classes reach these private fields; the handler returned
        // is null after onDestroy.
        return activity.handler7;
    }

    public static TextView getCounterText(ApplyJoinGroupActivity activity) {
        return activity.countTextView;
    }
}
