/*
 * Shows one list of seat applicants in a chat room, either the normal list or the boss list, and
 * lets an admin accept or reject each applicant or clear the whole list. initWidgets reads the
 * list type and room id from the arguments, maps them to a seat type, and wires pull-to-refresh,
 * the clear button and row clicks to the presenter. The presenter's callbacks (showSeatList,
 * onRejectResult, onMemberKicked, onCloseResult, showError) update memberList and the adapter, and
 * most of them reload the list afterwards. selectedPosition links a row click to the callback that
 * removes that row. An empty list hides the bottom button and asks a BottomDialogApplyMike parent
 * to refresh its tab title.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogApplyMike;
import com.evmebex.chatroom.adapter.AdminBarleyMemberAdapter;
import com.evmebex.chatroom.contract.ChatRoomMemberContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.ApplySeatList;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.chatroom.presenter.ApplySeatPresenter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomMikeBossFragment extends BaseMvpFragment implements  BaseQuickAdapter.OnItemChildClickListener, ChatRoomMemberContract.MemberView {

    public static final String TAG = ChatRoomMikeBossFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private TextView emptyText;
    private AdminBarleyMemberAdapter adapter;
    private EvmeBexSwipeRefreshLayout swipeRefresh;
    private Button bottomButton;
    private List<ChatRoomUserEntity> memberList;
    private CommonDialog dialog;
    private long chatRoomId;
    /**
     * Comes from the "type" argument and is expected to be 0 or 1. It decides seatType together
     * with the room type, and which parent title updateParentEmptyState refreshes.
     */
    private int listType;
    /**
     * Sent with every load, clear and accept request. Values 2 and 6 make showSeatList show the
     * boss list, and any other value shows the normal list.
     */
    private int seatType;
    /**
     * Set only by an accept click on tv_admin, and read by the toast in onMemberKicked.
     */
    private String targetNickname;
    /**
     * -1 means no row has been picked yet. Every removal also checks it against memberList's size,
     * because a reload may have replaced the list since the click.
     */
    private int selectedPosition = -1;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Both values are read back in initWidgets. A fragment created without arguments keeps
     * chatRoomId at 0, so its clear button does nothing.
     */
    public static ChatRoomMikeBossFragment newInstance(int type, long chatRoomId) {
        ChatRoomMikeBossFragment fragment = new ChatRoomMikeBossFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("chatRoomId", chatRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    public ChatRoomMemberContract.MemberPresenter newPresenter(){
        return new ApplySeatPresenter();
    }

    @Override
    public void showLoading(){

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        memberList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        swipeRefresh = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        Bundle arguments = getArguments();
        if (arguments != null){
            // A missing "type" falls back to 0, the normal list.
            listType = arguments.getInt("type",0);
            chatRoomId = arguments.getLong("chatRoomId");
            // The seat type depends on both the room type and the list type
            switch (ChatRoomManager.getInstance().getRoomType()) {
                // Example: room type 2 with list type 1 gives seat type 6, while any other room
                // type with list type 1 gives 2. A list type other than 0 or 1 leaves seatType at
                // 0.
                case 2:
                    switch (listType) {
                        case 0:
                            seatType = 5;
                            break;
                        case 1:
                            seatType = 6;
                            break;
                    }
                    break;
                default:
                    switch (listType) {
                        case 0:
                            seatType = 3;
                            break;
                        case 1:
                            seatType = 2;
                            break;
                    }
                    break;
            }
        }

        // The adapter starts on the empty list. showSeatList later hands it new data through
        // setNewData.
        adapter = new AdminBarleyMemberAdapter(memberList);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Pull-to-refresh only asks for a reload. showEmptyState, reached through the presenter
        // callbacks, is what stops the spinner.
        swipeRefresh.setOnRefreshListener(() -> {
            ((ChatRoomMemberContract.MemberPresenter) presenter).loadSeatList((int) chatRoomId, seatType);
        });
        bottomButton = (Button) findViewById(R.id.btnBottom);
        bottomButton.setOnClickListener(v -> {
            // With no room id (0) or no attached activity, the click does nothing.
            if (chatRoomId == 0 || getActivity() == null) {
                return;
            }
            // The dialog is built once and then reused. Its button handlers read the dialog field,
            // which is assigned before it is ever shown.
            if (dialog == null){
                dialog = new CommonDialog.Builder(getActivity())
                        .setTitle(getString(R.string.chat_room_clear_title))
                        .setMessage(getString(R.string.chat_room_clear_desc))
                        .setNegativeButton(getResources().getString(R.string.chat_room_no_clear), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dialog != null && dialog.isDialogShowing()){
                                    dialog.dismiss();
                                }
                            }
                        }).setPositiveButton(getResources().getString(R.string.chat_room_clear), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismisses the dialog first, then asks the presenter to clear
                                // every application of this seat type. The list on screen changes
                                // only through whatever callback the presenter calls next.
                                if (dialog != null && dialog.isDialogShowing()){
                                    dialog.dismiss();
                                }
                                ((ChatRoomMemberContract.MemberPresenter)presenter).clearSeatList(chatRoomId, seatType);
                            }
                        }).create();
            }
            // A dialog shown on a finishing activity cannot attach its window, so it is skipped in
            // that case.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.showDialog();
            }
        });
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_barley_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void refreshMembers() {
        // Shows the spinner before the reload. showEmptyState hides it again once a result or
        // error arrives.
        swipeRefresh.setRefreshing(true);
        ((ChatRoomMemberContract.MemberPresenter) presenter).loadSeatList((int) chatRoomId, seatType);
    }

    @Override
    public void onRejectResult(InfoCaller caller) {
        // Any error message is toasted whether or not the call succeeded. Only error code 0
        // removes the rejected row and then reloads, so the list and counts match the server.
        if (caller != null){
            if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())){
                ToastUtil.showShort(caller.getErrorMsg());
            }
            if (caller.getErrorCode() == 0 && selectedPosition != -1 && selectedPosition < memberList.size()){
                memberList.remove(selectedPosition);
                adapter.notifyItemRemoved(selectedPosition);
                showEmptyState(memberList == null || memberList.size() == 0);
                ((ChatRoomMemberContract.MemberPresenter) presenter).loadSeatList((int) chatRoomId, seatType);
            }
        }
    }

    @Override
    public void onCloseResult(InfoCaller caller) {
        if (caller != null) {
            if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
                ToastUtil.showShort(caller.getErrorMsg());
            }
        }
        // On success, closes a DialogFragment parent and still reloads this list.
        if (caller != null && caller.getErrorCode() == 0) {
            if (getParentFragment() != null && getParentFragment() instanceof DialogFragment) {
                ((DialogFragment) getParentFragment()).dismiss();
            }
            ((ChatRoomMemberContract.MemberPresenter) presenter).loadSeatList((int) chatRoomId, seatType);
        }
    }

    @Override
    public void showSeatList(ApplySeatList applySeatList) {
        // A null result shows the empty state, then falls through to setNewData with the list that
        // was already held. The last line recomputes emptiness from that kept list.
        if (applySeatList == null) {
            showEmptyState(true);
        }
        if (applySeatList != null) {
            // Following the mapping in initWidgets, seat types 2 and 6 belong to list type 1 and
            // show the boss list. Types 3 and 5 show the normal list.
            if (seatType == 2 || seatType == 6) {
                memberList = applySeatList.getBossList();
            } else {
                memberList = applySeatList.getNormalList();
            }
            // Passes both counts to the parent so that both tab titles stay current, not only this
            // list's.
            if (getParentFragment() != null && getParentFragment() instanceof BottomDialogApplyMike) {
                ((BottomDialogApplyMike) getParentFragment()).updateTitles(applySeatList.getNormalNum(), applySeatList.getBossNum());
            }
        }
        adapter.setNewData(memberList);
        // A null list from ApplySeatList counts as empty.
        showEmptyState(memberList == null || memberList.size() <= 0);
    }

    /**
     * Stops the refresh spinner, but only once the views exist. The text and icon depend on
     * connectivity: when connected it shows the no-data text and icon, otherwise the
     * network-failure ones. Tapping the text reloads the list, and the bottom button is shown only
     * when there are rows.
     */
    public void showEmptyState(boolean isEmpty) {
        if (emptyText != null) {
            swipeRefresh.setRefreshing(false);
            boolean isConnected = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            emptyText.setText(isConnected? ResUtil.getString(getContext(), R.string.a_1000057) : ResUtil.getString(getContext(), R.string.a_2373));
            EmptyViewHelper.setCompoundDrawable(getContext(), emptyText, isConnected ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1);
            emptyText.setOnClickListener(v -> {
                swipeRefresh.setRefreshing(true);
                ((ChatRoomMemberContract.MemberPresenter) presenter).loadSeatList((int) chatRoomId, seatType);
            });
            if (isEmpty) {
                // The parent is told only when the list becomes empty, not when rows appear.
                updateParentEmptyState();
            }
        }
        if (bottomButton != null){
            if (isEmpty){
                bottomButton.setVisibility(View.GONE);
            }else{
                bottomButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateParentEmptyState() {
        // List type 0 refreshes the parent's left title and 1 its right title. Any other value
        // notifies nothing.
        switch (listType) {
            case 0:
                notifyNormalListEmpty();
                break;
            case 1:
                notifyBossListEmpty();
                break;
        }
    }

    private void notifyNormalListEmpty() {
        // The parent is called only while it is a visible BottomDialogApplyMike.
        if (getParentFragment() != null && getParentFragment().isVisible() && getParentFragment() instanceof BottomDialogApplyMike) {
            ((BottomDialogApplyMike) getParentFragment()).refreshLeftTitle();
        }
    }

    private void notifyBossListEmpty() {
        if (getParentFragment() != null && getParentFragment().isVisible() && getParentFragment() instanceof BottomDialogApplyMike) {
            ((BottomDialogApplyMike) getParentFragment()).refreshRightTitle();
        }
    }

    @Override
    public void onMemberKicked() {
        // Removes the row recorded by the last click, toasts with targetNickname, and reloads. If
        // the position is stale, nothing happens, including the toast.
        if (selectedPosition != -1 && selectedPosition < memberList.size()) {
            memberList.remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
            showEmptyState(memberList == null || memberList.size() == 0);
            ToastUtil.showShort(getContext(), ResUtil.getString(R.string.a_1000085, targetNickname));
            ((ChatRoomMemberContract.MemberPresenter) presenter).loadSeatList((int) chatRoomId, seatType);
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showShort(getContext(), errorMsg);
        // Keeps the current rows and only stops the spinner and recomputes the empty state.
        showEmptyState(memberList == null || memberList.size() == 0);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.tv_admin) {
            // Rows are read from the adapter's data, which after setNewData is the list last
            // passed to it.
            List<ChatRoomUserEntity> adminList = adapter.getData();
            if (adminList != null && adminList.size() > 0) {
                ChatRoomUserEntity adminAppliedLiveMember = adminList.get(position);
                String userId = adminAppliedLiveMember.getId();
                // Position and nickname are recorded before the request, so the callback that
                // follows can find the row.
                selectedPosition = position;
                targetNickname = adminAppliedLiveMember.getNickname();
                Map<String, Object> params = new HashMap<>();
                params.put("room_id", chatRoomId);
                params.put("seat_type", seatType);
                if (!StringUtils.isEmptyOrNullStr(userId)) {
                    // user_id is sent as a number. A non-numeric id makes parseInt throw
                    // NumberFormatException, and an empty id leaves the key out.
                    params.put("user_id", Integer.parseInt(userId));
                }
                String jsonStr = JSON.toJSONString(params);
                ((ChatRoomMemberContract.MemberPresenter) presenter).acceptApply(jsonStr);
            }
        } else if (viewId == R.id.ibReject) {
            // This local shadows the memberList field. A reject sends the id as a string through
            // rejectApply, not as a JSON body like an accept.
            List<ChatRoomUserEntity> memberList = adapter.getData();
            if (memberList != null && memberList.size() > 0) {
                ChatRoomUserEntity member = memberList.get(position);
                if (member != null) {
                    selectedPosition = position;
                    ((ChatRoomMemberContract.MemberPresenter) presenter).rejectApply(chatRoomId, member.getId());
                }
            }
        }
    }
}
