/*
 * A group member search screen: it pages a group's members matching the typed text into a list and
 * lets the viewer act on a tapped member according to both parties' roles. Member searches, admin
 * changes and removals each run through a service or GroupManager request, and their callbacks
 * post message codes to uiHandler, whose callback alone updates the views. members is the list
 * shared across pages, and each refresh copies it into the adapter. A successful admin change or
 * removal posts a styled notice to the group chat, sets RESULT_OK and closes the screen after a
 * 500 ms delay. uiHandler exists only between initData and onDestroy, so every post checks it
 * first.
 */
package com.evmebex.android.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.adapter.DebugLog;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupSelectMembersService;
import com.evmebex.android.core.services.GroupSetAdminPersonalService;
import com.evmebex.android.core.services.GroupUnSetAdminPersonalService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.ClearEditText;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import java.util.ArrayList;

/**
 * 选择群成员
 */
public class SelectGroupMemberActivity extends BaseActivity {

    /**
     * Pull-down is disabled in initViews, so only the load-more gesture on this list asks for
     * further pages.
     */
    private PullableListView memberListView;
    private GroupMemberListAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    /**
     * One confirmation dialog is shared by every member action. Any showing instance is dismissed
     * before a new one is built, and the button listeners dismiss through this field, so it must
     * refer to the dialog they belong to.
     */
    private CommonDialog dialog;
    /**
     * The action menu for a tapped member. It is replaced on each tap, and its item listeners
     * dismiss it through this field.
     */
    private CommonListDialog listDialog;
    /**
     * Created in initHandler and set to null in onDestroy. Request callbacks that arrive after
     * destruction see null and post nothing.
     */
    private Handler uiHandler;
    /**
     * Message codes understood by the callback built in initHandler. Callbacks and listeners post
     * these codes instead of changing views themselves.
     */
    private final int MSG_SHOW_TOAST = 1;//show toast
    private final int MSG_REFRESH_LIST = 2;//refresh member list
    private final int MSG_SHOW_EMPTY = 3;//show empty view
    private final int MSG_CLEAR_LIST = 4;//clear member list
    private final int MSG_SHOW_LOAD_FAIL = 5;//show load fail view
    private final int MSG_STOP_REFRESH = 6;//stop refresh
    private final int MSG_FINISH = 7;//finish


    private View relAll;
    private ClearEditText queryEdit;
    private TextView queryButton;
    private GroupSelectMembersService selectMembersService;
    private GroupSetAdminPersonalService setAdminService;
    private GroupUnSetAdminPersonalService unsetAdminService;
    private View loadFailLayout;
    private TextView loadFailHint;
    private ImageView loadFailImg;
    /**
     * Members gathered over all loaded pages of the current query. A page-1 result or an emptied
     * query replaces it with a new list, and a later page appends to it. It is null until the
     * first load or clear, and resetLogObserver needs it to be non-null.
     */
    private ArrayList<V2GroupMemberInfo> members;
    private String groupId;
    private String groupTitle;
    /**
     * The viewer's own role in the group. It is compared with ROLE_MEMBER, ROLE_ADMIN and
     * ROLE_OWNER in onItemClick, and any other value falls through to simply opening the profile.
     */
    private int roleType;//角色类型
    private final int ROLE_MEMBER = 0;//group member
    private final int ROLE_ADMIN = 1;//group admin
    private final int ROLE_OWNER = 2;//group owner
    /**
     * Pixel size of each square game icon in a row. It is set once in onCreate from 11 dp, with
     * gameIconMargin from 5 dp.
     */
    private int gameIconSize;
    private int gameIconMargin;
    /**
     * The page last requested. It is 1 after a fresh search and grows by one per load-more. It is
     * stepped back when a page brings no list or fails, so the next load-more asks for the same
     * page again.
     */
    private int pageIndex = 0;//第几页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_groupmember);
        groupId = getIntent().getStringExtra("group_id");
        // The roleType extra must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, which would abort onCreate.
        roleType = Integer.parseInt(getIntent().getStringExtra("roleType"));
        groupTitle = getIntent().getStringExtra("group_title");
        // dp values are converted to pixels once here and reused for every icon that bindView
        // creates.
        gameIconMargin = DensityUtils.dip2px(this, 5);
        gameIconSize = DensityUtils.dip2px(this, 11);
    }

    @Override
    protected void initData() {
        // Until this runs, uiHandler is null and every guarded post in this class is skipped.
        initHandler();
    }

    @Override
    protected void initViews() {
        loadFailLayout = findViewById(R.id.load_fail_layout);
        relAll = findViewById(R.id.rel_all);
        loadFailLayout.setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
        loadFailHint = (TextView) findViewById(R.id.load_fail_hint);
        loadFailImg = (ImageView) findViewById(R.id.load_fail_img);
        queryEdit = (ClearEditText) findViewById(R.id.query_edit);
        memberListView = (PullableListView) findViewById(R.id.member_list);
        queryButton = (TextView) findViewById(R.id.query_btn);
        loadFailLayout.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Pulling down is turned off, which is why the refresh listener's onRefresh can stay
        // empty.
        memberListView.setCanPullDown(false);
        DensityUtils.setupEditText(queryEdit);
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit with non-empty text restarts the search from page 1. loadMembers
                // cancels the previous search service before it queues the new one.
                if (charSequence != null) {
                    String queryText = queryEdit.getText().toString();
                    if (queryText.length() > 0) {
                        loadMembers(false, queryText);
                    } else {
                        // With empty text no request is sent. members becomes a new empty list,
                        // and MSG_CLEAR_LIST copies that empty list into the adapter and hides the
                        // fail view.
                        members = new ArrayList<V2GroupMemberInfo>();
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(MSG_CLEAR_LIST);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The clear button of the edit field empties the list the same way an emptied query does.
        queryEdit.setOnAddClick(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClear() {
                members = new ArrayList<V2GroupMemberInfo>();
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(MSG_CLEAR_LIST);
                }
            }
        });
        //成员列表item选择
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (adapter != null) {
                    // Rows that are not V2GroupMemberInfo, or that lack a user id, are ignored.
                    // Every branch below needs that id.
                    Object item = adapter.getItem(position);
                    if (item != null && item instanceof V2GroupMemberInfo) {
                        final V2GroupMemberInfo selectMember = (V2GroupMemberInfo) item;
                        if (selectMember.getUserinfo() != null && !StringUtils.isEmpty(selectMember.getUserinfo().getUser_id())) {
                            // Tapping one's own row always opens the profile, whatever roleType
                            // is, so no one can set or remove themselves here.
                            if (selectMember.getUserinfo().getUser_id().equals(UserSession.getUserId())) {//如果是自己
                                openProfile(selectMember);
                            } else if (roleType == ROLE_OWNER) {//群主管理员操作设置取消管理成员
                                // Any menu still showing is closed first, so only one menu is ever
                                // on screen.
                                if (listDialog != null && listDialog.isShowing()) {
                                    listDialog.dismiss();
                                    listDialog = null;
                                }
                                // The owner's menu has three entries: toggle admin, remove, and
                                // view profile. The first label depends on the target's role_type:
                                // 1 gets string a_0827 and any other value gets a_0198.
                                listDialog = new CommonListDialog.Builder(SelectGroupMemberActivity.this).addItem(new CommonListDialog.ListItem(selectMember.getRole_type() == 1 ? getString(R.string.a_0827) : getString(R.string.a_0198), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The menu closes before the confirmation opens, and any
                                        // confirmation still showing is dismissed and dropped.
                                        listDialog.dismiss();
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                        // Role type 1 leads to the unset-admin confirmation; every
                                        // other role type leads to the set-admin confirmation.
                                        if (selectMember.getRole_type() == 1) {
                                            // The prompt template a_1043 is filled with the
                                            // target's group nickname.
                                            String tips = String.format(getResources().getString(R.string.a_1043), selectMember.getGroup_nickname());
                                            dialog = new CommonDialog.Builder(SelectGroupMemberActivity.this).setMessage(tips).setRightButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    dialog.dismiss();
                                                    // The dialog closes before the request is sent. The
                                                    // request's callbacks then drive the toast and the
                                                    // closing of the screen.
                                                    unsetAdmin(selectMember);
                                                }
                                            }).setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                        } else {
                                            String tips = String.format(getResources().getString(R.string.a_1044), selectMember.getGroup_nickname());
                                            dialog = new CommonDialog.Builder(SelectGroupMemberActivity.this).setMessage(tips).setRightButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    dialog.dismiss();
                                                    setAdmin(selectMember);
                                                }
                                            }).setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                        }
                                    }
                                })).addItem(new CommonListDialog.ListItem(getString(R.string.a_0192), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        listDialog.dismiss();
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                        // The removal prompt uses template a_0619 with the group
                                        // nickname, the same one showRemoveDialog uses.
                                        String tips = String.format(getResources().getString(R.string.a_0619), selectMember.getGroup_nickname());
                                        dialog = new CommonDialog.Builder(SelectGroupMemberActivity.this).setMessage(tips).setRightButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                dialog.dismiss();
                                                removeMember(selectMember);
                                            }
                                        }).setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                    }
                                })).addItem(new CommonListDialog.ListItem(getString(R.string.a_0193), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        listDialog.dismiss();
                                        openProfile(selectMember);
                                    }
                                })).show();
                            } else if (roleType == ROLE_MEMBER) {//群成员查看资料
                                openProfile(selectMember);
                            } else if (roleType == ROLE_ADMIN) {//群管理员只能操作普通成员
                                // An admin viewer may only remove ordinary members. A target with
                                // role_type 2 or 1 only gets its profile opened, and everyone else
                                // gets the remove/profile menu.
                                if (selectMember.getRole_type() == 2 || selectMember.getRole_type() == 1) {//点击的是管理员或者群主
                                    openProfile(selectMember);
                                } else {
                                    showRemoveDialog(selectMember);
                                }
                            } else {
                                // Any roleType outside the three known constants is treated like a
                                // plain member.
                                openProfile(selectMember);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes the member through GroupManager. On success it saves the returned group info, posts
     * a removal notice to the group chat, updates the group tag, shows a toast and closes the
     * screen with RESULT_OK.
     */
    private void removeMember(final V2GroupMemberInfo selectMember){
        // An empty groupId or a member without user info gets the a_0831 toast and no request.
        if (!StringUtils.isEmpty(groupId) && selectMember != null && selectMember.getUserinfo() != null) {
            if(handler != null){
                handler.sendEmptyMessage(MSG_STOP_REFRESH);
            }
            // The callback below handles success, failure and the error message that comes with a
            // failure.
            GroupManager.getInstance().deleteGroupMember(this, groupId, selectMember.getUserinfo().getUser_id(), new IVolleyRequestResult() {
                @Override
                public void onResult(boolean isSuccess, Object obj, ErrorMessage errorMessage) {
                    // The finished delete request is cleared on GroupManager before anything else
                    // is done with the result.
                    GroupManager.getInstance().clearDeleteRequest();
                    if(handler != null){
                        handler.sendEmptyMessage(MSG_FINISH);
                    }
                    if (isSuccess) {//删除成功
                        // Success only counts when the response object is a V2CreateGroupInfo. Any
                        // other object leaves the screen open with no toast.
                        if (obj != null && obj instanceof V2CreateGroupInfo) {
                            final V2CreateGroupInfo groupInfo = (V2CreateGroupInfo) obj;
                            // The returned group info is stored under groupId, so later
                            // GroupManager.getGroupInfo reads see the group without this member.
                            GroupManager.saveGroupInfo(groupId, groupInfo);

                            // A link to the acting user is built from the session's name and id
                            // with the "1" argument. The same prefix is used for all three
                            // notices.
                            String replyFormat = MessageTextFormatter.formatUserLink(UserSession.getUserName(), "1", UserSession.getUserId());//html格式
                            String showContent = replyFormat + ' ' + getResources().getString(R.string.a_1187);
                            ArrayList<String> keysArray = new ArrayList<String>();
                            // The key is the removed member's group nickname padded with a space
                            // on each side.
                            keysArray.add(' ' + selectMember.getGroup_nickname() + ' ');//正常文本显示

                            String htmlRequestText = "";
                            if (selectMember.getUserinfo() != null) {
                                // The html text runs the same prefix and a_1187 through
                                // String.format, with a link to the removed member's padded
                                // username as the argument.
                                htmlRequestText = String.format(replyFormat + ' ' + getResources().getString(R.string.a_1187)//html格式拼接
                                , MessageTextFormatter.formatUserLink(' ' + selectMember.getUserinfo().getUsername() + ' ', "1", selectMember.getUserinfo().getUser_id()));
                            }
                            // The sender's success and failure callbacks both post MSG_FINISH, so
                            // the screen closes whether or not the notice reaches the group.
                            MessageSender messageSender = new MessageSender(SelectGroupMemberActivity.this, ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
                                @Override
                                public void onSendSuccess(ChatContentMessage chatContentMessage, boolean isReSend) {
                                    if(uiHandler != null){
                                        uiHandler.sendEmptyMessage(MSG_FINISH);
                                    }
                                }

                                @Override
                                public void onSendFailure(String s, boolean isReSend) {
                                    if(uiHandler != null){
                                        uiHandler.sendEmptyMessage(MSG_FINISH);
                                    }
                                }

                                @Override
                                public void onMessageSaved(ChatContentMessage chatContentMessage, boolean isReSend) {
                                }
                            });
                            messageSender.setGroupTitle(groupTitle);
                            messageSender.setExternalSend(true);
                            // Each action passes its own code to sendTextToGroupWithStyle: 201
                            // here, 202 in setAdmin and 203 in unsetAdmin.
                            messageSender.sendTextToGroupWithStyle(SelectGroupMemberActivity.this, groupId, showContent, keysArray, htmlRequestText, 201);
                            if(groupInfo != null) {
                                GroupTagHelper.updateGroupTag(groupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                            }

                            if(uiHandler != null) {
                                // The toast is queued before MSG_FINISH, so it shows during the
                                // 500 ms delay before finish().
                                uiHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0828)).sendToTarget();
                                uiHandler.obtainMessage(MSG_FINISH).sendToTarget();
                            }
                        }
                    } else if(uiHandler != null && errorMessage != null){
                        // A failure shows the server's error text and leaves the screen open, so
                        // the owner can try again.
                        uiHandler.obtainMessage(MSG_SHOW_TOAST, errorMessage.getErrorMsg()).sendToTarget();
                    }
                }
            });
        } else {
            if(uiHandler != null) {
                uiHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
        }
    }

    /**
     * 设置成员为管理员
     */
    private void setAdmin(final V2GroupMemberInfo selectMember) {
        // The same guard as in removeMember: without groupId or user info, only the a_0831 toast
        // appears.
        if (!StringUtils.isEmpty(groupId) && selectMember != null && selectMember.getUserinfo() != null) {
            if(handler != null){
                handler.sendEmptyMessage(MSG_STOP_REFRESH);
            }
            // Any earlier set-admin request still pending is cancelled first, so at most one is
            // outstanding.
            if (setAdminService != null) {
                setAdminService.cancel();
                setAdminService = null;
            }
            setAdminService = new GroupSetAdminPersonalService(this);
            // The session's user id and token authenticate the request, and the target is named by
            // its user id within groupId.
            setAdminService.buildSetAdminParams(UserSession.getUserId(), UserSession.getToken(), groupId, selectMember.getUserinfo().getUser_id());
            setAdminService.setResultCallback(new IVolleyRequestResult() {
                @Override
                public void onResult(boolean isSuccess, Object obj, ErrorMessage errorMessage) {
                    // The field is cleared on completion, so onDestroy does not try to cancel a
                    // request that has already finished.
                    setAdminService = null;
                    if(handler != null){
                        handler.sendEmptyMessage(MSG_FINISH);
                    }
                    if (isSuccess) {//设置成功
                        String replyFormat = MessageTextFormatter.formatUserLink(UserSession.getUserName(), "1", UserSession.getUserId());//html格式
                        String showContent = replyFormat + ' ' + getResources().getString(R.string.a_1189);
                        ArrayList<String> keysArray = new ArrayList<String>();
                        // Unlike removeMember and unsetAdmin, this key uses the account username
                        // rather than the group nickname.
                        keysArray.add(' ' + selectMember.getUserinfo().getUsername() + ' ');//正常文本显示

                        String htmlRequestText = "";
                        if (selectMember.getUserinfo() != null) {
                            htmlRequestText = String.format(replyFormat + ' ' + getResources().getString(R.string.a_1189)//html格式拼接
                            , MessageTextFormatter.formatUserLink(' ' + selectMember.getUserinfo().getUsername() + ' ', "1", selectMember.getUserinfo().getUser_id()));
                        }

                        MessageSender messageSender = new MessageSender(SelectGroupMemberActivity.this, ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
                            @Override
                            public void onSendSuccess(ChatContentMessage chatContentMessage, boolean isReSend) {
                                if(uiHandler != null){
                                    uiHandler.sendEmptyMessage(MSG_FINISH);
                                }
                            }

                            @Override
                            public void onSendFailure(String s, boolean isReSend) {
                                if(uiHandler != null){
                                    uiHandler.sendEmptyMessage(MSG_FINISH);
                                }
                            }

                            @Override
                            public void onMessageSaved(ChatContentMessage chatContentMessage, boolean isReSend) {
                            }
                        });
                        messageSender.setGroupTitle(groupTitle);
                        messageSender.setExternalSend(true);
                        messageSender.sendTextToGroupWithStyle(SelectGroupMemberActivity.this, groupId, showContent, keysArray, htmlRequestText, 202);
                        // Unlike removal, the set-admin response is not used. The tag update reads
                        // the cached group info, and it is skipped when nothing is cached for
                        // groupId.
                        V2CreateGroupInfo groupInfo = GroupManager.getGroupInfo(groupId);
                        if(groupInfo != null) {
                            GroupTagHelper.updateGroupTag(groupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                        }
                        if(uiHandler != null) {
                            uiHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0649)).sendToTarget();
                            uiHandler.obtainMessage(MSG_FINISH).sendToTarget();
                        }
                    } else if(uiHandler != null && errorMessage != null){
                        uiHandler.obtainMessage(MSG_SHOW_TOAST, errorMessage.getErrorMsg()).sendToTarget();
                    }
                }
            });
            // The service runs only once it is queued here. The callback above fires when it
            // completes.
            RequestManager.getInstance().addRequest(setAdminService);
        } else {
            if(uiHandler != null) {
                uiHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
        }
    }

    /**
     * 取消成员为管理员
     */
    private void unsetAdmin(final V2GroupMemberInfo selectMember) {
        // Mirrors setAdmin with the unset service, template a_1190, code 203 and toast a_0653.
        if (!StringUtils.isEmpty(groupId) && selectMember != null && selectMember.getUserinfo() != null) {
            if(handler != null){
                handler.sendEmptyMessage(MSG_STOP_REFRESH);
            }
            // An earlier unset-admin request still pending is cancelled so that only the newest
            // one reports back.
            if (unsetAdminService != null) {
                unsetAdminService.cancel();
                unsetAdminService = null;
            }
            unsetAdminService = new GroupUnSetAdminPersonalService(this);
            unsetAdminService.buildUnSetAdminParams(UserSession.getUserId(), UserSession.getToken(), groupId, selectMember.getUserinfo().getUser_id());
            unsetAdminService.setResultCallback(new IVolleyRequestResult() {
                @Override
                public void onResult(boolean isSuccess, Object obj, ErrorMessage errorMessage) {
                    // The field is cleared so onDestroy does not cancel a completed request.
                    unsetAdminService = null;
                    if(handler != null){
                        handler.sendEmptyMessage(MSG_FINISH);
                    }
                    if (isSuccess) {//取消成功
                        String replyFormat = MessageTextFormatter.formatUserLink(UserSession.getUserName(), "1", UserSession.getUserId());//html格式
                        String showContent = replyFormat + ' ' + getResources().getString(R.string.a_1190);
                        ArrayList<String> keysArray = new ArrayList<String>();
                        // As in removeMember, the key is the member's group nickname padded with a
                        // space on each side.
                        keysArray.add(' ' + selectMember.getGroup_nickname() + ' ');//正常文本显示

                        String htmlRequestText = "";
                        if (selectMember.getUserinfo() != null) {
                            htmlRequestText = String.format(replyFormat + ' ' + getResources().getString(R.string.a_1190)//html格式拼接
                            , MessageTextFormatter.formatUserLink(' ' + selectMember.getUserinfo().getUsername() + ' ', "1", selectMember.getUserinfo().getUser_id()));
                        }

                        MessageSender messageSender = new MessageSender(SelectGroupMemberActivity.this, ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
                            @Override
                            public void onSendSuccess(ChatContentMessage chatContentMessage, boolean isReSend) {
                                if(uiHandler != null){
                                    uiHandler.sendEmptyMessage(MSG_FINISH);
                                }
                            }

                            @Override
                            public void onSendFailure(String s, boolean isReSend) {
                                if(uiHandler != null){
                                    uiHandler.sendEmptyMessage(MSG_FINISH);
                                }
                            }

                            @Override
                            public void onMessageSaved(ChatContentMessage chatContentMessage, boolean isReSend) {
                            }
                        });
                        messageSender.setGroupTitle(groupTitle);
                        messageSender.setExternalSend(true);
                        messageSender.sendTextToGroupWithStyle(SelectGroupMemberActivity.this, groupId, showContent, keysArray, htmlRequestText, 203);
                        // The group tag is refreshed from cached info, as in setAdmin.
                        V2CreateGroupInfo groupInfo = GroupManager.getGroupInfo(groupId);
                        if(groupInfo != null) {
                            GroupTagHelper.updateGroupTag(groupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                        }
                        if(uiHandler != null) {
                            uiHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0653)).sendToTarget();
                        }
                        if(uiHandler != null){
                            uiHandler.obtainMessage(MSG_FINISH).sendToTarget();
                        }
                    } else if(uiHandler != null && errorMessage != null){
                        uiHandler.obtainMessage(MSG_SHOW_TOAST, errorMessage.getErrorMsg()).sendToTarget();
                    }
                }
            });
            // Queued for sending; the callback above runs when it completes.
            RequestManager.getInstance().addRequest(unsetAdminService);
        } else {
            if(uiHandler != null) {
                uiHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
        }
    }

    /**
     * 群员从群中删除
     */
    private void showRemoveDialog(final V2GroupMemberInfo selectMember) {
        // A menu for admin viewers acting on ordinary members, with two entries: remove the member
        // after confirming, or open the profile.
        if(listDialog != null && listDialog.isShowing()){
            listDialog.dismiss();
            listDialog = null;
        }
        listDialog = new CommonListDialog.Builder(SelectGroupMemberActivity.this).addItem(new CommonListDialog.ListItem(getString(R.string.a_0192), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                // The confirmation text is the same a_0619 template filled with the group nickname
                // that the owner's menu uses.
                String tips = String.format(getResources().getString(R.string.a_0619), selectMember.getGroup_nickname());
                dialog = new CommonDialog.Builder(SelectGroupMemberActivity.this).setMessage(tips).setRightButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The confirm button dismisses the dialog, then runs the same removal path
                        // the owner uses.
                        removeMember(selectMember);
                    }
                }).setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).create();
            }
        })).addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0644), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
                openProfile(selectMember);
            }
        })).show();
    }

    /**
     * Opens the tapped user's profile through LoginHelper. It needs a non-empty groupId and user
     * info, and otherwise toasts a_0831.
     */
    private void openProfile(V2GroupMemberInfo selectMember){
        if (!StringUtils.isEmpty(groupId) && selectMember != null && selectMember.getUserinfo() != null) {
            LoginHelper.openUserProfile(this, selectMember.getUserinfo().getUser_id(), false);
        } else {
            if(uiHandler != null) {
                uiHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * pull refresh listener
     */
    private PullToRefreshLayout.PullRefreshListener refreshListener = new PullToRefreshLayout.PullRefreshListener() {

        // Pull-down is disabled, so there is nothing to refresh here.
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Load-more continues the current query text, and loadMembers advances pageIndex.
            loadMembers(true, queryEdit.getText().toString());
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_fail_layout:
                // The retry sets pageIndex to 0 and hides the fail view, then starts a fresh
                // search. loadMembers(false) sets pageIndex to 1 anyway.
                pageIndex = 0;
                if (loadFailLayout != null) {
                    loadFailLayout.setVisibility(View.GONE);
                }
                loadMembers(false, queryEdit.getText().toString());
                break;
            case R.id.query_btn:
                // Closes the screen without calling setResult, so the result is whatever was set
                // last.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out reports RESULT_CANCELED, so the caller can tell it apart from a completed
        // action.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * refresh the list adapter with the current members
     */
    private void resetLogObserver() {
        // The adapter is created on first use. Later calls only replace its data.
        if (adapter == null) {
            adapter = new GroupMemberListAdapter(this, memberListView, members);
            memberListView.setAdapter(adapter);
        }
        // ArrayList.clone is a shallow copy. The adapter gets its own list of the same member
        // objects, so later addAll calls on members don't alter the rows until the next refresh.
        adapter.setData((ArrayList) members.clone());
        adapter.notifyDataSetChanged();
    }

    private void loadMembers(boolean isLoadMore, String queryText) {
        // Without a network, no request is made: a toast shows, the load-fail view appears, and
        // the refresh indicators stop.
        if (!DensityUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.a_0210));
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(MSG_SHOW_LOAD_FAIL);
            }
            uiHandler.obtainMessage(MSG_STOP_REFRESH).sendToTarget();
        } else {
            // Example: a fresh search requests page 1, and two load-mores after it request pages 2
            // and 3.
            if (!isLoadMore) {
                pageIndex = 1;
            } else {
                pageIndex++;
            }
            // The previous search is cancelled, so a fast typist does not queue one request per
            // keystroke.
            if (selectMembersService != null) {
                selectMembersService.cancel();
                selectMembersService = null;
            }
            selectMembersService = new GroupSelectMembersService(this);
            // The page number is sent as text, for example "2".
            selectMembersService.buildSelectMembersParams(UserSession.getUserId(), UserSession.getToken(), groupId, queryText, pageIndex + "");
            selectMembersService.setResultCallback(new IVolleyRequestResult() {
                @Override
                public void onResult(boolean isSuccess, Object obj, ErrorMessage errorMessage) {
                    if (uiHandler != null) {
                        // The spinner stops on every outcome before the result is examined.
                        uiHandler.sendEmptyMessage(MSG_STOP_REFRESH);
                    }
                    if (isSuccess) {
                        if(obj != null && obj instanceof ArrayList) {//加载成功
                            // Page 1 starts a new list, so a new query does not mix with the rows
                            // of the old one.
                            if (pageIndex == 1) {
                                members = new ArrayList<V2GroupMemberInfo>();
                            }
                            ArrayList<V2GroupMemberInfo> memberList = (ArrayList<V2GroupMemberInfo>) obj;
                            // Later pages are appended. The adapter sees them only after
                            // MSG_REFRESH_LIST copies the list.
                            members.addAll(memberList);
                            // The UI is redrawn when this page brought at least one member. An
                            // empty first page clears the rows and shows the empty view.
                            if (memberList.size() > 0) {
                                if (uiHandler != null) {
                                    uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
                                }
                            } else if (pageIndex == 1 && uiHandler != null) {
                                uiHandler.sendEmptyMessage(MSG_CLEAR_LIST);
                                uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                            }
                        } else {//加载完成
                            // A success without a list means there is nothing more. Later pages
                            // toast a_0646, page 1 shows the empty view, and pageIndex steps back.
                            if (pageIndex > 1 && uiHandler != null) {
                                uiHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0646)).sendToTarget();
                            }
                            if (uiHandler != null && pageIndex == 1) {
                                uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
                            }
                            // Example: load-more from page 3 asks for page 4. It gets no list,
                            // pageIndex returns to 3, and the next load-more asks for page 4
                            // again.
                            pageIndex--;
                        }
                    } else {
                        // A request failure shows the fail view only for page 1. A failed
                        // load-more just rolls pageIndex back.
                        if (uiHandler != null && pageIndex == 1) {
                            uiHandler.sendEmptyMessage(MSG_SHOW_LOAD_FAIL);
                        }
                        pageIndex--;
                    }
                }
            });
            RequestManager.getInstance().addRequest(selectMembersService);
        }
    }

    private void initHandler() {
        // The Handler uses the looper of the thread that runs initData. Every view change for
        // request results goes through this callback.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // A toast is shown only when the message carries an object, which is the text
                    // to show.
                    if (msg.what == MSG_SHOW_TOAST && msg.obj != null) {
                        ToastUtils.showToast(SelectGroupMemberActivity.this, msg.obj.toString());
                    } else if (msg.what == MSG_REFRESH_LIST) {//刷新数据
                        // New rows: the background turns white and the adapter is rebuilt from
                        // members.
                        relAll.setBackgroundResource(R.color.lyg_white);
                        resetLogObserver();
                    } else if(msg.what == MSG_CLEAR_LIST){
                        // Clearing removes the background, hides the fail view and shows the rows
                        // of members, which is an empty list at every place that posts this code.
                        relAll.setBackground(null);
                        loadFailLayout.setVisibility(View.GONE);
                        resetLogObserver();
                    } else if (msg.what == MSG_SHOW_EMPTY) {//没有数据
                        relAll.setBackgroundResource(R.color.lyg_white);
                        loadFailLayout.setVisibility(View.VISIBLE);
                        // INVISIBLE hides the fail image but keeps its space, so the empty hint
                        // stays in the same place as the fail hint.
                        loadFailImg.setVisibility(View.INVISIBLE);
                        loadFailHint.setText(getResources().getString(R.string.a_1171));
                    } else if (msg.what == MSG_SHOW_LOAD_FAIL) {//加载异常
                        // The fail view with its image and hint a_0244. Tapping it retries through
                        // onClick.
                        loadFailLayout.setVisibility(View.VISIBLE);
                        loadFailImg.setVisibility(View.VISIBLE);
                        loadFailHint.setText(getResources().getString(R.string.a_0244));
                    } else if (msg.what == MSG_STOP_REFRESH) {//停止刷新
                        if (refreshLayout != null) {
                            // Both indicators are ended, because the message does not say which
                            // gesture started the load.
                            refreshLayout.refreshFinish();//停止刷新
                            refreshLayout.loadMoreFinish();//停止加载更多
                        }
                    } else if(msg.what == MSG_FINISH){//完成操作
                        // MSG_FINISH sets RESULT_OK with an empty Intent, then closes the screen
                        // after 500 ms. onDestroy's removeCallbacksAndMessages drops the delayed
                        // close if the activity is destroyed first.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                }
                // Returning false tells Handler that the callback did not fully handle the
                // message, so Handler.handleMessage is also called; that method does nothing on a
                // plain Handler.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (uiHandler != null) {
            // Pending messages and the delayed finish runnable are removed, and nulling the field
            // makes late callbacks skip their posts.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        // Each service still pending is cancelled and dropped when the screen goes away.
        if (selectMembersService != null) {
            selectMembersService.cancel();
            selectMembersService = null;
        }
        if(setAdminService != null){
            setAdminService.cancel();
            setAdminService = null;
        }
        if(unsetAdminService != null){
            unsetAdminService.cancel();
            unsetAdminService = null;
        }
        super.onDestroy();
    }

    /**
     * @Description 群成员列表适配器
     */
    public class GroupMemberListAdapter extends BaseListAdapter {

        /**
         * The member list passed here is the one members pointed to when the adapter was first
         * created. Later data comes through setData copies.
         */
        public GroupMemberListAdapter(Context context, ListView listView, ArrayList<V2GroupMemberInfo> data) {
            super(context, listView, data);
        }

        @Override
        protected View createView(Object data) {
            // Each row is inflated fresh, and its holder is stored as the view's tag.
            View vGroup = inflater.inflate(R.layout.row_group_select_member_item, null);
            ViewHolder hold = new ViewHolder();
            hold.member_avatar = (CircleImageView) vGroup.findViewById(R.id.member_avatar);
            hold.member_sex = (ImageView) vGroup.findViewById(R.id.member_sex);
            hold.member_name_layout = (RelativeLayout) vGroup.findViewById(R.id.member_name_layout);
            hold.game_ability_layout = (RelativeLayout) vGroup.findViewById(R.id.game_ability_layout);
            hold.member_name = (TextView) vGroup.findViewById(R.id.member_name);
            hold.member_position = (TextView) vGroup.findViewById(R.id.member_position);
            hold.member_desc = (TextView) vGroup.findViewById(R.id.member_desc);
            hold.game_ability_tip = (TextView) vGroup.findViewById(R.id.game_ability_tip);
            hold.divider_line = (TextView) vGroup.findViewById(R.id.divider_line);
            hold.member_game_icons = (LinearLayout) vGroup.findViewById(R.id.member_game_icons);
            hold.member_tags = (LinearLayout) vGroup.findViewById(R.id.member_tags);
            hold.game_ability_rating = (LinearLayout) vGroup.findViewById(R.id.game_ability_rating);
            hold.tvItemGroupMemberJob = (TextView) vGroup.findViewById(R.id.tvItemGroupMemberJob);
            vGroup.setTag(hold);
            return vGroup;
        }

        @Override
        protected void bindView(BaseViewHold hold, Object data, int position, View container) {
            // The holder is the ViewHolder that createView stored in the row's tag.
            ViewHolder holder = (ViewHolder) hold;
            if (data != null && data instanceof V2GroupMemberInfo) {
                V2GroupMemberInfo groupMemberInfo = (V2GroupMemberInfo) data;
                V2UserInfo userInfo = groupMemberInfo.getUserinfo();
                // A member without user info leaves the row's views unchanged.
                if (userInfo != null) {
                    // img_default_avatar is passed for both drawable arguments. The update time is
                    // passed along with the user id.
                    ImageLoader.getInstance().displayUserAvatar(holder.member_avatar, userInfo.getUser_id(), userInfo.getUpdate_time(), R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                    int gender = userInfo.getGender();
                    // Gender 1 shows the man icon, 2 shows the lady icon, and any other value
                    // hides the icon.
                    if (gender == 1) {
                        holder.member_sex.setVisibility(View.VISIBLE);
                        holder.member_sex.setImageDrawable((SelectGroupMemberActivity.this.getResources().getDrawable(R.drawable.icon_list_man)));
                    } else if (gender == 2) {
                        holder.member_sex.setVisibility(View.VISIBLE);
                        holder.member_sex.setImageDrawable((SelectGroupMemberActivity.this.getResources().getDrawable(R.drawable.icon_list_lady)));
                    } else {
                        holder.member_sex.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(userInfo.getName_hl())) {
                        // The highlight tags in name_hl become a colored font tag that
                        // Html.fromHtml renders. For example, "a<lyg-hl>b</lyg-hl>" becomes
                        // "a<font color=\"#209E89\">b</font>", with b in color.
                        String nickName = userInfo.getName_hl().replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
                        holder.member_name.setText(Html.fromHtml(nickName));
                    } else {
                        // Without highlight markup the row shows the member's group nickname.
                        holder.member_name.setText(groupMemberInfo.getGroup_nickname());
                    }

                    // The position line is shown only when the user has one.
                    if (!StringUtils.isEmpty(userInfo.getPosition())) {
                        holder.member_position.setVisibility(View.VISIBLE);
                        holder.member_position.setText(userInfo.getPosition());
                    } else {
                        holder.member_position.setVisibility(View.GONE);
                    }



                    if (!StringUtils.isEmpty(userInfo.getSignature())) {
                        holder.member_desc.setText(userInfo.getSignature());
                    } else {
                        // An empty signature sets empty text, so nothing from an earlier bind of
                        // this view remains.
                        holder.member_desc.setText("");
                    }

                    if (userInfo.getGame_icons() != null && userInfo.getGame_icons().size() > 0) {
                        // Icons from an earlier bind are removed before the new set is added, so
                        // they don't pile up on a row that is bound again.
                        holder.member_game_icons.removeAllViews();
                        holder.member_game_icons.setVisibility(View.VISIBLE);
                        // All icons in the row share one LayoutParams: 11 dp square, each with a 5
                        // dp left margin.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.width = gameIconSize;
                        params.height = gameIconSize;
                        params.leftMargin = gameIconMargin;
                        for (String url : userInfo.getGame_icons()) {
                            ImageView imageView = new ImageView(SelectGroupMemberActivity.this);
                            imageView.setLayoutParams(params);
                            // Each game icon URL is loaded into its own new ImageView.
                            ImageLoader.getInstance().displayImage(url, imageView, 0, 0);
                            holder.member_game_icons.addView(imageView);
                        }
                    } else {
                        holder.member_game_icons.setVisibility(View.GONE);
                    }
                }
            } else {
                // A row whose data is null or not a member is only logged with its position, and
                // the row is left unchanged.
                DebugLog.e("FriendListAdapter", "数据集里有null的值:" + position);
            }
        }

        /**
         * The views that createView looks up for one row, kept in the row's tag so that bindView
         * does not search for them again.
         */
        private class ViewHolder extends BaseViewHold {
            public CircleImageView member_avatar;
            public ImageView member_sex;
            public RelativeLayout member_name_layout;
            public RelativeLayout game_ability_layout;
            public TextView member_name;
            public TextView member_position;
            public TextView member_desc;
            public TextView game_ability_tip;
            public TextView divider_line;
            public LinearLayout member_game_icons;
            public LinearLayout member_tags;
            public LinearLayout game_ability_rating;
            public TextView tvItemGroupMemberJob;
        }
    }
}
