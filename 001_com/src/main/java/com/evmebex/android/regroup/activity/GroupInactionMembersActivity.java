/*
 * Shows the inactive members of the group whose id arrives in the launching intent, and lets the
 * user remove a member or open a member's profile. onCreate reads that id, builds the list and
 * asks the presenter for the members. Results come back through the contract's View callbacks:
 * showMembers switches between the list and an empty or offline panel, and handleRemoveSuccess and
 * showToast end a removal. An EventGroupInactionMembersClick opens a two-item menu, and confirming
 * removal stores the member in targetUser and calls removeMember. handleRemoveSuccess then reads
 * that same targetUser to drop the member from the local group tables, recount the group, reload
 * the list and send a group notice.
 */
package com.evmebex.android.regroup.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.group.EventGroupInactionMembersClick;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.MessageTextUtils;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.contract.GroupMembersContract;
import com.evmebex.android.regroup.adapter.GroupInactionMembersAdapter;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.presenter.GroupInactionMembersPresenter;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupInactionMembersActivity extends GroupBaseActivity implements View.OnClickListener, GroupMembersContract.View{


    private static final String TAG = GroupInactionMembersActivity.class.getSimpleName();

    /**
     * Holds the binding made in onCreate and is released in onDestroy, after which the bound view
     * fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.rvGroupInactionMembers)
    RecyclerView mRvGroupInactionMembers;
    @BindView(R.id.llGroupInactionMembersNoData)
    LinearLayout mLlGroupInactionMembersNoData;


    /**
     * Taken from the intent extra group_id. The activity finishes straight away when it is empty,
     * and every presenter call and database lookup below is keyed on it.
     */
    private String groupId;
    /**
     * Set only when the user confirms removal, just before removeMember. handleRemoveSuccess reads
     * it again, so a later confirmation replaces the member it acts on.
     */
    private UserInfoBean targetUser;
    private GroupInactionMembersAdapter adapter;

    /**
     * Both dialogs are kept in fields so that a dialog still showing can be dismissed before a new
     * one replaces it.
     */
    private CommonListDialog listDialog;
    private CommonDialog confirmDialog;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    @Override
    public MvpPresenter createPresenter() {
        // loadMembers and removeMember cast the presenter to GroupMembersContract.Presenter, so
        // this must keep returning that type.
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void setupStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_inaction_members;
    }

    public void initListeners() {

    }

    public GroupMembersContract.Presenter newPresenter() {
        return new GroupInactionMembersPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through GroupInactionMembersActivity_ViewBinding. It runs
        // before the group id check, so unbinder is set even when the activity finishes early and
        // onDestroy still unbinds.
        unbinder = ButterKnife.bind(this);

        groupId = this.getIntent().getStringExtra("group_id");
        if(StringUtils.isEmpty(groupId)){
            this.finish();
            return;
        }

        // The views must exist before loadMembers, because the offline branch writes to them
        // straight away and the presenter's result goes into the adapter.
        initViews();
        loadMembers();

    }

    private void initViews() {
        titleBar = (TitleBarWhite) this.findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);
        setTitleText(getString(R.string.a_0190));

        // The list starts visible and the no-data panel hidden; showMembers and the offline branch
        // of loadMembers swap them later.
        mRvGroupInactionMembers.setVisibility(View.VISIBLE);
        mLlGroupInactionMembersNoData.setVisibility(View.GONE);
        // Tapping the no-data panel reaches onClick, which calls loadMembers again as a retry.
        mLlGroupInactionMembersNoData.setOnClickListener(this);

        mRvGroupInactionMembers.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new GroupInactionMembersAdapter(this);
        mRvGroupInactionMembers.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void openUserDetail(UserInfoBean userInfo){

        // A missing group id or user id shows an error toast instead of opening the profile page.
        if(StringUtils.isEmpty(groupId) || userInfo == null || userInfo.getUser_id() == null){
            ToastUtil.showToast(this,getString(R.string.a_0831));
            return;
        }

        LoginHelper.openUserPage(this, userInfo.getUser_id(),false);
    }

    private void loadMembers(){
        if(StringUtils.isEmpty(groupId)) return;
        // When offline, no request is sent. The list is hidden and the panel shows the offline
        // message, so a tap on the panel retries once the network is back.
        if(MyApplication.getInstance().checkNetwork()){
            ((GroupMembersContract.Presenter) presenter).loadInactionMembers(UserSession.getUserId(),groupId);
        }else {
            if(mRvGroupInactionMembers != null) mRvGroupInactionMembers.setVisibility(View.GONE);
            if(mLlGroupInactionMembersNoData != null){
                mLlGroupInactionMembersNoData.setVisibility(View.VISIBLE);
                mTvMsg.setText(getString(R.string.a_0442));
            }
        }

    }

    private void removeMember(){
        // targetUser must carry a user id here; the confirm dialog sets it just before this call.
        if(StringUtils.isEmpty(groupId) || targetUser ==null || StringUtils.isEmpty(targetUser.getUser_id())){
            ToastUtil.showToast(this,getString(R.string.a_0831));
            return;
        }

        // The request is only sent when the network check passes. The loading indicator shown
        // first is hidden again by handleRemoveSuccess or showToast.
        if(MyApplication.getInstance().checkNetwork()){
            setLoading(true);
            ((GroupMembersContract.Presenter) presenter).removeMember(UserSession.getUserId(),groupId,targetUser.getUser_id());
        }

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public boolean isAlived() {
        // Reports the view as gone once finish has been called, for example after a back press or
        // the early exit in onCreate.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            // The no-data panel doubles as a retry button for both the empty case and the offline
            // case.
            case R.id.llGroupInactionMembersNoData:
                loadMembers();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMembers(List<GroupInactionMembersEntity> members) {

        // A null list and an empty list are handled the same way: the panel shows the empty
        // message and the list is hidden.
        if(members == null || members.isEmpty()){
            if(mLlGroupInactionMembersNoData != null && mLlGroupInactionMembersNoData.getVisibility() == View.GONE){
                mLlGroupInactionMembersNoData.setVisibility(View.VISIBLE);
            }
            if(mTvMsg != null) mTvMsg.setText(getString(R.string.a_0830));
            if(mRvGroupInactionMembers != null && mRvGroupInactionMembers.getVisibility() == View.VISIBLE){
                mRvGroupInactionMembers.setVisibility(View.GONE);
            }
        }else {
            if(mLlGroupInactionMembersNoData != null && mLlGroupInactionMembersNoData.getVisibility() == View.VISIBLE){
                mLlGroupInactionMembersNoData.setVisibility(View.GONE);
            }
            if(mRvGroupInactionMembers != null && mRvGroupInactionMembers.getVisibility() == View.GONE){
                mRvGroupInactionMembers.setVisibility(View.VISIBLE);
            }

            // Only a non-empty list reaches the adapter, so after an empty result the adapter
            // keeps its earlier rows behind the hidden list.
            if(adapter != null) adapter.setData(members);

        }

        // Runs in both branches, so every load reply ends the loading indicator.
        hideLoading();
    }

    @Override
    public void handleRemoveSuccess() {
        this.hideLoading();
        // The username is also required because it goes into the group notice below. Without it,
        // only a toast is shown and no local data changes.
        if(StringUtils.isEmpty(groupId) || targetUser ==null || StringUtils.isEmpty(targetUser.getUser_id()) ||
                StringUtils.isEmpty(targetUser.getUsername())){
            ToastUtil.showToast(this,getString(R.string.a_0829));
            return;
        }

        // Deletes the member's local row first, so the list reload further down does not depend on
        // the server alone.
        DBGroupMemberBean groupMemberBean = GroupDbHelper.getGroupMember(targetUser.getUser_id(),groupId);
        if(groupMemberBean != null){
            GroupDbHelper.deleteGroupMember(groupMemberBean);
        }

        DBGroupBean groupBean = GroupDbHelper.getGroup(groupId);
        DBGroupInfoBean groupDetailBean = GroupDbHelper.getGroupInfo(groupId);

        List<String> adminList = new ArrayList<>();
        List<String> usersList = new ArrayList<>();
        // member count is rebuilt from the remaining admins and members
        int size = 0;
        // The group row's admin list is copied, filtered and saved back, and its remaining size
        // counts toward the new member total.
        if(groupBean != null
                && groupBean.getAdmins() != null
                && !groupBean.getAdmins().isEmpty()){

            adminList.addAll(groupBean.getAdmins());
            // Only the first matching id is removed because of the break, so a duplicate entry for
            // the same user stays in the list.
            Iterator<String> iterator = adminList.iterator();
            while(iterator.hasNext()){
                String uid = iterator.next();
                if(uid.equals(targetUser.getUser_id())){
                    iterator.remove();
                    break;
                }
            }

            if(adminList != null && !adminList.isEmpty()) size = size + adminList.size();
            groupBean.setAdmins(adminList);
            GroupDbHelper.saveGroup(groupBean);

        }

        if(groupDetailBean != null){

            // The detail row's admins are replaced only when the filtered list still has entries;
            // an empty result leaves its old admin list in place.
            if(adminList != null && !adminList.isEmpty()) groupDetailBean.setAdmins(adminList);

            // few_members goes through the same copy, remove-first-match and save steps as the
            // admin list.
            if(groupDetailBean.getFew_members() != null && !groupDetailBean.getFew_members().isEmpty()){
                usersList.addAll(groupDetailBean.getFew_members());
                Iterator<String> iterator = usersList.iterator();
                while(iterator.hasNext()){
                    String uid = iterator.next();
                    if(uid.equals(targetUser.getUser_id())){
                        iterator.remove();
                        break;
                    }
                }
                if(usersList != null && !usersList.isEmpty()) size = size+ usersList.size();
                groupDetailBean.setFew_members(usersList);
                GroupDbHelper.saveGroupInfo(groupDetailBean);
            }

        }

        // Worked example: admins [a, b], few_members [b, c, d], removing b gives admins [a] and
        // few_members [c, d], so size is 1 + 2 = 3 and is written to both rows. With no group row,
        // only few_members is counted.
        if(groupBean != null){
            groupBean.setMember_num(size);
            GroupDbHelper.saveGroup(groupBean);
        }

        if(groupDetailBean != null ){
            groupDetailBean.setMember_num(size);
            GroupDbHelper.saveGroupInfo(groupDetailBean);
        }
        // The list is reloaded only after the local tables are updated. This reload also hides the
        // loading indicator through showMembers.
        loadMembers();
        // msg is the current user's name formatted as a user link. It is sent as the plain text,
        // while msgSend appends the formatted string resource with the removed user's link.
        String msg = MessageTextUtils.formatUserLink(UserSession.getUserName(), "1", UserSession.getUserId());
        ArrayList<String> links = new ArrayList<>();
        // The removed user's name is padded with single spaces in the same way as in msgSend's
        // link, so the two strings match.
        links.add(" "+targetUser.getUsername()+" ");
        String msgSend = msg + String.format(getResources().getString(R.string.a_1187), MessageTextUtils.formatUserLink(" "+ targetUser.getUsername()+" ", "1", targetUser.getUser_id()));
        // Both the success and the failure callback post EventExternalSendSuccess; onMessageSaved
        // does nothing.
        MessageSender messageSender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
            @Override
            public void onSendSuccess(final ChatContentMessage message, final boolean willRemoveFromList) {
                EventBus.getDefault().post(new EventExternalSendSuccess());
            }

            @Override
            public void onSendFailure(final String msg, final boolean willRemoveFromList, final int type, final String groupId) {
                EventBus.getDefault().post(new EventExternalSendSuccess());
            }

            @Override
            public void onMessageSaved(final ChatContentMessage message, final boolean willRemoveFromList) {

            }
        });

        // The title is null when no local group row exists.
        messageSender.setGroupTitle(groupBean != null ? groupBean.getTitle() : null);
        messageSender.setExternalSend(true);
        // The notice goes out from the application context, so sending does not wait on this
        // activity. The success toast below is shown without waiting for the send result.
        messageSender.sendTextToGroupWithStyle(this,groupId,msg,links,msgSend,201);

        // The group row, already saved with its new admins and member count, is synced only when
        // it exists.
        if(groupBean != null) GroupSyncHelper.updateGroup(groupBean,TagType.SELF_GROUP);
        ToastUtil.showToast(this,getString(R.string.a_0828));
    }

    @Override
    public void showToast(String toast) {

        // Ends any loading state, such as a failed removal, before showing the non-empty message.
        this.hideLoading();
        if(!StringUtils.isEmpty(toast)) ToastUtil.showToast(this,toast);

    }

    @Subscribe
    public void onEvent(final EventGroupInactionMembersClick event){

        // Events without a user are ignored, because each menu action needs that user.
        if(event == null || event.getUserInfo() == null){
            return;
        }

        // A menu still showing from an earlier click is dismissed, so only one menu stays open.
        if (listDialog !=null && listDialog.isShowing()){
            listDialog.dismiss();
            listDialog = null;
        }

        // The first item leads to the removal confirmation and the second opens the member's
        // profile. Both items first dismiss this menu.
        listDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListMenuItem(this.getString(R.string.a_0192), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listDialog.dismiss();
                        // Any earlier confirmation still showing is closed before a new one is
                        // built.
                        if(confirmDialog != null && confirmDialog.isDialogShowing()){
                            confirmDialog.dismiss();
                            confirmDialog = null;
                        }
                        // The confirmation text is a string resource formatted with the member's
                        // username.
                        String msg = String.format(GroupInactionMembersActivity.this.getResources().getString(R.string.a_0619),event.getUserInfo().getUsername());
                        confirmDialog = new CommonDialog.Builder(GroupInactionMembersActivity.this)
                                .setContent(msg)
                                .setNeutralButton(GroupInactionMembersActivity.this.getResources().getString(R.string.a_0875), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                        // targetUser is only assigned on the confirming button, so
                                        // cancelling leaves the previous value unchanged.
                                        targetUser = event.getUserInfo();
                                        removeMember();
                                    }
                                })
                                .setNegativeButton(GroupInactionMembersActivity.this.getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                }).show();
                    }
                }))
                .addItem(new CommonListDialog.ListMenuItem(this.getString(R.string.a_0193), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listDialog.dismiss();
                        openUserDetail(event.getUserInfo());
                    }
                }))
                .create();


    }


}
