/*
 * Group chat screen built on IMChatActivity. It loads the group record for chatTarget from the
 * local database, shows a title cut to ten characters, and adds a details button and a notice
 * button. The group notice appears in a popup under a divider, taken from the cached copy or
 * fetched from the server. Tapping the popup opens a notice viewer or, for roles 1 and 2 with no
 * saved notice, an editor whose result triggers a refetch. EventBus handlers keep the title,
 * notice and adapter in step, and close the screen when a kick event names this group.
 */
package com.evmebex.android.im.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.activity.GroupInfoActivity;
import com.evmebex.android.regroup.activity.GroupNoticeActivity;
import com.evmebex.android.regroup.activity.SetGroupNoticeActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.callback.GroupCallbacks;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.manager.GroupSyncManager;
import com.evmebex.base.UserSession;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

public class GroupChatActivity extends IMChatActivity {
    /**
     * Loaded from GroupDbHelper in initData and reloaded on each onResume; the adapter, title and
     * popup logic all read it.
     */
    private DBGroupBean groupInfo;
    /**
     * Anchor view under which the notice popup drops down.
     */
    private View emptyDivider;
    private ImageView noticeButton;
    /**
     * Title as shown. Any title longer than 10 characters is cut to its first 10 plus "...": a
     * 12-character "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...", while a title of exactly 10 is kept
     * whole.
     */
    private String displayTitle = null;

    final private int chatType2 = 1;

    @Override
    protected void initData() {
        super.initData();
        groupInfo = GroupDbHelper.getGroup(chatTarget);
        // If no local group exists for chatTarget, the user sees a toast formatted with the id and
        // the screen finishes, so none of the button or title setup runs.
        if (groupInfo == null) {
            com.evmebex.android.lib.utils.ToastUtil.showToast(this, String.format(getResources().getString(R.string.a_1022), chatTarget));
            finish();
        } else {
            ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
            ivRight.setImageResource(R.drawable.image_title_xiangqing);
            ivRight.setOnClickListener(this);
            ivRight.setVisibility(View.VISIBLE);

            noticeButton = (ImageView) findViewById(R.id.iv_title_right2);
            noticeButton.setImageResource(R.drawable.img_notice);
            noticeButton.setVisibility(View.VISIBLE);
            noticeButton.setOnClickListener(this);

            if (!TextUtils.isEmpty(groupInfo.getTitle()) && 10 < groupInfo.getTitle().length()) {
                displayTitle = groupInfo.getTitle().substring(0, 10) + "...";
            } else {
                displayTitle = groupInfo.getTitle();
            }
            // initData runs before initView, where IMChatActivity looks the title up
            titleText = (TextView) findViewById(R.id.txt_title);
            titleText.setText(displayTitle);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        emptyDivider = findViewById(R.id.empty_divider);
        // Hides the keyboard's left button, which this screen does not use.
        keyboard.getmBtnKeyboardLeft().setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        String newTitle = null;
        // With no chatTarget the screen just finishes. Otherwise the title is refreshed from a
        // fresh database read before super.onResume, and the sender gets the group title
        // afterwards.
        if (!StringUtils.isEmpty(chatTarget)) {
            groupInfo = GroupDbHelper.getGroup(chatTarget);
            newTitle = groupInfo == null ? null : groupInfo.getTitle();
            // A non-empty newTitle implies groupInfo is non-null, so the getTitle calls below
            // cannot hit a null group.
            if (titleText != null && !StringUtils.isEmpty(newTitle)) {
                if (!TextUtils.isEmpty(groupInfo.getTitle()) && 10 < groupInfo.getTitle().length()) {
                    displayTitle = groupInfo.getTitle().substring(0, 10) + "...";
                } else {
                    displayTitle = groupInfo.getTitle();
                }
                titleText.setText(displayTitle);
            }

            super.onResume();

            if (messageSender != null && groupInfo != null) {
                messageSender.setGroupTitle(groupInfo.getTitle());
            }
        } else
            finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one used below to launch SetGroupNoticeActivity. A refetch happens
        // only if that screen returned OK with a non-empty "return_group_id" extra and the network
        // is up.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null && !StringUtils.isEmpty(data.getStringExtra("return_group_id"))) {
                    if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        GroupSyncManager.getInstance().fetchGroupNotice(chatTarget, new GroupCallbacks.NoticeCallback() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                if (!StringUtils.isEmpty(msg)) {
                                    ToastUtil.showToast(GroupChatActivity.this, msg);
                                }
                            }

                            @Override
                            public void onSuccess(DBGroupNoticeBean data) {
                                if (data != null) {
                                    // The fetched notice is tied to this chat's group id before it
                                    // is saved, then shown in the popup.
                                    data.setGroupIdParentId(chatTarget);
                                    DaoHelper.getGroupNoticeDao().saveNotice(data);

                                    onGroupNoticeReceived(data);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onGroupNoticeReceived(DBGroupNoticeBean data) {
        showNoticeDialog(data, true);
    }

    @Override
    protected void onChatUpdated() {
        // Called when the chat refreshes, so the adapter always gets the current group record.
        chatAdapter.setGroupInfo(groupInfo);
    }


    /**
     * Builds and shows the notice popup. It shows the empty state when data is null or has no
     * content. When isDelay is true it also queues message 9 on uiMessageHandler, to arrive after
     * 5000 ms.
     */
    private void showNoticeDialog(DBGroupNoticeBean data, boolean isDelay) {
        if (StringUtils.isEmpty(chatTarget)) {
            return;
        }
        // Any popup already open is closed and its pending message 9 is cancelled, so a timer from
        // the old popup does not also act on the new one.
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
            if (uiMessageHandler != null) {
                uiMessageHandler.removeMessages(9);
            }
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.group_notice_dialog, null);
        tipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View dialogLayout = contentView.findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        View dialogContent = contentView.findViewById(R.id.dialog_content);
        View empty = contentView.findViewById(R.id.empty_content);
        View userView = contentView.findViewById(R.id.dialog_userinfo);
        TextView userName = (TextView) contentView.findViewById(R.id.author_name);
        TextView userTime = (TextView) contentView.findViewById(R.id.release_time);
        CircleImageView userAvatar = (CircleImageView) contentView.findViewById(R.id.author_avatar);
        if (data == null) {
            empty.setVisibility(View.VISIBLE);
            dialogContent.setVisibility(View.GONE);
            userView.setVisibility(View.GONE);
        } else {
            String content = data.getContent();
            if (!StringUtils.isEmpty(content)) {
                empty.setVisibility(View.GONE);
                dialogContent.setVisibility(View.VISIBLE);
                userView.setVisibility(View.VISIBLE);

                ((TextView) dialogContent).setText(content);
                userTime.setText(data.getDate());
                userName.setText(data.getUsername());
            } else {
                empty.setVisibility(View.VISIBLE);
                dialogContent.setVisibility(View.GONE);
                userView.setVisibility(View.GONE);
            }
            // The avatar loads whenever a user id is present, even if the content was empty and
            // the user row is hidden.
            if (!StringUtils.isEmpty(data.getUser_id())) {
                ImageLoader.getInstance().displayUserAvatar(userAvatar, data.getUser_id(), "", UserSession.getDefaultAvatar(), UserSession.getDefaultAvatar());
            }
        }
        tipPopup.setOutsideTouchable(true);
        tipPopup.setFocusable(true);
        tipPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The popup drops under emptyDivider, shifted 5 dp to the right.
        tipPopup.showAsDropDown(emptyDivider, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5), 0);

        // While the popup is open the notice button shows the close icon; the dismiss listener
        // below puts the normal icon back however the popup closes.
        noticeButton.setImageResource(R.drawable.img_notice_close);

        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                noticeButton.setImageResource(R.drawable.img_notice);
            }
        });
        if (uiMessageHandler != null && isDelay) {
            uiMessageHandler.sendEmptyMessageDelayed(9, 5000L);
        }
    }

    @Override
    protected void onRightClick() {
        if (groupInfo != null) {
            Intent i = new Intent(this, GroupInfoActivity.class);
            i.putExtra("group_id", groupInfo.getGroup_id());
            i.putExtra("group_title", groupInfo.getTitle());
            i.putExtra("group_avatar", ImageLoader.getInstance().getGroupAvatarUrl(groupInfo.getGroup_id(), groupInfo.getUpdate_time()));
            // Opens group details with request code 27; this class's onActivityResult only reacts
            // to request code 1.
            startActivityForResult(i, 27);
        }
    }

    @Override
    protected boolean canSendMessage() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling runs first; only the popup body and the notice button are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_layout:
                // Tapping the popup closes it and cancels its pending message 9. Then, if a group
                // is loaded, it opens the notice screen for the locally saved notice.
                if (tipPopup != null && tipPopup.isShowing()) {
                    tipPopup.dismiss();
                    tipPopup = null;

                    if (uiMessageHandler != null) {
                        uiMessageHandler.removeMessages(9);
                    }
                    if (!StringUtils.isEmpty(chatTarget)) {
                        DBGroupNoticeBean o = GroupDbHelper.getGroupNotice(chatTarget);
                        Intent i = new Intent();
                        i.putExtra("group_id", chatTarget);
                        if (groupInfo != null) {
                            // Roles other than 1 and 2 always get the viewer, even when no notice
                            // is stored, in which case a null extra is passed. Roles 1 and 2 get
                            // the editor when no notice exists, and its result comes back through
                            // onActivityResult with request code 1.
                            if (groupInfo.getRole() != 1 && groupInfo.getRole() != 2) {
                                i.setClass(this, GroupNoticeActivity.class);
                                i.putExtra("group_notice_info", o);
                                i.putExtra("roletype", groupInfo.getRole());
                                startActivity(i);
                            } else {
                                if (o == null) {
                                    String content3 = getResources().getString(R.string.a_0177);
                                    i.putExtra("set_title", content3);
                                    i.setClass(this, SetGroupNoticeActivity.class);
                                    startActivityForResult(i, 1);
                                } else {
                                    i.setClass(this, GroupNoticeActivity.class);
                                    i.putExtra("group_notice_info", o);
                                    i.putExtra("roletype", groupInfo.getRole());
                                    startActivity(i);
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.iv_title_right2:
                // Acts only when no popup is already showing, so repeated taps do not stack
                // popups.
                if (!StringUtils.isEmpty(chatTarget) && (tipPopup == null || !tipPopup.isShowing())) {
                    DBGroupNoticeBean data = GroupDbHelper.getGroupNotice(chatTarget);
                    if (data != null) {
                        // A cached notice with status 0 is switched to status 1 and saved before
                        // it is shown.
                        if (data.getStatus() == 0) {
                            data.setStatus(1);
                            GroupDbHelper.saveGroupNotice(data);
                        }

                        showNoticeDialog(data, true);
                    }
                    // When nothing is cached, or the cached notice has no content, it fetches from
                    // the server. A cached but empty notice is therefore shown twice: first the
                    // empty state, then the fetched result, which replaces it because
                    // showNoticeDialog closes the previous popup.
                    if (data == null || StringUtils.isEmpty(data.getContent())) {
                        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            GroupSyncManager.getInstance().fetchGroupNotice(chatTarget, new GroupCallbacks.NoticeCallback() {
                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (!StringUtils.isEmpty(msg)) {
                                        ToastUtil.showToast(GroupChatActivity.this, msg);
                                    }
                                }

                                @Override
                                public void onSuccess(DBGroupNoticeBean data) {
                                    if (data != null) {
                                        data.setGroupIdParentId(chatTarget);
                                        DaoHelper.getGroupNoticeDao().saveNotice(data);
                                    }
                                    // Unlike the onActivityResult path, the popup is shown even
                                    // for a null result, which shows the empty state.
                                    showNoticeDialog(data, true);
                                }
                            });
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onExtraIntent(Intent intent) {
        super.onExtraIntent(intent);

        // If the incoming intent asks to delete the conversation, the adapter is emptied and the
        // stored messages for this conversation id are removed.
        boolean flag = intent.getBooleanExtra("whether_delete_conversation", false);
        if (flag && null != conversation && null != chatAdapter) {
            chatAdapter.removeAllItems();
            chatAdapter.onDataSetChanged();
            MessageStore.deleteChatMessages(this, conversation.getId());
        }
    }

    @Override
    protected MessageType getMessageType() {
        return MessageType.Group;
    }

    @Override
    protected void refreshConnection() {
        // Sends message 6 to the UI handler immediately.
        uiMessageHandler.sendEmptyMessage(6);
    }

    @Override
    protected void prepareNewMessage() {
        // Before a message is sent, the group is tagged as TagType.SELF_GROUP through
        // GroupSyncHelper.
        if (null != groupInfo) {
            LogUtils.e(GroupChatActivity.class.getSimpleName(), "-----updateSendMessage-----");
            GroupSyncHelper.updateGroupTag(groupInfo, TagType.SELF_GROUP);
        }
    }

    @Subscribe
    public void onEvent(EventGroupPublishNotice event) {
        String groupId = event == null ? null : event.getGroupId();
        DBGroupNoticeBean bean = event == null ? null : event.getNoticeBean();
        if (!StringUtils.isEmpty(groupId)) {
            DBGroupBean bean2 = GroupDbHelper.getGroup(groupId);
            // Acts only when the event's notice belongs to the group open in this chat and that
            // group exists locally.
            if (!StringUtils.isEmpty(groupId) && bean != null && !StringUtils.isEmpty(chatTarget) && bean2 != null && chatTarget.equals(groupId)) {
                // The reverse of the notice-button path: a status of 1 is reset to 0 before the
                // notice is saved.
                if (bean.getStatus() == 1) {
                    bean.setStatus(0);
                }
                DaoHelper.getGroupNoticeDao().saveNotice(bean);
                String lastNoticeDate = bean.getDate();

                // Only a notice with both content and a date is posted, as message 8 carrying the
                // bean, 1500 ms later.
                if (uiMessageHandler != null && !StringUtils.isEmpty(bean.getContent()) && !StringUtils.isEmpty(lastNoticeDate)) {

                    Message msg = new Message();
                    msg.what = 8;
                    msg.obj = bean;
                    uiMessageHandler.sendMessageDelayed(msg, 1500);
                }

            }

        }
    }

    @Subscribe
    public void onEvent(EventGroupInfoModify event) {
        if (event != null && chatTarget.equalsIgnoreCase(event.getGroupID())) {
            // EventBus subscribers with the default thread mode run on the posting thread, so the
            // title change is moved onto the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (titleText != null) {
                        // Only the in-memory group record gets the new title. The next onResume
                        // reloads groupInfo from the database.
                        groupInfo.setTitle(event.getGroupTitle());
                        if (!TextUtils.isEmpty(groupInfo.getTitle()) && 10 < groupInfo.getTitle().length()) {
                            displayTitle = groupInfo.getTitle().substring(0, 10) + "...";
                        } else {
                            displayTitle = groupInfo.getTitle();
                        }
                        titleText.setText(displayTitle);
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(EventGroupKicked event) {
        // Only a kick for the open group closes the screen, after a toast.
        if (!StringUtils.isEmpty(chatTarget) && chatTarget.equalsIgnoreCase(event.getGroup_id())) {
            com.evmebex.android.lib.utils.ToastUtil.showToast(this, getString(R.string.a_0596));
            finish();
        }
    }

    @Subscribe
    public void onEvent(EventPersonalGroupMemberChange event) {
        if (chatAdapter != null && event != null && !StringUtils.isEmpty(event.getGroupID())) {
            // Pushes the groupInfo already held to the adapter; the group is not reloaded from the
            // database here.
            chatAdapter.setGroupInfo(groupInfo);
        }
    }
}
