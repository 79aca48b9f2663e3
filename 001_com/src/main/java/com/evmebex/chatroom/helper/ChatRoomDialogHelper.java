package com.evmebex.chatroom.helper;

import android.view.View;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.manager.FriendFocusManager;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.UserSession;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.OnSeatActionListener;
import com.evmebex.chatroom.dialog.ChatRoomUserDialog;
import com.evmebex.chatroom.entity.ChatRoomDialogMsg;
import com.evmebex.chatroom.entity.Seat;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.services.AppServices;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the card of a room user and carries out what is picked on it. Subscribing, following,
 * the seat's sound, muting and taking a user off or onto a seat are done here; the other actions
 * go to the screen's OnSeatActionListener with the user's seat. One card is open at a time.
 */
public class ChatRoomDialogHelper {

    private static ChatRoomUserDialog dialog;
    private static boolean loading;

    public static void init() {
        reset();
    }

    public static void release() {
        dismiss();
        reset();
    }

    public static void reset() {
        dialog = null;
        loading = false;
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isCurrentUser(String userId) {
        return userId != null && userId.equals(UserSession.getUserId());
    }

    /**
     * Whether the user ranks above the given one: super admin 4 over owner 2 over manager 3 over
     * member 1. Nobody manages themself.
     */
    public static boolean hasManageRight(ChatRoomUserEntity entity) {
        return entity != null && !isCurrentUser(entity.getId())
                && rank(ChatRoomManager.getInstance().getRole()) > rank(entity.getRole());
    }

    private static int rank(int role) {
        switch (role) {
            case 4:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    public static void showUserDialog(BaseMvpActivity activity, ChatRoomDialogMsg msg, SubscribedItemOnClick subscribedListener,
                                      OnSeatActionListener actionListener) {
        if (activity == null || msg == null || loading || (dialog != null && dialog.isShowing())) {
            return;
        }
        String userId = msg.getUserId();
        if (userId == null && msg.getSeat() != null && msg.getSeat().getUser() != null) {
            userId = msg.getSeat().getUser().getId();
        }
        if (userId == null) {
            return;
        }
        long roomId = msg.getRoomId() != 0 ? msg.getRoomId() : ChatRoomManager.getInstance().getRoomId();
        loading = true;
        ChatRoomApi.getInstance().request(activity, ChatRoomApi.getInstance().getService().loadUser(roomId, userId),
                new Observer<ChatRoomUserEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ChatRoomUserEntity user) {
                        loading = false;
                        if (!activity.isFinishing() && user != null) {
                            open(activity, msg, roomId, user, subscribedListener, actionListener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void open(BaseMvpActivity activity, ChatRoomDialogMsg msg, long roomId, ChatRoomUserEntity user,
                             SubscribedItemOnClick subscribedListener, OnSeatActionListener actionListener) {
        int role = ChatRoomManager.getInstance().getRole();
        Seat seat = msg.getSeat();
        // A user off the seats still travels in a seat, as the actions read the user from it.
        Seat userSeat = seat;
        if (userSeat == null) {
            userSeat = new Seat();
            userSeat.setRoomId(roomId);
            userSeat.setUser(user);
        }
        Seat actionSeat = userSeat;
        boolean[] muted = {seat != null && seat.getMute() == 1};
        ChatRoomUserDialog[] card = new ChatRoomUserDialog[1];
        card[0] = new ChatRoomUserDialog.Builder(activity)
                .setEntity(user)
                .setAdmin(role == 2 || role == 3 || role == 4)
                .setOperable(seat != null)
                .setMuted(muted[0])
                .setMode(msg.getIsFrom())
                .setTagLabel(activity.getString(hasManageRight(user) ? R.string.chatroom_user_manage : R.string.chatroom_user_report))
                .setListener(action -> {
                    BundleData data = new BundleData();
                    data.put("seat", actionSeat);
                    switch (action) {
                        case 18:
                            card[0].dismiss();
                            break;
                        case 19:
                            if (hasManageRight(user)) {
                                new ChatRoomAdminDialog(activity, msg.getShowStr(), user.getRole(), user.getMute(), user.getBlack(),
                                        role, null, actionSeat, actionListener);
                            } else {
                                AppServices.getInstance().getReportService().report(activity, user.getId());
                            }
                            break;
                        case 20:
                            subscribe(activity, roomId, card[0], subscribedListener);
                            break;
                        case 22:
                            follow(user, card[0], subscribedListener);
                            break;
                        case 25:
                            if (seat != null) {
                                actionListener.onAction(null, 7, data);
                            } else {
                                ChatRoomApi.getInstance().requestInfo(activity,
                                        ChatRoomApi.getInstance().getService().hugToSeat(roomId, user.getId(), null), infoObserver(null));
                            }
                            card[0].dismiss();
                            break;
                        case 26:
                            if (seat != null) {
                                int mute = muted[0] ? 1 : 2;
                                ChatRoomApi.getInstance().setSeatMute(activity, String.valueOf(roomId), seat.getId(), mute, infoObserver(() -> {
                                    muted[0] = !muted[0];
                                    card[0].muteOnClick(muted[0]);
                                    if (subscribedListener != null) {
                                        subscribedListener.muteOnClick(muted[0]);
                                    }
                                }));
                            }
                            break;
                        case 34:
                            setUserMute(activity, roomId, user, card[0]);
                            break;
                        case 35:
                            data.put("black", user.getBlack() == 1 ? 1 : 2);
                            actionListener.onAction(null, 35, data);
                            break;
                        default:
                            actionListener.onAction(null, action, data);
                            card[0].dismiss();
                            break;
                    }
                })
                .build();
        dialog = card[0];
    }

    /**
     * Subscribes the room, or ends the subscription when it is subscribed (2).
     */
    private static void subscribe(BaseMvpActivity activity, long roomId, ChatRoomUserDialog card, SubscribedItemOnClick listener) {
        int subscribed = ChatRoomManager.getInstance().getRoomInfo() == null || ChatRoomManager.getInstance().getRoomInfo().getRoom() == null
                ? 1 : ChatRoomManager.getInstance().getRoomInfo().getRoom().getSubscribed();
        ChatRoomApi.getInstance().request(activity, ChatRoomApi.getInstance().getService().subscribe(roomId, subscribed == 2 ? 1 : 2),
                new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer state) {
                        boolean on = state != null && state == 2;
                        card.subscribedOnClick(on);
                        if (listener != null) {
                            listener.subscribedOnClick(on);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void follow(ChatRoomUserEntity user, ChatRoomUserDialog card, SubscribedItemOnClick listener) {
        boolean following = user.getFollow() == 1;
        Observer<FocusonState> observer = new Observer<FocusonState>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FocusonState state) {
                user.setFollow(following ? 0 : 1);
                card.focusonOnClick(!following);
                if (listener != null) {
                    listener.focusonOnClick(!following);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        if (following) {
            FriendFocusManager.getInstance().unfollow(user.getId(), "聊天室", observer);
        } else {
            FriendFocusManager.getInstance().follow(user.getId(), "聊天室", observer);
        }
    }

    /**
     * Forbids the user to speak (mute 1), or lets them again (mute 2).
     */
    private static void setUserMute(BaseMvpActivity activity, long roomId, ChatRoomUserEntity user, ChatRoomUserDialog card) {
        int mute = user.getMute() == 1 ? 2 : 1;
        Map<String, Object> body = new HashMap<>();
        body.put("room_id", roomId);
        body.put("user_id", user.getId());
        body.put("mute", mute);
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.requestInfo(activity, api.getService().setMute(api.json(com.alibaba.fastjson.JSON.toJSONString(body))), infoObserver(() -> {
            user.setMute(mute);
            card.setMute(mute);
            if (mute == 1) {
                card.showBannedState();
            } else {
                card.showUnbannedState();
            }
        }));
    }

    /**
     * Runs onSuccess when the server accepts, and shows its message otherwise.
     */
    private static Observer<InfoCaller> infoObserver(Runnable onSuccess) {
        return new Observer<InfoCaller>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(InfoCaller caller) {
                if (caller.getErrorCode() == 0) {
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    ToastUtil.showShort(caller.getErrorMsg());
                    ChatRoomLeaver.handleFailure(caller);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
