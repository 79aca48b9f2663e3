/*
 * Shows a paged list of a chat room's members for mamagerType 3 (the blacklist row) or 4 (the
 * banned row), and lets a manager remove them. Results arrive in onMembersLoaded, onLoadFailed and
 * onMembersChanged. page and loadFinished track the current request, so pull-to-refresh restarts
 * at page 1 and reaching the list end requests one page at a time. The title bar's right text
 * toggles an edit mode with checkboxes and a bottom confirm/cancel bar for batch removal. Outside
 * edit mode, a long press removes a single user after a dialog. A reported change reloads from
 * page 1.
 */
package com.evmebex.chatroom.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomBlackListAdapter;
import com.evmebex.chatroom.contract.ChatRoomMemberManagerContract;
import com.evmebex.chatroom.presenter.MemberManagerPresenterImpl;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.empty.LygEmptyView;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMemberManagerActivity extends BaseMvpActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        ChatRoomMemberManagerContract.MemberManagerView {
    private static final String TAG = ChatRoomMemberManagerActivity.class.getSimpleName();

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_black_mute_list;
    }

    private RecyclerView memberList;

    /**
     * Changed only by the right-text click listener, after switchEditMode has read the old value.
     */
    private boolean editMode = false;

    private LinearLayout bottomEditLayout;

    private ChatRoomBlackListAdapter adapter;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private LygEmptyView emptyView;
    /**
     * True when no page request is outstanding; onLoadMoreRequested asks for the next page only
     * while it is true.
     */
    private boolean loadFinished;
    /**
     * 1-based number of the latest requested page; finishLoadMore steps it back when a later page
     * comes back empty.
     */
    private int page = 1;
    /**
     * Collects every loaded page and is handed to the adapter as its data.
     */
    private ArrayList<ChatRoomUserEntity> users;
    private ChatRoomEntity chatRoom;
    private int managerType;


    private CommonDialog dialog;

    private TextView cancelView;

    private TextView confirmView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            chatRoom = savedInstanceState.getParcelable("chatRoom");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        readIntentExtras();
        titleBar =  findViewById(R.id.titleBar);
        // readIntentExtras has already closed the screen for types other than 3 and 4, so only
        // these two titles are needed.
        if(4==managerType){
            titleBar.setTitle(ResUtil.getString(R.string.a_1000195));
        } else if(3==managerType) {
            titleBar.setTitle(ResUtil.getString(R.string.a_1000194));
        }
        titleBar.setUpLeftImage(() -> {onBackPressed();return false;});
        titleBar.setRightText(ResUtil.getString(ChatRoomMemberManagerActivity.this,R.string.a_1000196));
        titleBar.setRightTextColor(ResUtil.getColor(R.color.color_19C8A9));
        // switchEditMode decides by the old editMode value, so it must run before the flag flips.
        // Leaving edit mode also clears every row's select flag and the adapter's selection, so
        // the next session starts empty.
        titleBar.setRightTextOnClickListener(view -> {

            if (!editMode) {
                switchEditMode();
                editMode = true;
            } else {
                switchEditMode();
                editMode = false;
                for (ChatRoomUserEntity entity : adapter.getData()) {
                    entity.setSelect(false);
                }
                adapter.clearSelection();
            }
            adapter.setCheckMode(editMode);
            adapter.notifyDataSetChanged();
        });
        // Stays hidden until the first page returns at least one user.
        titleBar.setRightTextVisibility(View.INVISIBLE);

        memberList = findViewById(R.id.rv_member);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView =findViewById(R.id.empty_view);
        bottomEditLayout = findViewById(R.id.llBottonEdit);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);


        // Runs whenever the adapter's selection changes: the confirm button looks selected only
        // while at least one row is checked.
        adapter = new ChatRoomBlackListAdapter(ChatRoomMemberManagerActivity.this, managerType, () -> {
            if(adapter.getSelectedItems().size()>0){
                confirmView.setSelected(true);
            } else {
                confirmView.setSelected(false);
            }
        });

        memberList.setLayoutManager(new WrapContentLinearLayoutManager(ChatRoomMemberManagerActivity.this));

        memberList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, memberList);
        // In edit mode a tap flips the row's checkbox, based on the adapter's selection for that
        // position, where an absent position counts as unselected.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (editMode) {
                CheckBox checkBox = (CheckBox) adapter.getViewByPosition(memberList,position,R.id.checkbox);
                boolean selected = adapter.getSelectedItems().get(position, false);
                checkBox.setChecked(!selected);
            }
        });

        // Opens the single-user dialog only outside edit mode; returning false leaves the event
        // unconsumed.
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {
            if (!editMode) {
                showActionDialog(position);
            }
            return false;
        });

        refreshLayout.setOnRefreshListener(this::loadFirstPage);

        setOnClickListener(cancelView,confirmView);
        loadFirstPage();

        // Shows the refresh spinner for the first load, which no pull gesture started.
        refreshLayout.setRefreshing(true);
    }

    /**
     * Clears every row's select flag and marks only the pressed user, so the positive button
     * passes the list with that user alone flagged to getSelectedUsers. The dialog title and text
     * use separate strings for type 4 and type 3, with the user's nickname inserted.
     */
    private void showActionDialog(int position) {

        ChatRoomUserEntity user = adapter.getData().get(position);
        if (user == null) {
            return;
        }

        for (ChatRoomUserEntity entity : adapter.getData()) {
            entity.setSelect(false);
        }
        user.setSelect(true);
        String userName = user.getNickname();
        String content = "",action = "";

        if (managerType == 4) {
            content = ResUtil.getString(R.string.a_1000216,userName);
            action = ResUtil.getString(R.string.a_1000217);
        } else if (managerType == 3) {
            content = ResUtil.getString(R.string.a_1000205,userName);
            action = ResUtil.getString(R.string.a_1000206);
        }
        dialog = new CommonDialog.Builder(ChatRoomMemberManagerActivity.this).setTitle(action).setContent(content).setPositiveButton(ResUtil.getString(R.string.a_0173), view -> {
            ChatRoomMemberManagerContract.MemberManagerPresenter memberPresenter = (ChatRoomMemberManagerContract.MemberManagerPresenter) presenter;
            memberPresenter.removeUsers(memberPresenter.getSelectedUsers(adapter.getData()), chatRoom.getId()+ "", managerType);
            dismissActionDialog();
        }).setNegativeButton(ResUtil.getString(R.string.a_0160), view1 -> {
            dismissActionDialog();
        }).show();

    }


    /**
     * Dismisses the dialog and drops the reference only while it is showing.
     */
    private void dismissActionDialog() {
        if (null != dialog && dialog.isDialogShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Creates the users list before anything else, so it exists even if the screen closes. Missing
     * extras, a missing room, or a type other than 3 or 4 close the screen.
     */
    private void readIntentExtras() {
        users = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            chatRoom = bundle.getParcelable("chatRoom");
            managerType = bundle.getInt("mamagerType");
            if (chatRoom == null || (3!=managerType&&4!=managerType)  ) {
                finish();
            }
        }
    }

    /**
     * Resets paging and marks a request as in flight before asking the presenter for page 1.
     */
    private void loadFirstPage() {
        page = 1;
        loadFinished = false;
        ((ChatRoomMemberManagerContract.MemberManagerPresenter) presenter).loadMembers(chatRoom.getId(), page, managerType);
    }

    /**
     * Reads editMode before the caller flips it. From normal mode it shows the cancel label,
     * reveals the bottom bar and lifts the list by the bar's height in padding. Otherwise it
     * restores the edit label, removes the margin and hides the bar.
     */
    private void switchEditMode() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        if (!editMode) {
            titleBar.setRightText(ResUtil.getString(ChatRoomMemberManagerActivity.this, R.string.a_0160));
            bottomEditLayout.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, ResUtil.getDimens(ChatRoomMemberManagerActivity.this, R.dimen.lyg_padding_50));
            refreshLayout.setLayoutParams(params);
        } else {
            titleBar.setRightText(ResUtil.getString(ChatRoomMemberManagerActivity.this, R.string.a_1000196));
            params.setMargins(0, 0, 0, 0);
            refreshLayout.setLayoutParams(params);
            bottomEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A first page replaces the list contents and shows the list in place of the empty view. A
     * non-empty page is appended and the whole list is set on the adapter again. A null or empty
     * page goes to showEmptyState, which also ends load-more.
     */
    @Override
    public void onMembersLoaded(List<ChatRoomUserEntity> userlist) {
        loadFinished = true;
        if (page == 1) {
            users.clear();
            emptyView.setVisibility(View.GONE);
            memberList.setVisibility(View.VISIBLE);
        }
        if (null != userlist && !userlist.isEmpty()) {
            if (page == 1) {
                titleBar.setRightTextVisibility(View.VISIBLE);
            }
            users.addAll(userlist);
            adapter.setNewData(users);
            adapter.loadMoreComplete();
        } else {
            showEmptyState();
        }
        stopRefreshing();
    }

    /**
     * A failure is handled like an empty page: on page 1 the empty view appears, and on later
     * pages the page number steps back.
     */
    @Override
    public void onLoadFailed() {
        loadFinished = true;
        showEmptyState();
    }

    /**
     * Reloads from page 1 so removed users disappear.
     */
    @Override
    public void onMembersChanged() {
        loadFirstPage();
    }

    /**
     * On page 1 it clears the list, shows the empty view and hides the edit toggle. On every page
     * it stops the spinner and ends load-more.
     */
    public void showEmptyState() {
        loadFinished = true;
        if (page == 1) {
            DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
            users.clear();
            adapter.setNewData(users);
            emptyView.setVisibility(View.VISIBLE);
            memberList.setVisibility(View.GONE);
            emptyView.setTextAndImage(ResUtil.getString(R.string.a_1000197), ResUtil.getDrawable(R.drawable.icon_data_null));
            titleBar.setRightTextVisibility(View.INVISIBLE);
        }
        stopRefreshing();
        finishLoadMore();
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Example: a request for page 3 that comes back empty sets page back to 2, the last page with
     * data, and tells the adapter there is nothing more to load. Page 1 is never decremented.
     */
    private void finishLoadMore() {
        if (page > 1) {
            page--;
        }
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Advances page before the request, so the callbacks see the number of the page they answer.
     */
    private void loadNextPage() {
        page++;
        ((ChatRoomMemberManagerContract.MemberManagerPresenter) presenter).loadMembers(chatRoom.getId(),page,managerType);
    }

    /**
     * Posting defers the check to the list's message queue. loadFinished is cleared before the
     * inner post runs, so repeated end-of-list events queue no second request until an answer sets
     * it again.
     */
    @Override
    public void onLoadMoreRequested() {
        //避免重复加载
        memberList.post(() -> {
            if (loadFinished) {
                memberList.post(() -> loadNextPage());
                loadFinished = false;
            }
        });
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }






    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("chatRoom",chatRoom);
    }

    @Override
    public void showLoading() {
        if (isAlived()) {
            showCancelableLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            dismissLoadingDialog();
        }
    }

    public ChatRoomMemberManagerContract.MemberManagerPresenter newPresenter() {
        return new MemberManagerPresenterImpl();
    }



    @Override
    public void showError(String msg) {
        // Clears any loading dialog after the base class reports the error.
        super.showError(msg);
        dismissLoading();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Cancel reuses the right-text click, which leaves edit mode and clears the selection.
        if (id == R.id.tv_cancel) {
            titleBar.getRightText().performClick();

        } else if (id == R.id.tv_confirm) {
            // Confirm needs at least one selected user; otherwise it shows a toast and stays in
            // edit mode. After sending the removal it leaves edit mode the same way cancel does.
            ChatRoomMemberManagerContract.MemberManagerPresenter memberPresenter = (ChatRoomMemberManagerContract.MemberManagerPresenter) presenter;
            List<ChatRoomUserEntity> userList = memberPresenter.getSelectedUsers(adapter.getData());
            if (null == userList || userList.isEmpty()) {
                ToastUtil.showShort(ResUtil.getString(R.string.a_1000211));
                return;
            }
            memberPresenter.removeUsers(userList, chatRoom.getId() + "", managerType);
            titleBar.getRightText().performClick();
        }
    }
}
