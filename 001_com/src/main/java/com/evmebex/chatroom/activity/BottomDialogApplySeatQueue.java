/*
 * Bottom dialog showing the queue of users applying for a seat in a chat room, together with the
 * viewer's place in it. It is built on the MVP dialog base and uses ApplySeatQueuePresenter.
 * newInstance stores the room id and a type that initWidgets maps to a request type. onViewCreated
 * starts the first load, and pull-to-refresh or a tap on the empty text reloads. The presenter
 * answers through onQueueLoaded, showError or onApplyResult, and updateEmptyState is the only
 * place that stops the refresh spinner and toggles the empty text, position text and apply button.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.BottomDialogApplySeatAdapter;
import com.evmebex.chatroom.contract.ApplySeatContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.ApplySeatQueue;
import com.evmebex.chatroom.presenter.ApplySeatQueuePresenter;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

public class BottomDialogApplySeatQueue extends BaseMvpDialogFragment implements BaseQuickAdapter.OnItemChildClickListener, ApplySeatContract.ApplySeatView {

    private BottomDialogApplySeatAdapter seatAdapter;
    private RecyclerView recyclerView;
    private Button actionButton;
    private TextView emptyText, positionText;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    /**
     * Replaced by each loaded list, and becomes null when a response carries no list. Empty checks
     * therefore test for null as well as size.
     */
    private List<ChatRoomUserEntity> seatList;
    private long chatRoomId;
    /**
     * Queue number from the last response, shown in positionText. It stays 0 until a non-null
     * response arrives.
     */
    private int position;
    /**
     * type is the value passed to newInstance. requestType is the value sent to the presenter,
     * derived from type in initWidgets.
     */
    private int type, requestType;
    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Stores the values in fragment arguments, which survive fragment recreation. initWidgets
     * reads them back.
     */
    public static BottomDialogApplySeatQueue newInstance(long chatRoomId, int type) {
        BottomDialogApplySeatQueue instance = new BottomDialogApplySeatQueue();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("chatRoomId",chatRoomId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public boolean isAlived() {
        // Counts the dialog as alive while it is attached to an activity.
        return isAdded();
    }

    public ApplySeatContract.ApplySeatPresenter buildPresenter() {
        return new ApplySeatQueuePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        seatList = new ArrayList<>();
        recyclerView = findViewById(R.id.rv_list);
        emptyText = findViewById(R.id.tv_empty_text);
        refreshLayout = findViewById(R.id.swipe_refresh);
        positionText = findViewById(R.id.tvPosition);
        actionButton = findViewById(R.id.btnBottom);
        actionButton.setOnClickListener(v -> {
            // A room id of 0 means the arguments were missing or had no id, so no application is
            // sent.
            if (chatRoomId != 0) {
                ((ApplySeatContract.ApplySeatPresenter) getPresenter()).applySeat(chatRoomId);
            }
        });
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing type defaults to 3. Type 0 maps to request type 3, type 1 to 2, and
            // anything else, including the default 3, to 3.
            type = arguments.getInt("type", 3);
            chatRoomId = arguments.getLong("chatRoomId");
            switch (type) {
                case 0:
                    requestType = 3;
                    break;
                case 1:
                    requestType = 2;
                    break;
                default:
                    requestType = 3;
                    break;
            }
        }
        seatAdapter = new BottomDialogApplySeatAdapter(seatList);

        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Change animations are turned off so that rows changed by a reload are redrawn in place
        // instead of cross-fading.
        seatAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(seatAdapter);
        seatAdapter.setOnItemChildClickListener(this);
        // Pull-to-refresh repeats the same request with the stored room id and request type.
        refreshLayout.setOnRefreshListener(() -> ((ApplySeatContract.ApplySeatPresenter) presenter).loadApplySeatQueue((int) chatRoomId, requestType));
    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_apply_seat_queue;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is switched on here and switched off only in updateEmptyState, which both
        // onQueueLoaded and showError reach.
        refreshLayout.setRefreshing(true);
        ((ApplySeatContract.ApplySeatPresenter) presenter).loadApplySeatQueue((int) chatRoomId, requestType);
    }

    @Override
    public String getFragmentTag() {
        return "BottomDialogApplySeatQueue";
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onApplyResult(InfoCaller caller) {
        // The dialog closes whatever the outcome. Any error message is shown as a toast, the queue
        // flag in ChatRoomManager is cleared, and a hosting ChatRoomActivity is told the seat is
        // unlocked.
        dismiss();
        if (caller != null && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
            ToastUtil.showShort(caller.getErrorMsg());
        }
        ChatRoomManager.getInstance().setInQueue(false, null);
        if (getActivity() != null) {
            if (getActivity() instanceof ChatRoomActivity) {
                ((ChatRoomActivity) getActivity()).onSeatLockChanged(false);
            }
        }
    }

    @Override
    public void onQueueLoaded(ApplySeatQueue list) {
        // A null response counts as an empty queue and leaves position at its previous value.
        if (list == null) {
            //if empty
            updateEmptyState(true);
        } else {
            position = list.getNumber();
            // Example: a response with number 4 and six users sets position to 4 and shows the six
            // rows. It hides the empty text and shows both the position text and the apply button.
            seatList = list.getList();
            seatAdapter.setNewData(seatList);
            updateEmptyState(seatList == null || seatList.size() <= 0);
        }
    }

    private void updateEmptyState(boolean isEmpty) {
        if (emptyText != null && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            // The empty text also reports network errors: offline it shows network_fail_tip with
            // the network icon, otherwise the empty-data tip and icon.
            boolean isNetworkConnected = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            emptyText.setText(isNetworkConnected ? ResUtil.getString(getContext(), R.string.empty_data_tip) : ResUtil.getString(getContext(), R.string.network_fail_tip));
            DrawableHelper.setTextDrawable(getContext(), emptyText, isNetworkConnected ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1);
            // Tapping the empty text restarts the spinner and reloads the queue. The listener is
            // replaced on every call.
            emptyText.setOnClickListener(v -> {
                refreshLayout.setRefreshing(true);
                ((ApplySeatContract.ApplySeatPresenter) presenter).loadApplySeatQueue((int) chatRoomId, requestType);
            });
        }

        if (positionText != null) {
            // When the queue is empty, the position text and the apply button are both hidden, so
            // no application can be sent from an empty list.
            positionText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            positionText.setText(ResUtil.getString(R.string.chat_room_your_position_in_apply_seat, position));
        }
        if (actionButton != null) {
            actionButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refreshEmptyState() {
        updateEmptyState(seatList == null || seatList.size() == 0);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showShort(getContext(), message);
        // Keeps the last loaded list on screen after an error. The empty text appears only if
        // nothing was loaded before.
        updateEmptyState(seatList == null || seatList.size() == 0);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same window setup as BottomDialogApplyList; the base class then inflates the layout from
        // getResourceId.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustDialogWindow();
    }

    private void adjustDialogWindow() {
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full screen width and 60% of its height, so a 1920-pixel-tall display gets a
            // 1152-pixel dialog.
            window.setLayout(dm.widthPixels,
                    (int) (dm.heightPixels * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }

    }
}
