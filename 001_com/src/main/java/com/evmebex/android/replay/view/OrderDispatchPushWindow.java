/*
 * Shows a pushed order as a popup pinned to the top of the screen, then routes the user into the
 * order's chat room or to the order list. bindData copies the room id, order id and room template
 * from the bean into fields, and the click handlers read those fields later. show binds the bean,
 * shows the window over the current chat room activity if there is one, and starts a 10 second
 * auto-dismiss. Tapping the jump button sends a follow request, and orderCallback decides from the
 * reply whether to enter the room through enterSeat. dismiss cancels both the pending request and
 * the timer, so a closed window does not react to late replies.
 */
package com.evmebex.android.replay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.common.entity.ExpireBean;
import com.evmebex.android.common.entity.OrderPushDispatchBean;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.api.FollowApi;
import com.evmebex.android.replay.activity.TakeOrderActivity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.base.callback.ApiRequest;
import com.evmebex.base.callback.EntityCallback;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * @desc 下单推送弹窗
 */
public class OrderDispatchPushWindow extends PopupWindow {

    /**
     * Used for toasts, for starting activities and as the fallback anchor in show, where it is
     * cast to Activity; setContext can replace it between shows.
     */
    private Context context;

    private RelativeLayout moreNumLayout;
    private TextView msgNumberTv;
    private TextView moreDetailsTv;
    private CircleImageView godIconView;
    private TextView orderTitleTv;
    /**
     * Set only by bindData and read when buttons are tapped; until the first bind it is null, and
     * roomId and roomTemplate are 0.
     */
    private String orderPdId;
    private TextView orderSexTv;
    private TextView orderReqTv;
    private TextView titleTv;
    private long roomId;
    private int roomTemplate;
    private TextView ignoreTv;
    private TextView jumperTv;
    /**
     * Created lazily by scheduleAutoDismiss and set back to null by release.
     */
    private Handler handler;
    private Runnable dismissRunnable;

    /**
     * Shared by every follow request; the isShowing check means a reply that arrives after the
     * window has closed, including after auto-dismiss, does nothing.
     */
    private ApiRequest orderCallback = new ApiRequest<ExpireBean>(null, bean -> {
        if (bean != null && isShowing()) {
            // Only an expire value of 2 leads into the room; any other value shows a toast
            // instead, and the window closes in both cases.
            if (bean.getExpire() == 2) {
                enterSeat();
            } else {
                ToastUtil.showShort(ResUtil.getString(R.string.a_3000005));
            }
            dismiss();
        }
    }, new ApiRequest.ErrorCallback() {
        @Override
        public void onError(ApiException e) {
            // Errors are shown only while the window is still visible, and only then does the
            // window close.
            if (isShowing() && e != null) {
                ToastUtil.showToast(context, e.getErrorMsg());
                dismiss();
            }
        }
    });

    public OrderDispatchPushWindow(Context context) {
        super(context);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.popwin_order_dispatch_push, null);
        moreNumLayout = rootView.findViewById(R.id.rl_more_num);
        msgNumberTv = rootView.findViewById(R.id.tv_msg_number);
        moreDetailsTv = rootView.findViewById(R.id.tv_more_details);
        godIconView = rootView.findViewById(R.id.iv_god_icon);
        orderTitleTv = rootView.findViewById(R.id.pending_order_title);
        orderSexTv = rootView.findViewById(R.id.pending_order_sex);
        orderReqTv = rootView.findViewById(R.id.pending_order_req);
        titleTv = rootView.findViewById(R.id.tv_title);
        ignoreTv = rootView.findViewById(R.id.tv_ignore);
        jumperTv = rootView.findViewById(R.id.tv_jumper);

        ignoreTv.setOnClickListener(v -> {
            // The room info is fetched only for the analytics event, and its errors are ignored;
            // the window closes right away without waiting for the reply.
            ChatRoomApi.getInstance().getRoomInfo(null, roomId, new EntityCallback<ChatRoomEntity>(null, entity -> {
                        if (entity != null) {
                            new EventTracker().event("DispatchHulue")
                                    .put("chatroomType", entity.getTemplateName())
                                    .put("room_id", roomId)
                                    .put("chatroomName", entity.getTitle())
                                    .put("presenterID", entity.getPresenterId())
                                    .track();
                        }
                    }, e -> {
                    }
            ));
            dismissAndReset();
        });
        // Only this button goes through orderCallback; the ignore and details buttons close the
        // window directly.
        jumperTv.setOnClickListener(v ->
                FollowApi.getInstance().follow(roomId, orderPdId, "推送", orderCallback));
        moreDetailsTv.setOnClickListener(v -> {
            Intent intent = new Intent(this.context, TakeOrderActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("TARGET_FRAGMENT", ReplayManager.getInstance().getTargetFragment());
            this.context.startActivity(intent);
            dismissAndReset();
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // The window is not focusable and does not close on outside touches, so the activity below
        // keeps taking input while the popup stays until a button, the timer or dismiss closes it.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.order_push_popwin_anim);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void show(OrderPushDispatchBean pushDispatchBean) {
        try {
            bindData(pushDispatchBean);
            Activity roomActivity = ChatRoomManager.getInstance().getCurrentActivity();
            // A current chat room activity takes priority; otherwise context must be an Activity,
            // and if the cast fails the catch below swallows the error and nothing is shown.
            View parent = roomActivity != null ? roomActivity.getWindow().getDecorView() : ((Activity) context).getWindow().getDecorView();
            int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
            // The y offset is 0 above KITKAT and the status bar height on KITKAT or lower, so on
            // API 19 with a 60 px bar the window sits 60 px down, while on API 21 it sits at 0.
            showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
                    ? 0 : statusBarHeight);
            // Each show posts the same runnable again; removeCallbacks in dismiss clears every
            // pending post of it.
            scheduleAutoDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void bindData(OrderPushDispatchBean pushDispatchBean) {
        // A null bean leaves the fields and views from the previous bind in place.
        if (pushDispatchBean == null) {
            return;
        }
        int gameId = pushDispatchBean.getGame_id();
        orderPdId = pushDispatchBean.getPd_id();
        roomId = pushDispatchBean.getRoom_id();
        roomTemplate = pushDispatchBean.getRoomTemplate();
        // If the game id is not found, the icon and title keep whatever they showed before.
        RankGamesEntity tag = RankGamesManager.getInstance().findGame(gameId);
        if (tag != null) {
            ImageLoader.getInstance().display(tag.getGame_icon(), godIconView, 0, 0);
            orderTitleTv.setText(tag.getGame_name());
        }
        // The count row shows only for more than one order, so a count of 1 hides it and 3 shows
        // it; the count text is set either way.
        moreNumLayout.setVisibility(pushDispatchBean.getNum() > 1 ?
                View.VISIBLE : View.GONE);
        msgNumberTv.setText(ResUtil.getString(R.string.a_3000004, pushDispatchBean.getNum()));
        orderSexTv.setText(pushDispatchBean.getGender());
        orderReqTv.setText(pushDispatchBean.getDesc());
        titleTv.setText(pushDispatchBean.getRoom_title());
    }

    /**
     * Kept so that a second queue prompt closes the earlier one before a new dialog is built.
     */
    CommonDialog dialog;

    private void enterSeat() {
        try {
            // Being on a seat stops the flow after the toast; the window has already been
            // dismissed by orderCallback.
            if (ChatRoomManager.getInstance().isOnSeat()) { // 在任意座位上都不允许加入房间或报名其他接单房
                ToastUtil.showShort(R.string.chat_room_tips_do_sth_after_leave_seat);
            } else {
                Context currenctActivity = ChatRoomManager.getInstance().getCurrentActivity();
                // The current activity is used only when it is a ChatRoomActivity; otherwise the
                // window's own context launches the room.
                if (currenctActivity == null || !(currenctActivity instanceof ChatRoomActivity)) {
                    currenctActivity = context;
                }
                if (ChatRoomManager.getInstance().isQueuing()) { // 正在队列中
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A copy in an effectively final local so the button lambda can capture it.
                    Context finalCurrenctActivity = currenctActivity;
                    dialog = new CommonDialog.Builder(currenctActivity)
                            .setTitle(R.string.a_0112)
                            .setContent(R.string.chat_room_tips_you_are_queue_to_apply_seat)
                            .setNegativeButton(R.string.a_0160,
                                    view -> dialog.dismiss())
                            .setNeutralButton(R.string.a_2476,
                                    view -> {
                                        dialog.dismiss();
                                        // Leaving the current room happens before entering the
                                        // target room, using the room id, template and order id
                                        // saved by bindData.
                                        ChatRoomLeaver.leaveRoom();
                                        ChatRoomNavigator.enterRoom(finalCurrenctActivity, roomId, roomTemplate, "其他", true, orderPdId);
                                    })
                            .setAutoDismiss(false)
                            .setCancelable(false)
                            .create();
                    dialog.showDialog();
                } else {
                    if (ChatRoomManager.getInstance().getSeatRoomId() != 0) { // 已经在其他房间排麦了
                        ChatRoomLeaver.leaveRoom();
                        // Both branches end in enterChatRoom; the only difference is that the
                        // current room is left first when seatRoomId is non-zero.
                        enterChatRoom();
                    } else {
                        enterChatRoom();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a minimal ChatRoomEntity holding only the room id and the server time as a string,
     * and resumes instead of entering when that id matches the room the user is queued in.
     */
    private void enterChatRoom() {
        try {
            Context currenctActivity = ChatRoomManager.getInstance().getCurrentActivity();
            if (currenctActivity == null || !(currenctActivity instanceof ChatRoomActivity)) {
                currenctActivity = context;
            }
            ChatRoomEntity entity = new ChatRoomEntity();
            entity.setId(roomId);
            entity.setT(TimeManager.getInstance().getServiceTime() + "");
            long seatRoomId = ChatRoomManager.getInstance().getSeatRoomId();
            if (entity.getId() == seatRoomId) { // 当前在排麦队列
                // The queue flag is cleared before resuming the room.
                ChatRoomManager.getInstance().setInQueue(false, null);
                ChatRoomNavigator.resumeRoom(currenctActivity, "其他", true, orderPdId);
            } else {
                ChatRoomNavigator.enterRoom(currenctActivity, entity, "其他", true, orderPdId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void dismiss() {
        // Cancelling the shared request here means auto-dismiss and the buttons also abandon any
        // follow request still in flight.
        super.dismiss();
        if (orderCallback != null) {
            orderCallback.cancel();
        }
        if (dismissRunnable != null && handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    /**
     * 释放业务资源
     */
    public void release() {
        // After release, a later show still works, because scheduleAutoDismiss creates a new
        // handler and runnable.
        dismiss();
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
            handler = null;
        }
        if (dismissRunnable != null) {
            dismissRunnable = null;
        }
    }

    /**
     * 关闭弹窗并重置推送订单
     */
    private void dismissAndReset() {
        dismiss();
        if (handler != null) {
            //取消倒计时
            handler.removeCallbacks(dismissRunnable);
        }
        //重置推送订单id
        ReplayManager.pendingOrderId = 0;
    }

    /**
     * 10S后关闭弹窗
     */
    private void scheduleAutoDismiss() {
        if (handler == null) {
            handler = new Handler();
        }
        if (dismissRunnable == null) {
            dismissRunnable = () -> {
                dismiss();
            };
        }
        // The delay is in milliseconds, so 10 * 1000 gives 10 seconds.
        handler.postDelayed(dismissRunnable, 10 * 1000);
    }

}
