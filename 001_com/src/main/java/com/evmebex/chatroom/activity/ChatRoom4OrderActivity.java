/*
 * Runs the order-taking variant of the chat room screen. It limits seat changes by queue and order
 * state, opens or refreshes an order confirmation sheet when order events arrive, styles the
 * subscribe button and sends dispatch tracking events. Order state comes from the
 * ChatRoom4OrderPresenter returned by refreshBackground(), which is asked to reload on first
 * entry, on every resume and on timer event 1. startClock seeds elapsedMillis and starts a Handler
 * tick chain that goes on only while the presenter reports a running order. onPause, destory and
 * startClock itself clear that chain through refreshSeatState.
 */
package com.evmebex.chatroom.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.base.callback.EntityCallback;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.cmd.bean.ChatRoomOrderChanged;
import com.evmebex.chatroom.contract.ChatRoomContract;
import com.evmebex.chatroom.helper.ChatRoomAdminDialog;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.core.ChatRoomDataHolder;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ChatRoom4OrderPresenter;
import com.evmebex.chatroom.widgets.SeatsLayout4Order;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.project.prefs.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Overrides hooks of ChatRoomActivity and keeps the order clock, the order sheet and the entry
 * flags in fields shared by the lifecycle and event callbacks.
 */
public class ChatRoom4OrderActivity extends ChatRoomActivity {

    /**
     * Created lazily by subscribeSyncData(). Every clock message goes through that method, so it
     * is never read directly.
     */
    private Handler clockHandler;
    /**
     * Milliseconds shown on the order clock. startClock sets it from seconds, each tick of message
     * 1 adds 1000, and message 2 or timer type 2 sets it back to 0.
     */
    private long elapsedMillis;
    private SimpleDateFormat clockFormat;
    private TextView clockText;
    /**
     * The btnApplySeat4God button, looked up in initData. updateSeatButtons shows it only for
     * isGod users who are neither seated nor queued for a type-3 seat.
     */
    private Button applySeatButton2;
    private Button subscribeButton;
    /**
     * The order confirmation sheet. onOrderChanged reuses it while it is showing and replaces it
     * otherwise.
     */
    private BottomDialogPDConfirmOrder orderDialog;
    /**
     * Set from the isFloatWindowIn extra. When true, first entry skips the type-0 tracking and
     * refreshOnlineSeats, and initData closes any order sheet.
     */
    private boolean floatWindowIn;
    /**
     * Kept in fields so each builder can dismiss the earlier copy before creating a new one,
     * leaving at most one of each dialog open.
     */
    CommonDialog seatConfirmDialog;
    CommonDialog bossTipDialog;
    // Set once the room is first shown, so the entry steps run once per screen.
    private boolean entered;
    // The order the user was sent in for (from an order offer), for the dispatch tracking.
    private String paidanId;

    /**
     * Delegates to newPresenter so that both creation paths yield a ChatRoom4OrderPresenter, the
     * type refreshBackground() casts to.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The base handling runs on every load, but the order-state load and the entry actions below
     * run only on the first load because of the entered flag.
     */
    @Override
    protected void onRoomInfoLoaded() {
        super.onRoomInfoLoaded();
        if (entered) {
            return;
        }
        entered = true;
        refreshBackground().loadOrderState();
        // Only isGod users who did not come from the floating window send the type-0 dispatch
        // event and try to take a seat through refreshOnlineSeats.
        if (ChatRoomManager.getInstance().isGod() && !floatWindowIn) {
            trackDispatch(0);
            refreshOnlineSeats();
        }
    }

    /**
     * num is in seconds. For num = 75, elapsedMillis becomes 75000, and the first tick (if the
     * order is running) raises it to 76000 and shows that value.
     */
    public void startClock(long num) {
        // Clears any pending clock messages first, so two tick chains never run side by side.
        refreshSeatState();
        elapsedMillis = num * 1000;
        // Message 1 is sent at once rather than delayed, so the clock text updates right away.
        subscribeSyncData().sendMessage(subscribeSyncData().obtainMessage(1));
    }

    /**
     * Type 1 reloads order state. Type 2 zeroes the clock and posts message 2, which cancels
     * pending ticks and shows the "--" placeholder. Any other type is ignored.
     */
    @Override
    public void onTimerEvent(long currentEventId, int type) {

        switch (type) {
            case 1:
                refreshBackground().loadOrderState();
                break;
            case 2:
                elapsedMillis = 0;
                subscribeSyncData().sendMessage(subscribeSyncData().obtainMessage(type));
                break;
        }
    }

    @Override
    public void onOrderCancelled(ChatRoomOrderChanged changed) {
        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.dismiss();
        }
    }

    @Override
    public void onOrderChanged(ChatRoomOrderChanged changed) {
        if (changed != null) {
            if (orderDialog != null) {
                if (orderDialog.isShowing()) {
                    orderDialog.loadGodOrders(roomId, changed.getPdID());
                    return;
                } else {
                    orderDialog.dismiss();
                    orderDialog = null;
                }
            }
            // Reads the room id from getRoomInfo().getRoom() without a null check, so room info
            // must already be loaded when order events arrive.
            orderDialog = BottomDialogPDConfirmOrder.newInstance(getRoomInfo().getRoom().getId(), changed.getPdID());
            orderDialog.show(getSupportFragmentManager(), "bottomDialogPDConfirmOrder");
        }
    }

    @Override
    protected void changeSeat(Seat seat) {

        if (seat != null && seat.getType() == 1) {//主持位
            if (ChatRoomManager.getInstance().isQueuing()) {
                // The positive button of this dialog calls the base changeSeat directly, so
                // confirming skips the checks below.
                showSeatConfirmDialog(R.string.chat_room_pd_confirm_cancel_apply_seat_to_apply_seat_compere, seat);
            } else if (ChatRoomManager.getInstance().isCreatingOrder(UserSession.getUserId())) {
                ToastUtil.showShort(R.string.chat_room_pd_confirm_cancel_create_order_to_apply_seat_compere);
            } else if (ChatRoomManager.getInstance().isInOrder(UserSession.getUserId())) {
                ToastUtil.showShort(R.string.chat_room_pd_confirm_cancel_order_to_apply_seat_compere);
            } else if (ChatRoomManager.getInstance().isOnSeat()) {
                ToastUtil.showShort(R.string.chat_room_tips_do_sth_after_leave_seat);
            } else {
                super.changeSeat(seat);
            }

        } else {
            if (ChatRoomManager.getInstance().isOnSeat()) {
                ToastUtil.showShort(R.string.chat_room_tips_do_sth_after_leave_seat);
            } else {
                super.changeSeat(seat);
            }
        }
    }

    @Override
    protected boolean canApplySeat() {
        return true;
    }

    @Override
    protected boolean isSeatsEnabled() {
        return false;
    }

    @Override
    protected void showApplyListButton() {
        // Because isSeatsEnabled() returns false here, canShowApplyList() alone decides whether
        // the apply list button is hidden. Otherwise the base class decides.
        if (applyListButton != null && !isSeatsEnabled() && !ChatRoomManager.getInstance().canShowApplyList()) {
            applyListButton.setVisibility(View.GONE);
        } else super.showApplyListButton();
    }

    @Override
    protected void onNormalSeatClick(View seatView, Seat seat) {
        super.onNormalSeatClick(seatView, seat);
    }

    @Override
    protected void onAuctionSeatClick(View seatView, Seat seat) {
        if (ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3) {
            if (ChatRoomManager.getInstance().getRoleLevel() < 7 && ChatRoomManager.getInstance().getSeatRoleLevel() < 7) {
                new ChatRoomAdminDialog(this, seatView, seat, this);
            } else if (ChatRoomManager.getInstance().getRoleLevel() >= 7) {
                ((ChatRoomContract.Presenter) presenter).checkSeatPermission(ChatRoomManager.getInstance().getRoomId(), 3);
            } else {
                ((ChatRoomContract.Presenter) presenter).checkSeatPermission(ChatRoomManager.getInstance().getRoomId(), 2);
            }
        }
    }

    @Override
    protected void onOffMicSeatClick(View seatView, Seat seat) {
        if (seat != null) {
            super.onOffMicSeatClick(seatView, seat);
        }
    }

    @Override
    protected void onBossSeatClick(View seatView, Seat seat) {
        if (seat == null ||
                ChatRoomManager.getInstance().getRole() == 1 ||
                ((ChatRoomManager.getInstance().getRole() == 2 || ChatRoomManager.getInstance().getRole() == 3)
                        && ChatRoomManager.getInstance().getSeatRoleLevel() == 1)) {
            return;
        }
        super.onBossSeatClick(seatView, seat);
        trackDispatch(0);
    }

    @Override
    protected void applySeat() {
        if (ChatRoomManager.getInstance().getInQueueNumber() != null && ChatRoomManager.getInstance().getInQueueNumber().getSeatType() == 3) {
            if (bossTipDialog != null) {
                bossTipDialog.dismiss();
            }
            bossTipDialog = new CommonDialog.Builder(getContext()).setTitle(R.string.a_0112).setMessage(R.string.chat_room_pd_tips_to_apply_boss)
                    .setNegativeButton(R.string.a_0160, (v) -> {
                        bossTipDialog.dismiss();
                    })
                    .setPositiveButton(R.string.a_2476, (v) -> {
                        bossTipDialog.dismiss();
                        super.applySeat();
                        trackDispatch(1);
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            bossTipDialog.showDialog();
        } else {
            super.applySeat();
            trackDispatch(1);
        }
    }

    @Override
    public void onSubscribeSuccess(int subscribed) {
        if (subscribed != 0) {
            ToastUtil.showShort(this, R.string.chat_room_subscribe_success);
            ChatRoomDataHolder.getInstance().onSubscribed(subscribed);
            if (subscribeButton != null) {
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setBackgroundResource(R.drawable.round_corner_white_20px_trans_0_8);
                subscribeButton.setText(R.string.a_2153);
                subscribeButton.setTextColor(0xffb8bdc6);
            }
        }
    }

    @Override
    public void onUnsubscribeSuccess() {
        if (subscribeButton != null) {
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeButton.setBackgroundResource(R.drawable.round_corner_white_100px);
            subscribeButton.setText(R.string.a_1000001);
            subscribeButton.setTextColor(0xff7975f8);
        }
        ToastUtil.showShort(this, R.string.chat_room_unsubscribe_success);
    }

    @Override
    protected void updateSubscribeButton() {
        if (subscribeButton != null) {
            if (ownerId != null && ownerId.equals(UserSession.getUserId())) {
                subscribeButton.setVisibility(View.GONE);
            } else {
                if (getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                    subscribeButton.setVisibility(View.VISIBLE);
                    if (getRoomInfo().getRoom().getSubscribed() == 2) {
                        subscribeButton.setBackgroundResource(R.drawable.round_corner_white_20px_trans_0_8);
                        subscribeButton.setText(R.string.a_2153);
                        subscribeButton.setTextColor(0xffb8bdc6);
                    } else {
                        subscribeButton.setBackgroundResource(R.drawable.round_corner_white_100px);
                        subscribeButton.setText(R.string.a_1000001);
                        subscribeButton.setTextColor(0xff7975f8);
                    }
                } else
                    subscribeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void subscribedOnClick(boolean subscribed) {
        super.subscribedOnClick(subscribed);
        if (subscribed) {
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null)
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
        } else {
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null)
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(1);
        }
        updateSubscribeButton();
    }


    @Override
    protected void updateTopRank() {

    }

    @Override
    protected void showRoomId(ChatRoomEntity room) {
        if (roomIdView != null && room != null) {
            roomIdView.setText(ResUtil.getString(R.string.chat_room_pd_id_and_num, ValueOf.toString(room.getId()), ValueOf.toString(room.getOnlineCount())));
        }
    }

    @Override
    public void onOnlineCountChanged(String count) {
        if (roomIdView != null && getRoomInfo() != null && getRoomInfo().getRoom() != null)
            roomIdView.setText(ResUtil.getString(R.string.chat_room_pd_id_and_num, ValueOf.toString(getRoomInfo().getRoom().getId()), ValueOf.toString(getRoomInfo().getRoom().getOnlineCount())));
    }

    @Override
    protected void updateSeatButtons(boolean onMic) {
        super.updateSeatButtons(onMic);

        if (applyBossSeatButton != null)
            applyBossSeatButton.setVisibility(View.GONE);

        if (ChatRoomManager.getInstance().isOnSeat()) {
            if (applySeatButton2 != null)
                applySeatButton2.setVisibility(View.GONE);
            if (applySeatButton != null)
                applySeatButton.setVisibility(View.GONE);
        } else if (ChatRoomManager.getInstance().getInQueueNumber() != null) {
            if (ChatRoomManager.getInstance().getInQueueNumber().getSeatType() == 2) {
                if (applySeatButton2 != null) {
                    if (ChatRoomManager.getInstance().isGod())
                        applySeatButton2.setVisibility(View.VISIBLE);
                    else
                        applySeatButton2.setVisibility(View.GONE);
                }
                if (applySeatButton != null)
                    applySeatButton.setVisibility(View.GONE);
            } else if (ChatRoomManager.getInstance().getInQueueNumber().getSeatType() == 3) {
                if (applySeatButton2 != null)
                    applySeatButton2.setVisibility(View.GONE);
                if (applySeatButton != null)
                    applySeatButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (applySeatButton2 != null) {
                if (ChatRoomManager.getInstance().isGod())
                    applySeatButton2.setVisibility(View.VISIBLE);
                else
                    applySeatButton2.setVisibility(View.GONE);
            }
            if (applySeatButton != null) {
                applySeatButton.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected boolean isMicEnabled() {
        return true;
    }

    /**
     * Guarded entry to applySeat4God. Queuing or being seated shows a toast instead of calling the
     * presenter.
     */
    public void refreshOnlineSeats() {
        if (ChatRoomManager.getInstance().isQueuing()) {
            ToastUtil.showShort(R.string.chat_room_pd_in_apply_seat_queue);
        } else if (ChatRoomManager.getInstance().isOnSeat()) {
            ToastUtil.showShort(R.string.chat_room_tips_do_sth_after_leave_seat);
        } else {
            refreshBackground().applySeat4God(roomId);
        }
    }

    /**
     * Collects the room title, room id, host id and room type, falling back to "" and 0 when room
     * info or the host is missing. Type 0 sends the shiying event including paidanId, type 1 sends
     * the diandan event without it, and any other type sends nothing.
     */
    private void trackDispatch(int type) {
        ChatRoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
        ChatRoomEntity room = null;
        String roomTitle = "";
        // This local roomId is taken from the manager's room info, not from the activity field of
        // the same name.
        long roomId = 0;
        int presenterID = 0;
        String chatroomType = "";
        if (info != null && (room = info.getRoom()) != null) {
            roomTitle = room.getTitle();
            roomId = room.getId();
        }
        ChatRoomUserEntity owner = ChatRoomManager.getInstance().getHostUser();
        if (null != owner) {
            presenterID = ValueOf.toInt(owner.getId());
        }
        chatroomType = ChatRoomManager.getInstance().getChatRoomType();

        switch (type) {
            case 0:
                new EventTracker()
                        .event("DispatchShiying")
                        .put("chatroomType", chatroomType) //房间类型
                        .put("room_id", roomId) //房间ID
                        .put("chatroomName", roomTitle)
                        .put("presenterID", presenterID) //房间主播ID
                        .put("PaidanID", paidanId) //拍单ID
                        .send();
                break;
            case 1:
                new EventTracker()
                        .event("DispatchDiandan")
                        .put("chatroomType", chatroomType) //房间类型
                        .put("room_id", roomId) //房间ID
                        .put("chatroomName", roomTitle)
                        .put("presenterID", presenterID) //房间主播ID
                        .send();
                break;
        }
    }

    /**
     * Replaces any open copy. Because the dialog cannot be cancelled or closed by an outside
     * touch, only its two buttons dismiss it.
     */
    private void showSeatConfirmDialog(@StringRes int msg, Seat seat) {
        if (seatConfirmDialog != null) {
            seatConfirmDialog.dismiss();
        }
        seatConfirmDialog = new CommonDialog.Builder(getContext()).setTitle(R.string.a_0112).setMessage(msg)
                .setNegativeButton(R.string.a_0160, (v) -> {
                    seatConfirmDialog.dismiss();
                }).setPositiveButton(R.string.a_2476, (v) -> {
                    seatConfirmDialog.dismiss();
                    super.changeSeat(seat);
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();

        seatConfirmDialog.showDialog();
    }

    /**
     * Drops pending tick (1) and reset (2) messages so the clock stops. The text is left as it is.
     * Called before starting a new chain and on pause and destroy.
     */
    public void refreshSeatState() {
        subscribeSyncData().removeMessages(1);
        subscribeSyncData().removeMessages(2);
        subscribeSyncData().removeCallbacks(null);
    }

    @Override
    public void onKeyboardClosed() {
        super.onKeyboardClosed();
    }


    @Override
    public void onViewClick(final View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.btnApplySeat4God) {
            if (!DoubleClickCheck.isFastDoubleClick()) {
                refreshBackground().applySeat4God(roomId);
            }
        } else if (view.getId() == R.id.btnSubscribe) {
            if (!DoubleClickCheck.isFastDoubleClick() && getRoomInfo() != null && getRoomInfo().getRoom() != null) {
                if (getRoomInfo().getRoom().getSubscribed() == 2)
                    subscribeRoom(roomId, 1);
                else
                    subscribeRoom(roomId, -1);
            }
        }
    }

    @Override
    protected void initSeatsLayout() {
        seatsLayout = new SeatsLayout4Order(this);
        ((SeatsLayout4Order) seatsLayout).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.line2);
        seatsLayoutPlace.setLayoutParams(layoutParams);
        seatsLayoutPlace.addView((SeatsLayout4Order) seatsLayout);
    }

    @Override
    protected void handleIntentExtras() {
        super.handleIntentExtras();
        if (getIntent() != null) {
            boolean isGod = getIntent().hasExtra("isGodJumpIn");
            if (isGod) {
                boolean is = getIntent().getBooleanExtra("isGodJumpIn", false);
                ChatRoomManager.getInstance().setGodJumpIn(is);
            }
            floatWindowIn = getIntent().getBooleanExtra("isFloatWindowIn", false);
            paidanId = getIntent().getStringExtra("paiDanID");
        }
    }

    @Override
    protected void initData() {
        // Looked up before super.initData() so the field is already set during base setup.
        applySeatButton2 = (Button) findViewById(R.id.btnApplySeat4God);
        super.initData();

        clockFormat = new SimpleDateFormat("HH:mm:ss");
        clockFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        clockText = (TextView) findViewById(R.id.tvClock);
        subscribeButton = (Button) findViewById(R.id.btnSubscribe);
        // Places the apply list button to the right of the 4God button.
        RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) applyListButton.getLayoutParams();
        p1.addRule(RelativeLayout.RIGHT_OF, R.id.btnApplySeat4God);
        applyBossSeatButton.setVisibility(View.GONE);
        masterHeaderInfoLayout.setVisibility(View.GONE);
        applyBossSeatButton.setVisibility(View.GONE);
        // Restyles the normal apply button as the create-order button.
        applySeatButton.setBackgroundResource(R.drawable.oval_white_trans_0_8_stock_1px_golden);
        applySeatButton.setText(R.string.chat_room_pd_create_order);
        RelativeLayout.LayoutParams p_r = (RelativeLayout.LayoutParams) chatTextView.getLayoutParams();
        p_r.removeRule(RelativeLayout.ALIGN_LEFT);
        p_r.leftMargin = com.evmebex.android.lib.utils.DensityUtil.dp2px(12);
        clockText.setText(ResUtil.getString(R.string.chat_room_pd_clock, "--"));

        // The order rate text gets null when room info is not loaded yet.
        if (getRoomInfo() != null && getRoomInfo().getRoom() != null)
            ((SeatsLayout4Order) seatsLayout).setTvOrderRateText(getRoomInfo().getRoom().getOrderRate());
        else
            ((SeatsLayout4Order) seatsLayout).setTvOrderRateText(null);

        setOnClickListener(subscribeButton, applySeatButton2);

        // Entering from the floating window closes any order sheet already present.
        if (floatWindowIn) {
            if (orderDialog != null)
                orderDialog.dismiss();
        }
        // Debug builds only. These buttons call order APIs directly with empty callbacks, so their
        // results are not handled.
        if (AppUtils.isDebugable()) {
            debugView.setOnClickListener(v -> {

            });
            findViewById(R.id.btnPaidan).setOnClickListener(v -> {
                ChatRoomApi.getInstance().dispatchOrder(this, ChatRoomManager.getInstance().getRoomId(), 15, 3, "66666",
                        new EntityCallback(getMvpView(), s -> {

                        }, caller -> {

                        }, throwable -> {

                        }));
            });
            findViewById(R.id.btnXuanren).setOnClickListener(v -> {
                if (ChatRoomManager.getInstance().getSeatMap() == null || ChatRoomManager.getInstance().getSeats() == null)
                    return;
                // Walks all seats, taking the first occupied type-2 seat's user as godId and every
                // occupied type-3 seat's user into the list. godId stays 0 when no type-2 seat is
                // occupied.
                Iterator<String> it = ChatRoomManager.getInstance().getSeatKeyIterator();
                long godId = 0;
                int admin = 0;
                List<Long> users = new ArrayList<>(8);
                while (it.hasNext()) {
                    String key = it.next();
                    Seat seat = ChatRoomManager.getInstance().getSeatMap().get(key);
                    if (seat != null && !seat.isNoUser()) {
                        if (seat.getType() == 2 && godId == 0) {
                            godId = ValueOf.toLong(seat.getUser().getId());
                        }
                        if (seat.getType() == 3) {
                            users.add(ValueOf.toLong(seat.getUser().getId()));
                        }
                    }
                    admin++;
                }
                ChatRoomApi.getInstance().selectGods(this, ChatRoomManager.getInstance().getRoomId(), godId, users,
                        new EntityCallback(getMvpView(), s -> {

                        }, caller -> {

                        }, throwable -> {

                        }));
            });
            findViewById(R.id.btnTuidan).setOnClickListener(v -> {
                if (ChatRoomManager.getInstance().getSeatMap() == null || ChatRoomManager.getInstance().getSeats() == null)
                    return;
                long godId = 0;
                // Stops at the first occupied type-2 seat. godId stays 0 if there is none.
                Iterator<String> it = ChatRoomManager.getInstance().getSeatKeyIterator();
                int admin = 0;
                while (it.hasNext()) {
                    String key = it.next();
                    Seat seat = ChatRoomManager.getInstance().getSeatMap().get(key);
                    if (seat != null && !seat.isNoUser() && seat.getType() == 2) {
                        godId = ValueOf.toLong(seat.getUser().getId());
                        break;
                    }
                    admin++;
                }
                ChatRoomApi.getInstance().refundOrder(this, ChatRoomManager.getInstance().getRoomId(), godId,
                        new EntityCallback(getMvpView(), s -> {

                        }, caller -> {

                        }, throwable -> {

                        }));
            });
            findViewById(R.id.btnQD).setOnClickListener(v -> {
                // Sends only the room id, so no seat lookup is needed.
                ChatRoomApi.getInstance().grabOrders(this, ChatRoomManager.getInstance().getRoomId(),
                        new EntityCallback(getMvpView(), s -> {

                        }, caller -> {

                        }, throwable -> {

                        }));
            });
            findViewById(R.id.btnQDSingle).setOnClickListener(v -> {
                if (ChatRoomManager.getInstance().getSeatMap() == null || ChatRoomManager.getInstance().getSeats() == null)
                    return;
                long godId = 0;
                // Same seat walk as the refund button: the first occupied type-2 seat supplies
                // godId.
                Iterator<String> it = ChatRoomManager.getInstance().getSeatKeyIterator();
                int admin = 0;
                while (it.hasNext()) {
                    String key = it.next();
                    Seat seat = ChatRoomManager.getInstance().getSeatMap().get(key);
                    if (seat != null && !seat.isNoUser() && seat.getType() == 2) {
                        godId = ValueOf.toLong(seat.getUser().getId());
                        break;
                    }
                    admin++;
                }
                ChatRoomApi.getInstance().grabOrderSingle(this, ChatRoomManager.getInstance().getRoomId(), godId,
                        new EntityCallback(getMvpView(), s -> {

                        }, caller -> {

                        }, throwable -> {

                        }));
            });
        }

    }

    /**
     * Casts the base presenter, which holds only while newPresenter() returns a
     * ChatRoom4OrderPresenter.
     */
    public ChatRoom4OrderPresenter refreshBackground() {
        return (ChatRoom4OrderPresenter) super.getPresenter();
    }

    @Override
    public ChatRoomContract.Presenter newPresenter() {
        return new ChatRoom4OrderPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_4_order;
    }


    @Override
    public void destory() {
        refreshSeatState();
        super.destory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isDispatch = PreferenceUtil.getBoolean(this, "isDispatch", false);
        if (orderDialog != null) {
            if (isDispatch) {
                orderDialog.dismiss();
            }
            PreferenceUtil.put(this, "isDispatch", false);
        }
        refreshBackground().loadOrderState();
    }

    @Override
    protected void onPause() {
        // Ticks stop here and resume only when startClock is called again.
        super.onPause();
        refreshSeatState();
    }


    // Message 1 ticks the order clock once a second while an order runs, message 2 resets it.
    private Handler subscribeSyncData() {
        // Lazily built on first use. The no-argument Handler binds to the calling thread's Looper,
        // which is the main thread for these lifecycle and view callbacks.
        if (clockHandler == null) {
            clockHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg != null) {
                        switch (msg.what) {
                            case 1:
                                // While the order is running, the next tick is scheduled before
                                // the increment, giving about one update per second. Otherwise the
                                // clock is zeroed and message 2 is posted.
                                if (refreshBackground().isOrderRunning()) {
                                    sendMessageDelayed(obtainMessage(1), 1000);
                                    elapsedMillis += 1000;
                                    clockText.setText(ResUtil.getString(R.string.chat_room_pd_clock2, DateUtil.formatHHmmss(elapsedMillis)));
                                } else {
                                    elapsedMillis = 0;
                                    subscribeSyncData().sendMessage(subscribeSyncData().obtainMessage(2));
                                }
                                break;
                            case 2:
                                // Removes any queued tick so a chain cannot restart after the
                                // reset, then shows the "--" placeholder.
                                removeMessages(1);
                                elapsedMillis = 0;
                                clockText.setText(ResUtil.getString(R.string.chat_room_pd_clock, "--"));
                                break;
                        }
                    }
                }
            };
        }
        return clockHandler;
    }
}
