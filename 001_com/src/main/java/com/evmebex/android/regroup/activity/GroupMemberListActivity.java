/*
 * Shows one group's members in an indexed list with sticky headers. Depending on the viewer's role
 * from the launching intent, a tap on a member opens their profile, changes their admin role or
 * removes them. A worker thread reads the members from the local database in role order and posts
 * them to a main-thread handler, then asks the presenter to fetch from the network when a
 * connection is up. Every refresh of the list goes through handler message 2, which either uses
 * the list it carries or rereads the database. A member action stores the member in selectedMember
 * and calls the presenter; the change is written to the local database only when onActionDone
 * reports success.
 */
package com.evmebex.android.regroup.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.widget.PinyinHelper;
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.android.regroup.contract.GroupMemberContract;
import com.evmebex.android.regroup.adapter.DividerItemDecoration;
import com.evmebex.android.regroup.adapter.GroupMemberListAdapter;
import com.evmebex.android.regroup.adapter.StickyItemDecoration;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.android.regroup.presenter.GroupMemberPresenter;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.reyard.listener.OnItemClickListener;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.widgets.TitleBarWhite;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The contract callbacks onLoadSuccess, onActionDone, onActionFailed and showEmptyState feed into
 * the same handler messages and loading indicator as the local load, so network results and cached
 * results refresh the screen the same way.
 */
public class GroupMemberListActivity extends GroupBaseActivity implements View.OnClickListener, GroupMemberContract.MemberView {

    @BindView(R.id.no_members)
    RelativeLayout mNoMemberView;
    @BindView(R.id.txt_no_member)
    TextView mTxtNoMember;
    @BindView(R.id.members)
    RecyclerView mMembersView;
    @BindView(R.id.sidebar)
    SideBar mSidebar;
    @BindView(R.id.query_layout)
    RelativeLayout mQueryLayout;
    @BindView(R.id.query_edit)
    TextView mQueryEdit;
    @BindView(R.id.base_title_bar)
    TitleBarWhite mTitleBar;
    @BindView(R.id.img_empty)
    ImageView mImgEmpty;
    /**
     * Kept so onDestroy can release the ButterKnife view bindings made in onCreate.
     */
    Unbinder unbinder;
    private static final String TAG = GroupMemberListActivity.class.getSimpleName();
    private String groupTitle;
    private String groupId;
    /**
     * Created only in onCreate, and only when both extras are present; onDestroy sets it back to
     * null. Every sender, including the worker thread, checks for null before posting.
     */
    private GroupMemberListActivity.UiHandler uiHandler;
    /**
     * At most one menu dialog is tracked. Any that is still showing is dismissed and dropped
     * before a new one is built.
     */
    private CommonListDialog listDialog;
    /**
     * At most one confirmation dialog is tracked. Each menu item dismisses an open one before
     * creating its own.
     */
    private CommonDialog confirmDialog;
    private GroupMemberListAdapter adapter;
    /**
     * The viewer's role, read from the "roletype" extra, with -1 when the extra is missing. -1
     * hides the invite button; 2 gets the full admin menu; 1 gets the kick menu for ordinary
     * members only; 0 and any other value only open profiles.
     */
    private int roleType;
    private StickyItemDecoration decoration;
    /**
     * Set just before performMemberAction and read later by promoteToAdmin, demoteAdmin and
     * removeMember when onActionDone arrives. It must still name the same member when the
     * presenter answers.
     */
    private DBGroupMemberBean selectedMember;

    @Override
    public MvpPresenter createPresenter() {
        // Builds the presenter through newPresenter, so the base MVP activity receives the member
        // presenter as its presenter field.
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member_list;
    }

    @Override
    public void initData() {

    }

    public GroupMemberContract.Presenter newPresenter() {
        return new GroupMemberPresenter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // The group id and title are required, and the role is optional. The same keys are passed
        // on to the search screen in onClick.
        groupId = getIntent().getStringExtra("group_id");
        groupTitle = getIntent().getStringExtra("group_title");
        roleType = getIntent().getIntExtra("roletype", -1);
        // With a missing id or title the screen closes before the handler, adapter or views are
        // set up. Later code therefore checks these for null.
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(groupTitle)) {
            finish();
        } else {
            super.setTitleBar(mTitleBar);
            uiHandler = new GroupMemberListActivity.UiHandler(this);
            setupViews();
            // Loading starts after setupViews, so the adapter already exists when the first
            // message 2 reaches the handler.
            loadMembers();
        }

    }

    private void setupViews() {
        // Without a role, the title bar gets no right-hand action. With any role, the action opens
        // the invite flow through checkGroupAndInvite.
        if (roleType == -1) {
            this.initTitleBar(getString(R.string.a_0166), (String) null, () -> false, (View.OnClickListener) null);
        } else {
            this.initTitleBar(getString(R.string.a_0166), getString(R.string.a_0175), () -> false, view -> checkGroupAndInvite(groupId));
        }
        // The list starts out visible and the empty view hidden. Only handler message 3 or
        // showEmptyState swap them.
        mNoMemberView.setVisibility(View.GONE);
        mMembersView.setVisibility(View.VISIBLE);
        mQueryLayout.setOnClickListener(this);
        mMembersView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new GroupMemberListAdapter(this, groupId);
        adapter.setOnItemClickListener(new OnItemClickListener<DBGroupMemberBean>() {
            @Override
            public void onItemClick(int position, DBGroupMemberBean data) {
                // Rows with no user id ignore taps. Tapping your own row opens your profile
                // whatever your role.
                if (data != null && !StringUtils.isEmpty(data.getUser_id())) {
                    // Tapping yourself always opens your own profile
                    if (data.getUser_id().equals(UserSession.getUserId())) {
                        openProfile(data.getUser_id());
                    } else if (roleType == 2) {
                        if (null != listDialog && listDialog.isShowing()) {
                            listDialog.dismiss();
                            listDialog = null;
                        }
                        // The first item's label and action depend on the member's current role. A
                        // role-1 member gets the remove-admin text and action 3; anyone else gets
                        // the add-admin text and action 2.
                        listDialog = new CommonListDialog.Builder(GroupMemberListActivity.this)
                                .addItem(new CommonListDialog.ListMenuItem(data.getRole() == 1 ? getString(R.string
                                        .a_0827) : getString(R.string
                                        .a_0198), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The menu is closed first. Any confirmation still on
                                        // screen is then replaced, so only one confirmation is
                                        // ever tracked.
                                        listDialog.dismiss();
                                        if (confirmDialog != null && confirmDialog.isShowingDialog()) {
                                            confirmDialog.dismiss();
                                            confirmDialog = null;
                                        }

                                        // Role 1 is the role promoteToAdmin writes, so this branch
                                        // confirms a demotion.
                                        if (data.getRole() == 1) {
                                            String format = getResources().getString(R.string.a_1043);
                                            String content = "";
                                            // The alias fills the format's placeholder when
                                            // present, otherwise the username. For example, alias
                                            // "Ann" with username "ann_88" shows "Ann".
                                            if (!StringUtils.isEmpty(data.getAlias())) {
                                                content = String.format(format, data.getAlias());
                                            } else {
                                                content = String.format(format, data.getUsername());
                                            }
                                            confirmDialog = new CommonDialog.Builder(GroupMemberListActivity.this)
                                                    .setContent(content)
                                                    .setNeutralButton(getResources().getString(R.string.a_0875), new
                                                            View
                                                                    .OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    confirmDialog.dismiss();
                                                                    // Recorded before the call because onActionDone only
                                                                    // receives the action type and reads the member from
                                                                    // this field.
                                                                    selectedMember = data;
                                                                    // Action 3 maps to the presenter's removeAdmin. On
                                                                    // success, onActionDone(3) runs demoteAdmin.
                                                                    performMemberAction(data, 3);

                                                                }
                                                            }).setNegativeButton(getResources().getString(R.string
                                                            .a_0160),
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    confirmDialog.dismiss();
                                                                }
                                                            }).show();
                                        } else {
                                            String format = getResources().getString(R.string.a_1044);
                                            String content = "";
                                            if (!StringUtils.isEmpty(data.getAlias())) {
                                                content = String.format(format, data.getAlias());
                                            } else {
                                                content = String.format(format, data.getUsername());
                                            }
                                            confirmDialog = new CommonDialog.Builder(GroupMemberListActivity.this)
                                                    .setContent(content)
                                                    .setNeutralButton(getResources().getString(R.string.a_0875), new
                                                            View
                                                                    .OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    confirmDialog.dismiss();
                                                                    selectedMember = data;
                                                                    // Action 2 maps to the presenter's addAdmin. On
                                                                    // success, onActionDone(2) runs promoteToAdmin.
                                                                    performMemberAction(data, 2);
                                                                }
                                                            }).setNegativeButton(getResources().getString(R.string
                                                            .a_0160),
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    confirmDialog.dismiss();
                                                                }
                                                            }).show();
                                        }

                                    }
                                })).addItem(new CommonListDialog.ListMenuItem(getString(R.string.a_0192), new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same confirmation pattern as above, using the removal text and
                                // action 4.
                                listDialog.dismiss();
                                if (confirmDialog != null && confirmDialog.isShowingDialog()) {
                                    confirmDialog.dismiss();
                                    confirmDialog = null;
                                }
                                String format = getResources().getString(R.string.a_0619);
                                String content = "";
                                if (!StringUtils.isEmpty(data.getAlias())) {
                                    content = String.format(format, data.getAlias());
                                } else {
                                    content = String.format(format, data.getUsername());
                                }
                                confirmDialog = new CommonDialog.Builder(GroupMemberListActivity.this)
                                        .setContent(content)
                                        .setNeutralButton(getResources().getString(R.string.a_0875), new View
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                confirmDialog.dismiss();
                                                selectedMember = data;
                                                // Action 4 maps to kickMember. On success,
                                                // onActionDone(4) runs removeMember.
                                                performMemberAction(data, 4);
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.a_0160),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        confirmDialog.dismiss();
                                                    }
                                                }).show();
                            }
                        })).addItem(new CommonListDialog.ListMenuItem(getString(R.string.a_0193), new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the menu before leaving for the profile screen.
                                listDialog.dismiss();
                                openProfile(data.getUser_id());
                            }
                        })).create();

                    } else if (roleType == 0) {
                        openProfile(data.getUser_id());
                    } else if (roleType == 1) {
                        // Role 1 viewers may only act on members whose role is neither 1 nor 2.
                        // Tapping a role-1 or role-2 member just opens the profile.
                        if (data.getRole() != 2 && data.getRole() != 1) {
                            showMemberOptions(data);
                        } else {
                            openProfile(data.getUser_id());
                        }
                    } else {
                        openProfile(data.getUser_id());
                    }

                }
            }

        });
        mMembersView.setAdapter(adapter);
        // The sticky header decoration takes the adapter, so it is added after the adapter has
        // been set on the list.
        decoration = new StickyItemDecoration(adapter);
        mMembersView.addItemDecoration(decoration);
        mMembersView.addItemDecoration(new DividerItemDecoration(this, 1));
        mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onLetterChanged(final String s) {
                // Posted to the view's queue, so the scroll runs on the main thread after the
                // current touch event has been handled.
                mMembersView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            // -1 means no member falls under that letter, and the list then stays
                            // where it is.
                            int pos = adapter.getPositionForLetter(s);
                            if (pos != -1)
                                mMembersView.scrollToPosition(pos);
                        }
                    }
                });
            }
        });
    }


    /**
     * Menu for role 1 viewers: a remove item with the same confirmation and action 4 as the full
     * menu, plus a profile item, but no admin toggle.
     */
    private void showMemberOptions(DBGroupMemberBean data) {
        if (null != listDialog && listDialog.isShowing()) {
            listDialog.dismiss();
            listDialog = null;
        }
        if (null != data) {
            listDialog = new CommonListDialog.Builder(GroupMemberListActivity.this)
                    .addItem(new CommonListDialog.ListMenuItem(getString(R.string
                            .a_0192), new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listDialog.dismiss();
                            if (confirmDialog != null && confirmDialog.isShowingDialog()) {
                                confirmDialog.dismiss();
                                confirmDialog = null;
                            }
                            String format = getResources().getString(R.string.a_0619);
                            String content = "";
                            if (!StringUtils.isEmpty(data.getAlias())) {
                                content = String.format(format, data.getAlias());
                            } else {
                                content = String.format(format, data.getUsername());
                            }
                            confirmDialog = new CommonDialog.Builder(GroupMemberListActivity.this)
                                    .setContent(content)
                                    .setNeutralButton(getResources().getString(R.string.a_0875), new View
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmDialog.dismiss();
                                            selectedMember = data;
                                            performMemberAction(data, 4);
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.a_0160),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    confirmDialog.dismiss();
                                                }
                                            }).show();
                        }
                    })).addItem(new CommonListDialog.ListMenuItem(getResources()
                            .getString(R.string.a_0644), new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listDialog.dismiss();
                            openProfile(data.getUser_id());
                        }
                    })).create();
        }

    }

    /**
     * Takes a user id. It opens the profile only when both the group id and user id are non-empty;
     * otherwise it shows the error text through handler message 1.
     */
    private void openProfile(String data) {
        if (!StringUtils.isEmpty(groupId) && !StringUtils.isEmpty(data)) {
            LoginHelper.openUserInfo(this, data, false);
        } else {
            if (uiHandler != null) {
                uiHandler.obtainMessage(1, getResources().getString(R.string.a_0831))
                        .sendToTarget();
            }
        }
    }

    /**
     * Static and holding the activity only weakly, so a running load does not keep a closed screen
     * alive. It does the database reads off the main thread and talks back only through the
     * handler and the presenter.
     */
    private static class MemberLoadThread extends Thread {

        private WeakReference<GroupMemberListActivity> activityRef;
        private String groupId;

        public MemberLoadThread(GroupMemberListActivity activity, String groupId) {
            this.activityRef = new WeakReference<>(activity);
            this.groupId = groupId;
        }

        @Override
        public void run() {
            super.run();
            // Stops quietly when the group id is empty, or when the activity has been collected or
            // is finishing.
            if (activityRef != null && !StringUtils.isEmpty(groupId)) {
                GroupMemberListActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    if (activity.uiHandler != null) {
                        // Message 5 shows the loading indicator; the handler ignores it if loading
                        // is already on.
                        activity.uiHandler.sendEmptyMessage(5);
                    }
                    int role2Size = 0;
                    int role1Size = 0;
                    // Members are appended in role order 2, then 1, then 0, and the adapter
                    // receives the count of the first two groups. For example, 1 role-2 member, 2
                    // role-1 members and 5 role-0 members give a list of 8 with a count of 3.
                    ArrayList<DBGroupMemberBean> members = new ArrayList<>();
                    List<DBGroupMemberBean> role2 = GroupDbHelper.getMembersByRole(groupId,
                            2);
                    if (role2 != null && role2.size() > 0) {
                        members.addAll(role2);
                        role2Size = role2.size();
                    }
                    List<DBGroupMemberBean> admins = GroupDbHelper.getMembersByRole(groupId, 1);
                    if (admins != null && admins.size() > 0) {
                        members.addAll(admins);
                        role1Size = admins.size();
                    }
                    List<DBGroupMemberBean> gmembers = GroupDbHelper.getMembersByRole(groupId, 0);
                    if (gmembers != null && gmembers.size() > 0) {
                        members.addAll(gmembers);
                    }
                    if (members != null && members.size() > 0) {
                        if (activity.uiHandler != null) {
                            Message msg = new Message();
                            // The count of role-2 and role-1 members goes to the adapter as
                            // managerSize; in the example above, 1 + 2 = 3.
                            msg.arg1 = role1Size + role2Size;
                            msg.what = 2;
                            // The list is attached as obj, so the handler uses it directly instead
                            // of rereading the database.
                            msg.obj = members;
                            activity.uiHandler.sendMessage(msg);
                        }
                        // Cached members are shown first. When online, the presenter is then asked
                        // for fresh data, and its callbacks refresh the list again.
                        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            // Passes the stored V value of the members relation when it has one,
                            // otherwise null.
                            DBGroupMembersRelBean memberRelBean =  GroupDbHelper.getMembersRel(groupId);
                            if (null != memberRelBean && !StringUtils.isEmpty(memberRelBean.getV())) {
                                ((GroupMemberContract.Presenter) activity.presenter).requestMembers(groupId,
                                        memberRelBean.getV());
                            } else {
                                ((GroupMemberContract.Presenter) activity.presenter).requestMembers(groupId,
                                        null);
                            }
                        }
                    } else {
                        // Nothing cached: when online, the presenter fetches with no version
                        // value.
                        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            activity.setRefreshing(false);
                            ((GroupMemberContract.Presenter) activity.presenter).requestMembers(groupId,
                                    null);
                        } else {
                            // Nothing cached and offline: the handler queue shows the offline
                            // text, then the empty view, then hides the loading indicator, in that
                            // order.
                            if (activity.uiHandler != null) {
                                activity.uiHandler.obtainMessage(1, activity.getResources()
                                        .getString(R
                                                .string.a_0210)).sendToTarget();
                                activity.uiHandler.sendEmptyMessage(3);
                                activity.uiHandler.sendEmptyMessage(6);
                            }
                        }
                    }


                }
            }
        }
    }

    private void loadMembers() {

        // A new thread is started on each call. It stops on its own once the activity is finishing
        // or its handler is gone.
        MemberLoadThread loadThread = new MemberLoadThread(this, groupId);
        loadThread.start();


    }


    /**
     * Opens the invite screen only when the local group info exists and its id matches the given
     * id, ignoring case; otherwise it shows a toast. Nothing happens without a role or an id.
     */
    private void checkGroupAndInvite(String data) {
        if (roleType != -1 && !StringUtils.isEmpty(data)) {
            DBGroupInfoBean groupInfoBean = GroupDbHelper.getGroupInfo(data);
            if (groupInfoBean != null && !StringUtils.isEmpty(groupInfoBean.getGroup_id())) {
                if (data.equalsIgnoreCase(groupInfoBean.getGroup_id())) {
                    Intent groupinvitation = new Intent(GroupMemberListActivity.this,
                            GroupInvitationActivity.class);
                    // The invite screen is opened with "create" set to true and the stored group
                    // id.
                    groupinvitation.putExtra("create", true);
                    groupinvitation.putExtra("group_id", groupInfoBean.getGroup_id());
                    startActivity(groupinvitation);
                } else {
                    ToastUtil.showToast(GroupMemberListActivity.this, getResources().getString(R.string
                            .a_0645));
                }
            } else {
                ToastUtil.showToast(GroupMemberListActivity.this, getResources().getString(R.string
                        .a_0645));
            }
        }


    }

    // Message codes: 1 toast, 2 refresh list, 3 show empty view, 5 start loading, 6 stop loading
    private static class UiHandler extends
            Handler {
        private final WeakReference<GroupMemberListActivity> activityRef;

        /**
         * The no-argument Handler constructor binds to the looper of the thread that builds it.
         * onCreate runs on the main thread, so messages posted from the worker thread are also
         * handled there.
         */
        public UiHandler(GroupMemberListActivity activity) {
            super();
            this.activityRef = new WeakReference<GroupMemberListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Messages are dropped once the activity has been collected or is finishing, so no
            // view is touched after the screen closes.
            if (msg != null && activityRef != null && activityRef.get() != null) {
                GroupMemberListActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    switch (msg.what) {
                        case 5:

                            // The check keeps a second start request from restarting an indicator
                            // that is already running.
                            if (!activity.isLoading()) {
                                activity.startLoading();
                            }
                            break;
                        case 6:
                            activity.stopLoading();
                            break;
                        case 3:
                            if (activity.mNoMemberView != null) {
                                activity.mNoMemberView.setVisibility(View.VISIBLE);
                            }
                            if (activity.mMembersView != null) {
                                activity.mMembersView.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            // Message 2 has two forms. The worker thread attaches a list with its
                            // manager count in arg1. Callers using sendEmptyMessage(2) or
                            // obtainMessage(2) attach nothing, and this branch then rereads the
                            // database.
                            ArrayList<DBGroupMemberBean> members = (ArrayList<DBGroupMemberBean>) msg.obj;
                            int managerSize = msg.arg1;
                            if (members != null && members.size() > 0) {
                                if (activity.adapter != null) {
                                    activity.adapter.clear();
                                    activity.adapter.setMembers(members, managerSize);
                                }
                            } else {
                                // The reread uses the same role order and count as the worker
                                // thread, but runs on the main thread.
                                if (!StringUtils.isEmpty(activity.groupId)) {
                                    int role2Size = 0;
                                    int role1Size = 0;
                                    ArrayList<DBGroupMemberBean> gmembers = new ArrayList<>();
                                    List<DBGroupMemberBean> role2 = GroupDbHelper.getMembersByRole(activity.groupId,
                                            2);
                                    if (role2 != null && role2.size() > 0) {
                                        gmembers.addAll(role2);
                                        role2Size = role2.size();
                                    }
                                    List<DBGroupMemberBean> admins = GroupDbHelper.getMembersByRole(activity.groupId, 1);
                                    if (admins != null && admins.size() > 0) {
                                        gmembers.addAll(admins);
                                        role1Size = admins.size();
                                    }
                                    List<DBGroupMemberBean> members1 =
                                            GroupDbHelper.getMembersByRole(activity.groupId, 0);
                                    if (members1 != null && members1.size() > 0) {
                                        gmembers.addAll(members1);
                                    }
                                    // If the database holds no members, the adapter keeps whatever
                                    // it showed before.
                                    if (activity.adapter != null && gmembers != null && gmembers.size() > 0) {
                                        activity.adapter.clear();
                                        activity.adapter.setMembers(gmembers, role1Size + role2Size);
                                    }
                                }
                            }
                            // Loading is hidden after every message 2, whichever branch ran.
                            activity.stopLoading();
                            break;
                        case 1:
                            // Shows obj as text. The application context is used, and a message
                            // without obj shows nothing.
                            if (activityRef != null && msg.obj != null) {
                                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg.obj.toString());
                            }
                            break;

                        default:
                            break;
                    }
                }
            }


        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.query_layout:
                Intent intent = new Intent(GroupMemberListActivity.this, SearchGroupMemberActivity.class);
                intent.putExtra("group_id", groupId);
                // The role is passed as a String under "roleType"; for example, role 2 becomes
                // "2".
                intent.putExtra("roleType", roleType + "");
                intent.putExtra("group_title", groupTitle);
                // Request code 4 is matched in onActivityResult, which reloads the list when the
                // search screen returns RESULT_OK.
                startActivityForResult(intent, 4);
                break;


        }
    }


    /**
     * The action codes are 2 to add an admin, 3 to remove an admin and 4 to remove the member. The
     * presenter later reports the same code to onActionDone. The member must still exist in the
     * local database for this group; otherwise only an error toast is shown.
     */
    private void performMemberAction(DBGroupMemberBean member, int action) {
        if (StringUtils.isEmpty(groupId) || null == member) {
            if (uiHandler != null) {
                uiHandler.obtainMessage(1, getResources().getString(R.string.a_0831))
                        .sendToTarget();
            }
            return;
        } else if (GroupDbHelper.getMember(member.getUser_id(),
                groupId) == null) {
            if (uiHandler != null) {
                uiHandler.obtainMessage(1, getResources().getString(R.string.a_0831))
                        .sendToTarget();
            }
            return;
        }

        if (uiHandler != null) {
            // Loading is shown before the network check. When offline, message 6 hides it again,
            // so the indicator never stays on.
            uiHandler.sendEmptyMessage(5);
        }
        if (MyApplication.getInstance2().checkNetwork()) {
            if (action == 2) {
                ((GroupMemberContract.Presenter) presenter).addAdmin(groupId,
                        member.getUser_id());
            } else if (action == 3) {
                ((GroupMemberContract.Presenter) presenter).removeAdmin(groupId,
                        member.getUser_id());
            } else if (action == 4) {
                ((GroupMemberContract.Presenter) presenter).kickMember(groupId,
                        member.getUser_id());
            }
        } else if (uiHandler != null) {
            uiHandler.sendEmptyMessage(6);
        }


    }

    /**
     * Runs after the server confirms action 2. It sets the member row to role 1 with name_cn "$".
     * It also appends the user id to the group's admin list and copies that list into the group
     * info, then removes the user from few_members.
     */
    private void promoteToAdmin() {
        if (StringUtils.isEmpty(groupId) || selectedMember == null || StringUtils.isEmpty(selectedMember
                .getUser_id())) {
            return;
        }
        DBGroupMemberBean memberBean = GroupDbHelper.getMember(selectedMember
                        .getUser_id(),
                groupId);
        if (memberBean != null) {
            memberBean.setRole(1);
            // name_cn holds the member's index key. demoteAdmin recomputes a letter from the
            // username; here it is replaced with "$".
            memberBean.setName_cn("$");
            GroupDbHelper.saveMember(memberBean);
        }
        DBGroupBean gbean = GroupDbHelper.getGroup(groupId);
        DBGroupInfoBean groupInfoBean = GroupDbHelper.getGroupInfo(groupId);
        // One admin list is built and written to both the group row and the group info row. If the
        // group row is missing, the list stays empty and the info row receives an empty admin
        // list.
        List<String> admins = new ArrayList<>();
        List<String> few_members = new ArrayList<>();
        if (gbean != null) {
            if (gbean.getAdmins() != null && gbean.getAdmins().size() > 0) {
                admins.addAll(gbean.getAdmins());
            }
            admins.add(selectedMember
                    .getUser_id());

            gbean.setAdmins(admins);
            GroupDbHelper.saveGroup(gbean);
        }

        if (groupInfoBean != null) {
            groupInfoBean.setAdmins(admins);
            if (groupInfoBean.getFew_members() != null && groupInfoBean.getFew_members()
                    .size() > 0) {
                few_members.addAll(groupInfoBean.getFew_members());
                // Only the first matching user id is removed, and the loop stops there.
                Iterator<String> iterator = few_members.iterator();
                while (iterator.hasNext()) {
                    String m = iterator.next();
                    if (m.equals(selectedMember
                            .getUser_id())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            groupInfoBean.setFew_members(few_members);
            GroupDbHelper.saveGroupInfo(groupInfoBean);
        }
        if (gbean != null) {
            // The group tag is synced after all local writes, and only when the group row exists.
            GroupSyncHelper.syncGroupTag(gbean, TagType.SELF_GROUP);
        }
        if (uiHandler != null) {
            uiHandler.obtainMessage(1, getResources().getString(R.string.a_0649))
                    .sendToTarget();
            // An empty message 2 makes the handler reread the members from the database, so the
            // new role order shows.
            uiHandler.obtainMessage(2).sendToTarget();
        }


    }

    /**
     * Runs after the server confirms action 3. It is the reverse of promoteToAdmin: the member
     * gets role 0 and a recomputed index key, the user id leaves the admin list and joins
     * few_members.
     */
    private void demoteAdmin() {
        if (StringUtils.isEmpty(groupId) || selectedMember == null || StringUtils.isEmpty(selectedMember
                .getUser_id())) {
            return;
        }
        DBGroupMemberBean memberBean = GroupDbHelper.getMember(selectedMember
                        .getUser_id(),
                groupId);
        if (memberBean != null) {
            memberBean.setRole(0);
            if (!StringUtils.isEmpty(memberBean.getUsername())) {
                // The index key is the first pinyin letter, upper-cased. For example, pinyin
                // "lily" gives "L". A first character outside A to Z, such as "7", gives "#". If
                // the username is empty or the pinyin is null or empty, name_cn keeps its earlier
                // value.
                String name = PinyinHelper.getPinyin(memberBean.getUsername().trim());
                if (name != null && name.length() > 0) {
                    String f = name.substring(0, 1).toUpperCase();
                    if (f.matches("[A-Z]")) {
                        memberBean.setName_cn(f.toUpperCase());
                    } else {
                        memberBean.setName_cn("#");
                    }
                }
            }
            GroupDbHelper.saveMember(memberBean);
        }

        DBGroupBean gbean = GroupDbHelper.getGroup(groupId);
        DBGroupInfoBean groupInfoBean = GroupDbHelper.getGroupInfo(groupId);
        List<String> admins = new ArrayList<>();
        List<String> few_members = new ArrayList<>();
        if (gbean != null) {
            if (gbean.getAdmins() != null && gbean.getAdmins().size() > 0) {
                admins.addAll(gbean.getAdmins());
                Iterator<String> iterator = admins.iterator();
                while (iterator.hasNext()) {
                    String m = iterator.next();
                    if (m.equals(selectedMember
                            .getUser_id())) {
                        // Only the first matching id is removed from the copied admin list.
                        iterator.remove();
                        break;
                    }
                }
            }

            gbean.setAdmins(admins);
            GroupDbHelper.saveGroup(gbean);
        }

        if (groupInfoBean != null) {
            groupInfoBean.setAdmins(admins);
            if (groupInfoBean.getFew_members() != null && groupInfoBean.getFew_members()
                    .size() > 0) {
                few_members.addAll(groupInfoBean.getFew_members());

            }
            // The user id is appended even when few_members was empty or missing.
            few_members.add(selectedMember.getUser_id());
            groupInfoBean.setFew_members(few_members);
            GroupDbHelper.saveGroupInfo(groupInfoBean);
        }
        if (gbean != null) {
            GroupSyncHelper.syncGroupTag(gbean, TagType.SELF_GROUP);
        }
        if (uiHandler != null) {
            uiHandler.obtainMessage(1, getResources().getString(R.string.a_0653))
                    .sendToTarget();

        }
        if (uiHandler != null) {
            uiHandler.obtainMessage(2).sendToTarget();
        }

    }

    /**
     * Runs after the server confirms action 4. It deletes the member row, syncs the group tag,
     * shows a toast and reloads the list from the database.
     */
    private void removeMember() {
        if (StringUtils.isEmpty(groupId) || selectedMember == null || StringUtils.isEmpty(selectedMember
                .getUser_id())) {
            return;
        }
        DBGroupMemberBean memberBean = GroupDbHelper.getMember(selectedMember
                        .getUser_id(),
                groupId);
        if (memberBean != null) {
            GroupDbHelper.deleteMember(memberBean);
        }
        DBGroupBean gbean = GroupDbHelper.getGroup(groupId);
        if (gbean != null) {
            GroupSyncHelper.syncGroupTag(gbean, TagType.SELF_GROUP);
        }
        if (uiHandler != null) {
            uiHandler.obtainMessage(1, getResources().getString(R.string.a_0828))
                    .sendToTarget();
        }
        if (uiHandler != null) {
            uiHandler.obtainMessage(2).sendToTarget();
        }


    }

    @Override
    public void onBackPressed() {
        // Hands the group id back to the caller under "return_group_id" with RESULT_OK before the
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra("return_group_id", groupId);
        GroupMemberListActivity.this.setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onEvent(EventGroupKicked event) {
        // With no group id this screen just closes. Otherwise only an event for this group,
        // matched ignoring case, shows a toast, flags MainActivity for refresh and closes every
        // activity except MainActivity.
        if (StringUtils.isEmpty(groupId)) {
            this.finish();
        } else if (!StringUtils.isEmpty(groupId) && groupId
                .equalsIgnoreCase(event.getGroup_id())) {
            ToastUtil.showToast(this.getContext(),
                    this.getContext().getResources().getString(R.string.a_0650));
            MainActivity.setNeedRefresh(true);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }
    }

    @Subscribe
    public void onEvent(EventPersonalGroupDeleted event) {
        // Same handling as the kicked event, but the group ids must match exactly, case included.
        if (event != null && !StringUtils.isEmpty(event.getGroupId()) && !StringUtils
                .isEmpty(groupId) && groupId.equals(event.getGroupId())) {
            ToastUtil.showToast(this.getContext(),
                    this.getContext().getResources().getString(R.string.a_0597));
            MainActivity.setNeedRefresh(true);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }
    }

    @Subscribe
    public void onEvent(EventRefGroupMember event){
        // Only an event carrying this screen's group id reloads the list from the database for
        // that id.
        if(event!=null && !StringUtils.isEmpty(event.getGroupID()) && event.getGroupID().equals(groupId)){
            groupId =  event.getGroupID();
            if (uiHandler != null) {
                uiHandler.obtainMessage(2).sendToTarget();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base class has finished its teardown.
        unbinder.unbind();
        if (uiHandler != null) {

            // Drops queued messages. Setting the field to null makes the worker thread's null
            // checks skip any further sends.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (adapter != null) {
            adapter.clear();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the search screen, request code 4, triggers a reload from
        // the database.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            LogUtils.e(TAG, "-----onActivityResult-----");
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // Reports the screen as alive until finishing starts.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public synchronized void onLoadSuccess() {
        stopLoading();
        if (uiHandler != null) {
            uiHandler.obtainMessage(2).sendToTarget();
        }
    }

    @Override
    public void onActionDone(int type) {
        if (!StringUtils.isEmpty(groupId)) {
            ((GroupMemberContract.Presenter) presenter).refreshGroup(groupId,
                    null);
        }
        if (type == 2) {
            promoteToAdmin();
        } else if (type == 3) {
            demoteAdmin();
        } else if (type == 4) {
            removeMember();
        }
    }

    @Override
    public void onActionFailed(int i, String s) {
        stopLoading();
        if (!StringUtils.isEmpty(s)) {
            if (uiHandler != null) {
                uiHandler.obtainMessage(1, s).sendToTarget();
            }
        }
    }

    @Override
    public void showEmptyState() {
        stopLoading();
        if(!StringUtils.isEmpty(groupId)){
            List<DBGroupMemberBean> members = GroupDbHelper.getMembers(groupId);
            if(members==null || members.isEmpty()){
                if(null!=mNoMemberView){
                    mNoMemberView.setVisibility(View.VISIBLE);
                }
                if(mMembersView!=null){
                    mMembersView.setVisibility(View.GONE);
                }
            }
        }
    }



}
