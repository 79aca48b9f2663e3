/*
 * Lets the user pick friends and, on confirm, either adds them to an existing group or creates a
 * new group with them. The "create" extra chooses the path: true sends the selection to the group
 * in "group_id" via joinGroup, false sends a GroupCreateService request. The friend list from
 * MyApplication is normalised, sorted and shown by FriendSelectAdapter, which reports picks back
 * into selectedIds through onSelectionChanged. Kick events and onResume close the screen once the
 * user is no longer in groupId, and friend-list events and onResume post a refresh runnable.
 */
package com.evmebex.android.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.services.GroupCreateService;
import com.evmebex.android.core.services.GroupJoinService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

import unnamed.FriendItemClickListener;
import unnamed.HideCreateProgressRunnable;
import unnamed.ShowJoinProgressRunnable;
import unnamed.JoinGroupCallback;
import unnamed.ShowCreateProgressRunnable;
import unnamed.CreateGroupCallback;
import unnamed.UserNameComparator;
import unnamed.RefreshFriendListRunnable;
import unnamed.ShowSelectedCountRunnable;
import unnamed.ShowEmptySelectionRunnable;
import unnamed.FriendSelectAdapter;
import unnamed.FriendSelectionListener;
import unnamed.FriendListCache;
import unnamed.GroupApi;

public class InvitationFriendActivity extends BaseActivity implements
        FriendSelectionListener {

    /**
     * Both services are static, so a request outlives a single instance; starting a new request of
     * the same kind, or onDestroy, cancels the old one.
     */
    private static GroupCreateService createService = null;
    private static GroupJoinService joinService = null;
    /**
     * When true, confirm adds the selection to groupId through joinGroup; when false it creates a
     * new group.
     */
    private boolean createMode = false;
    private ListView listView = null;
    private FriendSelectAdapter adapter = null;
    private TextView confirmButton = null;
    private Sidebar sidebar = null;
    private ArrayList<String> selectedIds = null;
    private ArrayList<User> users = null;
    /**
     * Member ids from the "members" extra, passed to every FriendSelectAdapter this screen builds.
     */
    private ArrayList<String> members = null;
    private String groupId = null;
    private View emptyView = null;
    /**
     * Starts at the app-wide limit and is replaced by the "maxnum" extra when a bundle is present.
     */
    private int maxMembers = MyApplication.getInstance().maxGroupMembers;
    private int gameId = 0;

    /**
     * Reads the current game id from the cached role list of the logged-in user.
     */
    public static void loadGameId(InvitationFriendActivity activity) {
        // Reset first, so gameId stays 0 when the cached role list for the logged-in user is
        // missing or has no game infos.
        activity.gameId = 0;
        CacheData cache = CacheManager.getInstance().getCache(
                "roles_list_new" + MyApplication.getInstance().getUserId2());
        if (cache != null) {
            V2GameInfoResult data = (V2GameInfoResult) cache.getData();
            if (data != null && data.getGameInfos() != null) {
                activity.gameId = MyApplication.getInstance()
                        .findGameId(data.getGameInfos());
                activity.log.i("GameId:" + activity.gameId);
            }
        }
    }

    @Override
    protected final void initData() {
        TextView title = (TextView) findViewById(R.id.tv_titlebar_title);

        ImageView close = (ImageView) findViewById(R.id.iv_titlebar_right);
        close.setOnClickListener(this);
        close.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.friendt_choose_title));
        confirmButton = (TextView) findViewById(R.id.tv_titlebar_more);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(getString(R.string.common_dialog_ok));
        confirmButton.setTextColor(getResources().getColor(R.color.white));
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void onSelectionChanged(ArrayList<String> ids) {
        selectedIds = ids;
        if (selectedIds != null && selectedIds.size() > 0) {
            runOnUiThread(new ShowSelectedCountRunnable(this));
        } else {
            runOnUiThread(new ShowEmptySelectionRunnable(this));
        }
    }

    @Override
    protected final void initViews() {
        listView = (ListView) findViewById(R.id.lv_friend_select);
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        sidebar = (Sidebar) findViewById(R.id.sideBar);
        users = MyApplication.getInstance().getFriendList();
        emptyView = findViewById(R.id.v_friend_select_empty);
        // A null or empty friend list shows only the empty view and leaves adapter null;
        // reloadFriends then builds the adapter once friends appear.
        if (users == null || users.size() <= 0) {
            listView.setVisibility(View.GONE);
            sidebar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            sidebar.setVisibility(View.VISIBLE);
            normalizeAndSort(users);
            adapter = new FriendSelectAdapter(this, listView, users, members);
            listView.setAdapter(adapter);
            sidebar.setListView(listView);
            adapter.selectionListener = this;
        }
        FriendListCache.register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_titlebar_right:
            finish();
            break;
        case R.id.tv_titlebar_more:
            // With nothing picked, a confirm tap does nothing in either mode.
            if (selectedIds == null || selectedIds.size() == 0) {
                return;
            }
            if (createMode) {
                if (groupId != null && !groupId.equalsIgnoreCase("")) {
                    joinGroup();
                }
            } else {
                if (selectedIds != null && selectedIds.size() != 0) {
                    // Without a network connection the tap is ignored, with no message shown.
                    if (!MyApplication.getInstance().isNetworkAvailable(this)) {
                        return;
                    }
                    // Creation allows one fewer pick than maxMembers. Example: with maxMembers 50,
                    // 49 friends pass and 50 show the limit toast.
                    if (selectedIds.size() > maxMembers - 1) {
                        ToastUtil.show(this, "已超过该群聊成员上限");
                        return;
                    }
                    runOnUiThread(new ShowCreateProgressRunnable(this));
                    if (createService != null) {
                        createService.cancel();
                        createService = null;
                    }
                    // The selected ids go to the service as a JSON array of strings, in
                    // selectedIds order.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0, size = selectedIds.size(); i < size; i++) {
                        jsonArray.put(selectedIds.get(i));
                    }
                    createService = new GroupCreateService(this);
                    createService
                            .setParams(MyApplication.getInstance().getUserId2(), MyApplication
                                    .getInstance().getToken(), jsonArray);
                    createService.setCallback(new CreateGroupCallback(this));
                    ServiceManager.getInstance(this).addRequest(createService);
                }
            }
            break;
        default:
        }
    }

    private void refreshFriendList() {
        runOnUiThread(new RefreshFriendListRunnable(this));
    }

    /**
     * 按照用户名排序
     *
     * @param table
     */
    @SuppressWarnings("unchecked")
    private void normalizeAndSort(ArrayList<User> table) {
        // Gives every non-null user a lower-case name_cn before sorting. A missing name is rebuilt
        // from the head of the username, and an empty result becomes a single space. Example:
        // "ABC" becomes "abc". The list is sorted in place and its User objects are changed.
        for (int i = 0; i < table.size(); i++) {
            User user = table.get(i);
            if (user != null) {

                if (user.getName_cn() == null
                        || user.getName_cn().equalsIgnoreCase("")) {
                    user.setName_cn(StringUtils.getStringHead(user.getUsername()).toLowerCase());
                }
                String n = user.getName_cn().toLowerCase();
                if (n == null || n.equalsIgnoreCase("")) {
                    n = " ";
                }
                user.setName_cn(n);
            }
        }
        Collections.sort(table, new UserNameComparator(this));
    }

    /**
     * 加入群聊
     */
    private void joinGroup() {
        if (selectedIds == null || selectedIds.size() == 0) {
            return;
        }
        if (!MyApplication.getInstance().isNetworkAvailable(this)) {
            return;
        }

        // Unlike creation, joining checks against the full maxMembers. Example: with 50, up to 50
        // picks pass and 51 show the toast.
        if (selectedIds.size() > maxMembers) {
            ToastUtil.show(this, "成员已达上限");
            return;
        }

        runOnUiThread(new ShowJoinProgressRunnable(this));

        if (joinService != null) {
            joinService.cancel();
            joinService = null;
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0, size = selectedIds.size(); i < size; i++) {
            jsonArray.put(selectedIds.get(i));
        }

        joinService = new GroupJoinService(this);
        joinService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(),
                jsonArray, groupId);
        joinService.setCallback(new JoinGroupCallback(this));
        ServiceManager.getInstance(this).addRequest(joinService);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Extras are optional; without a bundle the screen runs in create-new-group mode with
            // the app-wide member limit.
            members = bundle.getStringArrayList("members");
            createMode = bundle.getBoolean("create", false);
            maxMembers = bundle.getInt("maxnum", MyApplication.getInstance().maxGroupMembers);
            groupId = bundle.getString("group_id");
            if (createMode) {
                if (groupId == null || groupId.equalsIgnoreCase("")) {
                    return;
                }
            }
        }
        setContentView(R.layout.activity_invitation_friend);
    }

    @Override
    protected void onDestroy() {
        // Posts a runnable to hide the create progress, then cancels any pending create or join
        // request so their callbacks are not started.
        runOnUiThread(new HideCreateProgressRunnable(this));
        if (createService != null) {
            createService.cancel();
            createService = null;
        }
        if (joinService != null) {
            joinService.cancel();
            joinService = null;
        }
        super.onDestroy();
    }

    public void onEvent(EventRefreshFriendList event) {
        refreshFriendList();
    }

    public void onEvent(EventGroupKicked msg) {
        // With no group id there is no membership to check, so any kick event closes the screen.
        if (groupId == null) {
            finish();
            return;
        }
        if (!GroupApi.isGroupMember(groupId)) {
            if (!MyApplication.getInstance().isKickHandled()) {
                ToastUtil.show(this, getString(R.string.group_removeby_admin));
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen for a group the user is no longer in closes when it comes back to the front;
        // otherwise a refresh runnable is posted.
        if (!StringUtils.isEmptyOrNull(groupId)) {
            if (!GroupApi.isGroupMember(groupId)) {
                finish();
                return;
            }
        }
        refreshFriendList();
    }

    // ---- accessors of the callbacks and runnables (unnamed.*)

    public static TextView getConfirmButton(InvitationFriendActivity activity) {
        return activity.confirmButton;
    }

    public static ArrayList<String> getSelectedIds(InvitationFriendActivity activity) {
        return activity.selectedIds;
    }

    public static FriendSelectAdapter getAdapter(InvitationFriendActivity activity) {
        return activity.adapter;
    }

    public static String getGroupId(InvitationFriendActivity activity) {
        return activity.groupId;
    }

    public static int getGameId(InvitationFriendActivity activity) {
        return activity.gameId;
    }

    /**
     * Shows the user's friends again (the list, or the empty view when there are none).
     */
    public static void reloadFriends(InvitationFriendActivity activity) {
        ArrayList<User> friends = MyApplication.getInstance().getFriendList();
        if (activity.listView == null) {
            return;
        }
        if (friends == null || friends.isEmpty()) {
            activity.listView.setVisibility(View.GONE);
            activity.sidebar.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        activity.normalizeAndSort(friends);
        activity.users = friends;
        activity.emptyView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.sidebar.setVisibility(View.VISIBLE);
        if (activity.adapter == null) {
            activity.adapter = new FriendSelectAdapter(activity, activity.listView, friends,
                    activity.members);
            activity.listView.setAdapter(activity.adapter);
            activity.sidebar.setListView(activity.listView);
            activity.adapter.selectionListener = activity;
            return;
        }
        activity.adapter.setUsers(friends);
        activity.adapter.setData(friends);
    }
}
