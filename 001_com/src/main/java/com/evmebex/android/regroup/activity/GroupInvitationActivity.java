/*
 * Lets the user pick friends to invite into an existing group, given a group id from the intent. A
 * background loader reads friends from the local database, sorts them, and collects the ids of
 * people already in the group. It then hands both lists to the section adapter on the main thread.
 * Confirming passes the selected ids to the presenter, whose callbacks decide whether to post an
 * invitation message in the group chat and close the screen. All UI work from threads and
 * callbacks goes through InvitationHandler by message code, and the handler is nulled in onDestroy
 * so late callbacks do nothing.
 */
package com.evmebex.android.regroup.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventRefGroupInfo;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.helper.ChatEntityConverter;
import com.evmebex.android.link.MessageTextUtils;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.android.regroup.contract.GroupInvitationContract;
import com.evmebex.android.regroup.adapter.RegroupSectionAdapter;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.db.converter.StringListConverter;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.widgets.TitleBarWhite;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view and also as the adapter's selection listener, so selection state
 * and presenter results both end up in this activity.
 */
public class GroupInvitationActivity extends GroupBaseActivity implements View.OnClickListener, GroupInvitationContract.View, com.evmebex.android.regroup.listener.SelectionChangedListener {
    /**
     * Bound in onCreate before the group id is checked, so onDestroy can always unbind it, even
     * when onCreate finishes at once.
     */
    Unbinder unbinder;
    private static final String TAG = GroupInvitationActivity.class.getSimpleName();
    /**
     * Set to an empty list in initViews so the adapter has something to show, then replaced by the
     * loader's sorted list on the main thread.
     */
    private ArrayList<FriendsEntity> friends;
    /**
     * Null until the adapter first reports a change; after that it is the adapter's own list. It
     * drives the confirm button color and what submitInvites sends.
     */
    private ArrayList<String> selectedIds;
    private RegroupSectionAdapter adapter;
    /**
     * Ids of people already in the group, given to the adapter alongside friends; swapped together
     * with friends by the loader.
     */
    private ArrayList<String> memberIds;
    public com.evmebex.android.rebindgames.widget.LetterHelper letterHelper;
    private String groupId;
    /**
     * Created only when a group id is present and set to null in onDestroy, which is why every
     * sender checks it for null first.
     */
    private InvitationHandler handler;
    /**
     * Taken from the intent, -1 when absent; a value of 0, 1 or 2 makes the loader count the
     * current user as a member.
     */
    private int groupRole;
    @BindView(R.id.list_friend)
    ListView mListFriend;
    @BindView(R.id.sidebar)
    SideBar mSidebar;
    @BindView(R.id.floating_header)
    TextView mFloatingHeader;
    @BindView(R.id.img_empty)
    ImageView mImgEmpty;
    @BindView(R.id.no_friend_view)
    RelativeLayout mNoFriendView;

    @Override
    public MvpPresenter createPresenter() {
        // Must return a GroupInvitationContract.Presenter, because the rest of the class casts
        // presenter to that type before every call.
        return newPresenter();
    }

    public GroupInvitationContract.Presenter newPresenter() {
        return new com.evmebex.android.regroup.presenter.GroupInvitationPresenter();
    }


    @Override
    public boolean isImmersive() {
        return true;
    }


    @Override
    public void applyImmersiveMode() {
        // Colors the status and navigation bars from the app context's primary and navigation
        // colors.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitationfriend;
    }

    @Override
    public void onEmptyHook() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("group_id");
            // Defaults to -1 so a missing extra never matches the roles 0, 1 or 2 checked by the
            // loader.
            groupRole = bundle.getInt("group_role", -1);
        }
        // Without a group id nothing can be loaded or invited, so the screen closes before the
        // handler and views are set up.
        if (StringUtils.isEmpty(groupId)) {
            finish();
        } else {
            handler = new InvitationHandler(this);
            initViews();
        }
    }

    /**
     * Message codes: 1 show loading, 2 hide loading, 3 open group chat, 5 toast,
     * 6 update confirm button color, 7 refresh the friend list.
     */
    private static class InvitationHandler extends Handler {
        /**
         * Held weakly so messages still queued after the activity is gone do not keep it alive.
         */
        private final WeakReference<GroupInvitationActivity> activityRef;

        public InvitationHandler(GroupInvitationActivity activity) {
            this.activityRef = new WeakReference<GroupInvitationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the activity was collected, and the message is dropped.
            if (null != msg && null != activityRef && null != activityRef.get()) {
                GroupInvitationActivity activity = activityRef.get();
                switch (msg.what) {
                    case 5:
                        if (msg.obj != null) {
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg.obj.toString());
                        }
                        break;
                    case 3:
                        if (!StringUtils.isEmpty(activity.groupId)) {
                            GroupChatActivity.startChat(activity, activity.groupId, ChatConsts.ChatType.Group);
                        }
                        break;
                    case 2:
                        activity.hideLoadingDialog();
                        break;
                    case 1:
                        activity.showLoadingDialog(false);
                        break;
                    case 6:
                        // The confirm text turns to the active color only while at least one
                        // friend is selected, matching the guard on the confirm click.
                        if (activity.selectedIds != null && !activity.selectedIds.isEmpty()) {
                            activity.setRightTextColor(Color.parseColor("#00cca8"));
                        } else {
                            activity.setRightTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.button_text_unavaiable));
                        }
                        break;
                    case 7:
                        if (activity.adapter != null) {
                            // Pushes the lists the loader just assigned into the adapter, then
                            // closes the loading dialog that message 1 opened.
                            activity.adapter.setData(activity.friends, activity.memberIds);
                        }
                        activity.hideLoadingDialog();
                        break;
                }
            }
        }
    }

    /**
     * Builds the title bar, adapter and sidebar, then starts the local load and, with network
     * access, a server fetch of the group's members.
     */
    private void initViews() {
        titleBar = (TitleBarWhite) findViewById(R.id.inviter_friend_TB);
        this.setTitleBar(titleBar);
        this.setRightTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.button_text_unavaiable));
        // The confirm callback submits only when a selection exists and the group id is set, so
        // tapping with nothing selected does nothing.
        this.initTitleBar(getString(R.string.invite_friends_title), getString(R.string.invite_friends_confirm), () -> false, v -> {
            if (selectedIds != null && !selectedIds.isEmpty() && !StringUtils.isEmpty(groupId)) {
                submitInvites();
            }
        });
        letterHelper = new com.evmebex.android.rebindgames.widget.LetterHelper();
        if (memberIds == null) {
            memberIds = new ArrayList<>();
        }
        if (friends == null) {
            friends = new ArrayList<>();
        }
        // The adapter gets the current list objects, but the loader later assigns new lists, so it
        // only sees them again through setData in message 7.
        adapter = new RegroupSectionAdapter(this, mListFriend, friends, memberIds);
        mListFriend.setAdapter(adapter);
        adapter.setSelectionChangedListener(this);
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @Override
            @SuppressLint("NewApi")
            public void onLetterChanged(final String s) {
                // Posted to the list's own queue, so the scroll runs on the UI thread; with no
                // friends it returns before asking the adapter for a section.
                mListFriend.post(new Runnable() {
                    @Override
                    public void run() {
                        if (friends == null || friends.isEmpty()) {
                            return;
                        }
                        // Only the first character of the touched letter is used; -1 means no
                        // section starts with it and the list is left where it is.
                        int position = adapter.getPositionForSection(s
                                .charAt(0));
                        mListFriend.requestFocusFromTouch();
                        if (position != -1) {
                            mListFriend.setSelection(position);
                        }
                    }
                });
            }
        });
        ChatEntityConverter.getInstance().init();
        if (null != handler) {
            // Opens the loading dialog; message 7, sent when the loader finishes, closes it.
            handler.sendEmptyMessage(1);
        }
        new FriendLoaderThread(GroupInvitationActivity.this, groupId).start();
        // The server fetch passes the stored member-list version when one exists, and null
        // otherwise. The last argument is 1 here and 2 in refreshGroupInfo.
        if (com.evmebex.android.common.MyApplication.getInstance().checkNetwork()) {
            DBGroupMembersRelBean membersRelBean = GroupDbHelper.getMembersRel(groupId);
            if (null != membersRelBean && !StringUtils.isEmpty(membersRelBean.getV())) {
                ((GroupInvitationContract.Presenter) presenter).loadGroupMembers(groupId, membersRelBean.getV(), 1);
            } else {
                ((GroupInvitationContract.Presenter) presenter).loadGroupMembers(groupId, null, 1);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        hideLoadingDialog();
        if (null != handler) {
            // Drops every queued message and nulls the field, so loader results and send callbacks
            // that come later are ignored.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds a join point for this call and hands it to the aspect's click handler, using
            // the static part made in the static block below.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickJoinPoint, this, this, v);
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void showLoading() {
    }


    @Override
    public void dismissLoading() {
    }

    @SuppressLint("StringFormatMatches")
    private void submitInvites() {
        // Silently does nothing when there is no selection or no network, so no loading dialog
        // appears in those cases.
        if (null == selectedIds || selectedIds.isEmpty() || !MyApplication.getInstance().checkNetwork()) {
            return;
        }
        String title = "";
        // With 11 ids selected the limit message, formatted with 10, is toasted and nothing is
        // sent; with 10 or fewer the request goes ahead.
        if (selectedIds.size() > 10) {
            title = String.format(getResources().getString(R.string.invite_friends_limit), 10);
        }
        if (!StringUtils.isEmpty(title)) {
            if (handler != null) {
                handler.obtainMessage(5, title).sendToTarget();
            }
            return;
        }
        // The dialog stays up until a presenter callback sends message 2 or finishes the screen.
        showLoadingDialog(false);
        // The presenter gets the selected ids as one string made by StringListConverter, not as a
        // list.
        String ids = new StringListConverter().convert(selectedIds);
        ((GroupInvitationContract.Presenter) presenter).inviteFriends(groupId, ids);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onSelectionChanged(ArrayList<String> selectedIds) {
        // Keeps the adapter's list by reference, so later changes the adapter makes to that list
        // are seen here too.
        this.selectedIds = selectedIds;
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * With a null group this only toasts failure. Otherwise it requires a selection and a role of
     * 0, 1 or 2. It then builds two texts, posts them as one styled group message, syncs the group
     * and closes the screen.
     */
    public void sendInvitation(DBGroupBean groupBean) {

        if (null != groupBean) {
            if (null != selectedIds
                    && !selectedIds.isEmpty()
                    && (groupBean.getRole() == 2 || groupBean.getRole() == 1 || groupBean.getRole() == 0)) {
                // The inviter appears as a user link built from the session's name and id.
                String fromUser = MessageTextUtils.formatUserLink(UserSession.getUserName(), "1", UserSession.getUserId());
                String tips = fromUser + " " + getResources().getString(R.string.group_invite_action);
                String appTips = fromUser + " " + getResources().getString(R.string.group_invite_action);
                ArrayList<String> args = new ArrayList<String>();
                // The args list always begins with the inviter's name; friend names follow in
                // selection order.
                args.add("  " + UserSession.getUserName() + " ");
                int size = selectedIds.size();
                for (int i = 0; i < size; i++) {
                    // Every selected id adds a numbered placeholder. For three ids this gives
                    // "%1$s、%2$s、%3$s、", and the trailing separator is cut after the loop.
                    appTips += "%" + (i + 1) + "$s、";
                    // Only ids that DaoHelper reports as friends with a non-empty username add a
                    // name to args and a link to tips.
                    if (DaoHelper.getInstance().isFriend(selectedIds.get(i))) {
                        FriendsEntity friendsEntity = DaoHelper.getInstance().getFriend(selectedIds.get(i));
                        if (null != friendsEntity && !StringUtils.isEmpty(friendsEntity.getUsername())) {
                            args.add("  " + friendsEntity.getUsername() + " ");
                            tips += MessageTextUtils.formatUserLink("  " + friendsEntity.getUsername() + " ", "1", friendsEntity.getUser_id() + "");
                            // No separator after the entry at the last index, so the linked names
                            // read as a list before the join suffix.
                            if (i != size - 1) {
                                tips += "、";
                            }
                        }
                    }
                }
                tips += getResources().getString(R.string.group_invite_join_suffix);
                appTips = appTips.substring(0, appTips.length() - 1);
                appTips += getResources().getString(R.string.group_invite_app_suffix);
                // Success and failure are handled alike: close the dialog, then open the group
                // chat.
                MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, groupBean.getGroup_id(), new MessageSender.MessageSenderListener() {
                    @Override
                    public void onMessageSaved(ChatContentMessage message, boolean success) {

                    }

                    @Override
                    public void onSendSuccess(ChatContentMessage message, boolean success) {
                        if (null != handler) {
                            handler.sendEmptyMessage(2);
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onSendFailure(String uniqueId, boolean sessionClose, int msgMode, String error) {
                        if (null != handler) {
                            handler.sendEmptyMessage(2);
                            handler.sendEmptyMessage(3);
                        }

                    }
                });
                sender.setGroupTitle(groupBean.getTitle());
                sender.setExternalSend(true);
                // Sends appTips with its args and the linked tips text together as a single
                // message to the group.
                sender.sendTextToGroupWithStyle(this, groupBean.getGroup_id(), appTips, args, tips, 103);
                GroupSyncHelper.syncGroup(groupBean, TagType.SELF_GROUP);
                if (null != handler) {
                    handler.obtainMessage(5, getResources().getString(R.string.group_invite_sent)).sendToTarget();
                }
                // The screen closes right after sending. If onDestroy has already nulled the
                // handler when the send callback arrives, the chat is not opened.
                finish();
            }
        } else {
            if (handler != null) {
                handler.obtainMessage(5, getResources().getString(R.string.group_invite_failed)).sendToTarget();
            }
        }
    }

    @Override
    public void refreshGroupInfo() {
        // Asks other screens to refresh this group's info through EventBus. With network access it
        // also fetches the member list again.
        if (!StringUtils.isEmpty(groupId)) {
            EventBus.getDefault().post(new EventRefGroupInfo(groupId));
            if (com.evmebex.android.common.MyApplication.getInstance().checkNetwork()) {
                DBGroupMembersRelBean membersRelBean = GroupDbHelper.getMembersRel(groupId);
                if (null != membersRelBean && !StringUtils.isEmpty(membersRelBean.getV())) {
                    ((GroupInvitationContract.Presenter) presenter).loadGroupMembers(groupId, membersRelBean.getV(), 2);
                } else {
                    ((GroupInvitationContract.Presenter) presenter).loadGroupMembers(groupId, null, 2);
                }
            }
        }
    }

    @Override
    public void checkJoinPermission() {
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
        if (!StringUtils.isEmpty(groupId)) {
            DBGroupBean groupBean = GroupDbHelper.getGroup(groupId);
            if (null == groupBean || groupBean.getRole() == 2 || groupBean.getRole() == 1) {
                sendInvitation(groupBean);
            } else {
                DBGroupInfoBean infoBean = GroupDbHelper.getGroupInfo(groupId);
                // For any other role the invitation message is posted only when the stored group
                // info has a non-zero verify value.
                if (null != infoBean && infoBean.getVerify() != 0) {
                    sendInvitation(groupBean);
                } else {
                    if (handler != null) {
                        // Example: role 0 with verify 0 shows the success toast and closes without
                        // posting any group message.
                        handler.obtainMessage(5, getResources().getString(R.string.group_invite_sent)).sendToTarget();
                    }
                    finish();
                }
            }
        } else {
            if (handler != null) {
                handler.obtainMessage(5, getResources().getString(R.string.group_invite_failed)).sendToTarget();
            }
        }
    }

    @Override
    public void onGroupLoadFailed() {
        if (handler != null) {
            handler.sendEmptyMessage(2);
            handler.obtainMessage(5, getResources().getString(R.string.group_invite_failed)).sendToTarget();
        }
    }


    @Override
    public void checkInviterRole() {
        // The loading dialog closes first, so it never stays open whichever branch follows.
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
        if (!StringUtils.isEmpty(groupId)) {
            DBGroupBean groupBean = GroupDbHelper.getGroup(groupId);
            // A stored group with a role other than 0, 1 or 2 gets no message and no toast here.
            if (null == groupBean || (groupBean.getRole() == 2 || groupBean.getRole() == 1 || groupBean.getRole() == 0)) {
                sendInvitation(groupBean);
            }
        } else {
            if (handler != null) {
                handler.obtainMessage(5, getResources().getString(R.string.group_invite_failed)).sendToTarget();
            }
        }
    }

    @Override
    public synchronized void reloadMembers() {
        if (!StringUtils.isEmpty(groupId)) {
            new FriendLoaderThread(GroupInvitationActivity.this, groupId).start();
        }
    }

    @Override
    public void onFailure(String msg) {
        if (null != handler) {
            handler.sendEmptyMessage(2);
            if (!StringUtils.isEmpty(msg)) {
                handler.obtainMessage(5, msg).sendToTarget();
            } else {
                handler.obtainMessage(5, getResources().getString(R.string.group_invite_failed)).sendToTarget();
            }
        }
    }

    @Subscribe
    public void onEvent(EventGroupKicked eventGroupKicked) {
        if (!StringUtils.isEmpty(groupId) && groupId.equalsIgnoreCase(eventGroupKicked.getGroup_id())) {
            if (null != handler) {
                handler.obtainMessage(5, getResources().getString(R.string.group_kicked_tip)).sendToTarget();
            }
            finish();
        }
    }

    @Subscribe
    public void onEvent(EventPersonalGroupDeleted event) {
        if (null != event && !StringUtils.isEmpty(event.getGroupId()) && !StringUtils.isEmpty(groupId) && groupId.equals(event.getGroupId())) {
            if (handler != null) {
                handler.obtainMessage(5, getResources().getString(R.string.group_deleted_tip)).sendToTarget();
            }
            MainActivity.setNeedRefresh(true);
            // The refresh flag on MainActivity is set before every other activity is closed.
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }
    }

    @Subscribe
    public void onEvent(EventRefGroupMember event) {
        if (null != event && !StringUtils.isEmpty(event.getGroupID()) && !StringUtils.isEmpty(groupId)
                && groupId.equals(event.getGroupID())) {
            // A member change for this group reruns the local load so already-joined friends are
            // marked again.
            new FriendLoaderThread(GroupInvitationActivity.this, groupId).start();
        }
    }

    private void sortFriends(List<FriendsEntity> friendsEntities) {
        // Null entries compare equal to anything, so they keep no fixed place in the order.
        Collections.sort(friendsEntities, new Comparator<FriendsEntity>() {
            @Override
            public int compare(FriendsEntity o1, FriendsEntity o2) {
                if (null != o1 && null != o2) {
                    // Names compare upper-cased. Entries with an empty name_cn sort after named
                    // entries and compare equal to each other.
                    boolean empty1 = StringUtils.isEmpty(o1.getName_cn());
                    boolean empty2 = StringUtils.isEmpty(o2.getName_cn());
                    if (empty1 || empty2) {
                        return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);
                    }
                    // Upper-casing makes case irrelevant: "bob" and "Alice" become "BOB" and
                    // "ALICE", so Alice comes first.
                    String obj1 = o1.getName_cn().toUpperCase();
                    String obj2 = o2.getName_cn().toUpperCase();
                    return obj1.compareTo(obj2);
                }
                return 0;
            }
        });
    }

    /**
     * The unchecked cast lets any Throwable escape a method that declares no checked exceptions.
     * The RuntimeException return type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads the database off the main thread. It reaches the activity's handler field through the
     * enclosing instance, while it reaches the other activity data through its weak reference.
     */
    private class FriendLoaderThread extends Thread {
        private WeakReference<GroupInvitationActivity> activityRef;
        private String groupId;

        public FriendLoaderThread(GroupInvitationActivity activity, String groupId) {
            activityRef = new WeakReference<>(activity);
            this.groupId = groupId;
        }

        @Override
        public void run() {
            super.run();
            if (activityRef != null) {
                GroupInvitationActivity activity = activityRef.get();
                // Skips the work if the activity is gone or already finishing.
                if (activity != null && !activity.isFinishing()) {
                    final ArrayList<FriendsEntity> loadedFriends = new ArrayList<>();
                    final ArrayList<String> loadedMemberIds = new ArrayList<>();
                    // Friends are copied into a new list and sorted here on the loader thread, so
                    // the activity's current list is never changed in place.
                    List<FriendsEntity> friendsEntityList = DaoHelper.getInstance().getFriends();
                    if (null != friendsEntityList && !friendsEntityList.isEmpty()) {
                        loadedFriends.addAll(friendsEntityList);
                        activity.sortFriends(loadedFriends);
                    }
                    // Member ids are gathered from the group info's admins and few_members and
                    // from the stored member ids. The combined list goes through
                    // normalizeMemberIds before it is published.
                    DBGroupInfoBean infoBean = GroupDbHelper.getGroupInfo(groupId);
                    if (infoBean != null) {
                        List<String> admins = infoBean.getAdmins();
                        if (admins != null && !admins.isEmpty()) {
                            loadedMemberIds.addAll(admins);
                        }
                        List<String> fewMembers = infoBean.getFew_members();
                        if (fewMembers != null && !fewMembers.isEmpty()) {
                            loadedMemberIds.addAll(fewMembers);
                        }
                    }
                    List<String> uids = GroupDbHelper.getMemberIds(groupId);
                    if (null != uids && !uids.isEmpty()) {
                        loadedMemberIds.addAll(uids);
                    }
                    // Example: an intent role of 1 adds the current user's id; the default -1 does
                    // not.
                    if (activity.groupRole == 1 || activity.groupRole == 2 || activity.groupRole == 0) {
                        loadedMemberIds.add(UserSession.getUserId());
                    }
                    GroupDbHelper.normalizeMemberIds(loadedMemberIds);
                    if (handler != null) {
                        // The assignment runs on the main thread, so friends and memberIds change
                        // only there, and message 7 then refreshes the adapter.
                        handler.post(() -> {
                            activity.friends = loadedFriends;
                            activity.memberIds = loadedMemberIds;
                            if (handler != null) {
                                handler.sendEmptyMessage(7);
                            }
                        });
                    }
                }
            }
        }
    }

    // Join point used by the click-tracking aspect in onClick
    private static final org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint;
    static {
        // Builds, once per class, the static description of onClick that the join point in onClick
        // refers to.
        org.aspectj.runtime.reflect.Factory factory =
                new org.aspectj.runtime.reflect.Factory("GroupInvitationActivity.java", GroupInvitationActivity.class);
        onClickJoinPoint = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig("1",
                                "onClick",
                                "com.evmebex.android.regroup.activity.GroupInvitationActivity",
                                "android.view.View",
                                "v",
                                "",
                                "void"), 254);
    }
}
