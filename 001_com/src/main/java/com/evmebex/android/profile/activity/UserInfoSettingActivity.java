/*
 * Runs the per-user settings screen for the user whose id, avatar and name arrive as intent
 * extras: a friend or invite button, an incoming invitation card, a blacklist switch and a report
 * entry. refreshUI rebuilds these from the local friend table, the stored system messages and the
 * black-list table; it runs on every resume, on EventBus events and when mHandler gets
 * MSG_REFRESH. Blacklisting, unblocking, deleting and accepting an invitation each start a network
 * call through UserUtils or FriendUnBlackService. Their callbacks then update the local tables,
 * the views and the inherited baseHandler, which gets message 6 before a call and 7 after it. The
 * static accessors at the end hand private fields and methods to code outside the class.
 */
package com.evmebex.android.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FriendUnBlackService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.friends.EventInviteMsg;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventInviteRefused;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.utils.BlackUserUtil;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.SysMsgUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.UserUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserInfoSettingActivity extends BaseActivity {

    /**
     * Target user id from the "user_id" extra. onCreate finishes the screen when it is null or
     * empty, so every later method can rely on it being non-empty. unBlackService also needs it to
     * parse as a long.
     */
    private String mUserID = "";
    /**
     * The avatar and name extras may be null if the caller left them out. They are only used as
     * fallback data when the black-list row or the stranger row is built.
     */
    private String mAvatar = "";
    private String mNickName = "";

    /**
     * Both buttons start hidden in initViews; refreshUI shows at most one of them.
     */
    private TextView btnAddUser;
    private TextView btnDelUser;
    /**
     * The invitation card. It is visible only while refreshUI finds a type-2000 system message
     * from this user.
     */
    private RelativeLayout msgContent;

    private ImageView ivMsgAvatar;
    private TextView lblMsgTitle;
    private TextView lblMsgSubTitle;
    private TextView lblMsgTime;
    private TextView lblMsgDetail;
    private TextView btnMsgPassed;
    private LinearLayout layout_game_icons;
    /**
     * Only an image, not a toggle: switch_on while the user is in the black-list table, switch_off
     * otherwise. Taps go to the surrounding blacklist_layout.
     */
    private ImageView mBlackListSwitch;
    /**
     * At most one dialog of each kind is held at a time. A new one replaces the field, and
     * onDestroy dismisses whatever is left.
     */
    private CommonDialog mCommonDialog;
    private CommonListDialog mCommonListDialog;
    /**
     * The unblock request that is in flight, if any. A new unblock attempt cancels it, and so does
     * onDestroy.
     */
    private FriendUnBlackService friendUnBlackService;
    /**
     * Created only when the user id is valid and set back to null in onDestroy. Callbacks check it
     * for null, so results that arrive after the screen is destroyed post nothing.
     */
    private Handler mHandler;

    /**
     * What codes mHandler understands: MSG_TOAST shows msg.obj as text, MSG_REFRESH reruns
     * refreshUI.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_REFRESH = 2;

    /**
     * The Handler(Callback) constructor binds to the looper of the calling thread. onCreate calls
     * this on the main thread, so toasts and refreshes posted from callback threads run on the UI
     * thread.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == MSG_TOAST) {
                        if (msg.obj != null) {
                            // A MSG_TOAST without an obj is dropped silently.
                            ToastUtil.show(UserInfoSettingActivity.this, msg.obj.toString());
                        }
                    } else if (msg.what == MSG_REFRESH) {
                        refreshUI();
                    }
                }
                // Returning false lets Handler.handleMessage run as well; this Handler does not
                // override it.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for an absent key, so each of the three fields can become
        // null here despite its "" initializer.
        mUserID = getIntent().getStringExtra("user_id");
        mAvatar = getIntent().getStringExtra("avatar");
        mNickName = getIntent().getStringExtra("name");

        // With no id there is nothing to configure. The screen toasts and finishes without a
        // layout or a handler. Calling finish() inside onCreate makes Android skip onStart and
        // onResume, so refreshUI never runs on the unset views.
        if (mUserID == null || mUserID.equalsIgnoreCase("")) {
            ToastUtil.show(UserInfoSettingActivity.this, getResources().getString(R.string.a_0831));
            finish();
        } else {
            initHandler();
            // The layout is set only on the valid path. refreshUI later reads the views bound from
            // it.
            setContentView(R.layout.activity_userinfo_setting);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on other screens, such as a friend
        // added through InviteAddFriendActivity or a report.
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        // Removes any queued MSG_TOAST or MSG_REFRESH so refreshUI cannot run after the views are
        // gone. Nulling the field makes the null checks in late callbacks skip their posts.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mCommonDialog != null) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }

        if (mCommonListDialog != null) {
            mCommonListDialog.dismiss();
            mCommonListDialog = null;
        }

        // Cancels the pending unblock request, so its callback is not left pointing at this
        // destroyed screen.
        if (friendUnBlackService != null) {
            friendUnBlackService.cancel();
            friendUnBlackService = null;
        }

        // Cancels the delete and ban requests held inside the UserUtils singleton; they were
        // started by handleDeleterFriendDialog and banFriend.
        UserUtils.getInstance().cancleDeleteFriendervice();
        UserUtils.getInstance().cancleFriendBlackService();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Sets the fixed title text and shows the back arrow. The arrow's clicks reach onClick as
        // R.id.iv_title_left.
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_0296));

        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setOnClickListener(this);
        ivLeft.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        // Binds the views and registers the clicks. Everything that depends on state starts hidden
        // and is decided by refreshUI.
        View mBlackListLayout = findViewById(R.id.blacklist_layout);
        mBlackListSwitch = (ImageView) findViewById(R.id.set_blacklist_switch);
        View mReportLayout = findViewById(R.id.report_layout);
        mReportLayout.setOnClickListener(this);
        mBlackListLayout.setOnClickListener(this);


        btnAddUser = (TextView) findViewById(R.id.invite_friend);
        btnAddUser.setVisibility(View.GONE);
        btnAddUser.setOnClickListener(this);

        btnDelUser = (TextView) findViewById(R.id.delete_friend);
        btnDelUser.setVisibility(View.GONE);
        btnDelUser.setOnClickListener(this);

        msgContent = (RelativeLayout) findViewById(R.id.invite_content);
        msgContent.setVisibility(View.GONE);

        ivMsgAvatar = (ImageView) findViewById(R.id.icon);
        lblMsgTime = (TextView) findViewById(R.id.msg_time);
        lblMsgTitle = (TextView) findViewById(R.id.msg_title);
        lblMsgSubTitle = (TextView) findViewById(R.id.msg_detail);
        lblMsgDetail = (TextView) findViewById(R.id.look_detail);
        btnMsgPassed = (TextView) findViewById(R.id.pass_button);
        layout_game_icons = (LinearLayout) findViewById(R.id.layout_game_icons);

    }

    @Override
    public void onClick(View v) {
        // Routes every registered click by view id. Ids that are not listed fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.report_layout:
                // The report screen gets the target id and report type 1.
                Intent intent = new Intent(UserInfoSettingActivity.this, ReportActivity.class);
                intent.putExtra("REPORT_ID", mUserID);
                intent.putExtra("REPORT_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.invite_friend:
                // The invite screen gets the target id as "invite_user_id".
                Intent it = new Intent(UserInfoSettingActivity.this, InviteAddFriendActivity.class);
                it.putExtra("invite_user_id", mUserID);
                startActivity(it);
                break;
            case R.id.delete_friend:
                handleDeleterFriendDialog();
                break;
            case R.id.blacklist_layout:
                handleBlackListOperate();
                break;
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A two-item list dialog. The first item is a prompt whose listener does nothing; the second
     * confirms. On confirm, message 6 goes to baseHandler, then deleteFriend runs; its callback
     * sends 7 and shows a failure or success toast. The dialog is dismissed as soon as the call
     * starts, without waiting for the result.
     */
    private void handleDeleterFriendDialog() {
        mCommonListDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string
                        .a_0941), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, getResources().getColor(R.color.lyg_font_color_6), 14))
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (baseHandler != null) {
                                baseHandler.sendEmptyMessage(6);
                            }
                            // The try/catch only covers exceptions thrown while deleteFriend is
                            // being called. A failure reported later arrives through result(false,
                            // ...).
                            UserUtils.getInstance().deleteFriend(UserInfoSettingActivity.this, mUserID, new UserUtils.ICallback() {


                                @Override
                                public void result(boolean succ, String errMsg) {
                                    if (baseHandler != null) {
                                        baseHandler.sendEmptyMessage(7);
                                    }
                                    if (!succ) {
                                        ToastUtil.show(UserInfoSettingActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_0944));
                                    } else {
                                        ToastUtil.show(UserInfoSettingActivity.this, R.drawable.icon_release_success, getResources().getString(R.string.a_0946));

                                    }
                                }
                            });

                        } catch (Exception e) {
                            log.e(e.getMessage());
                            ToastUtil.show(UserInfoSettingActivity.this, R.drawable.icon_release_failed, getResources().getString(R.string.a_0944));

                        }

                        // Dismiss and null the dialog so the field is not left holding a closed
                        // one.
                        if (mCommonListDialog != null && mCommonListDialog.isShowing()) {
                            mCommonListDialog.dismiss();
                            mCommonListDialog = null;
                        }
                    }
                }, getResources().getColor(R.color.lyg_font_color_4))).show();
    }

    /**
     * Chooses a dialog from two local lookups. A stranger not in the black list gets the stranger
     * prompt; a friend not in the black list gets the friend prompt; a blacklisted stranger gets
     * the unblock prompt. A blacklisted friend gets no dialog. Any open mCommonDialog is closed
     * first in every case.
     */
    private void handleBlackListOperate() {
        boolean isFriend = UserUtil.isExit(mUserID);
        boolean isInBlackList = BlackUserUtil.isExitV2BlackUserModel(mUserID);

        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }

        if (!isInBlackList) {
            if (isFriend) {
                handleFriend2BlackListDialog();
            } else {
                handleStranger2BlackListDialog();
            }
        } else {
            if (!isFriend) {
                handleRemoveStrangerFromBlackListDialog();
            }
        }
    }

    /**
     * The first item is the friend-specific prompt with a no-op listener. Confirming calls
     * banFriend and closes the list.
     */
    private void handleFriend2BlackListDialog() {
        mCommonListDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string
                        .a_1220), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, getResources().getColor(R.color.lyg_font_color_6), 14))
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        banFriend();

                        if (mCommonListDialog != null && mCommonListDialog.isShowing()) {
                            mCommonListDialog.dismiss();
                            mCommonListDialog = null;
                        }
                    }
                }, getResources().getColor(R.color.lyg_font_color_4))).show();
    }

    /**
     * The same flow as the friend variant. Only the prompt string differs; the confirm item also
     * goes to banFriend.
     */
    private void handleStranger2BlackListDialog() {
        mCommonListDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string
                        .a_1219), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, getResources().getColor(R.color.lyg_font_color_6), 14))
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        banFriend();

                        if (mCommonListDialog != null && mCommonListDialog.isShowing()) {
                            mCommonListDialog.dismiss();
                            mCommonListDialog = null;
                        }
                    }
                }, getResources().getColor(R.color.lyg_font_color_4))).show();
    }

    /**
     * Confirming calls unBlackService and closes the list right away; the result comes later
     * through the request callback.
     */
    private void handleRemoveStrangerFromBlackListDialog() {
        mCommonListDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string
                        .a_1221), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, getResources().getColor(R.color.lyg_font_color_6), 14))
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unBlackService();

                        if (mCommonListDialog != null && mCommonListDialog.isShowing()) {
                            mCommonListDialog.dismiss();
                            mCommonListDialog = null;
                        }
                    }
                }, getResources().getColor(R.color.lyg_font_color_4))).show();
    }

    /**
     * Does nothing when checkNetworkAndToast fails. Otherwise it shows the loading dialog and
     * cancels any earlier request. It then builds a new one with the caller's own id, the caller's
     * token and the target id.
     */
    private void unBlackService() {
        if (MyApplication.getInstance().checkNetworkAndToast(this)) {
            showLoadingDialog(true);
            if (friendUnBlackService != null) {
                friendUnBlackService.cancel();
                friendUnBlackService = null;
            }
            friendUnBlackService = new FriendUnBlackService(this);
            friendUnBlackService.setUnblockParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mUserID);
            friendUnBlackService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                    // Message 7 is sent for both success and failure, pairing the
                    // showLoadingDialog call above.
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(7);
                    }
                    if (isSucc) {

                        // On success the user is written back as a stranger. The row has an empty
                        // tag, the extras' name and avatar, and the current time as last-update
                        // time. TagUtils.setTopTag is then applied to it.
                        V2StrangerModel stranger = new V2StrangerModel();
                        // Long.parseLong throws NumberFormatException when mUserID is not a
                        // decimal number. That exception is not caught here.
                        stranger.setUserId(Long.parseLong(mUserID));
                        stranger.setTag("");
                        stranger.setNickName(mNickName);
                        stranger.setAvatar(mAvatar);
                        stranger.setLastUpdateTime(System.currentTimeMillis());

                        V2StrangerUtil.insertStranger(stranger);
                        TagUtils.setTopTag(stranger);

                        // The view change is sent through runOnUiThread because this method makes
                        // no assumption about which thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBlackListSwitch.setImageResource(R.drawable.switch_off);

                            }
                        });
                        // The local black-list row is removed only after the server confirms. A
                        // failed request leaves the local table as it was.
                        BlackUserUtil.removeBlackUser(mUserID);
                    } else {
                        if (mHandler != null) {
                            // The server's error text is preferred; a null or empty one falls back
                            // to a fixed string resource. The toast goes through mHandler, so it
                            // is dropped after onDestroy.
                            if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                                mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                            } else {
                                mHandler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0372)).sendToTarget();
                            }
                        }
                    }
                }
            });
            // The request only starts once it is added to ServiceManager, so the params and
            // callback must be set before this line.
            ServiceManager.getInstance().addRequest(friendUnBlackService);
        }
    }

    /**
     * Does nothing without a network. Otherwise it shows the loading dialog and asks UserUtils to
     * ban the target. The callback updates the local tables only on success with a non-empty id.
     */
    private void banFriend() {
        if (MyApplication.getInstance().checkNetworkAndToast(this)) {
            showLoadingDialog(true);

            UserUtils.getInstance().banFriend(this, mUserID, new UserUtils.ICallback() {
                @Override
                public void result(boolean succ, String errMsg) {
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(7);
                    }
                    // If the screen is finishing, the callback returns after sending message 7. No
                    // local table, event or view is touched in that case, even when succ is true.
                    if (isFinishing()) return;
                    //拉黑成功
                    if (succ && !StringUtils.isEmptyOrNull(mUserID)) {
                        // On success the user leaves the stranger table. A snapshot of the contact
                        // goes into the black-list table when the contact exists in the local DB;
                        // otherwise the row takes the id, name and avatar the screen was given.
                        V2StrangerUtil.removeStranger(mUserID);
                        User user = UserUtil.getUserFromDB(mUserID);
                        if (user != null) {
                            UserBlankModel userBlankModel = new UserBlankModel();
                            if (user.getGame_ids() != null) {
                                // Game ids are converted with
                                // BlackUserUtil.getStringBlackUserGameIcon only when present;
                                // otherwise the field stays unset.
                                userBlankModel.setGame_ids(BlackUserUtil.getStringBlackUserGameIcon(user.getGame_ids()));
                            }
                            userBlankModel.setGender(user.getGender());
                            userBlankModel.setUser_id(user.getUser_id());
                            userBlankModel.setGouhao(user.getGouhao());
                            userBlankModel.setAvatar(user.getAvatar());
                            userBlankModel.setUsername(user.getUsername());
                            BlackUserUtil.insertBlackUser(userBlankModel);
                            // The contact row is removed only in this branch. In the other branch
                            // no contact row was found in the DB.
                            UserUtil.removeFromContactById(mUserID);
                        } else {
                            UserBlankModel userBlankModel = new UserBlankModel();
                            userBlankModel.setUser_id(mUserID);
                            userBlankModel.setAvatar(mAvatar);
                            userBlankModel.setUsername(mNickName);
                            BlackUserUtil.insertBlackUser(userBlankModel);
                        }
                        // Removes the friend conversation kept by TagUtils. The two events then
                        // let subscribers rebuild friend and tag lists; this class also handles
                        // EventRefreshFriendList through onEvent.
                        TagUtils.removeFriendConvertionById(mUserID);
                        EventBus.getDefault().post(new EventRefreshFriendList());
                        EventBus.getDefault().post(new EventRefreshTagList());

                        // The private conversation id is built from the caller's id and the target
                        // id, and its chat messages are deleted. This step is skipped when the
                        // caller's own id is empty.
                        if (!StringUtils.isEmptyOrNull(UserInfoUtils.getUserId()) && !StringUtils.isEmptyOrNull(mUserID)) {
                            String conversationId = IMUtil.createConversationId(MessageType.Private, UserInfoUtils.getUserId(), mUserID);
                            MessageStore.deleteChatMessages(UserInfoSettingActivity.this, conversationId);
                        }

                        // Sets the switch image directly instead of calling refreshUI.
                        if (mBlackListSwitch != null) {
                            mBlackListSwitch.setImageResource(R.drawable.switch_on);
                        }

                    } else {
                        // The failure path shows errMsg exactly as UserUtils supplied it.
                        if (baseHandler != null) {
                            baseHandler.sendEmptyMessage(7);
                        }
                        ToastUtil.show(UserInfoSettingActivity.this, R.drawable.icon_release_failed, errMsg);
                    }
                }
            });

        }
    }

    /**
     * Rebuilds the dynamic part of the screen. A friend gets the delete button, and their
     * black-list row is removed. A non-friend with a matching invitation gets the card. Any other
     * user gets the add button. The switch image then mirrors the black-list table. This method
     * touches views, so it must run on the main thread.
     */
    private void refreshUI() {
        // Check if user is already friend
        boolean isFriend = UserUtil.isExit(mUserID);
        // The card is hidden first, so it stays visible only when the scan below finds a match in
        // this pass.
        msgContent.setVisibility(View.GONE);
        // User is already friend, show the delete user button
        if (isFriend) {
            btnDelUser.setVisibility(View.VISIBLE);
            btnAddUser.setVisibility(View.GONE);
            // Being a friend and being in the black list are not both kept. A friend's black-list
            // row is deleted every time this screen refreshes.
            BlackUserUtil.removeBlackUser(mUserID);
        } else {
            // Check if a invitation message exist in system message list
            ArrayList<SystemMessage> msgs = SysMsgUtils.getAllSysMessage();
            // A null message list is treated like an empty one and falls through to the add
            // button.
            if (msgs != null) {
                int size = msgs.size();
                for (int i = 0; i < size; i++) {
                    SystemMessage msg = msgs.get(i);
                    // A message matches only if it has type 2000 and an InviteMsg ext whose
                    // user_id equals mUserID, ignoring case. Example: messages [type 2001 from
                    // this user, type 2000 from this user] match at index 1.
                    if (msg.getType() == 2000
                            && msg.getExt() != null && (msg.getExt() instanceof InviteMsg)) {
                        InviteMsg invite = (InviteMsg) msg.getExt();
                        if (invite != null && invite.getUser_id() != null
                                && invite.getUser_id().equalsIgnoreCase(mUserID)) {
                            fillInviteMessage(invite, msg);
                            msgContent.setVisibility(View.VISIBLE);
                            // The early return skips the button updates and the switch update
                            // below. The buttons and switch keep the state left by the previous
                            // refresh while the card is shown.
                            return;
                        }
                    }
                }
            }

            btnDelUser.setVisibility(View.GONE);
            btnAddUser.setVisibility(View.VISIBLE);
        }

        if (BlackUserUtil.isExitV2BlackUserModel(mUserID)) {
            mBlackListSwitch.setImageResource(R.drawable.switch_on);
        } else {
            mBlackListSwitch.setImageResource(R.drawable.switch_off);
        }

    }

    /**
     * A null list or missing container returns without clearing, so any earlier icons stay.
     * Otherwise the container is emptied, and one icon is added per non-null, non-empty URL.
     * Example: ["a", "", "b"] yields two icons.
     */
    private void showGameIcons(ArrayList<String> game_icons) {
        if (game_icons == null || layout_game_icons == null) {
            return;
        }
        layout_game_icons.removeAllViews();
        if (game_icons.size() > 0) {
            int size = game_icons.size();
            for (int i = 0; i < size; i++) {
                String url = game_icons.get(i);
                if (!StringUtils.isEmptyOrNull(url)) {
                    ImageView imageView = new ImageView(getApplicationContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each icon is 11dp square with a 5dp left margin, centred vertically.
                    // SysUtils.dip2px converts these sizes for the screen density.
                    layoutParams.width = SysUtils.dip2px(getApplicationContext(), 11);
                    layoutParams.height = SysUtils.dip2px(getApplicationContext(), 11);
                    layoutParams.leftMargin = SysUtils.dip2px(getApplicationContext(), 5);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams(layoutParams);
                    ImageLoaderUtils.getInstance().load(url, imageView, 0, 0);
                    layout_game_icons.addView(imageView);
                }
            }
        }
    }

    /**
     * Fills the invitation card from the InviteMsg and wires the pass button. Each call sets a new
     * listener, which replaces the previous one, so the button always acts on the last bound
     * message.
     */
    private void fillInviteMessage(final InviteMsg inviteMsg, final SystemMessage sysMsg) {
        // The default avatar is used for both placeholder and error images.
        ImageLoaderUtils.getInstance().load(inviteMsg.getAvatar(), ivMsgAvatar,
                R.drawable.img_default_avatar,
                R.drawable.img_default_avatar);
        showGameIcons(inviteMsg.getGame_icons());

        lblMsgTitle.setText(inviteMsg.getNickname());
        lblMsgTime.setText(StringUtils.convertTimestampToMMDDHHmm(inviteMsg.getCreatetime()));
        lblMsgSubTitle.setText(getString(R.string.a_0935));
        // The detail line is a fixed prefix string followed directly by the invitation's reason
        // text.
        lblMsgDetail.setText(getResources().getString(R.string.a_0936) + inviteMsg.getReason());

        btnMsgPassed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does nothing without a network. Otherwise message 6 goes to baseHandler and
                // acceptUserInvite runs; its callback always sends 7 before checking the result.
                if (MyApplication.getInstance().checkNetworkAndToast(UserInfoSettingActivity.this)) {
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(6);
                    }
                    UserUtils.getInstance().acceptUserInvite(UserInfoSettingActivity.this, inviteMsg, sysMsg, new UserUtils.ICallback() {
                        @Override
                        public void result(boolean succ, String errMsg) {
                            if (baseHandler != null) {
                                baseHandler.sendEmptyMessage(7);
                            }
                            if (!succ) {
                                ToastUtil.show(UserInfoSettingActivity.this, R.drawable.icon_release_failed, errMsg);
                                return;
                            }

                            // Changing the stored message from type 2000 to 2001 and saving it
                            // means the next refreshUI scan no longer matches it, so the card
                            // disappears.
                            sysMsg.setType(2001);
                            SysMsgUtils.replaceSysMessage(sysMsg);
                            // The accepted user is also dropped from the black-list table, in line
                            // with refreshUI treating friends as never blacklisted.
                            BlackUserUtil.removeBlackUser(mUserID);

                            //Show a "invitation passed" dialog
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any dialog still open is dismissed before the confirmation
                                    // dialog replaces it in the field.
                                    if (mCommonDialog != null) {
                                        mCommonDialog.dismiss();
                                        mCommonDialog = null;
                                    }

                                    String info = getResources().getString(R.string.a_0246);
                                    // The inviter's nickname is substituted into the resource's
                                    // format string.
                                    info = String.format(info, inviteMsg.getNickname());
                                    mCommonDialog = new CommonDialog.Builder(UserInfoSettingActivity.this)
                                            .setTitle(getResources().getString(R.string.a_0112))
                                            .setContent(info)
                                            .setOneButtonInterface(getResources().getString(R.string.a_0875),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            //Refresh the UI (msgContent, btnAddUser, btnDelUser)
                                                            if (mHandler != null) {
                                                                // The refresh is posted through mHandler rather than
                                                                // called directly, so it is skipped when the screen
                                                                // has already been destroyed.
                                                                mHandler.obtainMessage(MSG_REFRESH).sendToTarget();
                                                            }

                                                            mCommonDialog.dismiss();
                                                        }
                                                    }
                                            ).show();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * With de.greenrobot EventBus, public methods named onEvent are picked by parameter type when
     * the object is registered. Each of these handlers just reruns refreshUI. Because refreshUI
     * touches views, these events must be posted from the main thread.
     */
    public void onEvent(EventInviteMsg event) {
        refreshUI();
    }

    public void onEvent(EventInvitePassed event) {
        refreshUI();
    }

    public void onEvent(EventInviteRefused event) {
        refreshUI();
    }

    public void onEvent(EventRefreshFriendList event) {
        refreshUI();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static CommonDialog getDialog(UserInfoSettingActivity activity) {
        return activity.mCommonDialog;
    }

    /**
     * Assigns the dialog field and returns the value that was assigned.
     */
    public static CommonDialog setDialog(UserInfoSettingActivity activity, CommonDialog dialog) {
        return activity.mCommonDialog = dialog;
    }

    /**
     * Return the raw extras. Any of them can be null when the caller left the key out, except the
     * id, which onCreate has already checked.
     */
    public static String getUserId(UserInfoSettingActivity activity) {
        return activity.mUserID;
    }

    public static String getUserName(UserInfoSettingActivity activity) {
        return activity.mNickName;
    }

    public static String getAvatarUrl(UserInfoSettingActivity activity) {
        return activity.mAvatar;
    }

    /**
     * Returns the blacklist switch image, the view that banFriend and unBlackService update.
     */
    public static ImageView getActionIcon(UserInfoSettingActivity activity) {
        return activity.mBlackListSwitch;
    }

    /**
     * Returns the invitation card that refreshUI shows and hides.
     */
    public static RelativeLayout getExtraLayout(UserInfoSettingActivity activity) {
        return activity.msgContent;
    }

    public static TextView getDeleteFriendView(UserInfoSettingActivity activity) {
        return activity.btnDelUser;
    }

    /**
     * Returns btnAddUser, the button that opens InviteAddFriendActivity.
     */
    public static TextView getAddBlacklistView(UserInfoSettingActivity activity) {
        return activity.btnAddUser;
    }

    /**
     * Returns mHandler, which is null before initHandler runs and after onDestroy.
     */
    public static Handler getMessageHandler(UserInfoSettingActivity activity) {
        return activity.mHandler;
    }

    /**
     * Every getHandlerN and the named handler getters below return the same inherited baseHandler.
     */
    public static Handler getHandler1(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler2(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler3(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler4(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler9(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler10(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler15(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler16(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler17(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler18(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler19(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler20(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler21(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler22(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler23(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler24(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler25(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler26(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler27(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandler28(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandlerForInvite(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getInviteHandler(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandlerForUnblock(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getUnblockHandler(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandlerForAccept(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getAcceptHandler(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getHandlerForFinish(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    public static Handler getFinishHandler(UserInfoSettingActivity activity) {
        return activity.baseHandler;
    }

    /**
     * Each of the eight getLogUtils accessors returns the same inherited log instance.
     */
    public static LogUtils getLogUtils(UserInfoSettingActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtils2(UserInfoSettingActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtils3(UserInfoSettingActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtils4(UserInfoSettingActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtils5(UserInfoSettingActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtils6(UserInfoSettingActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtils7(UserInfoSettingActivity activity) {
        return activity.log;
    }

    public static LogUtils getLogUtils8(UserInfoSettingActivity activity) {
        return activity.log;
    }

    /**
     * Runs fillInviteMessage from outside the class. initViews must have bound the card views
     * first, and the call must come from the main thread.
     */
    public static void bindInviteMsg(UserInfoSettingActivity activity, InviteMsg inviteMsg, SystemMessage sysMsg) {
        activity.fillInviteMessage(inviteMsg, sysMsg);
    }

    /**
     * Runs refreshUI from outside the class, with the same requirements: bound views and the main
     * thread.
     */
    public static void triggerRefresh(UserInfoSettingActivity activity) {
        activity.refreshUI();
    }
}
