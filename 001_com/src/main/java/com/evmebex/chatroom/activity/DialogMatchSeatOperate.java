/*
 * A centered dialog that shows eight seat views for a matching round and runs one of two seat
 * operations, chosen by the "operation" argument. Seat data comes from the shared ChatRoomManager.
 * Its seat list holds device ids in seat order, and its seat map turns each id into a Seat. List
 * index 0 has no view, so view k shows list entry k + 1. For "xindongxuanze" the dialog fetches
 * the user's current heart selection, keeps at most one seat checked through its own updates, and
 * sends a select or cancel request on each tap. For "gongbuxuanze" it resets the seats and
 * publishes the tapped seat's user.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.BasePresenter;
import com.evmebex.base.UserSession;
import com.evmebex.base.api.ApiRequest;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.SeatView4MatchOperate;

import java.util.Iterator;

public class DialogMatchSeatOperate extends BaseMvpDialogFragment {

    // UI
    private ImageButton closeButton;
    private TextView titleView;
    /**
     * Views for seat positions 0 to 7. They are found in initWidgets, and every method that
     * touches them depends on that having run.
     */
    protected SeatView4MatchOperate seatView0, seatView1, seatView2, seatView3, seatView4,
            seatView5, seatView6, seatView7;


    /**
     * "xindongxuanze" and "gongbuxuanze" select a behavior, and other values only rebind seats. It
     * must be non-null before any switch on it, since switching on a null String throws
     * NullPointerException.
     */
    private String operation;
    private String chatRoomId;

    /**
     * User id of the current heart selection, kept as a string and filled from the server's
     * "select_id". It is null until that reply arrives.
     */
    private String selectId;

    // methods

    public static DialogMatchSeatOperate newInstance(String chatRoomId, String operation) {
        // The operation string is read back in initWidgets. If the arguments lack it, operation
        // stays null and the switch in setupOperation throws.
        DialogMatchSeatOperate df = new DialogMatchSeatOperate();
        Bundle args = new Bundle();
        args.putString("chatRoomId", chatRoomId);
        args.putString("operation", operation);
        df.setArguments(args);
        return df;
    }

    @Override
    public boolean isAlived() {
        // Request callbacks check this and return early once the dialog is detached.
        return isAdded();
    }

    // 重新绑定座位, 公布选择时重置座位状态
    public void refreshSeats() {
        // Works like setupOperation without the server fetch. For public selection it restores the
        // title and seat states; for heart selection it only rebinds.
        bindSeats();
        switch (operation) {
            case "gongbuxuanze":
                titleView.setText(R.string.chat_room_publish);
                resetPublicSeats();
                break;
            default:
                break;
        }
    }

    private void setupOperation() {
        // Seats are bound before any check or reset, so the states set next apply to the current
        // seat data.
        bindSeats();
        switch (operation) {
            case "gongbuxuanze":
                titleView.setText(R.string.chat_room_publish);
                resetPublicSeats();
                break;
            case "xindongxuanze":
                titleView.setText(R.string.chat_room_xzxd);
                // Applies the selection known so far before the server replies, then again with
                // the fetched id.
                selectSeat(selectId);
                ChatRoomApi.getInstance().getHeartSelection(getBaseMvpActivity(), ChatRoomManager.getInstance().getRoomId(), new ApiRequest(getMvpView(), infoCaller -> {
                    if (!isAlived()) return;
                    // select_id arrives as a long and is stored as a string because selectSeat
                    // looks seats up by user id.
                    selectId = ValueOf.toString(Long.valueOf(JsonUtils.optLong(infoCaller.getData(), "select_id")));
                    selectSeat(selectId);
                }, caller -> {
                    if (!isAlived()) return;
                    // ChatRoomLeaver receives the failure first. The message is shown only when it
                    // is non-empty, and the other request callbacks in this dialog follow the same
                    // pattern.
                    ChatRoomLeaver.handleFailure(caller);
                    if (caller != null) {
                        if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
                            getMvpView().showError(caller.getErrorMsg());
                        }
                    }
                }, error -> {
                    if (!isAlived()) return;
                    ChatRoomLeaver.handleError(error);
                    if (error != null) {
                        if (!StringUtils.isEmptyOrNullStr(error.getErrorMsg())) {
                            getMvpView().showError(error.getErrorMsg());
                        }
                    }
                }));
                break;
            default:
                break;
        }
    }

    /**
     * synchronized on this dialog, so two calls never bind seats at the same time.
     */
    protected synchronized void bindSeats() {
        // Both the seat list and the seat map must exist; otherwise the views keep their previous
        // data.
        if (ChatRoomManager.getInstance().getSeatMap() == null || ChatRoomManager.getInstance().getSeats() == null) return;

        int i = 0;
        Iterator<String> iterator = ChatRoomManager.getInstance().getSeats().iterator();
        while (iterator.hasNext()) {
            String deviceId = iterator.next();
            Seat seat = ChatRoomManager.getInstance().getSeatMap().get(deviceId);
            // Index 0 of the seat list has no view, so i = 1 goes to seatView0 and i = 8 goes to
            // seatView7, and entries after index 8 are skipped. Example: the third device id (i =
            // 2) is bound to seatView1 as position 1. A device id that is missing from the map
            // passes a null seat.
            switch (i) {
                case 1:
                    seatView0.bindData(operation, 0, seat);
                    break;
                case 2:
                    seatView1.bindData(operation, 1, seat);
                    break;
                case 3:
                    seatView2.bindData(operation, 2, seat);
                    break;
                case 4:
                    seatView3.bindData(operation, 3, seat);
                    break;
                case 5:
                    seatView4.bindData(operation, 4, seat);
                    break;
                case 6:
                    seatView5.bindData(operation, 5, seat);
                    break;
                case 7:
                    seatView6.bindData(operation, 6, seat);
                    break;
                case 8:
                    seatView7.bindData(operation, 7, seat);
                    break;
            }
            i++;
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        // A plain BasePresenter; this dialog makes its own ChatRoomApi calls.
        return new BasePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();

        titleView = (TextView) findViewById(R.id.tvTitle);
        closeButton = (ImageButton) findViewById(R.id.ibClose);
        closeButton.setOnClickListener(view -> {
            dismiss();
        });

        seatView0 = (SeatView4MatchOperate) findViewById(R.id.seat0);
        seatView1 = (SeatView4MatchOperate) findViewById(R.id.seat1);
        seatView2 = (SeatView4MatchOperate) findViewById(R.id.seat2);
        seatView3 = (SeatView4MatchOperate) findViewById(R.id.seat3);
        seatView4 = (SeatView4MatchOperate) findViewById(R.id.seat4);
        seatView5 = (SeatView4MatchOperate) findViewById(R.id.seat5);
        seatView6 = (SeatView4MatchOperate) findViewById(R.id.seat6);
        seatView7 = (SeatView4MatchOperate) findViewById(R.id.seat7);

        SeatClickListener listener = new SeatClickListener();
        seatView0.setOnClickListener(listener);
        seatView1.setOnClickListener(listener);
        seatView2.setOnClickListener(listener);
        seatView3.setOnClickListener(listener);
        seatView4.setOnClickListener(listener);
        seatView5.setOnClickListener(listener);
        seatView6.setOnClickListener(listener);
        seatView7.setOnClickListener(listener);


        // Arguments are read only after all seat views are found. setupOperation runs last because
        // it binds, resets or checks those views.
        Bundle bu = getArguments();
        if (bu != null) {
            operation = bu.getString("operation");
            chatRoomId = bu.getString("chatRoomId");
        }
        setupOperation();
    }

    private void resetPublicSeats() {
        // Puts all eight views into the public-selection state together.
        seatView0.gbxdState();
        seatView1.gbxdState();
        seatView2.gbxdState();
        seatView3.gbxdState();
        seatView4.gbxdState();
        seatView5.gbxdState();
        seatView6.gbxdState();
        seatView7.gbxdState();
    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_seat_operate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public String getFragmentTag() {
        return "DialogMatchSeatOperate";
    }

    @Override
    public void onLazyLoad() {

    }


    @Override
    public void showError(String msg) {
        ToastUtil.showShort(getContext(), msg);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before the base class supplies content. The
        // transparent background lets the layout's own background show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gravity and the animation style are set on every start, once the dialog window exists.
        setupWindow();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    /// 心动选择事件
    private void selectSeat(String seatId) {

        // Maps a user id to a view by taking the seat's index in the manager's list minus one.
        // Example: a seat at list index 3 lights seatView2. A user that is not found gives pos -1,
        // so highlightSeat(-2) clears every check.
        Seat seatInList = ChatRoomManager.getInstance().getSeatByUserId(seatId);
        int pos = -1;
        if (seatInList != null) {
            pos = ChatRoomManager.getInstance().indexOfSeat(seatInList);
        }

        highlightSeat(pos - 1);
    }

    private void highlightSeat(int position) {
        // Positions 0 to 7 pick the matching view. Any other value, including -1 from a seat at
        // list index 0, clears all checks without checking a seat.
        switch (position) {
            case 0:
                updateSeatCheck(position, seatView0);
                break;
            case 1:
                updateSeatCheck(position, seatView1);
                break;
            case 2:
                updateSeatCheck(position, seatView2);
                break;
            case 3:
                updateSeatCheck(position, seatView3);
                break;
            case 4:
                updateSeatCheck(position, seatView4);
                break;
            case 5:
                updateSeatCheck(position, seatView5);
                break;
            case 6:
                updateSeatCheck(position, seatView6);
                break;
            case 7:
                updateSeatCheck(position, seatView7);
                break;
            default:
                // 清除选择
                updateSeatCheck(-1, seatView7);
                break;
        }
    }

    // 选中
    private void updateSeatCheck(int position, SeatView4MatchOperate seatView4MatchOperate) {
        // Clearing first keeps at most one seat checked. Nothing is checked for a negative
        // position or outside heart selection.
        clearXdxzChecks();

        if (operation != null) {
            if (operation.equals("xindongxuanze")) {
                if (position >= 0) {
                    // check
                    seatView4MatchOperate.xdxzChecked(true);
                }
            }
        }
    }

    // 获取操作位置的用户id
    private String getUserIdAtSeat(int position) {
        // Position p maps to list index p + 1, so the list needs more than p + 1 entries; position
        // 7, for example, needs at least 9. Returns null for an empty seat, an id missing from the
        // map, a null map or a list that is too short.
        if (ChatRoomManager.getInstance().getSeats() != null && ChatRoomManager.getInstance().getSeats().size() > position + 1) {

            String deviceId = ChatRoomManager.getInstance().getSeats().get(position + 1);
            if (ChatRoomManager.getInstance().getSeatMap() != null) {
                Seat seat = ChatRoomManager.getInstance().getSeatMap().get(deviceId);
                if (seat != null && !seat.isNoUser()) {
                    return seat.getUser().getId();
                }
            } else return null;
        }

        return null;
    }

    private Seat getSeatAt(int position) {
        // Uses the same p + 1 offset as getUserIdAtSeat, but returns the Seat even when nobody
        // sits in it. Returns null when the list is too short or the id is not in the map.
        Seat seat = null;
        if (ChatRoomManager.getInstance().getSeats() != null && ChatRoomManager.getInstance().getSeats().size() > position + 1) {
            String deviceId = ChatRoomManager.getInstance().getSeats().get(position + 1);
            seat = ChatRoomManager.getInstance().getSeatMap().get(deviceId);
        }
        return seat;
    }

    private void clearXdxzChecks() {
        // Only heart selection uses check marks; in other operations the views are left unchanged.
        if (operation != null) {
            if (operation.equals("xindongxuanze")) {

                seatView0.xdxzChecked(false);
                seatView1.xdxzChecked(false);
                seatView2.xdxzChecked(false);
                seatView3.xdxzChecked(false);
                seatView4.xdxzChecked(false);
                seatView5.xdxzChecked(false);
                seatView6.xdxzChecked(false);
                seatView7.xdxzChecked(false);
            }
        }
    }

    // inner
    class SeatClickListener implements View.OnClickListener {
        /**
         * Maps each view id to its seat position, 0 to 7, and its view.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.seat0) {
                onSeatClick(0, seatView0);
            } else if (view.getId() == R.id.seat1) {
                onSeatClick(1, seatView1);
            } else if (view.getId() == R.id.seat2) {
                onSeatClick(2, seatView2);
            } else if (view.getId() == R.id.seat3) {
                onSeatClick(3, seatView3);
            } else if (view.getId() == R.id.seat4) {
                onSeatClick(4, seatView4);
            } else if (view.getId() == R.id.seat5) {
                onSeatClick(5, seatView5);
            } else if (view.getId() == R.id.seat6) {
                onSeatClick(6, seatView6);
            } else if (view.getId() == R.id.seat7) {
                onSeatClick(7, seatView7);
            }
        }
    }

    private void onSeatClick(int position, SeatView4MatchOperate seatView4MatchOperate) {
        // The operation read from the arguments chooses the handler, and any other value ignores
        // taps.
        switch (operation) {
            case "xindongxuanze":

                handleXdxzClick(position, seatView4MatchOperate);
                break;
            case "gongbuxuanze":
                handlePublicSeatClick(position, seatView4MatchOperate);
                break;
            default:
                break;
        }
    }

    // 处理心动选择的逻辑
    private void handleXdxzClick(final int position, SeatView4MatchOperate seatView4MatchOperate) {
        // Taps on empty seats and on the user's own seat are ignored, so users cannot select
        // themselves here.
        final String userId = getUserIdAtSeat(position);
        if (userId != null && !userId.equals(UserSession.getUserId())) {

            // A tap on the checked seat cancels the selection: all checks are cleared and the
            // cancel request is sent. The check marks change before the request, and the callbacks
            // only report errors.
            if (seatView4MatchOperate.isXDXZChecked()) {
                // 取消勾选
                clearXdxzChecks();
                seatView4MatchOperate.xdxzChecked(false);
                ChatRoomApi.getInstance().cancelHeartSelection(getBaseMvpActivity(), ChatRoomManager.getInstance().getRoomId(), ValueOf.toLong(userId), new ApiRequest(getMvpView(), response -> {
                    if (!isAlived()) {

                    }
                }, caller -> {
                    if (!isAlived()) return;
                    ChatRoomLeaver.handleFailure(caller);
                    if (caller != null) {
                        if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
                            getMvpView().showError(caller.getErrorMsg());
                        }
                    }
                }, error -> {
                    if (!isAlived()) return;
                    ChatRoomLeaver.handleError(error);
                    if (error != null) {
                        if (!StringUtils.isEmptyOrNullStr(error.getErrorMsg())) {
                            getMvpView().showError(error.getErrorMsg());
                        }
                    }
                }));
            } else {
                // 勾选
                updateSeatCheck(position, seatView4MatchOperate);
                // updateSeatCheck above cleared the other seats and checked this one. heartSelect
                // then sends the new choice for this user id.
                ChatRoomApi.getInstance().heartSelect(getBaseMvpActivity(), ChatRoomManager.getInstance().getRoomId(), ValueOf.toLong(userId), new ApiRequest(getMvpView(), response -> {
                    if (!isAlived()) {

                    }
                }, caller -> {
                    if (!isAlived()) return;
                    ChatRoomLeaver.handleFailure(caller);
                    if (caller != null) {
                        if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
                            getMvpView().showError(caller.getErrorMsg());
                        }
                    }
                }, error -> {
                    if (!isAlived()) return;
                    ChatRoomLeaver.handleError(error);
                    if (error != null) {
                        if (!StringUtils.isEmptyOrNullStr(error.getErrorMsg())) {
                            getMvpView().showError(error.getErrorMsg());
                        }
                    }
                }));
            }
        }
    }

    // 处理公布选择的逻辑
    private void handlePublicSeatClick(int position, SeatView4MatchOperate seatView4MatchOperate) {
        // Tapping an occupied seat whose check state is not 1 publishes that seat's user;
        // otherwise a toast is shown. A position with no Seat at all does nothing.
        Seat seat = getSeatAt(position);
        if (seat != null) {
            String userId = null;
            if (!seat.isNoUser()) {
                userId = seat.getUser().getId();
            }
            if (userId != null && seatView4MatchOperate != null && seat.getCheckState() != 1) {
                ChatRoomApi.getInstance().publishSelection(getBaseMvpActivity(), ChatRoomManager.getInstance().getRoomId(), ValueOf.toLong(userId), new ApiRequest(getMvpView(), response -> {
                    if (!isAlived()) {
                    }
                }, caller -> {
                    if (!isAlived()) return;
                    ChatRoomLeaver.handleFailure(caller);
                    if (caller != null) {
                        if (!StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
                            getMvpView().showError(caller.getErrorMsg());
                        }
                    }
                }, error -> {
                    if (!isAlived()) return;
                    ChatRoomLeaver.handleError(error);
                    if (error != null) {
                        if (!StringUtils.isEmptyOrNullStr(error.getErrorMsg())) {
                            getMvpView().showError(error.getErrorMsg());
                        }
                    }
                }));
            } else ToastUtil.showShort(R.string.chat_room_jy_no_check_xddx);
        }
    }
}
