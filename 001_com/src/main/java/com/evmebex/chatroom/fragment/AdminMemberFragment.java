/*
 * Shows a paged, pull-to-refresh list of members of one chat room for one role type, and lets the
 * operator act on a chosen member. newInstance stores the type and room id, which initWidgets
 * reads back. onLazyLoad and the swipe gesture call requestFirstPage, and for type 1 scrolling to
 * the end calls requestNextPage. The presenter answers through onMembersLoaded, onNoMoreData or
 * showError. A tap records selectedPosition and selectedUser and opens a dialog; the dialog calls
 * back into onAction, which builds JSON bodies for the presenter. Presenter results then patch the
 * row at selectedPosition. isRefreshing decides whether a page replaces or extends the list.
 */
package com.evmebex.chatroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.services.AppServices;
import com.evmebex.services.UserActionService;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.AdminMemberAdapter;
import com.evmebex.chatroom.contract.ChatRoomAdminContract;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.contract.OnSeatActionListener;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.ChatRoomDialogMsg;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.presenter.AdminMemberPresenter;
import com.evmebex.chatroom.helper.ChatRoomAdminDialog;
import com.evmebex.chatroom.helper.ChatRoomDialogHelper;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener, load-more listener, presenter view and seat-action
 * listener, so every flow returns to this instance.
 */
public class AdminMemberFragment extends BaseMvpFragment implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.RequestLoadMoreListener
        , ChatRoomAdminContract.View, OnSeatActionListener {

    private static final String TAG = AdminMemberFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private EvmeBexSwipeRefreshLayout swipeRefreshLayout;

    private AdminMemberAdapter adapter;
    private List<ChatRoomUserEntity> userList;

    private boolean isRefreshing;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The "type" and "chatRoomId" keys must match the ones read in initWidgets.
     */
    public static AdminMemberFragment newInstance(int type, long chatRoomId) {
        AdminMemberFragment fragment = new AdminMemberFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("chatRoomId", chatRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Created before the adapter so the adapter starts on this empty list.
        userList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        swipeRefreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        Bundle data = getArguments();
        if (data != null) {
            // Without arguments, the type stays 0 and the room id stays 0. A room id of 0 blocks
            // the hug-to-seat branch in onItemChildClick.
            roleType = data.getInt("type", 0);
            chatRoomId = data.getLong("chatRoomId");
        }

        adapter = new AdminMemberAdapter(userList);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        ((WrapContentLinearLayoutManager)(recyclerView.getLayoutManager())).setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);

        // Turning off change animations makes notifyItemChanged from the mute, black and role
        // updates redraw the row in place instead of cross-fading it.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(() -> requestFirstPage());
        // 只有类型 1 支持加载更多
        if(roleType == 1) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
    }

    @Override
    public boolean isAlived() {
        return this.isAdded();
    }

    public AdminMemberPresenter newPresenter() {
        return new AdminMemberPresenter();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_admin_member;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // requestFirstPage immediately clears loadingEnabled again, so the first load shows the
        // swipe indicator rather than the loading dialog.
        loadingEnabled = true;
        isRefreshing = true;
        swipeRefreshLayout.setOnRefreshListener(() -> requestFirstPage());
        requestFirstPage();
    }

    private void requestFirstPage() {
        // isRefreshing makes onMembersLoaded replace the list. page reset to 0 is passed as offset
        // 0, the same value requestNextPage would compute as 0 * pageSize.
        isRefreshing = true;
        loadingEnabled = false;

        page = 0;
        swipeRefreshLayout.setRefreshing(true);
        ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).loadMembers((int) chatRoomId, roleType, page, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog the helper has open so it does not outlive this fragment.
        ChatRoomDialogHelper.dismiss();
    }

    private int roleType;
    private long chatRoomId;

    @Override
    public void onHugSeatSuccess() {
    }

    @Override
    public void onHugSeatResult(InfoCaller requestResultInfo) {
        // A toast appears only for a non-null result with a non-zero error code. The server's
        // message is preferred over the default string.
        if (requestResultInfo != null && requestResultInfo.getErrorCode() != 0) {// 拥抱失败
            String message = getString(R.string.chat_room_hug_seat);
            if (!StringUtils.isEmptyOrNullStr(requestResultInfo.getErrorMsg())) {
                message = requestResultInfo.getErrorMsg();
            }
            ToastUtil.showLong(message);
        }
    }

    @Override
    public void onMembersLoaded(List<ChatRoomUserEntity> entities) {
        // A refresh replaces userList with the new page and hands it to the adapter. Later pages
        // are appended to the adapter with addData.
        if (isRefreshing) {
            userList = entities;
            adapter.setNewData(userList);
        } else
            adapter.addData(entities);
        // Both the replace and the append path clear the loading dialog, the swipe indicator and
        // the load-more footer here.
        dismissLoading();
        finishRefresh();
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadMembersFailed() {
        // Undoes the increment made by requestNextPage so the next scroll asks for the same offset
        // again. For example, a failure at page 3 drops page back to 2, and the retry requests
        // page 3 at offset 60.
        page--;
    }

    @Override
    public void onMuteChanged(boolean isSeal) {
        // Skips the update when nothing is selected or the list has shrunk below the tapped
        // position since the tap. Mute is stored as 1 when muted and 2 otherwise.
        if (selectedPosition != -1 && selectedPosition < userList.size()) {
            userList.get(selectedPosition).setMute(isSeal ? 1 : 2);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onBlackChanged(boolean isBlack) {
        if (selectedPosition != -1 && selectedPosition < userList.size()) {
            // Uses the same convention as mute: 1 when blacklisted, 2 otherwise.
            userList.get(selectedPosition).setBlack(isBlack ? 1 : 2);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onUserRemoved() {
        String message = ResUtil.getString(R.string.a_1000108);
        if (selectedPosition != -1 && selectedPosition < userList.size()) {
            // The row is removed from the list first and the adapter is then told, so the
            // following rows shift up by one.
            userList.remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
        }
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void onRoleChanged(int role) {
        if (selectedPosition != -1 && selectedPosition < userList.size()) {
            userList.get(selectedPosition).setRole(role);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onNoMoreData() {
        // Ends the refresh and puts the footer into its no-more-data state.
        finishRefresh();
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoading() {
        // The dialog appears only while the fragment is attached and loadingEnabled is set.
        // Refresh and next-page requests clear that flag, so they show no dialog.
        if (isAdded()) {
            if (loadingEnabled)
                getBaseMvpActivity().showCancelableLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded())
            getBaseMvpActivity().dismissLoadingDialog();
    }

    @Override
    public void showError(String message) {
        // Also ends load-more so the footer stops spinning after a failed request.
        super.showError(message);
        finishRefresh();
        if (adapter != null)
            adapter.loadMoreEnd();
    }

    private void finishRefresh(){
        // Clearing isRefreshing means any later page is appended. Setting loadingEnabled again
        // allows the dialog for other presenter calls.
        isRefreshing = false;
        loadingEnabled = true;
        swipeRefreshLayout.setRefreshing(false);
    }

    private int page;
    /**
     * Page size and offset step. Page n starts at n * 20.
     */
    private final int pageSize = 20;
    private boolean loadingEnabled = true;


    private ChatRoomUserEntity selectedUser = null;
    /**
     * -1 means no row is selected. Every tap overwrites this value, and the result callbacks use
     * it.
     */
    private int selectedPosition = -1;

    private int currentUserRole;


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position is recorded before any dialog opens so the result callbacks can find
        // the row later.
        this.selectedPosition = position;
        selectedUser = (ChatRoomUserEntity) adapter.getData().get(position);
        // 12 and 0 are used when room info is missing. Otherwise the room's limit and current
        // manager count fill showStr; for example, 3 managers with a limit of 12 formats the
        // string with 3 and 12.
        int ROOM_MANAGER_COUNT = 12;
        int roomManagerCount = 0;
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            ROOM_MANAGER_COUNT = ChatRoomManager.getInstance().getRoomInfo().getRoom().getMaxManage();
            roomManagerCount = ChatRoomManager.getInstance().getRoomInfo().getRoom().getManagers() != null ? ChatRoomManager.getInstance().getRoomInfo().getRoom().getManagers().size() : 0;
        }
        String showStr = ResUtil.getString(R.string.a_2462, roomManagerCount, ROOM_MANAGER_COUNT);
        int viewId = view.getId();
        if (viewId == R.id.tv_admin) {
            if (selectedUser != null) {
                currentUserRole = ChatRoomManager.getInstance().getRole();
                new ChatRoomAdminDialog(getActivity(), showStr, selectedUser.getRole(), selectedUser.getMute(), selectedUser.getBlack(), currentUserRole, null, null, this);
            }
        } else if (viewId == R.id.tvHugSeat && chatRoomId != 0 && selectedUser != null) {
            ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).hugUserToSeat(chatRoomId, selectedUser);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // post runs the check later on the UI thread. When offline, page is not incremented, and
        // loadMoreFail leaves the footer ready to retry.
        swipeRefreshLayout.post(()->{
            if(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {// 无网络
                finishRefresh();
                if(adapter != null) {
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreFail();
                }
            } else {
                loadingEnabled = false;
                requestNextPage();
            }
        });
    }

    private void requestNextPage() {
        // The offset grows by pageSize per page. Page 1 requests offset 20, and page 2 requests
        // offset 40.
        page++;
        ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).loadMembers((int) chatRoomId, roleType, page*pageSize, pageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int ROOM_MANAGER_COUNT = 12;
        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
            ROOM_MANAGER_COUNT = ChatRoomManager.getInstance().getRoomInfo().getRoom().getMaxManage();
        }
        List<ChatRoomUserEntity> list = adapter.getData();
        int tempCount = 0;
        // 统计前 ROOM_MANAGER_COUNT 个用户中角色为 3 的人数
        int roomManagerCount = list.size() > ROOM_MANAGER_COUNT ? ROOM_MANAGER_COUNT : list.size();
        // For example, with 30 loaded users and a limit of 12, only indices 0 to 11 are checked.
        // With 5 users, all 5 are checked.
        for (int i = 0; i < roomManagerCount; i++) {
            if (list.get(i).getRole() == 3)
                tempCount++;
        }
        String showStr = ResUtil.getString(R.string.a_2462, tempCount, ROOM_MANAGER_COUNT);
        this.selectedPosition = position;
        selectedUser = (ChatRoomUserEntity) adapter.getData().get(position);

        // Can be null when the user holds no seat. The dialog message then carries no seat.
        Seat seat = ChatRoomManager.getInstance().getSeatByUserId(selectedUser.getId());

        ChatRoomDialogMsg chatRoomDialogMsg = new ChatRoomDialogMsg();
        chatRoomDialogMsg.setRoomId(ChatRoomManager.getInstance().getRoomId());
        if(seat!=null)
            chatRoomDialogMsg.setSeat(seat);
        chatRoomDialogMsg.setBoss(ChatRoomManager.getInstance().isBoss(selectedUser.getId()));
        chatRoomDialogMsg.setEight(ChatRoomManager.getInstance().isEightSeat(selectedUser.getId()));
        chatRoomDialogMsg.setUserId(selectedUser.getId());
        chatRoomDialogMsg.setShowStr(showStr);
        chatRoomDialogMsg.setIsFrom(2);

        if(getActivity()==null || !getActivity().isFinishing()) {
            // The three callbacks do nothing. Actions come back through onAction, because this
            // fragment is passed as the seat-action listener.
            ChatRoomDialogHelper.showUserDialog((BaseMvpActivity) getActivity(), chatRoomDialogMsg, new SubscribedItemOnClick() {
                @Override
                public void subscribedOnClick(boolean isChanged) {

                }

                @Override
                public void focusonOnClick(boolean isChanged) {

                }

                @Override
                public void muteOnClick(boolean isChanged) {

                }
            }, AdminMemberFragment.this);
        }
    }

    @Override
    public void onAction(View view, int action, BundleData data) {
        switch (action) {
            case 1:
                // Requests role 1 and passes the same value to setRole.
                Map<String, Object> body2 = new HashMap<>();
                body2.put("room_id", chatRoomId);
                if (!StringUtils.isEmptyOrNullStr(selectedUser.getId()))
                    body2.put("user_id", Integer.parseInt(selectedUser.getId()));
                body2.put("role", 1);

                ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).setRole(JSON.toJSONString(body2), 1);
                break;

            case 2://管理员
                Map<String, Object> body = new HashMap<>();
                body.put("room_id", chatRoomId);
                if (!StringUtils.isEmptyOrNullStr(selectedUser.getId()))
                    body.put("user_id", Integer.parseInt(selectedUser.getId()));
                body.put("role", 3);

                ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).setRole(JSON.toJSONString(body), 3);
                break;

            // mute 2 with false matches the mapping in onMuteChanged, which stores 2 for false.
            case 3://解除禁言
                Map<String, Object> body3 = new HashMap<>();
                body3.put("room_id", chatRoomId);
                if (!StringUtils.isEmptyOrNullStr(selectedUser.getId()))
                    body3.put("user_id", Integer.parseInt(selectedUser.getId()));
                body3.put("mute", 2);

                ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).setMute(JSON.toJSONString(body3), false);
                break;


            case 4://禁言
                // Muting waits for confirmation. Cancel sends nothing.
                ChatRoomDialogUtil.showConfirm(getContext(), 4, new ChatRoomCallback() {
                    @Override
                    public void onConfirm() {
                        Map<String, Object> body3 = new HashMap<>();
                        body3.put("room_id", chatRoomId);
                        if (!StringUtils.isEmptyOrNullStr(selectedUser.getId()))
                            body3.put("user_id", Integer.parseInt(selectedUser.getId()));
                        body3.put("mute", 1);
                        ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).setMute(JSON.toJSONString(body3), true);//禁言
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case 5:
                ChatRoomDialogUtil.showConfirm(getContext(), 5, new ChatRoomCallback() {
                    @Override
                    public void onConfirm() {
                        // Unlike the role and mute cases, removal sends nothing at all when the id
                        // is empty.
                        if (!StringUtils.isEmptyOrNullStr(selectedUser.getId())) {
                            Map<String, Object> body = new HashMap<>();
                            body.put("user_id", Integer.parseInt(selectedUser.getId()));
                            body.put("room_id", chatRoomId);
                            ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).removeUser(JSON.toJSONString(body));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case 21:
                // The seat comes from the dialog's BundleData under "seat" and is ignored when
                // absent.
                Seat seat = (Seat) data.get("seat");
                if (seat != null) {
                    ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).hugToSeat(chatRoomId, seat);
                }
                break;

            case 24:
                Seat giftSseat = (Seat) data.get("seat");
                if (giftSseat != null && giftSseat.getUser() != null) {
                    ChatRoomUserEntity user = giftSseat.getUser();
                    if (user != null && getActivity() != null) {
                        // Returns the seat's user to the calling activity under "seatUser" with
                        // RESULT_OK, then finishes that activity.
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putParcelable("seatUser", user);
                        intent.putExtras(b);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
                break;
            case 27:
                Seat reportSeat = (Seat) data.get("seat");
                AppServices.getInstance().getReportService().report(getActivity(), reportSeat.getUser().getId());
                break;

            case 23:
                ChatRoomUserEntity user = ((Seat) data.get("seat")).getUser();
                if (user != null) {
                    String userId = user.getId();
                    String nickname = user.getNickname();
                    UserActionService userActionService = AppServices.getInstance().getUserActionService();
                    // When no user action service is available, the tap does nothing.
                    if (userActionService != null) {
                        userActionService.onUserTextClick(userId, nickname);
                    }
                }
                break;

            case 35:
                Integer shutuPosition = (Integer)data.get("black");
                // 1 removes the user from the blacklist and 2 adds them. Any other value does
                // nothing.
                if (shutuPosition == 1) {
                    ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).removeFromBlacklist(chatRoomId + "", selectedUser.getId());
                } else if (shutuPosition == 2) {
                    ((ChatRoomAdminContract.ChatRoomAdminPresenter) presenter).addToBlacklist(chatRoomId + "", selectedUser.getId());
                }
                break;

            default:
                break;
        }
    }
}
