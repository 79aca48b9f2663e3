/*
 * Shows the members of one personal group as a paged list, ordered as owner, then admins, then
 * ordinary members, and lets the viewer act on them according to the role passed in the intent.
 * onCreate checks the extras and calls loadMembers; its callback merges each page into admins and
 * normalMembers, rebuilds members, and posts MSG_REFRESH_LIST so that refreshList hands a copy to
 * GroupMemberAdapter. Item taps go through onMemberItemClick to openProfile, showMemberMenu or the
 * owner's menu, which lead to removeMember, setAdmin and unsetAdmin. Each of those edits the lists
 * locally after success, sends a styled group text message and posts a refresh. The static methods
 * at the end expose private state and actions to callers outside the class.
 */
package com.evmebex.android.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberListEntity;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupSetAdminPersonalService;
import com.evmebex.android.core.services.GroupUnSetAdminPersonalService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.greendao.helper.GameIconHelper;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout.PullRefreshListener;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class PersonalGroupMemberListActivity extends BaseActivity {
    /**
     * The list shows only one page at a time from the server; further pages are appended through
     * the pull listener, which calls loadMembers(false).
     */
    private PullableListView memberListView;
    private PullToRefreshLayout refreshLayout;
    /**
     * Tapping this layout opens SelectGroupMemberActivity for a result; a RESULT_OK answer reloads
     * the list from page 1.
     */
    private RelativeLayout queryLayout;
    /**
     * Created lazily by the first refreshList that has data, so it stays null until at least one
     * member has loaded.
     */
    private GroupMemberAdapter memberAdapter;
    /**
     * Holds the one open confirmation dialog. Each new dialog dismisses the one already showing
     * before it replaces this reference.
     */
    private CommonDialog dialog;
    /**
     * Holds the one open action menu. A new menu first dismisses and drops any menu still showing,
     * so only one menu is open at a time.
     */
    private CommonListDialog listDialog;
    private String groupTitle;
    /**
     * Filled from the cache only when the title-right button is tapped; it is read there and
     * nowhere else.
     */
    private V2CreateGroupInfo groupInfo;
    /**
     * Flattened display order: the owner at index 0, then every admin, then every ordinary member.
     * Each successful load rebuilds it from owner, admins and normalMembers rather than appending
     * to it.
     */
    private ArrayList<V2GroupMemberInfo> members;
    /**
     * Keeps the owner from the last response that carried one, so a page without an owner does not
     * drop the owner from the list.
     */
    private V2GroupMemberInfo owner;
    /**
     * Accumulates admins across pages and is cleared only on a refresh load. removeMember and
     * unsetAdmin match entries here by user id, without regard to case.
     */
    private ArrayList<V2GroupMemberInfo> admins;
    /**
     * Accumulates ordinary members across pages the same way as admins. unsetAdmin puts a demoted
     * member at its front.
     */
    private ArrayList<V2GroupMemberInfo> normalMembers;
    /**
     * Guards loadMembers against overlapping requests. Only the MSG_STOP_REFRESH branch of
     * messageHandler sets it back to false, so every path that starts a load must lead to that
     * message.
     */
    private boolean loading;
    /**
     * Runs on the thread that called initHandler, which is onCreate on the main thread. Network
     * callbacks post toasts, list refreshes and the end of a load here. onDestroy clears and nulls
     * it, and every poster checks it for null first.
     */
    private Handler messageHandler;
    /**
     * Set to 1 by refreshList. getViewType adds it to adminCount to find where the ordinary-member
     * header goes.
     */
    private int ownerCount;
    /**
     * Number of admins at the last refreshList. unsetAdmin reads it before the next refresh, so
     * there it still holds the count from before the demotion.
     */
    private int adminCount;
    /**
     * MSG_SHOW_TOAST carries the toast text in msg.obj; a message with a null obj shows nothing.
     */
    private final int MSG_SHOW_TOAST = 1;
    private final int MSG_REFRESH_LIST = 2;
    /**
     * MSG_STOP_REFRESH ends a load. loadMembers also posts it with an 8-second delay as a
     * fallback, and the request callback removes that pending copy.
     */
    private final int MSG_STOP_REFRESH = 3;
    /**
     * Request code for SelectGroupMemberActivity, checked in onActivityResult.
     */
    private final int REQUEST_CODE_SELECT_MEMBER = 4;
    /**
     * The role constants are compared both with roleType, the viewer's role, and with
     * getRole_type() of a listed member, so both use the same numbering: 2 owner, 1 admin, 0
     * member.
     */
    private final int ROLE_NONE = -1;
    private final int ROLE_MEMBER = 0;
    private final int ROLE_ADMIN = 1;
    private final int ROLE_OWNER = 2;
    /**
     * The viewer's own role, read from the "roletype" extra with -1 as the default. It decides
     * whether the title-right button shows and which actions a tap on a member offers.
     */
    private int roleType;
    /**
     * At most one set-admin request is kept. A new one cancels the previous request, the callback
     * nulls the field when it finishes, and onDestroy cancels any request still pending.
     */
    private GroupSetAdminPersonalService setAdminService;
    private GroupUnSetAdminPersonalService unsetAdminService;
    /**
     * Width and height of each game icon in a row, 11dp converted to pixels in onCreate.
     * avatarMargin is the 5dp left margin between those icons.
     */
    private int avatarSize;
    private int avatarMargin;
    /**
     * The last page number requested, 0 before any load. Refresh loads request page 1, and
     * load-more requests the next page.
     */
    private int pageIndex = 0;
    private String groupId;

    /**
     * Must run before loadMembers, because loadMembers posts to messageHandler and skips those
     * posts while it is null.
     */
    private void initHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // A toast with a null obj is dropped silently rather than shown as the text
                    // "null".
                    if (msg.what == MSG_SHOW_TOAST && msg.obj != null) {
                        ToastUtils.show(PersonalGroupMemberListActivity.this, msg.obj.toString());
                    } else if (msg.what == MSG_REFRESH_LIST) {
                        // Redraws from the member list that is already loaded; it makes no network
                        // call.
                        refreshList();
                    } else if (msg.what == MSG_STOP_REFRESH) {
                        // Clearing loading here is what allows the next loadMembers call to run.
                        // Code 7 goes to the inherited handler, the same code that the request
                        // callbacks send when a request returns.
                        loading = false;
                        if (handler != null) {
                            handler.sendEmptyMessage(7);
                        }
                        if (refreshLayout != null) {
                            // Both animations are finished, because the same message ends refresh
                            // loads and load-more loads alike.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // Returning false lets the Handler also call its own handleMessage, so a
                    // subclass override would still see each message.
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without both group_id and group_title the screen finishes at once. It skips the handler
        // setup and the first load, so later code can treat groupId as non-empty.
        groupId = getIntent().getStringExtra("group_id");
        groupTitle = getIntent().getStringExtra("group_title");
        // -1 when the extra is absent, which matches ROLE_NONE. The title-right button is then
        // hidden, and every tap on a member opens that member's profile.
        roleType = getIntent().getIntExtra("roletype", -1);
        if (StringUtils.isEmpty(groupId) || StringUtils.isEmpty(groupTitle)) {
            finish();
            return;
        }
        initHandler();
        // Converts 5dp and 11dp to pixels once, so bindView does not repeat the conversion for
        // every row.
        avatarMargin = DensityUtils.dip2px(this, 5);
        avatarSize = DensityUtils.dip2px(this, 11);
        setContentView(R.layout.activity_group_member_list);
        // The first load is a refresh load, so it requests page 1 and starts from empty admin and
        // member lists.
        loadMembers(true);
    }

    @Override
    protected void initData() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_0166));
        ImageView iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.back);
        iv_title_left.setOnClickListener(this);
        TextView txtClear = (TextView) findViewById(R.id.txt_title_right);
        // The right-hand title action appears only when the viewer has a role. onClick checks
        // roleType again before acting, because the view is still in the layout while it is
        // hidden.
        if (roleType == -1) {
            txtClear.setVisibility(View.GONE);
        } else {
            txtClear.setText(getString(R.string.a_0175));
            txtClear.setVisibility(View.VISIBLE);
            txtClear.setOnClickListener(this);
        }
    }

    /**
     * Does nothing while members is null or empty, so a load that returned nobody leaves the
     * previous rows on screen.
     */
    private void refreshList() {
        if (members != null && members.size() > 0) {
            if (admins != null) {
                // adminCount must be updated before the adapter redraws, because getViewType reads
                // it to place the section headers.
                adminCount = admins.size();
            } else {
                adminCount = 0;
            }
            ownerCount = 1;
            if (memberAdapter == null) {
                // The adapter is built only once and bound to the list; later calls just replace
                // its data.
                memberAdapter = new GroupMemberAdapter(this, memberListView, members);
                memberListView.setAdapter(memberAdapter);
            }
            // ArrayList.clone gives the adapter its own shallow copy of the list. Later edits to
            // members, such as those in removeMember or setAdmin, change the rows only after the
            // next refreshList. The member objects are still shared.
            memberAdapter.setData((ArrayList<Object>) members.clone());
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pages through the group's members. isRefresh true starts again at page 1 and drops the
     * admins and ordinary members already loaded, while false requests the next page and appends
     * to them. Calls made while a load is running are ignored.
     */
    private void loadMembers(final boolean isRefresh) {
        // loading is cleared only by MSG_STOP_REFRESH. That message comes either from the request
        // callback or from the 8-second fallback posted below.
        if (loading) {
            return;
        }
        loading = true;
        // Without a network the method posts MSG_STOP_REFRESH itself to reset loading and stop the
        // animations. No request is sent and pageIndex is left unchanged.
        if (!DensityUtils.isNetworkAvailable(this)) {
            if (messageHandler != null) {
                messageHandler.obtainMessage(MSG_STOP_REFRESH).sendToTarget();
            }
            ToastUtils.show(PersonalGroupMemberListActivity.this, getString(R.string.a_0210));
            return;
        } else {
            if (messageHandler != null) {
                // Fallback so that a request that never calls back does not leave loading stuck at
                // true. The callback removes this delayed copy before sending its own.
                messageHandler.sendEmptyMessageDelayed(MSG_STOP_REFRESH, 8000);
            }
        }
        // The inherited handler gets code 6 only when the list is still empty, so a load-more on a
        // filled list sends no 6. The callback sends code 7 in every case.
        if (members == null || members.size() == 0) {
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
        }
        // Saved so that a failed request can put the page number back.
        final int previousPage = pageIndex;
        if (isRefresh) {
            pageIndex = 0;
        }
        // A refresh goes from 0 to 1; a load-more after page 2 goes to 3.
        pageIndex++;
        GroupManager.getInstance().getGroupMembers(groupId, pageIndex, new IVolleyRequestResult() {
                    @Override
                    public void onResult(boolean success, Object data,
                                         ErrorMessage error) {
                        GroupManager.getInstance().clearPending();
                        if (handler != null) {
                            handler.sendEmptyMessage(7);
                        }
                        if (messageHandler != null) {
                            messageHandler.removeMessages(MSG_STOP_REFRESH);
                            messageHandler.sendEmptyMessage(MSG_STOP_REFRESH);
                        }
                        if (success) {
                            if (data != null
                                    && data instanceof V2GroupMemberListEntity) {
                                V2GroupMemberListEntity groupMembers = (V2GroupMemberListEntity) data;
                                // This local admins hides the field of the same name. The field is
                                // therefore written as PersonalGroupMemberListActivity.this.admins
                                // in this callback.
                                ArrayList<V2GroupMemberInfo> admins = groupMembers.getAdmins();
                                ArrayList<V2GroupMemberInfo> normalMems = groupMembers.getMembers();
                                if (groupMembers.getOwner() != null) {
                                    owner = groupMembers.getOwner();
                                }
                                if (PersonalGroupMemberListActivity.this.admins == null) {
                                    PersonalGroupMemberListActivity.this.admins = new ArrayList<>();
                                }
                                // members is always rebuilt from scratch here. The accumulated
                                // admins and normalMembers lists are what carry earlier pages
                                // forward.
                                if (members == null) {
                                    members = new ArrayList<>();
                                } else {
                                    members.clear();
                                }
                                if (normalMembers == null) {
                                    normalMembers = new ArrayList<>();
                                }
                                // On a refresh, the earlier pages are dropped before this page is
                                // added. On a load-more they stay, so page 2 adds to page 1's
                                // admins and members.
                                if (isRefresh) {
                                    PersonalGroupMemberListActivity.this.admins.clear();
                                    normalMembers.clear();
                                }
                                if (admins != null && admins.size() > 0) {
                                    PersonalGroupMemberListActivity.this.admins.addAll(admins);
                                }
                                if (normalMems != null && normalMems.size() > 0) {
                                    normalMembers.addAll(normalMems);
                                }
                                // Order matters: getViewType assumes the owner sits at index 0 and
                                // that the admins come straight after it.
                                if (owner != null) {
                                    members.add(owner);
                                }
                                if (PersonalGroupMemberListActivity.this.admins != null) {
                                    members.addAll(PersonalGroupMemberListActivity.this.admins);
                                }
                                if (normalMembers != null) {
                                    members.addAll(normalMembers);
                                }
                                // Posted rather than called directly, so the adapter is only
                                // touched from messageHandler's thread.
                                if (messageHandler != null) {
                                    messageHandler
                                            .obtainMessage(MSG_REFRESH_LIST)
                                            .sendToTarget();
                                }
                            } else {
                                // A successful response that carries no member entity undoes the
                                // increment. For example, a load-more from page 1 requests page 2,
                                // gets no entity, shows the a_0646 toast and returns to page 1. No
                                // toast appears when the first page itself comes back empty,
                                // because pageIndex is then 1.
                                if ((pageIndex > 1) && messageHandler != null) {
                                    messageHandler
                                            .obtainMessage(
                                                    MSG_SHOW_TOAST,
                                                    getResources().getString(
                                                            R.string.a_0646))
                                            .sendToTarget();
                                }
                                pageIndex--;
                            }

                        } else {
                            if (error != null
                                    && !StringUtils.isEmpty(error.getMessage())
                                    && messageHandler != null) {
                                messageHandler
                                        .obtainMessage(MSG_SHOW_TOAST,
                                                error.getMessage())
                                        .sendToTarget();
                            }
                            // A failed request restores the page number from before it. A toast
                            // appears only when the error carries a non-empty message.
                            pageIndex = previousPage;
                        }
                    }
                }
        );

    }

    @Override
    protected void initViews() {
        // members starts empty so that refreshList and the item-click code can read it before the
        // first load returns.
        members = new ArrayList<>();
        queryLayout = (RelativeLayout) findViewById(R.id.query_layout);
        queryLayout.setOnClickListener(this);
        memberListView = (PullableListView) findViewById(R.id.member_list);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Pulling down is turned off. New pages come only through refreshListener, whose onRefresh
        // calls loadMembers(false).
        memberListView.setCanPullDown(false);
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onMemberItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * Chooses what a tap does from the viewer's roleType and the tapped member's role. Tapping
     * your own entry always opens your profile. An owner gets a three-item menu, an admin gets
     * showMemberMenu only for ordinary members, and every other case opens the profile. Entries
     * without a user id do nothing.
     */
    private void onMemberItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (memberAdapter != null) {
            Object obj = memberAdapter.getItem(position);
            if (obj != null && obj instanceof V2GroupMemberInfo) {
                final V2GroupMemberInfo member = (V2GroupMemberInfo) obj;
                if (member.getUserinfo() != null && !StringUtils.isEmpty(member.getUserinfo().getUser_id())) {
                    if (member.getUserinfo().getUser_id().equals(UserSession.getUserId())) {
                        openProfile(member);
                    } else {
                        // Owner menu: the first item toggles admin status, with its label and
                        // confirmation chosen by whether the member's role_type is 1. The second
                        // item removes the member after confirmation, and the third opens the
                        // profile.
                        if (roleType == ROLE_OWNER) {
                            // Any menu still showing is dismissed and dropped first, so the
                            // listDialog field always refers to the menu the user can see.
                            if (listDialog != null && listDialog.isShowing()) {
                                listDialog.dismiss();
                                listDialog = null;
                            }
                            listDialog = new CommonListDialog.Builder(this)
                                    .addItem(new CommonListDialog.ListItem(member.getRole_type() == 1 ? getString(R.string.a_0827) : getString(R.string.a_0198), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            listDialog.dismiss();
                                            // An older confirmation that is still open is closed
                                            // before the field is overwritten; otherwise that
                                            // dialog could no longer be dismissed through the
                                            // field.
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                                dialog = null;
                                            }
                                            if (member.getRole_type() == 1) {
                                                // The member's group nickname is filled into the
                                                // a_1043 text. The positive button then calls
                                                // unsetAdmin, and the negative button only closes
                                                // the dialog.
                                                String format = String.format(PersonalGroupMemberListActivity.this.getResources().getString(R.string.a_1043), member.getGroup_nickname());
                                                dialog = new CommonDialog.Builder(PersonalGroupMemberListActivity.this)
                                                        .setMessage(format)
                                                        .setPositiveButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                                unsetAdmin(member);
                                                            }
                                                        })
                                                        .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                // For anyone who is not an admin, the a_1044 text is
                                                // shown and confirming calls setAdmin.
                                                String format = String.format(getResources().getString(R.string.a_1044), member.getGroup_nickname());
                                                dialog = new CommonDialog.Builder(PersonalGroupMemberListActivity.this)
                                                        .setMessage(format)
                                                        .setPositiveButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                                setAdmin(member);
                                                            }
                                                        })
                                                        .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                    }))
                                    .addItem(new CommonListDialog.ListItem(getString(R.string.a_0192), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            listDialog.dismiss();
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                                dialog = null;
                                            }
                                            // The same remove confirmation as in showMemberMenu:
                                            // confirming calls removeMember with the tapped
                                            // member.
                                            String format = String.format(getResources().getString(R.string.a_0619), member.getGroup_nickname());
                                            dialog = new CommonDialog.Builder(PersonalGroupMemberListActivity.this)
                                                    .setMessage(format)
                                                    .setPositiveButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                            removeMember(member);
                                                        }
                                                    })
                                                    .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }))
                                    .addItem(new CommonListDialog.ListItem(getString(R.string.a_0193), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            listDialog.dismiss();
                                            openProfile(member);
                                        }
                                    }))
                                    .show();
                        } else if (roleType == ROLE_MEMBER) {
                            openProfile(member);
                        } else if (roleType == ROLE_ADMIN) {
                            // An admin may not manage the owner or other admins, so those taps
                            // open the profile instead of the menu.
                            if (member.getRole_type() == ROLE_OWNER || member.getRole_type() == ROLE_ADMIN) {
                                openProfile(member);
                            } else {
                                showMemberMenu(member);
                            }
                        } else {
                            openProfile(member);
                        }
                    }
                }
            }
        }
    }

    /**
     * Two-item menu for an admin acting on an ordinary member. The first item confirms and calls
     * removeMember, the second opens the profile. Any menu already showing is dismissed first.
     */
    private void showMemberMenu(final V2GroupMemberInfo member) {
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
            listDialog = null;
        }
        listDialog = new CommonListDialog.Builder(this)
                .addItem(new CommonListDialog.ListItem(getString(R.string.a_0192), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listDialog.dismiss();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        // The member's group nickname is inserted into the a_0619 confirmation
                        // text before the dialog is built.
                        String format = String.format(getResources().getString(R.string.a_0619), member.getGroup_nickname());
                        dialog = new CommonDialog.Builder(PersonalGroupMemberListActivity.this)
                                .setMessage(format)
                                .setPositiveButton(getResources().getString(R.string.a_0875), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        removeMember(member);
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }))
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0644), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listDialog.dismiss();
                        openProfile(member);
                    }
                }))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer from SelectGroupMemberActivity triggers a reload. The reload is
        // a refresh load, so it returns to page 1 and rebuilds the lists in place of appending.
        if (requestCode == REQUEST_CODE_SELECT_MEMBER && resultCode == RESULT_OK) {
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
            loadMembers(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the back arrow, the title-right button and the query layout. The first two are set
     * up in initData, the third in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                // Guards against taps while the button is hidden for viewers without a role, and
                // against a missing groupId.
                if (roleType == -1 || StringUtils.isEmpty(groupId)) {
                    return;
                }
                // The group info must already be cached under a key built from groupId followed by
                // the current user id. If it is absent or holds no data, a toast is shown and
                // nothing opens.
                CacheData createGroupInfoCacheData = CacheManager.getInstance().getCache("personal_group_info_ley" + groupId + UserSession.getUserId());
                if (createGroupInfoCacheData == null || createGroupInfoCacheData.getData() == null) {
                    ToastUtils.show(this, getResources().getString(R.string
                            .a_0645));
                    return;
                }
                groupInfo = (V2CreateGroupInfo) createGroupInfoCacheData.getData();
                // The cached group id is compared without regard to case. On a mismatch nothing
                // happens, and no toast is shown.
                if (groupId.equalsIgnoreCase(groupInfo.getGroup_id())) {
                    // An empty list is passed when the cache holds no member ids, so the receiving
                    // screen never gets a null "members" extra.
                    ArrayList<String> members = new ArrayList<>();
                    if (groupInfo.getMember_ids() != null && groupInfo.getMember_ids().size() > 0) {
                        members = groupInfo.getMember_ids();
                    }
                    Intent intent = new Intent(PersonalGroupMemberListActivity.this, GroupInvitationFriendActivity.class);
                    intent.putExtra("members", members);
                    intent.putExtra("create", true);
                    // The remaining capacity: for example, member_max 50 and member_num 42 give a
                    // "maxnum" of 8.
                    intent.putExtra("maxnum", groupInfo.getMember_max() - groupInfo
                            .getMember_num());
                    intent.putExtra("group_id", groupInfo.getGroup_id());
                    startActivity(intent);
                }
                break;
            case R.id.query_layout:
                Intent intent = new Intent(this, SelectGroupMemberActivity.class);
                intent.putExtra("group_id", groupId);
                // roleType goes out as a String, for example "2" for an owner, not as an int
                // extra.
                intent.putExtra("roleType", "" + roleType);
                intent.putExtra("group_title", groupTitle);
                startActivityForResult(intent, REQUEST_CODE_SELECT_MEMBER);
            default:
                break;
        }
    }

    /**
     * Drops every pending message and then nulls messageHandler, so callbacks that arrive later
     * skip their posts. Admin requests still in flight are cancelled.
     */
    @Override
    protected void onDestroy() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
        if (setAdminService != null) {
            setAdminService.cancel();
            setAdminService = null;
        }
        if (unsetAdminService != null) {
            unsetAdminService.cancel();
            unsetAdminService = null;
        }
        // GroupManager's pending request is cleared and the manager released before the activity
        // goes away.
        GroupManager.getInstance().clearPending();
        GroupManager.getInstance().release();
        super.onDestroy();
    }

    /**
     * Opens the profile of the member's user id. When groupId is empty, or the member or its user
     * info is null, the a_0831 toast is shown instead.
     */
    private void openProfile(V2GroupMemberInfo member) {
        if (StringUtils.isEmpty(groupId)) {
            if (messageHandler != null) {
                messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
            return;
        }
        if (member != null && member.getUserinfo() != null) {
            LoginHelper.openUserProfile(this, member.getUserinfo().getUser_id(), false);
            return;
        }
        if (messageHandler != null) {
            messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
        }
    }

    /**
     * Asks GroupManager to kick the member from the group. On success it saves the returned group
     * info, posts a styled notice to the group chat, removes the member locally and redraws the
     * list. On failure the error message is shown as a toast.
     */
    private void removeMember(final V2GroupMemberInfo member) {
        if (StringUtils.isEmpty(groupId)) {
            if (messageHandler != null) {
                messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
            return;
        }
        if (member == null || member.getUserinfo() == null) {
            if (messageHandler != null) {
                messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
            return;
        }
        // Code 6 before the request and code 7 in its callback are sent to the inherited handler,
        // the same pairing used by loadMembers, setAdmin and unsetAdmin.
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        GroupManager.getInstance().kickMember(this, groupId, member.getUserinfo().getUser_id(), new IVolleyRequestResult() {
            @Override
            public void onResult(boolean success, Object data, ErrorMessage error) {
                GroupManager.getInstance().release();
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (success) {
                    if (data != null
                            && data instanceof V2CreateGroupInfo) {
                        V2CreateGroupInfo group = (V2CreateGroupInfo) data;
                        //保存群信息
                        GroupManager.saveGroupInfo(groupId, group);
                        // content holds the acting user's formatted name followed by the a_1187
                        // text. extras runs String.format over that same text with the kicked
                        // user's formatted name. formatParams carries the group nickname padded
                        // with a space on each side.
                        String userName = MessageTextFormatter.format(UserSession.getUserName(), "1", UserSession.getUserId());
                        String content = userName + " " + getResources().getString(R.string.a_1187);
                        ArrayList<String> formatParams = new ArrayList<>();
                        formatParams.add(" " + member.getGroup_nickname() + " ");
                        String extras = "";
                        if (member.getUserinfo() != null) {
                            String className = MessageTextFormatter.format(" " + member.getUserinfo().getUsername() + " ", "1", member.getUserinfo().getUser_id());
                            extras = String.format(userName + " " + getResources().getString(R.string.a_1187), className);
                        }
                        MessageSender sender = new MessageSender(PersonalGroupMemberListActivity.this, ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
                            @Override
                            public void onSendSuccess(ChatContentMessage message, boolean externalSend) {
                                if (messageHandler != null) {
                                    messageHandler.sendEmptyMessage(7);
                                }
                            }

                            @Override
                            public void onSendFailure(String message, boolean externalSend) {
                                if (messageHandler != null) {
                                    messageHandler.sendEmptyMessage(7);
                                }
                            }

                            @Override
                            public void onMessageSaved(ChatContentMessage message, boolean externalSend) {
                            }
                        });
                        sender.setGroupTitle(groupTitle);
                        sender.setExternalSend(true);
                        // The kick notice is sent with style 201; setAdmin uses 202 and unsetAdmin
                        // uses 203.
                        sender.sendTextToGroupWithStyle(PersonalGroupMemberListActivity.this, groupId, content, formatParams, extras, 201);
                        if (group != null) {
                            GroupTagHelper.updateTag(group, V2TagWithState.TAGTYPE.SELF_GROUP);
                        }
                        if (messageHandler != null) {
                            messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0828)).sendToTarget();
                        }
                        // Admins are found by comparing user ids without regard to case. Ordinary
                        // members and the combined list are removed through equals on the member
                        // object.
                        if (member.getRole_type() == 1) {
                            int size = admins.size();
                            // The loop stops at the first match, so removing by index never shifts
                            // an element that is still waiting to be checked.
                            for (int i = 0; i < size; i++) {
                                V2GroupMemberInfo admin = admins.get(i);
                                if (admin != null
                                        && admin.getUserinfo() != null
                                        && admin.getUserinfo().getUser_id() != null
                                        && member.getUserinfo() != null
                                        && member.getUserinfo().getUser_id() != null
                                        && admin.getUserinfo().getUser_id().equalsIgnoreCase(member.getUserinfo().getUser_id())) {
                                    admins.remove(i);
                                    break;
                                }
                            }
                        } else if (member.getRole_type() == 0) {
                            if (normalMembers != null) {
                                normalMembers.remove(member);
                            }
                        }
                        if (members != null) {
                            members.remove(member);
                        }
                        if (messageHandler != null) {
                            messageHandler.obtainMessage(MSG_REFRESH_LIST).sendToTarget();
                        }
                    }
                } else {
                    if (messageHandler != null && error != null) {
                        messageHandler.obtainMessage(MSG_SHOW_TOAST, error.getMessage()).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Promotes a member to admin on the server. The local lists are updated only after success:
     * the member moves into admins and a copy is placed right after the owner in members. A notice
     * then goes to the group chat and the list is redrawn.
     */
    private void setAdmin(final V2GroupMemberInfo member) {
        if (StringUtils.isEmpty(groupId)) {
            if (messageHandler != null) {
                messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831))
                        .sendToTarget();
            }
            return;
        }
        if (member == null || member.getUserinfo() == null) {
            if (messageHandler != null) {
                messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        // A request still in flight is cancelled and replaced, so only the latest promotion's
        // callback can run.
        if (setAdminService != null) {
            setAdminService.cancel();
            setAdminService = null;
        }
        setAdminService = new GroupSetAdminPersonalService(this);
        // The request carries the current user's id and token, the group id and the target user's
        // id.
        setAdminService.buildSetAdminParams(UserSession.getUserId(), UserSession.getToken(), groupId, member.getUserinfo().getUser_id());
        setAdminService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean success, Object data, ErrorMessage error) {
                // Clearing the field first means onDestroy will not try to cancel a request that
                // has already finished.
                setAdminService = null;
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (success) {
                    if (admins == null) {
                        admins = new ArrayList<>();
                    }
                    // admins receives the original object, marked as an admin here. members
                    // receives the copy made below.
                    member.setRole_type(1);
                    admins.add(member);
                    if (normalMembers != null) {
                        normalMembers.remove(member);
                    }
                    if (members != null) {
                        members.remove(member);
                        V2GroupMemberInfo mem = new V2GroupMemberInfo();
                        mem.setRole_type(1);
                        mem.setGroup_nickname(member.getGroup_nickname());
                        mem.setUserinfo(member.getUserinfo());
                        // Index 1 is the slot straight after the owner, which is always first, so
                        // the new admin shows at the top of the admin section.
                        members.add(1, mem);
                    }
                    String userName = MessageTextFormatter.format(UserSession.getUserName(), "1", UserSession.getUserId());
                    String content = userName + " " + getResources().getString(R.string.a_1189);
                    ArrayList<String> formatParams = new ArrayList<>();
                    formatParams.add(" " + member.getUserinfo().getUsername() + " ");
                    String extras = "";
                    if (member.getUserinfo() != null) {
                        String className = MessageTextFormatter.format(" " + member.getUserinfo().getUsername() + " ", "1", member.getUserinfo().getUser_id());
                        extras = String.format(userName + " " + getResources().getString(R.string.a_1189), className);
                    }
                    MessageSender sender = new MessageSender(PersonalGroupMemberListActivity.this, ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
                        @Override
                        public void onSendSuccess(ChatContentMessage message, boolean externalSend) {
                            if (messageHandler != null) {
                                messageHandler.sendEmptyMessage(7);
                            }
                        }

                        @Override
                        public void onSendFailure(String message, boolean externalSend) {
                            if (messageHandler != null) {
                                messageHandler.sendEmptyMessage(7);
                            }
                        }

                        @Override
                        public void onMessageSaved(ChatContentMessage message, boolean externalSend) {
                        }
                    });
                    sender.setGroupTitle(groupTitle);
                    sender.setExternalSend(true);
                    sender.sendTextToGroupWithStyle(PersonalGroupMemberListActivity.this, groupId, content, formatParams, extras, 202);

                    // Unlike removeMember, the tag here is updated from the group info saved
                    // earlier, because this response's data is not read.
                    V2CreateGroupInfo cacheGroupInfo = GroupManager.getGroupInfo(groupId);
                    if (cacheGroupInfo != null) {
                        GroupTagHelper.updateTag(cacheGroupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                    }
                    if (messageHandler != null) {
                        messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0649)).sendToTarget();
                        messageHandler.obtainMessage(MSG_REFRESH_LIST).sendToTarget();
                    }
                } else {
                    if (messageHandler != null && error != null) {
                        messageHandler.obtainMessage(MSG_SHOW_TOAST, error.getMessage()).sendToTarget();
                    }
                }
            }
        });
        // The callback is set before the service is queued, so no response can arrive before there
        // is a callback to receive it.
        RequestManager.getInstance().addRequest(setAdminService);
    }

    /**
     * Demotes an admin on the server. After success it drops the admin from admins, puts a role-0
     * copy back among the ordinary members in both members and normalMembers, sends a group notice
     * and redraws. The error message is shown on failure.
     */
    private void unsetAdmin(final V2GroupMemberInfo member) {
        if (StringUtils.isEmpty(groupId)) {
            if (messageHandler != null) {
                messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831))
                        .sendToTarget();
            }
            return;
        }
        if (member == null || member.getUserinfo() == null) {
            if (messageHandler != null) {
                messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0831)).sendToTarget();
            }
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        if (unsetAdminService != null) {
            unsetAdminService.cancel();
            unsetAdminService = null;
        }
        unsetAdminService = new GroupUnSetAdminPersonalService(this);
        unsetAdminService.buildUnSetAdminParams(UserSession.getUserId(), UserSession.getToken(), groupId, member.getUserinfo().getUser_id());
        unsetAdminService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean success, Object data, ErrorMessage error) {
                unsetAdminService = null;
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (success) {
                    // The admin is matched by user id without regard to case, and only the first
                    // match is removed.
                    if (admins != null) {
                        int size = admins.size();
                        for (int i = 0; i < size; i++) {
                            V2GroupMemberInfo admin = admins.get(i);
                            if (admin != null
                                    && admin.getUserinfo() != null
                                    && admin.getUserinfo().getUser_id() != null
                                    && member.getUserinfo() != null
                                    && member.getUserinfo().getUser_id() != null
                                    && admin.getUserinfo().getUser_id().equalsIgnoreCase(member.getUserinfo().getUser_id())) {
                                admins.remove(i);
                                break;
                            }
                        }
                    } else {
                        admins = new ArrayList<V2GroupMemberInfo>();
                    }
                    if (members != null) {
                        members.remove(member);
                        V2GroupMemberInfo mem = new V2GroupMemberInfo();
                        mem.setRole_type(0);
                        mem.setGroup_nickname(member.getGroup_nickname());
                        mem.setUserinfo(member.getUserinfo());
                        // adminCount still holds the value from the last refreshList, taken before
                        // this demotion. For example, with adminCount 3 and 8 entries left, the
                        // copy goes to index 4; with 4 or fewer entries it is appended at the end.
                        if (members.size() > (adminCount + 1))
                            members.add(adminCount + 1, mem);
                        else
                            members.add(mem);
                        if (normalMembers == null) {
                            normalMembers = new ArrayList<>();
                        }
                        // The copy, not the original object, goes to the front of normalMembers. A
                        // later kick or promote that is matched by equals therefore works on this
                        // copy.
                        normalMembers.add(0, mem);
                    }
                    String userName = MessageTextFormatter.format(UserSession.getUserName(), "1", UserSession.getUserId());
                    String content = userName + " " + getResources().getString(R.string.a_1190);
                    ArrayList<String> formatParams = new ArrayList<>();
                    formatParams.add(" " + member.getGroup_nickname() + " ");
                    String extras = "";
                    if (member.getUserinfo() != null) {
                        String className = MessageTextFormatter.format(" " + member.getUserinfo().getUsername() + " ", "1", member.getUserinfo().getUser_id());
                        extras = String.format(userName + " " + getResources().getString(R.string.a_1190), className);
                    }
                    MessageSender sender = new MessageSender(PersonalGroupMemberListActivity.this, ChatConsts.ChatType.Group, groupId, new MessageSender.MessageSenderListener() {
                        @Override
                        public void onSendSuccess(ChatContentMessage message, boolean externalSend) {
                            if (messageHandler != null) {
                                messageHandler.sendEmptyMessage(7);
                            }
                        }

                        @Override
                        public void onSendFailure(String message, boolean externalSend) {
                            if (messageHandler != null) {
                                messageHandler.sendEmptyMessage(7);
                            }
                        }

                        @Override
                        public void onMessageSaved(ChatContentMessage message, boolean externalSend) {
                        }
                    });
                    sender.setGroupTitle(groupTitle);
                    sender.setExternalSend(true);
                    sender.sendTextToGroupWithStyle(PersonalGroupMemberListActivity.this, groupId, content, formatParams, extras, 203);


                    V2CreateGroupInfo cacheGroupInfo = GroupManager.getGroupInfo(groupId);
                    if (cacheGroupInfo != null) {
                        GroupTagHelper.updateTag(cacheGroupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                    }
                    if (messageHandler != null) {
                        messageHandler.obtainMessage(MSG_SHOW_TOAST, getResources().getString(R.string.a_0653)).sendToTarget();
                    }
                    if (messageHandler != null) {
                        messageHandler.obtainMessage(MSG_REFRESH_LIST).sendToTarget();
                    }
                } else {
                    if (messageHandler != null && error != null) {
                        messageHandler.obtainMessage(MSG_SHOW_TOAST, error.getMessage()).sendToTarget();
                    }
                }
            }
        });
        RequestManager.getInstance().addRequest(unsetAdminService);
    }

    /**
     * When the kicked group is this one (ids compared without regard to case), a toast is shown,
     * MainActivity is flagged to refresh, and every other activity is finished. An empty groupId
     * only finishes this screen.
     */
    @Subscribe
    public void onEvent(EventGroupKicked kicked) {
        if (StringUtils.isEmpty(groupId)) {
            finish();
        } else if (!StringUtils.isEmpty(groupId) && groupId.equalsIgnoreCase(kicked.getGroup_id())) {
            ToastUtils.show(this, getResources().getString(R.string.a_0650));
            MainActivity.setNeedRefresh(true);
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        }
    }

    /**
     * A deletion event needs a non-empty group id that equals this screen's groupId exactly, with
     * case counted. It then shows the a_0597 toast, flags MainActivity to refresh and finishes
     * every activity except MainActivity.
     */
    @Subscribe
    public void onEvent(EventPersonalGroupDeleted deleted) {
        if (deleted == null) {
            return;
        }

        if (StringUtils.isEmpty(deleted.getGroupId())) {
            return;
        }
        if (StringUtils.isEmpty(groupId)) {
            return;
        }
        if (groupId.equals(deleted.getGroupId())) {
            ToastUtils.show(this, getResources().getString(R.string.a_0597));
            MainActivity.setNeedRefresh(true);
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        }
    }


    /**
     * Draws each member row. A section header appears above the owner and above the first ordinary
     * member, along with a role badge, avatar, gender icon, name, signature and up to three game
     * icons.
     */
    public class GroupMemberAdapter extends BaseListAdapter {

        public GroupMemberAdapter(Context context, ListView listView, ArrayList<?> data) {
            super(context, listView, data);
        }

        /**
         * Position 0 is type 2 (a_0174 header). The first row after the owner and admins is type 3
         * (a_0166 header), and every other row is type 0. With one owner and 2 admins, position 3
         * is type 3; with no admins, position 1 is.
         */
        public int getViewType(int position) {
            int type = 0;
            if (position == ownerCount + adminCount) {//ownerCount==1
                type = 3;
            } else if (position == 0) {
                type = 2;
            }
            return type;
        }


        @Override
        protected View createView(Object object) {
            // Views are inflated without a parent. The position label starts hidden and is shown
            // again in bindView only when the user has a position.
            View convertView = inflater.inflate(R.layout.row_group_member_item, null);

            ViewHolder holder = new ViewHolder();
            holder.member_role_tip = (TextView) convertView.findViewById(R.id.member_role_tip);
            holder.member_avatar = (CircleImageView) convertView.findViewById(R.id.member_avatar);
            holder.member_sex = (ImageView) convertView.findViewById(R.id.member_sex);
            holder.member_name_layout = (RelativeLayout) convertView.findViewById(R.id.member_name_layout);
            holder.game_ability_layout = (RelativeLayout) convertView.findViewById(R.id.game_ability_layout);
            holder.member_name = (TextView) convertView.findViewById(R.id.member_name);
            holder.member_position = (TextView) convertView.findViewById(R.id.member_position);
            holder.member_position.setVisibility(View.GONE);
            holder.member_desc = (TextView) convertView.findViewById(R.id.member_desc);
            holder.game_ability_tip = (TextView) convertView.findViewById(R.id.game_ability_tip);
            holder.divider_line = (TextView) convertView.findViewById(R.id.divider_line);
            holder.member_game_icons = (LinearLayout) convertView.findViewById(R.id.member_game_icons);
            holder.member_tags = (LinearLayout) convertView.findViewById(R.id.member_tags);
            holder.game_ability_rating = (LinearLayout) convertView.findViewById(R.id.game_ability_rating);
            holder.tvItemGroupMemberJob = (TextView) convertView.findViewById(R.id.tvItemGroupMemberJob);
            convertView.setTag(holder);
            return convertView;
        }

        @Override
        protected void bindView(BaseViewHold baseHolder, Object object, int position, View convertView) {
            ViewHolder viewHolder = (ViewHolder) baseHolder;
            if (object != null && object instanceof V2GroupMemberInfo) {

                // Types 2 and 3 show a header text and hide the divider; type 0 hides the header
                // and shows the divider. Every type sets both views, so a recycled row never keeps
                // an old header.
                switch (getViewType(position)) {
                    case 0:
                        viewHolder.member_role_tip.setVisibility(View.GONE);
                        viewHolder.divider_line.setVisibility(View.VISIBLE);
                        break;

                    case 2:
                        viewHolder.member_role_tip.setVisibility(View.VISIBLE);
                        viewHolder.member_role_tip.setText(getString(R.string.a_0174));
                        viewHolder.divider_line.setVisibility(View.GONE);
                        break;

                    case 3:
                        viewHolder.member_role_tip.setVisibility(View.VISIBLE);
                        viewHolder.member_role_tip.setText(getString(R.string.a_0166));
                        viewHolder.divider_line.setVisibility(View.GONE);
                        break;
                    default:
                        viewHolder.member_role_tip.setVisibility(View.GONE);
                        break;
                }


                final V2GroupMemberInfo personalGroupMemberInfo = (V2GroupMemberInfo) object;

                if (viewHolder.tvItemGroupMemberJob != null) {
                    // The role badge reads a_0824 for role 2 and a_0213 for role 1; any other role
                    // hides it.
                    if (personalGroupMemberInfo.getRole_type() == 2) {
                        viewHolder.tvItemGroupMemberJob.setVisibility(View.VISIBLE);
                        viewHolder.tvItemGroupMemberJob.setText(getString(R.string.a_0824));
                    } else if (personalGroupMemberInfo.getRole_type() == 1) {
                        viewHolder.tvItemGroupMemberJob.setVisibility(View.VISIBLE);
                        viewHolder.tvItemGroupMemberJob.setText(getString(R.string.a_0213));
                    } else {
                        viewHolder.tvItemGroupMemberJob.setVisibility(View.GONE);
                    }
                }

                V2UserInfo user = personalGroupMemberInfo.getUserinfo();
                if (user != null) {
                    // The avatar is loaded by user id together with update_time, with the default
                    // avatar used both while loading and on failure.
                    ImageLoader.getInstance().displayUserAvatar(viewHolder.member_avatar, user.getUser_id(), user
                                    .getUpdate_time(), R.drawable.img_default_avatar,
                            R.drawable.img_default_avatar);
                    int gender = user.getGender();
                    // Gender 1 and 2 pick the two icons; any other value hides the icon.
                    if (gender == 1) {
                        viewHolder.member_sex.setVisibility(View.VISIBLE);
                        viewHolder.member_sex.setImageDrawable(getResources().getDrawable(R.drawable.icon_list_man));
                    } else if (gender == 2) {
                        viewHolder.member_sex.setVisibility(View.VISIBLE);
                        viewHolder.member_sex.setImageDrawable(getResources().getDrawable(R.drawable.icon_list_lady));
                    } else {
                        viewHolder.member_sex.setVisibility(View.GONE);
                    }
                    // In the highlighted name, the custom lyg-hl open and close tags are swapped
                    // for a font tag in the teal color and rendered with Html.fromHtml. Without
                    // such a name, the plain group nickname is used.
                    if (!StringUtils.isEmpty(user.getName_hl())) {
                        String nameWithTag = user.getName_hl().replace("<lyg-hl>",
                                        "<font color=\"#209E89\">");
                        nameWithTag = nameWithTag.replace("</lyg-hl>", "</font>");
                        viewHolder.member_name.setText(Html.fromHtml(nameWithTag));
                    } else {
                        viewHolder.member_name.setText(personalGroupMemberInfo.getGroup_nickname());
                    }
                    if (!StringUtils.isEmpty(user.getPosition())) {
                        viewHolder.member_position.setVisibility(View.VISIBLE);
                        viewHolder.member_position.setText(user.getPosition());
                    } else {
                        viewHolder.member_position.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(user.getSignature())) {
                        viewHolder.member_desc.setText(user.getSignature());
                    } else {
                        // The signature is set to an empty string rather than left alone, so a
                        // reused row does not keep another member's text.
                        viewHolder.member_desc.setText("");
                    }
                    if (user.getGame_icons() != null && user.getGame_icons().size() > 0) {
                        // Icons from an earlier bind are removed first, because rows are reused.
                        viewHolder.member_game_icons.removeAllViews();
                        viewHolder.member_game_icons.setVisibility(View.VISIBLE);
                        int length = user.getGame_icons().size();
                        // One LayoutParams instance is shared by every icon in the row: avatarSize
                        // square, with avatarMargin on the left.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.width = avatarSize;
                        lp.height = avatarSize;
                        lp.leftMargin = avatarMargin;
                        // At most three icons are shown: 5 icons give a count of 3, and 2 icons
                        // give 2.
                        int count = length > 3 ? 3 : length;
                        for (int index = 0; index < count; index++) {
                            ImageView gameIcon = new ImageView(PersonalGroupMemberListActivity.this);
                            gameIcon.setLayoutParams(lp);
                            // A value that starts with "http" is used as the URL directly.
                            // Otherwise GameIconHelper's local path is used if it is non-empty,
                            // and null is used if it is empty.
                            String url = user.getGame_icons().get(index).startsWith("http") ? user.getGame_icons().get(index) : (!TextUtils.isEmpty(GameIconHelper.getIconPath(PersonalGroupMemberListActivity.this, user.getGame_icons().get(index))) ? GameIconHelper.getIconPath(PersonalGroupMemberListActivity.this, user.getGame_icons().get(index)) : null);
                            ImageLoader.getInstance().displayImage(url, gameIcon, 0, 0);
                            viewHolder.member_game_icons.addView(gameIcon);
                        }
                    } else {
                        viewHolder.member_game_icons.setVisibility(View.GONE);
                    }
                }
            } else {
                // Entries that are null or are not V2GroupMemberInfo are only logged with their
                // position, and the row keeps its current content.
                logger.debug("FriendListAdapter", "数据集里有null的值:" + position);
            }

        }

        private class ViewHolder extends BaseViewHold {
            public CircleImageView member_avatar;
            public ImageView member_sex;
            public RelativeLayout member_name_layout;
            public TextView member_name;
            public TextView member_position;
            public TextView member_desc;
            public LinearLayout game_ability_rating;
            public RelativeLayout game_ability_layout;
            public TextView game_ability_tip;
            public TextView divider_line;
            public LinearLayout member_game_icons;
            public LinearLayout member_tags;
            public TextView member_role_tip;
            public TextView tvItemGroupMemberJob;
        }
    }


    /**
     * onPullDown does nothing, since pulling down is turned off; onRefresh loads the next page
     * without clearing the earlier ones.
     */
    private PullRefreshListener refreshListener = new PullRefreshListener() {
        @Override
        public void onPullDown(PullToRefreshLayout pullDownView) {
        }

        @Override
        public void onRefresh(PullToRefreshLayout pullUpView) {
            loadMembers(false);
        }
    };

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static CommonDialog getMemberDialog(PersonalGroupMemberListActivity activity) {
        return activity.dialog;
    }

    /**
     * Stores the dialog in the activity and returns the same reference. setActionDialog does the
     * same for the action menu.
     */
    public static CommonDialog setMemberDialog(PersonalGroupMemberListActivity activity, CommonDialog dialog) {
        return activity.dialog = dialog;
    }

    public static CommonListDialog getActionDialog(PersonalGroupMemberListActivity activity) {
        return activity.listDialog;
    }

    public static CommonListDialog setActionDialog(PersonalGroupMemberListActivity activity, CommonListDialog dialog) {
        return activity.listDialog = dialog;
    }

    public static Handler getCallbackHandler(PersonalGroupMemberListActivity activity) {
        return activity.messageHandler;
    }

    /**
     * Every getMainHandler variant below returns the same inherited handler field; they differ
     * only in name.
     */
    public static Handler getMainHandler(PersonalGroupMemberListActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandlerForAdmin(PersonalGroupMemberListActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandlerForBuild(PersonalGroupMemberListActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandlerForMembers(PersonalGroupMemberListActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandlerForDialog(PersonalGroupMemberListActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandlerForReport(PersonalGroupMemberListActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandlerForPersonal(PersonalGroupMemberListActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandlerForKick(PersonalGroupMemberListActivity activity) {
        return activity.handler;
    }

    public static String getGroupId(PersonalGroupMemberListActivity activity) {
        return activity.groupId;
    }

    public static String getGroupTitle(PersonalGroupMemberListActivity activity) {
        return activity.groupTitle;
    }

    public static int getRoleType(PersonalGroupMemberListActivity activity) {
        return activity.roleType;
    }

    public static GroupMemberAdapter getMemberAdapter(PersonalGroupMemberListActivity activity) {
        return activity.memberAdapter;
    }

    /**
     * Assigns the given service, often null, and returns it. clearUnsetAdminService does the same
     * for the unset request. Neither one cancels a request that is still running.
     */
    public static GroupSetAdminPersonalService clearSetAdminService(PersonalGroupMemberListActivity activity, GroupSetAdminPersonalService service) {
        return activity.setAdminService = service;
    }

    public static GroupUnSetAdminPersonalService clearUnsetAdminService(PersonalGroupMemberListActivity activity, GroupUnSetAdminPersonalService service) {
        return activity.unsetAdminService = service;
    }

    /**
     * These static methods call the private actions of the given activity and apply the same
     * checks as calling those actions directly.
     */
    public static void openUserProfile(PersonalGroupMemberListActivity activity, V2GroupMemberInfo member) {
        activity.openProfile(member);
    }

    public static void showMemberManageMenu(PersonalGroupMemberListActivity activity, V2GroupMemberInfo member) {
        activity.showMemberMenu(member);
    }

    public static void setAdminMember(PersonalGroupMemberListActivity activity, V2GroupMemberInfo member) {
        activity.setAdmin(member);
    }

    public static void unsetAdminMember(PersonalGroupMemberListActivity activity, V2GroupMemberInfo member) {
        activity.unsetAdmin(member);
    }

    /**
     * Calls removeMember, which asks the server to kick the given member and updates the lists
     * after success.
     */
    public static void submitReportFor(PersonalGroupMemberListActivity activity, V2GroupMemberInfo member) {
        activity.removeMember(member);
    }

    /**
     * Starts a refresh load from page 1; it is ignored while another load is still running.
     */
    public static void loadMembersFromServerOf(PersonalGroupMemberListActivity activity) {
        activity.loadMembers(true);
    }

    /**
     * Redraws from the lists already held, with no network call, and does nothing while members is
     * empty.
     */
    public static void refreshMemberListOf(PersonalGroupMemberListActivity activity) {
        activity.refreshList();
    }
}
