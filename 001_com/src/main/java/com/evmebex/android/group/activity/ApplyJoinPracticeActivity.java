/*
 * Collects a short note and uses it to ask to join the group whose id arrives in the intent, then
 * reports the outcome with toasts or by opening that group's chat. Submitting from the title bar
 * takes one of two paths chosen by the group_verify_key extra: a direct join that also posts a tip
 * and the note into the group chat, or an application request. Both network callbacks post codes
 * to handler8, which runs the dialog and toast work on the thread that created it. Leaving with
 * text typed asks for confirmation first, and onDestroy clears the handler, dialog and both
 * pending requests.
 */
package com.evmebex.android.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.clickaction.aliaction.GroupRecruitSubmitAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.EventBus;

/**
 * Screen for the join note; field state is filled in onCreate and the title-bar setup, then read
 * by the click and network callbacks.
 */
public class ApplyJoinPracticeActivity extends BaseActivity {
    /**
     * The single open confirmation dialog; each place that shows or closes it dismisses and nulls
     * it first so only one exists at a time.
     */
    private CommonDialog dialog;
    private EditText inputText;
    private TextView inputCountView;
    private TextView titleRightView;
    /**
     * Message codes for handler8; each value 1 to 8 is distinct so the switch in initHandler can
     * tell them apart.
     */
    private final int msgLoading = 1;
    private final int msgRequestDone = 2;
    private final int msgSuccess = 3;
    private final int msgFailureIcon = 4;
    private final int msgFailureText = 5;
    private final int msgEnterChat = 6;
    private final int msgDismissLoading2 = 7;
    private final int msgAlreadyApplied = 8;
    /**
     * Set by initHandler and nulled in onDestroy; callbacks check it or rebuild it before posting.
     */
    private Handler handler8;
    /**
     * Taken from the group_verify_key extra, -1 when absent; only the value 1 selects the
     * direct-join path, every other value sends an application.
     */
    private int groupVerifyKey;
    private String applyGroupId = "";
    private String activityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activityId is optional and only drives click tracking after a submit; applyGroupId is
        // required.
        activityId = getIntent().getStringExtra("Activity_id");
        applyGroupId = getIntent().getStringExtra("apply_group_id");
        groupVerifyKey = getIntent().getIntExtra("group_verify_key", -1);
        // With no usable group id there is nothing to join, so the screen shows a message and
        // closes without setting a layout or a handler.
        if (StringUtils.isEmpty(applyGroupId)) {
            ToastUtils.showToast(ApplyJoinPracticeActivity.this, getResources()
                    .getString(R.string.a_0356));
            finish();
        } else {
            setContentView(R.layout.activity_apply_practice);
            // Created here on the calling thread, which ties handler8 to that thread's looper for
            // every later message.
            initHandler();
        }
    }

    private void initHandler() {
        // Returning false from the callback means each code is handled here and then offered to
        // the handler's default handling as well.
        handler8 = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) {
                    return false;
                }
                switch (msg.what) {
                    case msgLoading:
                        showLoadingDialog();
                        break;
                    case msgRequestDone:
                        dismissLoadingDialog();
                        break;
                    case msgSuccess:
                        break;
                    // Failure with an icon; the text is the server error message, and nothing is
                    // shown when it is null.
                    case msgFailureIcon:
                        if (msg.obj != null) {
                            ToastUtils.showToastWithIcon(ApplyJoinPracticeActivity.this,
                                    R.drawable.icon_release_failed, msg.obj
                                            .toString());
                        }
                        break;
                    // An earlier application to this group and a plain failure both show only the
                    // message text.
                    case msgAlreadyApplied:
                    case msgFailureText:
                        if (msg.obj != null) {
                            ToastUtils.showToast(ApplyJoinPracticeActivity.this, msg.obj
                                    .toString());
                        }
                        break;
                    // Opens the group chat and then closes this screen so back navigation does not
                    // return to the note form.
                    case msgEnterChat:
                        GroupChatActivity.startChat(ApplyJoinPracticeActivity.this,
                                applyGroupId, ChatConsts.ChatType.Group);
                        finish();
                        break;
                }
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
        if (handler8 != null) {
            // Dropping queued messages stops toasts or chat launches from running against a
            // destroyed activity.
            handler8.removeCallbacksAndMessages(null);
        }
        handler8 = null;
        // Dismissing the dialog here keeps it from outliving its window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Both request kinds are cancelled because either path may still be in flight when the
        // screen closes.
        GroupManager.getInstance().cancelApplyJoinGroup();
        GroupManager.getInstance().cancelJoinGroup();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(getResources().getString(R.string.a_0885));

        TextView titleLeftView = (TextView) findViewById(R.id.txt_title_left);
        titleLeftView.setVisibility(View.VISIBLE);
        titleLeftView.setText(getResources().getString(R.string.a_0160));
        titleLeftView.setOnClickListener(this);

        titleRightView = (TextView) findViewById(R.id.txt_title_right);
        titleRightView.setVisibility(View.VISIBLE);
        titleRightView.setText(getResources().getString(R.string.a_0158));
        // The submit label starts at half-white opacity because the input is empty and a submit
        // would be ignored until two characters are typed.
        titleRightView.setTextColor(getResources().getColor(
                R.color.lyg_white_half));
        titleRightView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        inputText = (EditText) findViewById(R.id.txt_input);
        inputCountView = (TextView) findViewById(R.id.lbl_input_count);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 50, so typing "ab" shows "2/50"; at
                // length 2 or more the submit label turns full white, while one character keeps it
                // half white.
                inputCountView.setText(s.length() + "/50");
                if (s == null || StringUtils.isEmpty(s.toString())
                        || s.length() < 2 || titleRightView == null) {
                    titleRightView.setTextColor(getResources().getColor(
                            R.color.lyg_white_half));
                } else {
                    titleRightView.setTextColor(getResources().getColor(
                            R.color.lyg_white));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both title-bar buttons are routed here because initData registers the activity itself as
        // their listener.
        switch (v.getId()) {
            // Back in the title bar behaves like onBackPressed: leave at once when nothing is
            // typed, otherwise ask before discarding the note.
            case R.id.txt_title_left:
                if (inputText != null) {
                    Editable text = inputText.getText();
                    if (text == null || StringUtils.isEmpty(text.toString())) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        dialog = new CommonDialog.Builder(
                                ApplyJoinPracticeActivity.this)
                                .setMessage(
                                        getResources().getString(R.string.a_0895))
                                .setMessageTextSize(14)
                                .setMessageGravity(Gravity.CENTER)
                                .setLeftButton(getString(R.string.a_0160),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                    dialog = null;
                                                }
                                            }
                                        })
                                .setRightButton(getString(R.string.a_0173),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View paramView) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                    dialog = null;
                                                }
                                                setResult(Activity.RESULT_CANCELED);
                                                finish();
                                            }
                                        }).create();
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
            case R.id.txt_title_right:
                if (inputText != null) {
                    Editable text = inputText.getText();
                    // Uses the same two-character minimum as the label colour, so a half-white
                    // submit label does nothing.
                    if (text == null || StringUtils.isEmpty(text.toString())
                            || text.length() < 2) {
                        break;
                    }
                    if (groupVerifyKey == 1) {
                        submitApplyWithNote(text.toString());
                    } else {
                        submitJoinRequest(text.toString());
                    }

                    // The tracking event is sent as soon as either request is started, whatever
                    // its result turns out to be.
                    if(!TextUtils.isEmpty(activityId)){
                        GroupRecruitSubmitAction groupRecruitSubmitAction=new GroupRecruitSubmitAction(MyApplication.getInstance().getApplicationContext());
                        groupRecruitSubmitAction.setFriendId(activityId);
                        groupRecruitSubmitAction.track();
                    }

                }
                break;
        }
    }

    /**
     * Direct-join path: joins via GroupManager and, on success, posts an automatic tip followed by
     * the user's note into the group chat.
     */
    private void submitApplyWithNote(String note) {
        // Without a network connection or a group id it returns before the loading dialog is
        // requested, so no dialog is left open.
        if (!MyApplication.getInstance().checkNetwork(ApplyJoinPracticeActivity.this)
                || StringUtils.isEmpty(applyGroupId)) {
            return;
        }
        if (handler8 != null) {
            handler8.sendEmptyMessage(msgLoading);
        }
        GroupManager.getInstance().joinGroup(ApplyJoinPracticeActivity.this, applyGroupId,
                new RequestCallback() {
                    @Override
                    public void onResult(Object data, boolean isCache,
                                  IVolleyRequestResult.ErrorMessage errorMessage) {
                        // The request is cleared in GroupManager first, so onDestroy's cancel no
                        // longer applies to it.
                        GroupManager.getInstance().cancelJoinGroup();

                        if (handler != null) {
                            handler.sendEmptyMessage(msgDismissLoading2);
                        }
                        if (errorMessage != null) {
                            // -502 is handled before the data check and returns early, so only the
                            // server's message is shown.
                            if (errorMessage.getErrorCode() == -502) {
                                if (handler8 == null) {
                                    initHandler();
                                }
                                handler8.obtainMessage(msgAlreadyApplied,
                                        errorMessage.getErrorMsg()).sendToTarget();
                                return;
                            }
                        }
                        // The join counts as successful only when the result is a
                        // V2CreateGroupInfo, whose group id becomes the chat target.
                        if (data != null && data instanceof V2CreateGroupInfo) {
                            V2CreateGroupInfo groupInfo = (V2CreateGroupInfo) data;
                            MessageSender sender = new MessageSender(MyApplication
                                    .getInstance().getApplicationContext(),
                                    ChatConsts.ChatType.Group,
                                    groupInfo.getGroup_id(),
                                    new MessageSender.MessageSenderListener() {
                                        @Override
                                        public void onSendSuccess(ChatContentMessage chatContentMessage, boolean isGroup) {
                                            // Success and failure both post
                                            // EventExternalSendSuccess, so listeners are told the
                                            // external send finished either way.
                                            EventBus.getDefault().post(new EventExternalSendSuccess());
                                        }

                                        @Override
                                        public void onSendFailure(String content, boolean b) {
                                            EventBus.getDefault().post(new EventExternalSendSuccess());
                                        }

                                        @Override
                                        public void onMessageSaved(ChatContentMessage chatContentMessage, boolean b) {

                                        }
                                    });
                            sender.setExternalSend(true);
                            // The tip is a link to the current user built from nickname and user
                            // id, followed by a resource string, sent as type 101 under the
                            // group_tips key; the note goes out after it as plain text.
                            sender.sendAutomaticMSGText(
                                    "group_tips",
                                    MessageTextFormatter.buildUserLink(
                                            UserSession.getNickname() + " ",
                                            "1", UserSession.getUserId())
                                            + ApplyJoinPracticeActivity.this
                                            .getResources()
                                            .getString(R.string.a_1185),
                                    101,
                                    null, null);
                            sender.sendText(note);
                            // The joined group is recorded locally with the SELF_GROUP tag.
                            GroupTagHelper.saveGroupTag(groupInfo,
                                    V2TagWithState.TAGTYPE.SELF_GROUP);
                            if (handler8 == null) {
                                initHandler();
                            }
                            handler8.obtainMessage(msgSuccess,
                                    getResources().getString(R.string.a_0604))
                                    .sendToTarget();
                        } else {
                            // Any other outcome shows the error toast only when the server
                            // returned an error message.
                            if (handler8 != null && errorMessage != null) {
                                handler8.obtainMessage(msgFailureIcon,
                                        errorMessage.getErrorMsg()).sendToTarget();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (inputText != null) {
            Editable text = inputText.getText();
            if (text == null || StringUtils.isEmpty(text.toString())) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new CommonDialog.Builder(ApplyJoinPracticeActivity.this)
                        .setMessage(getResources().getString(R.string.a_0895))
                        .setMessageTextSize(14)
                        .setMessageGravity(Gravity.CENTER)
                        .setLeftButton(getString(R.string.a_0160),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                    }
                                })
                        .setRightButton(getString(R.string.a_0173),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View paramView) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                        setResult(Activity.RESULT_CANCELED);
                                        finish();
                                    }
                                }).create();
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Application path: sends the reason through applyJoinGroup with an empty second argument and
     * maps the result to chat, toast or success.
     */
    private void submitJoinRequest(String reason) {

        // With no network nothing is sent and no loading dialog is requested.
        if (MyApplication.getInstance().checkNetwork(this)) {
            if (StringUtils.isEmpty(applyGroupId)) {
                return;
            }
            if (handler8 != null) {
                handler8.sendEmptyMessage(msgLoading);
            }
            GroupManager.getInstance().applyJoinGroup(applyGroupId, "", reason, new IVolleyRequestResult() {

                @Override
                public void onRequestResult(boolean isSuccess, Object data,
                              ErrorMessage errorMessage) {
                    // Clearing the pending request first means onDestroy will not try to cancel
                    // one that has already answered.
                    GroupManager.getInstance().cancelApplyJoinGroup();
                    if (handler8 != null) {
                        handler8.sendEmptyMessage(msgRequestDone);
                    }
                    // Error codes are checked before isSuccess, so -515 opens the group chat
                    // without closing this screen, and -502 shows the already-applied message even
                    // if isSuccess is set.
                    if (errorMessage != null
                            && errorMessage.getErrorCode() == -515
                            && !StringUtils.isEmpty(applyGroupId)) {
                        GroupChatActivity.startChat(ApplyJoinPracticeActivity.this,
                                applyGroupId, ChatConsts.ChatType.Group);
                    } else if (errorMessage != null
                            && errorMessage.getErrorCode() == -502) {
                        if (handler8 == null) {
                            initHandler();
                        }
                        handler8.obtainMessage(msgAlreadyApplied,
                                errorMessage.getErrorMsg()).sendToTarget();
                    } else if (isSuccess) {
                        if (handler8 == null) {
                            initHandler();
                        }
                        handler8.obtainMessage(msgSuccess).sendToTarget();
                    } else {
                        // A failure with no error message shows nothing beyond dismissing the
                        // loading dialog.
                        if (handler8 != null && errorMessage != null) {
                            handler8.obtainMessage(msgFailureIcon,
                                    errorMessage.getErrorMsg()).sendToTarget();
                        }
                    }
                }
            });
        }
    }
}
