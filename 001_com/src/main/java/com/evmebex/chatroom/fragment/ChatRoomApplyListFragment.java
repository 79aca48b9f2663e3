/*
 * Shows the users applying for a seat in one chat room, and lets an admin accept or reject each
 * one or clear the whole list. The tab type and room id come from the fragment arguments, and
 * initWidgets maps the room type and tab to a seat type that goes with every presenter request.
 * The presenter answers through showApplyList, onAcceptResult, onRejectResult, onRemoveSuccess and
 * showError, and each of these ends in showEmptyState, which toggles the list, the empty text and
 * the clear button. A row click stores selectedPosition and nickname, and the result callbacks
 * read them back, so a row action must come before its callback.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogApplyList;
import com.evmebex.chatroom.adapter.AdminBarleyMemberAdapter;
import com.evmebex.chatroom.contract.ApplySeatContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.ApplySeatList;
import com.evmebex.chatroom.presenter.ApplySeatPresenter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.DrawableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomApplyListFragment extends BaseMvpFragment implements BaseQuickAdapter.OnItemChildClickListener, ApplySeatContract.View {
    public static final String TAG = ChatRoomApplyListFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private AdminBarleyMemberAdapter adapter;
    private List<ChatRoomUserEntity> applyList;
    /**
     * Tab index from the arguments. Only 0 and 1 are handled; it picks the seat type and which
     * parent title to refresh when the list is empty.
     */
    private int type;
    // seat type sent to the server, derived from the room type and the tab type
    private int seatType;
    private long chatRoomId;
    /**
     * Index of the row last accepted or rejected, or -1 before any click. It is bounds-checked
     * before removal because a reload may have replaced the list since the click.
     */
    private int selectedPosition = -1;
    private TextView emptyText;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    /**
     * Nickname of the applicant last clicked for acceptance, shown in the toast in
     * onRemoveSuccess.
     */
    private String nickname;
    private Button bottomButton;
    /**
     * Built on the first tap of the bottom button and reused on every later tap.
     */
    private CommonDialog dialog;

    @Override
    public MvpPresenter createPresenter() {
        // The presenter is always a new ApplySeatPresenter, created through triggerLazyLoad.
        return triggerLazyLoad();
    }

    public static ChatRoomApplyListFragment newInstance(int type, long chatRoomId) {
        ChatRoomApplyListFragment fragment = new ChatRoomApplyListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("chatRoomId", chatRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isAlived() {
        // Counts as alive only while attached to an activity.
        return isAdded();
    }

    public ApplySeatContract.Presenter triggerLazyLoad() {
        return new ApplySeatPresenter();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Starts empty so the adapter has a non-null list before the first load.
        applyList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyText = (TextView) findViewById(R.id.tv_empty_text);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        Bundle data = getArguments();
        if (data != null) {
            type = data.getInt("type", 0);
            chatRoomId = data.getLong("chatRoomId");
            // Room type 2 maps tab 0 to 5 and tab 1 to 6. Room type 3 maps 0 to 2 and 1 to 3. Any
            // other room type maps 0 to 3 and 1 to 2. Any other tab leaves seatType at 0. For
            // example, room type 3 with tab 1 gives 3, which showApplyList reads from the normal
            // list.
            switch (ChatRoomManager.getInstance().getRoomType()) {
                case 2:
                    switch (type) {
                        case 0:
                            seatType = 5;
                            break;
                        case 1:
                            seatType = 6;
                            break;
                    }
                    break;
                case 3:
                    switch (type) {
                        case 0:
                            seatType = 2;
                            break;
                        case 1:
                            seatType = 3;
                            break;
                    }
                    break;
                default:
                    switch (type) {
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
        adapter = new AdminBarleyMemberAdapter(applyList);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Pull-to-refresh reloads with the same room and seat type. The int cast keeps only the
        // low 32 bits of the room id.
        refreshLayout.setOnRefreshListener(() -> ((ApplySeatContract.Presenter) presenter).getApplyList((int) chatRoomId, seatType));

        bottomButton = (Button) findViewById(R.id.btnBottom);
        bottomButton.setOnClickListener(v -> {
            // getLong returns 0 when no room id was passed, so the button does nothing without
            // one.
            if (chatRoomId == 0) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            if (dialog == null) {
                // The negative button only dismisses. The neutral button dismisses, then asks the
                // presenter to clear every application for this room and seat type.
                dialog = new CommonDialog.Builder(getActivity())
                        .setTitle(getString(R.string.chat_room_clear_title))
                        .setContent(getString(R.string.chat_room_clear_desc))
                        .setNegativeButton(getResources().getString(R.string
                                .chat_room_no_clear), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != dialog && dialog.isDialogShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setNeutralButton(getResources().getString(R.string.chat_room_clear),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (null != dialog && dialog.isDialogShowing()) {
                                            dialog.dismiss();
                                        }
                                        ((ApplySeatContract.Presenter) presenter).clearApplyList(chatRoomId, seatType);
                                    }
                                }).create();
            }
            // Checked again so the dialog is not shown over a finishing activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            dialog.showDialog();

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
    public void onLazyLoad() {
        // Starts the spinner for the first load; showEmptyState stops it once any result or error
        // arrives.
        refreshLayout.setRefreshing(true);
        ((ApplySeatContract.Presenter) presenter).getApplyList((int) chatRoomId, seatType);
    }

    @Override
    public void onRejectResult(InfoCaller infoCaller) {
        // The server message is shown whenever it is non-empty, even on success. Only error code 0
        // removes the clicked row locally, and the list is then reloaded so it and the parent's
        // counts match the server.
        if (infoCaller != null) {
            if (!StringUtils.isEmptyOrNullStr(infoCaller.getErrorMsg())) {
                ToastUtil.showShort(infoCaller.getErrorMsg());
            }
            if (infoCaller.getErrorCode() == 0) {
                if (selectedPosition != -1 && selectedPosition < applyList.size()) {
                    applyList.remove(selectedPosition);
                    adapter.notifyItemRemoved(selectedPosition);
                    showEmptyState(applyList == null || applyList.size() == 0);
                    ((ApplySeatContract.Presenter) presenter).getApplyList((int) chatRoomId, seatType);
                }
            }
        }
    }

    @Override
    public void onAcceptResult(InfoCaller infoCaller) {
        // On success this closes a parent DialogFragment and reloads. It does not remove the
        // accepted row; onRemoveSuccess does that.
        if (infoCaller != null && !StringUtils.isEmptyOrNullStr(infoCaller.getErrorMsg())) {
            ToastUtil.showShort(infoCaller.getErrorMsg());
        }
        if (infoCaller != null && infoCaller.getErrorCode() == 0) {
            if (getParentFragment() != null && getParentFragment() instanceof DialogFragment) {
                ((DialogFragment) getParentFragment()).dismiss();
            }
            ((ApplySeatContract.Presenter) presenter).getApplyList((int) chatRoomId, seatType);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showApplyList(ApplySeatList applyList) {
        // The parameter hides the field. On a null response the empty state is shown first, and
        // the field keeps its previous list, which is handed to the adapter again below and
        // decides the final empty state.
        if (applyList == null) {
            showEmptyState(true);
        }
        if (applyList != null) {
            // Seat types 2 and 6 read the boss list; 3, 5 and 0 read the normal list. Example:
            // default room type, tab 1, gives seat type 2 and so the boss list.
            if (seatType == 2 || seatType == 6) {
                this.applyList = applyList.getBossList();
            } else {
                this.applyList = applyList.getNormalList();
            }
            if (getParentFragment() != null && getParentFragment() instanceof BottomDialogApplyList) {
                // Room type 3 passes the boss count first and the normal count second; other rooms
                // pass them the other way round. This matches the seat mapping, where tab 0 is
                // seat type 2 (boss) only in room type 3.
                switch (ChatRoomManager.getInstance().getRoomType()) {
                    case 3:
                        ((BottomDialogApplyList) getParentFragment()).updateTitles(applyList.getBossNum(), applyList.getNormalNum());
                        break;
                    default:
                        ((BottomDialogApplyList) getParentFragment()).updateTitles(applyList.getNormalNum(), applyList.getBossNum());

                }
            }
        }
        // Later removals index into this field list with selectedPosition.
        adapter.setNewData(this.applyList);
        showEmptyState(this.applyList == null || this.applyList.size() <= 0);
    }

    /**
     * Stops the spinner, picks the empty text and icon by network state, and re-binds the retry
     * click. When empty, it also tells the parent and hides the clear button. Before initWidgets
     * has found the views, only the button part runs.
     */
    public void showEmptyState(boolean isEmpty) {
        if (emptyText != null) {
            refreshLayout.setRefreshing(false);
            boolean isNetConnected = DeviceUtils.isNetWorkConnected(getContext());
            recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            emptyText.setText(isNetConnected ? ResUtil.getString(getContext(), R.string.chat_room_apply_list_empty) : ResUtil.getString(getContext(), R.string.network_unavailable));
            DrawableHelper.setTextDrawable(getContext(), emptyText, isNetConnected ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1);
            // Tapping the empty text retries the load and shows the spinner.
            emptyText.setOnClickListener(v -> {
                refreshLayout.setRefreshing(true);
                ((ApplySeatContract.Presenter) presenter).getApplyList((int) chatRoomId, seatType);
            });
            if (isEmpty) {
                notifyParentEmpty();
            }
        }
        if (bottomButton != null) {
            if (isEmpty) {
                bottomButton.setVisibility(View.GONE);
            } else {
                bottomButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void notifyParentEmpty() {
        // Tab 0 refreshes the parent's left title and tab 1 the right one. Other types do nothing.
        switch (type) {
            case 0:
                notifyParentEmptyNormal();
                break;
            case 1:
                notifyParentEmptyBoss();
                break;
        }
    }

    private void notifyParentEmptyNormal() {
        // Only a visible BottomDialogApplyList parent is told.
        if (getParentFragment() != null && getParentFragment().isVisible() && getParentFragment() instanceof BottomDialogApplyList) {
            ((BottomDialogApplyList) getParentFragment()).refreshLeftTitle();
        }
    }

    private void notifyParentEmptyBoss() {
        if (getParentFragment() != null && getParentFragment().isVisible() && getParentFragment() instanceof BottomDialogApplyList) {
            ((BottomDialogApplyList) getParentFragment()).refreshRightTitle();
        }
    }

    @Override
    public void onRemoveSuccess() {
        if (selectedPosition != -1 && selectedPosition < applyList.size()) {
            applyList.remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
            showEmptyState(applyList == null || applyList.size() == 0);
            ToastUtil.showShort(getContext(), ResUtil.getString(R.string.chat_room_apply_accepted, nickname));
            ((ApplySeatContract.Presenter) presenter).getApplyList((int) chatRoomId, seatType);
        }
    }

    @Override
    public void showError(String error) {
        // The list is kept as it is, so a failed reload with rows already shown leaves them
        // visible.
        ToastUtil.showShort(getContext(), error);
        showEmptyState(applyList == null || applyList.size() == 0);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // tv_admin accepts the applicant in that row and ibReject rejects them. Either way, the
        // row index is saved first for the result callback.
        int viewId = view.getId();
        if (viewId == R.id.tv_admin) {
            List<ChatRoomUserEntity> userEntities = adapter.getData();
            if (userEntities != null && userEntities.size() > 0) {
                ChatRoomUserEntity entity = userEntities.get(position);
                String id = entity.getId();
                selectedPosition = position;
                nickname = entity.getNickname();
                // The accept body is a JSON object with room_id, seat_type and user_id. user_id is
                // left out when the id is empty, and Integer.parseInt throws NumberFormatException
                // for a non-numeric id.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("room_id", chatRoomId);
                map.put("seat_type", seatType);
                if (!StringUtils.isEmptyOrNullStr(id)) {
                    map.put("user_id", Integer.parseInt(id));
                }
                ((ApplySeatContract.Presenter) presenter).acceptApply(JSON.toJSONString(map));
            }
        } else if (viewId == R.id.ibReject) {
            List<ChatRoomUserEntity> userEntities = adapter.getData();
            if (userEntities != null && userEntities.size() > 0) {
                ChatRoomUserEntity entity = userEntities.get(position);
                if (entity != null) {
                    // Reject sends the room id as a long and the user id as the raw string.
                    selectedPosition = position;
                    ((ApplySeatContract.Presenter) presenter).rejectApply(chatRoomId, entity.getId());
                }
            }
        }
    }
}
