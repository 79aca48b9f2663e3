/*
 * Lists a group's inactive members and lets the user remove one or open their profile. onCreate
 * reads group_id and calls initHandler, which fetches the members and either fills the adapter or
 * shows the empty view. A row tap arrives as an EventGroupInactionMembersClick, which opens an
 * action dialog. Removal asks for confirmation, then kickMember removes the member, reloads the
 * list, updates the stored group info and posts a styled notice to the group chat. Messages 6 and
 * 7 go to the base handler around each request.
 */
package com.evmebex.android.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupInactionMembersService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.group.EventGroupInactionMembersClick;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.group.adapter.GroupInactionMembersAdapter;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class GroupInactionMembersActivity extends BaseActivity {
    private LinearLayout emptyView;
    private RecyclerView membersList;
    private GroupInactionMembersAdapter membersAdapter;
    /**
     * Both dialogs are kept in fields so that a dialog still showing can be dismissed before a new
     * one replaces it.
     */
    private CommonListDialog actionDialog = null;
    private CommonDialog confirmDialog = null;
    private String groupId;
    /**
     * Kept so that a reload can cancel the previous fetch, and onDestroy can cancel the current
     * one.
     */
    private GroupInactionMembersService membersService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_inaction_members);
        // A null or empty id makes initHandler skip the fetch, so the list stays empty.
        groupId = getIntent().getStringExtra("group_id");
        initHandler();
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.a_0190));
        findViewById(R.id.iv_title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_title_left).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.llGroupInactionMembersNoData);
        membersList = (RecyclerView) findViewById(R.id.rvGroupInactionMembers);
        membersAdapter = new GroupInactionMembersAdapter(this);
        membersList.setLayoutManager(new LinearLayoutManager(this));
        membersList.setAdapter(membersAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the fetch callback from touching views after destroy. A removal still
        // pending in GroupManager is not cancelled here.
        if (membersService != null) {
            membersService.cancel();
        }
        super.onDestroy();
    }

    // Loads the group's inactive members into the list
    private void initHandler() {
        // Without a network, a toast is shown and the empty view is hidden, so neither the list
        // nor the no-data view appears.
        if (!DensityUtils.isNetworkAvailable(getBaseActivity())) {
            ToastUtils.showToast(getBaseActivity(), getString(R.string.a_0129));
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else if (!(groupId == null || groupId.length() == 0)) {
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
            // Any earlier fetch is cancelled before a new one starts, so a reload after a removal
            // replaces a fetch still in flight.
            if (membersService != null) {
                membersService.cancel();
                membersService = null;
            }
            membersService = new GroupInactionMembersService(this);
            membersService.setInactionMembersParams(UserSession.getUserId(), UserSession.getToken(), groupId);
            membersService.setResultCallback(new IVolleyRequestResult() {
                @Override
                public void onResult(boolean flag, Object result, ErrorMessage errorMsg) {
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }
                    // Success needs all three: flag true, a non-null errorMsg, and error code 0.
                    // If flag is true but errorMsg is null, the empty view is shown and no toast
                    // appears.
                    if (!flag || errorMsg == null || errorMsg.getErrorCode() != 0) {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        if (errorMsg != null) {
                            ToastUtils.showToast(getBaseActivity(), errorMsg.getErrorMsg());
                        }
                    } else if (result != null) {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        if (membersAdapter != null) {
                            // The raw result object goes straight to the adapter, which does its
                            // own parsing.
                            membersAdapter.refreshData(result);
                        }
                    } else if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });
            RequestManager.getInstance().addRequest(membersService);
        }
    }

    /**
     * If the group id is missing, or the member or their id is null, a_0831 is shown instead of
     * opening the profile.
     */
    private void openUserProfile(V2UserInfoModel sender) {
        if (StringUtils.isEmpty(groupId) || sender == null || sender.getUser_id() == null) {
            ToastUtils.showToast(getBaseActivity(), getString(R.string.a_0831));
        } else {
            LoginHelper.openUserProfile(getBaseActivity(), sender.getUser_id(), false);
        }
    }

    /**
     * Applies the same checks as openUserProfile before anything is sent. Message 6 goes to the
     * base handler before the request, and message 7 when it answers.
     */
    private void kickMember(final V2UserInfoModel sendUser) {
        if (StringUtils.isEmpty(groupId) || sendUser == null || sendUser.getUser_id() == null) {
            ToastUtils.showToast(getBaseActivity(), getString(R.string.a_0831));
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        GroupManager.getInstance().removeMember(getBaseActivity(), groupId, sendUser.getUser_id(), new IVolleyRequestResult() {
            @Override
            public void onResult(boolean flag, Object result, ErrorMessage errorMsg) {
                // The manager's request is released first, before any outcome is handled.
                GroupManager.getInstance().releaseRequest();
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (!flag) {
                    if (errorMsg != null) {
                        ToastUtils.showToast(getBaseActivity(), errorMsg.getErrorMsg());
                    }
                } else if (result == null || !(result instanceof V2CreateGroupInfo)) {
                    ToastUtils.showToast(getBaseActivity(), getString(R.string.a_0829));
                } else {
                    // The list is fetched again, so the removed member disappears from this
                    // screen.
                    initHandler();
                    V2CreateGroupInfo info = (V2CreateGroupInfo) result;
                    GroupManager.updateGroupInfo(groupId, info);
                    // leemessage keeps a_1187's format placeholders unfilled. testMessage below
                    // fills them with a link to the removed member's name.
                    String leemessage = MessageTextFormatter.formatLink(UserSession.getUserName(), "1", UserSession.getUserId()) + " " + getResources().getString(R.string.a_1187);
                    ArrayList<String> redName = new ArrayList<String>();
                    // The removed member's name is padded with one space on each side, the same as
                    // the link text in testMessage.
                    redName.add(" " + sendUser.getUsername() + " ");
                    String testMessage = String.format(MessageTextFormatter.formatLink(UserSession.getUserName(), "1", UserSession.getUserId()) + " " + getResources().getString(R.string.a_1187),
                            MessageTextFormatter.formatLink(" " + sendUser.getUsername() + " ", "1", sendUser.getUser_id()));
                    MessageSender sender = new MessageSender(MyApplication.getInstance().getApplicationContext(), ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
                        @Override
                        public void onMessageSaved(ChatContentMessage messege, boolean success) {

                        }

                        @Override
                        public void onSendSuccess(ChatContentMessage message, boolean success) {
                            EventBus.getDefault().post(new EventExternalSendSuccess());
                        }

                        @Override
                        public void onSendFailure(String failureMsg, boolean success) {
                            EventBus.getDefault().post(new EventExternalSendSuccess());
                        }
                    });
                    sender.setGroupTitle(info.getTitle());
                    sender.setExternalSend(true);
                    // The group id, the raw template, the highlighted names, the formatted text
                    // and the value 201 are all handed to sendTextToGroupWithStyle.
                    sender.sendTextToGroupWithStyle(GroupInactionMembersActivity.this, groupId, leemessage, redName, testMessage, 201);
                    GroupTagHelper.updateGroupTag(info, V2TagWithState.TAGTYPE.SELF_GROUP);
                    ToastUtils.showToast(getBaseActivity(), getString(R.string.a_0828));
                }

            }
        });
    }

    @Subscribe
    public void onEvent(final EventGroupInactionMembersClick event) {
        if (event == null) return;
        if (event.getUserInfo() == null) {
            return;
        }
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
        actionDialog = new CommonListDialog
                .Builder(getBaseActivity())
                .addItem(new CommonListDialog.ListItem(getString(R.string.a_0192), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionDialog.dismiss();
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                            confirmDialog = null;
                        }
                        // The confirmation text is a_0619 with the member's username put into its
                        // format placeholder.
                        String message = String.format(getResources().getString(R.string.a_0619), event.getUserInfo().getUsername());
                        confirmDialog = new CommonDialog.Builder(getBaseActivity())
                                .setMessage(message)
                                .setRightButton(getResources().getString(R.string.a_0875), new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                        // Only the confirm button starts the removal; the left
                                        // button only closes the dialog.
                                        kickMember(event.getUserInfo());
                                    }
                                }).setLeftButton(getResources().getString(R.string.a_0160), new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                    }
                                })
                                .create();
                    }
                }))
                .addItem(new CommonListDialog.ListItem(getString(R.string.a_0193), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action dialog is closed before the profile opens.
                        actionDialog.dismiss();
                        openUserProfile(event.getUserInfo());
                    }
                })).show();
    }
}
