/*
 * Lets the user pick friends from the local friend store and invite them into an existing group
 * whose id comes from the launching intent. Friends are loaded, sorted and shown in a selectable
 * list, and the adapter reports each selection back through onSelectionChanged, which also
 * recolors the confirm button. Confirming sends the chosen ids in one network request. On success
 * a styled text message naming the inviter and invitees is posted to the group before the group
 * chat opens. UI updates from callbacks and events are posted as messages to one Handler, keyed by
 * the int fields, and onDestroy cancels the request and clears that Handler.
 */
package com.evmebex.android.group.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.ApplyHandler;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupInvitePersonalService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.group.listener.GroupSelectListener;
import com.evmebex.android.group.adapter.FriendSelectAdapter;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.android.rebindgames.widget.UserComparator;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the adapter's GroupSelectListener, so the current selection is held here; the activity
 * is also the click listener for the title bar views wired in initData.
 */
public class GroupInvitationFriendActivity extends BaseActivity implements GroupSelectListener {
    private ListView friendListView;
    private FriendSelectAdapter friendAdapter;
    private View noFriendView;
    private SideBar sideBar;
    /**
     * Used by loadFriendList to sort friends; it is created in initViews just before the first
     * load.
     */
    public UserComparator friendComparator;
    /**
     * Shared with the adapter by reference: loadFriendList clears and refills this same object,
     * then asks the Handler to hand it to the adapter.
     */
    private ArrayList<User> friendList;

    /**
     * Static, so one invite request is shared across all instances of this screen; it is cancelled
     * and replaced before each new request, cleared when the response arrives, and cancelled in
     * onDestroy.
     */
    private static GroupInvitePersonalService invitationService;
    private TextView confirmButton;
    /**
     * Reference handed over by the adapter in onSelectionChanged; it stays null until the first
     * selection change, which is why every reader checks for null before size.
     */
    private ArrayList<Long> selectedFriendIds;
    private ArrayList<String> memberIds;
    /**
     * Upper bound on how many friends one request may invite; capped at 10 in onCreate and
     * enforced in cancelUpgradeService.
     */
    private int maxInviteNum;
    private String groupId;
    /**
     * Message codes for uiHandler; each has its own case in the switch built by resetLogObserver.
     */
    private final int msgToggleLoading = 1;
    private final int msgCloseLoading = 2;
    private final int msgOpenGroupChat = 3;
    private final int msgShowError = 5;
    private final int msgUpdateButtonColor = 6;
    private final int msgRefreshList = 7;
    /**
     * Built in onCreate, so its callback runs on that thread whichever thread sends the message;
     * it is set to null in onDestroy, which makes the later null checks skip UI work once the
     * screen is gone.
     */
    private Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, maxInviteNum stays 0 and groupId stays null, so the groupId check below
        // closes the screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            memberIds = extras.getStringArrayList("members");
            // Falls back to the application-wide limit when the intent has no maxnum; either value
            // is then capped, e.g. 25 becomes 10 while 8 stays 8.
            maxInviteNum = extras.getInt("maxnum", MyApplication.getInstance().getMaxGroupInviteNum());
            groupId = extras.getString("group_id");
        }
        if (maxInviteNum > 10)
            maxInviteNum = 10;
        // The invite request, opening the chat and both group events all need the group id, so the
        // screen closes before any layout is set.
        if (StringUtils.isEmpty(groupId)) {
            this.finish();
            return;
        }
        // The Handler is created before setContentView, so code that posts to it after this point
        // finds it non-null.
        resetLogObserver();
        setContentView(R.layout.activity_invitationfriend);
    }

    private void resetLogObserver() {
        // Returning false lets Handler.handleMessage run after this callback, and the plain
        // Handler's version does nothing. Each case only touches views or starts activities.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case msgToggleLoading:
                            showLoadingDialog(false);
                            break;
                        case msgCloseLoading:
                            dismissLoading();
                            break;
                        case msgOpenGroupChat:
                            if (!StringUtils.isEmpty(groupId))
                                GroupChatActivity.startChat(GroupInvitationFriendActivity.this, groupId, ChatConsts.ChatType.Group);
                            break;
                        case msgShowError:
                            if (msg.obj != null)
                                ToastUtils.show(GroupInvitationFriendActivity.this, msg.obj.toString());
                            break;
                        case msgUpdateButtonColor:
                            // The button looks active only when at least one friend is selected;
                            // the click handler applies the same test, so its color and its
                            // behavior agree.
                            if (selectedFriendIds != null && selectedFriendIds.size() > 0) {
                                confirmButton.setTextColor(getResources().getColor(R.color.lyg_font_color_1));
                            } else {
                                confirmButton.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
                            }
                            break;
                        case msgRefreshList:
                            // Posted rather than called directly, so reloads started by events
                            // reach the adapter on the Handler's thread.
                            friendAdapter.setUsers(friendList);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sets up the title bar: a visible back arrow and a right-hand text view that serves as the
     * confirm button, starting in the unavailable color because nothing is selected yet.
     */
    @Override
    protected void initData() {
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText(getString(R.string.a_0176));
        ImageView back = (ImageView) findViewById(R.id.iv_title_left);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);

        confirmButton = (TextView) findViewById(R.id.txt_title_right);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(getString(R.string.a_0173));
        confirmButton.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
        confirmButton.setOnClickListener(this);
    }

    /**
     * Builds the list, adapter and letter side bar, then loads friends; the adapter gets the
     * current member ids along with the friend list.
     */
    @Override
    protected void initViews() {

        friendComparator = new UserComparator();
        friendListView = (ListView) findViewById(R.id.list_friend);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        noFriendView = findViewById(R.id.no_friend_view);

        friendList = new ArrayList<>();
        friendAdapter = new FriendSelectAdapter(this, friendListView, friendList, memberIds);
        friendListView.setAdapter(friendAdapter);
        friendAdapter.setListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            @SuppressLint("NewApi")
            public void onTouchingLetterChanged(final String letter) {
                // Posting defers the jump until the list's message queue runs, and an empty list
                // skips the lookup. The section is found from the letter's first char, and a
                // result of -1 leaves the selection unchanged.
                friendListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (friendList.size() > 0) {
                            int position = friendAdapter.getPositionForSection(letter.charAt(0));
                            friendListView.requestFocusFromTouch();
                            if (position != -1) {
                                friendListView.setSelection(position);
                            }
                        }
                    }
                });
            }
        });
        loadFriendList();
        // Paired with ApplyHandler's release in onDestroy.
        ApplyHandler.getInstance().register(this);
    }

    /**
     * Reloads from FriendDao into the existing list object, so the adapter's reference stays
     * valid; an empty result leaves the list cleared, and the refresh message is still posted, so
     * the adapter is handed the cleared list.
     */
    private void loadFriendList() {
        List<User> friends = FriendDao.getAllFriends();
        if (null == friendList) {
            friendList = new ArrayList<User>();
        }
        friendList.clear();
        if (!friends.isEmpty()) {
            friendList.addAll(friends);
            Collections.sort(friendList, friendComparator);
        }
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(msgRefreshList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                this.finish();
                break;
            case R.id.txt_title_right:
                // A tap with no selection or no group id does nothing, matching the grey button
                // state.
                if (selectedFriendIds != null && selectedFriendIds.size() != 0) {
                    if (!StringUtils.isEmpty(groupId))
                        cancelUpgradeService();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the invite: it checks the selection, connectivity and the limit, shows loading,
     * replaces any earlier request and queues a new one whose callback drives the rest of the flow
     * through uiHandler.
     */
    private void cancelUpgradeService() {

        if (null == selectedFriendIds || selectedFriendIds.size() == 0) return;

        // When checkNetwork returns false the method stops before the loading dialog is shown, so
        // nothing needs closing.
        if (!MyApplication.getInstance().checkNetwork(this)) return;
        // E.g. with maxInviteNum at 10, eleven selected ids stop here with the formatted limit
        // message, and no request is sent.
        if (selectedFriendIds.size() > maxInviteNum) {
            if (null != uiHandler) {
                String errorInfo = String.format(getResources().getString(R.string.a_0623), maxInviteNum);
                if (uiHandler != null) {
                    uiHandler.obtainMessage(msgShowError, errorInfo).sendToTarget();
                }
            }
            return;
        }
        if (uiHandler != null) uiHandler.sendEmptyMessage(msgToggleLoading);
        // Only one request is kept: a still-pending earlier one is cancelled before its
        // replacement is assigned.
        if (invitationService != null) {
            invitationService.cancel();
            invitationService = null;
        }
        // Ids go into the JSON array as numbers, in selection order.
        JSONArray inviteMembers = new JSONArray();
        for (int i = 0, length = selectedFriendIds.size(); i < length; i++) {
            inviteMembers.put(selectedFriendIds.get(i));
        }
        invitationService = new GroupInvitePersonalService(this);
        // Parameters come from the current session plus the group id and the id array.
        invitationService.buildInviteParams(UserSession.getUserId(), UserSession.getToken(), groupId, inviteMembers);
        invitationService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean success, Object resultModel, IVolleyRequestResult.ErrorMessage errorMessage) {
                // The request is finished, so the static reference is cleared first and a later
                // confirm starts without a pending request.
                if (invitationService != null) {
                    invitationService.cancel();
                    invitationService = null;
                }

                if (success) {
                    // A success without a V2CreateGroupInfo still closes loading, shows an error
                    // toast and opens the group chat.
                    if (resultModel == null || !(resultModel instanceof V2CreateGroupInfo)) {
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(msgCloseLoading);
                            uiHandler.obtainMessage(msgShowError, getResources().getString(R.string.a_0584)).sendToTarget();
                            uiHandler.sendEmptyMessage(msgOpenGroupChat);
                        }
                    } else {
                        V2CreateGroupInfo result = (V2CreateGroupInfo) resultModel;
                        // Only these three roles lead to the invite message; any other role just
                        // closes loading and opens the chat.
                        if (result.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER
                                || result.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER
                                || result.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_COMMON_MEMBER) {
                            // Two texts are built side by side: inviteTip is display text with
                            // user links, while format and strings form a positional template and
                            // its arguments. Both start with the inviter's link and the same
                            // string resource.
                            String selfLink = MessageTextFormatter.buildUserLink(UserSession.getUserName(), "1", UserSession.getUserId());
                            String inviteTip = selfLink
                                    + " " + GroupInvitationFriendActivity.this.getResources().getString(R.string.a_1186);
                            int friendSize = selectedFriendIds.size();
                            String format = selfLink +
                                    " " + GroupInvitationFriendActivity.this.getResources().getString(R.string.a_1186);
                            ArrayList<String> strings = new ArrayList<String>();
                            strings.add("  " + UserSession.getUserName() + " ");
                            // one positional placeholder per invited user, filled from "strings"
                            for (int j = 0; j < friendSize; j++) {
                                format = format + "%" + (j + 1) + "$s、";
                                // A placeholder is appended for each selected id, but a name joins
                                // strings and inviteTip only when the id is a friend with a
                                // non-empty username; the separator after a name is left off for
                                // the last index.
                                if (FriendDao.isFriend(selectedFriendIds.get(j) + "")) {
                                    User friend = FriendDao.getFriend(selectedFriendIds.get(j) + "");
                                    if (null != friend && !StringUtils.isEmpty(friend.getUsername())) {
                                        strings.add("  " + friend.getUsername() + " ");
                                        inviteTip += MessageTextFormatter.buildUserLink("  " + friend.getUsername() + " ", "1", friend.getUser_id() + "");
                                        if (j != friendSize - 1)
                                            inviteTip += "、";
                                    }
                                }
                            }

                            inviteTip += getResources().getString(R.string.a_0587);
                            // Drops the final separator before adding the closing text. Example
                            // with two ids: the tail changes from %1$s、%2$s、 to %1$s、%2$s plus the
                            // resource text, while strings holds three entries with the inviter's
                            // name first.
                            format = format.substring(0, format.length() - 1) + getResources().getString(R.string.a_1185);
                            // The sender gets the application context, and both its success and
                            // failure callbacks close loading and open the group chat, so the chat
                            // opens whether or not the message goes out.
                            MessageSender messageSender = new MessageSender(MyApplication.getInstance().getApplicationContext(),
                                    ChatConsts.ChatType.Group, result.getGroup_id(),
                                    new MessageSender.MessageSenderListener() {
                                        @Override
                                        public void onSendSuccess(ChatContentMessage msg, boolean isOnChat) {
                                            if (uiHandler != null) {
                                                uiHandler.sendEmptyMessage(msgCloseLoading);
                                                uiHandler.sendEmptyMessage(msgOpenGroupChat);
                                            }
                                        }

                                        @Override
                                        public void onSendFailure(String errorMessage, boolean isOnChat) {
                                            if (uiHandler != null) {
                                                uiHandler.sendEmptyMessage(msgCloseLoading);
                                                uiHandler.sendEmptyMessage(msgOpenGroupChat);
                                            }
                                        }

                                        @Override
                                        public void onMessageSaved(ChatContentMessage msg, boolean isOnChat) {

                                        }
                                    });
                            messageSender.setGroupTitle(result.getTitle());
                            messageSender.setExternalSend(true);
                            messageSender.sendTextToGroupWithStyle(GroupInvitationFriendActivity.this,
                                    result.getGroup_id(), format, strings, inviteTip,
                                    103
                            );
                            // The group is saved locally with the SELF_GROUP tag as soon as the
                            // send starts, without waiting for the sender's callbacks.
                            GroupTagHelper.saveGroup(result, V2TagWithState.TAGTYPE.SELF_GROUP);
                        } else if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(msgCloseLoading);
                            uiHandler.sendEmptyMessage(msgOpenGroupChat);
                        }
                    }
                } else {
                    // A failed request closes loading and shows the server's message or a fallback
                    // text; the chat is not opened and the screen stays open for another try.
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(msgCloseLoading);
                        if (errorMessage != null && errorMessage.getErrorMsg() != null) {
                            uiHandler.obtainMessage(msgShowError, errorMessage.getErrorMsg()).sendToTarget();
                        } else {
                            uiHandler.obtainMessage(msgShowError, getResources().getString(R.string.a_0585)).sendToTarget();
                        }
                    }
                }
            }
        });
        // The callback above runs only after this queued request completes.
        RequestManager.getInstance().addRequest(invitationService);
    }

    @Subscribe
    public void onEvent(EventRefreshFriendList event) {
        // Another part of the app signalled a friend change, so the list is rebuilt from the
        // store.
        loadFriendList();
    }

    @Override
    public void onSelectionChanged(ArrayList<Long> selectedFriendIds) {
        // Keeps the adapter's list reference and recolors the button through the Handler.
        this.selectedFriendIds = selectedFriendIds;
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(msgUpdateButtonColor);
        }
    }

    @Subscribe
    public void onEvent(EventGroupKicked event) {
        // Group ids are compared ignoring case; on a match the toast is posted and the screen
        // closes.
        if (!StringUtils.isEmpty(groupId) && groupId.equalsIgnoreCase(event.getGroup_id())) {
            if (uiHandler != null) {
                uiHandler.obtainMessage(msgShowError, getResources().getString(R.string.a_0596)).sendToTarget();
            }
            GroupInvitationFriendActivity.this.finish();
        }
    }

    @Subscribe
    public void onEvent(EventPersonalGroupDeleted event) {
        // Unlike the kick event, this one needs a non-empty id on both sides and compares them
        // exactly. On a match it marks MainActivity for a pending refresh and calls
        // ActivityStack.finishAllExcept with MainActivity.
        if (event == null || StringUtils.isEmpty(event.getGroupId()) || StringUtils.isEmpty(groupId)) {
            return;
        }
        if (groupId.equals(event.getGroupId())) {
            if (uiHandler != null) {
                uiHandler.obtainMessage(msgShowError, getResources().getString(R.string.a_0597)).sendToTarget();
            }
            MainActivity.setPendingRefresh(true);
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        }
    }

    /**
     * Teardown cancels the pending request, drops queued Handler messages and nulls uiHandler, so
     * callbacks that still arrive skip their UI steps.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        if (invitationService != null) {
            invitationService.cancel();
            invitationService = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        uiHandler = null;
        // Releases what initViews registered with ApplyHandler.
        ApplyHandler.getInstance().release();
        super.onDestroy();
    }

    // ---- accessors for the listeners and tasks that act for this screen

    public static Handler getHandler(GroupInvitationFriendActivity activity) {
        // These static accessors expose the given instance's private fields to other code; each
        // one reads or writes that instance directly.
        return activity.uiHandler;
    }

    public static ArrayList<Long> getSelectedIds(GroupInvitationFriendActivity activity) {
        return activity.selectedFriendIds;
    }

    public static String getGroupId(GroupInvitationFriendActivity activity) {
        return activity.groupId;
    }

    public static ArrayList<String> getMembers(GroupInvitationFriendActivity activity) {
        return activity.memberIds;
    }

    public static TextView getDoneButton(GroupInvitationFriendActivity activity) {
        return activity.confirmButton;
    }

    public static View getEmptyView(GroupInvitationFriendActivity activity) {
        return activity.noFriendView;
    }

    public static ListView getListView(GroupInvitationFriendActivity activity) {
        return activity.friendListView;
    }

    public static SideBar getSidebar(GroupInvitationFriendActivity activity) {
        return activity.sideBar;
    }

    public static ArrayList<User> getUsers(GroupInvitationFriendActivity activity) {
        return activity.friendList;
    }

    public static void setUsers(GroupInvitationFriendActivity activity, ArrayList<User> value) {
        // Replaces the list reference only: the adapter is not told, and loadFriendList later
        // refills whichever list is stored here.
        activity.friendList = value;
    }

    public static GroupInvitePersonalService loginAndInitHuanXin() {
        // Returns the shared static invite request, which is null after the result callback or
        // onDestroy has cleared it.
        return invitationService;
    }

    public static GroupInvitePersonalService clearInviteService(GroupInvitePersonalService service) {
        // Stores the given request in the shared static field and returns it; passing null clears
        // the field without cancelling the old request.
        return invitationService = service;
    }
}
