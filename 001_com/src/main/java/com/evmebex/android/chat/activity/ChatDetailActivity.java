/*
 * Shows the settings screen for one private chat partner: the partner's id, name and avatar update
 * time come from the launching intent, and the screen shows the avatar and name and lets the user
 * report the partner, open their profile, mute them or clear the chat history. Muting is stored as
 * a MessageGagEntity row keyed by the partner id, and the switch image mirrors whether that row
 * exists. Clearing history deletes the private conversation's messages and sets
 * deleteConversation. When the screen closes by back, the title-bar left button or a matching
 * activity result, the flags decide what result goes back to the caller.
 */
package com.evmebex.android.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.MessageGagEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only compared in onActivityResult; a result with any other request code does not close this
     * screen.
     */
    private final int REQUEST_CODE = 2;
    private String userId;
    private String userName;
    private String updateTime;
    private CommonListDialog deleteDialog;

    /**
     * Sent to ReportActivity as the REPORT_TYPE extra.
     */
    private final int reportType = 1;
    /**
     * Becomes true after the history is cleared in the dialog; the result logic reads it together
     * with hasChatType.
     */
    private boolean deleteConversation;
    private boolean hasChatType;
    /**
     * Starts at -1 from the constructor and is sent as the Chat_Type extra only while hasChatType
     * is true.
     */
    private int chatType;

    public ChatDetailActivity() {
        chatType = -1;
        deleteConversation = false;
        hasChatType = false;
    }

    private Handler handler;

    private void initHandler() {
        // This Handler has no explicit Looper, so it binds to the thread that runs onCreate. The
        // callback returns false, so the Handler's own handleMessage also runs, and the base class
        // leaves that empty.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        // A what of 1 carries toast text in obj, and a null obj shows nothing.
                        case 1:
                            if (msg.obj != null) {
                                ToastUtil.showToast(ChatDetailActivity.this, msg.obj.toString());
                            }
                            break;
                    }

                }
                return false;
            }
        });
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(
                this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set by the time the
        // views are filled below.
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("name");
        updateTime = getIntent().getStringExtra("update_time");
        super.onCreate(savedInstanceState);
        initHandler();
        // With no partner id the screen only posts a toast, and the avatar, name and mute switch
        // are left unset. The handler check guards the posting step.
        if (StringUtils.isEmpty(userId) && handler != null) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = getString(R.string.a_0831);
            message.sendToTarget();
        } else {
            // silenceSwitch, userAvatar and userNameView are assigned only in initView, so this
            // branch relies on initView having run during super.onCreate.
            if (DaoHelper.getInstance().contains(userId, MessageGagEntity.class)) {
                silenceSwitch.setImageResource(R.drawable.switch_on);
            } else {
                silenceSwitch.setImageResource(R.drawable.switch_off);
            }
            // The avatar is looked up by the partner id, the signed-in user id and the update_time
            // extra.
            ImageLoader.getInstance().displayAvatar(userAvatar, userId, UserSession.getUserId(), updateTime);
            userNameView.setText(userName);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The flags are cleared here, so nothing read after destruction can produce a delete
        // result.
        deleteConversation = false;
        hasChatType = false;

        if (handler != null) {
            // A null token removes every pending message, so a queued toast is not shown after the
            // screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }


    @Override
    protected void initData() {

        titleBar = (TitleBarWhite) findViewById(R.id.titlebarWhite);
        super.setTitleBar(titleBar);
        setTitleText(getString(R.string.a_0947));

    }

    @Override
    protected void initView() {
        // R.id.iv_title_left is not registered here, although onClick handles it.
        silenceSwitch = (ImageView) findViewById(R.id.set_silence_switch);
        findViewById(R.id.report_layout).setOnClickListener(this);
        findViewById(R.id.set_silence_layout).setOnClickListener(this);
        findViewById(R.id.clear_chatinfo_layout).setOnClickListener(this);
        findViewById(R.id.userinfo_layout).setOnClickListener(this);

        userAvatar = (CircleImageView) findViewById(R.id.user_avatar);
        userNameView = (TextView) findViewById(R.id.user_name);
    }

    private CircleImageView userAvatar;
    private TextView userNameView;

    // 静音
    private ImageView silenceSwitch;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                // The flags pick the result. With deleteConversation true and hasChatType false,
                // the intent carries only whether_delete_conversation=true. With both flags false,
                // setResult is never called, so the caller gets the default canceled result.
                if (deleteConversation && hasChatType) {
                    Intent intent = new Intent();
                    intent.putExtra("Chat_Type", chatType);
                    intent.putExtra("whether_delete_conversation", true);
                    setResult(Activity.RESULT_OK, intent);
                } else if (deleteConversation && !hasChatType) {
                    Intent intent = new Intent();
                    intent.putExtra("whether_delete_conversation", true);
                    setResult(Activity.RESULT_OK, intent);
                } else if (!deleteConversation && hasChatType) {
                    Intent intent = new Intent();
                    intent.putExtra("Chat_Type", chatType);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.report_layout:
                // The partner id goes to ReportActivity, and this screen stays open underneath.
                Intent intent = new Intent(ChatDetailActivity.this, ReportActivity.class);
                intent.putExtra("REPORT_ID", userId);
                intent.putExtra("REPORT_TYPE", reportType);
                startActivity(intent);
                break;
            case R.id.clear_chatinfo_layout:
                showDeleteDialog();
                break;
            case R.id.set_silence_layout:
                // With an empty partner id, a tap does nothing.
                if (!StringUtils.isEmpty(userId)) {
                    // Each tap inverts the stored state: an existing gag row is deleted by the
                    // partner id, and a missing one is inserted with the partner id as its key.
                    // The switch image follows each change.
                    if (DaoHelper.getInstance().contains(userId, MessageGagEntity.class)) {
                        DaoHelper.getInstance().delete(userId);
                        silenceSwitch.setImageResource(R.drawable.switch_off);
                    } else {
                        MessageGagEntity messageGagEntity = new MessageGagEntity();
                        messageGagEntity.setMGagUserIdOrGroup(userId);
                        DaoHelper.getInstance().insert(messageGagEntity);
                        silenceSwitch.setImageResource(R.drawable.switch_on);
                    }

                }

                break;
            case R.id.userinfo_layout:
                // The final true argument is passed as given to LoginHelper.openUserInfo.
                LoginHelper.openUserInfo(this, userId, true);
                break;
            default:
                break;
        }
    }

    /**
     * The builder makes a two-item list. The second item clears the history, and a field keeps the
     * dialog so that item's handler can close it.
     */
    private void showDeleteDialog() {
        this.deleteDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListMenuItem(getResources().getString(R.string.a_0642), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_6), 14))
                .addItem(new CommonListDialog.ListMenuItem(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The conversation id is derived from the private message type plus the
                        // signed-in and partner ids. Messages are deleted only when both ids are
                        // present.
                        if (!StringUtils.isEmpty(UserSession.getUserId()) && !StringUtils.isEmpty(userId)) {
                            String conversationId = IMUtil.createConversationId(MessageType.Private, UserSession.getUserId(), userId);
                            MessageStore.deleteChatMessages(ChatDetailActivity.this, conversationId);
                        }
                        // The success toast, the deleteConversation flag and the preference reset
                        // run even when the id check above skipped the deletion.
                        ToastUtil.show(ChatDetailActivity.this, R.drawable.icon_release_success, getString(R.string.a_0643));
                        deleteConversation = true;
                        // The reference is cleared only when the dialog was showing. A dialog that
                        // is not showing keeps its reference.
                        if (deleteDialog != null) {
                            if (deleteDialog.isShowing()) {
                                deleteDialog.dismiss();
                                deleteDialog = null;
                            }
                        }
                        // The false value is stored under a key built from both user ids. For
                        // example, user "7" and partner "9" give isSendGodDesc_7_9.
                        PreferenceUtil.put(ChatDetailActivity.this,"isSendGodDesc_"+UserSession.getUserId()+"_"+userId,false);
                    }
                }, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_24)))
                .create();
    }

    @Override
    public void onBackPressed() {
        // The same three-way result choice as the title-bar left button, and the screen always
        // finishes.
        if (deleteConversation && hasChatType) {
            Intent intent = new Intent();
            intent.putExtra("Chat_Type", chatType);
            intent.putExtra("whether_delete_conversation", true);
            setResult(Activity.RESULT_OK, intent);
        } else if (deleteConversation && !hasChatType) {
            Intent intent = new Intent();
            intent.putExtra("whether_delete_conversation", true);
            setResult(Activity.RESULT_OK, intent);
        } else if (!deleteConversation && hasChatType) {
            Intent intent = new Intent();
            intent.putExtra("Chat_Type", chatType);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK closes the screen, and it passes the flag-based
        // result back up.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (deleteConversation && hasChatType) {
                Intent intent = new Intent();
                intent.putExtra("Chat_Type", chatType);
                intent.putExtra("whether_delete_conversation", true);
                setResult(Activity.RESULT_OK, intent);
            } else if (deleteConversation && !hasChatType) {
                Intent intent = new Intent();
                intent.putExtra("whether_delete_conversation", true);
                setResult(Activity.RESULT_OK, intent);
            } else if (!deleteConversation && hasChatType) {
                Intent intent = new Intent();
                intent.putExtra("Chat_Type", chatType);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }

        // super runs for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static String getUserId(ChatDetailActivity activity) {
        return activity.userId;
    }

    public static CommonListDialog getDialog(ChatDetailActivity activity) {
        return activity.deleteDialog;
    }

    public static boolean markResultChanged(ChatDetailActivity activity, boolean changed) {
        // The assigned value is returned, so the caller gets back what it passed in.
        return activity.deleteConversation = changed;
    }
}
