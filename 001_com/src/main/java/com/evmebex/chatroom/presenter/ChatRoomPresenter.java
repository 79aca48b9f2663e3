package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.api.ChatRoomService;
import com.evmebex.chatroom.contract.ChatRoomContract;
import com.evmebex.chatroom.contract.ChatRoomListContract;
import com.evmebex.chatroom.entity.ApplySeatList;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.manager.ChatRoomManager;

import io.reactivex.Observable;

import java.util.List;

/**
 * Presenter of the room screen and of the chat room tab pages. Seat types: 2 the boss seat, 3 the
 * ordinary seats.
 */
public class ChatRoomPresenter extends MvpBasePresenter<MvpView> implements ChatRoomContract.Presenter, ChatRoomListContract.Presenter {

    private LoadingObserver<MainTabChatRoomData> roomDataObserver;
    private LoadingObserver<MainTabChatRoomData> roomsObserver;

    protected ChatRoomApi api() {
        return ChatRoomApi.getInstance();
    }

    protected ChatRoomService service() {
        return ChatRoomApi.getInstance().getService();
    }

    protected ChatRoomContract.IView roomView() {
        return isViewAttached() && getMvpView() instanceof ChatRoomContract.IView ? (ChatRoomContract.IView) getMvpView() : null;
    }

    private ChatRoomListContract.View listView() {
        return isViewAttached() && getMvpView() instanceof ChatRoomListContract.View ? (ChatRoomListContract.View) getMvpView() : null;
    }

    protected <T> void request(Observable<BaseHttpResult<T>> observable, LoadingObserver.ObserverOnNextListener<T> onNext,
                               LoadingObserver.ObserverOnErrorListener onError) {
        api().request(null, observable, new LoadingObserver<>(getMvpView(), onNext, onError));
    }

    protected void requestInfo(Observable<BaseHttpResult<Object>> observable, LoadingObserver.ObserverOnNextListener<InfoCaller> onNext,
                               LoadingObserver.ObserverOnErrorListener onError) {
        api().requestInfo(null, observable, new LoadingObserver<>(getMvpView(), onNext, onError));
    }

    @Override
    public void loadRoomData(int tabIndex, String tag) {
        if (roomDataObserver != null) {
            roomDataObserver.cancelRequest();
        }
        roomDataObserver = new LoadingObserver<>(getMvpView(), data -> {
            if (listView() != null) {
                listView().showRoomData(data);
            }
        }, null);
        api().request(null, service().loadHome(tabIndex, tag), roomDataObserver);
    }

    @Override
    public void loadChatRooms(int offset, String tag) {
        if (roomsObserver != null) {
            roomsObserver.cancelRequest();
        }
        roomsObserver = new LoadingObserver<>(getMvpView(), data -> {
            if (listView() != null) {
                listView().onDataLoaded(data);
            }
        }, null);
        api().request(null, service().loadRooms(offset, tag), roomsObserver);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (roomDataObserver != null) {
            roomDataObserver.cancelRequest();
        }
        if (roomsObserver != null) {
            roomsObserver.cancelRequest();
        }
    }

    /**
     * Managers see how many users wait for a seat.
     */
    @Override
    public void getApplyList(long roomId) {
        this.<ApplySeatList>request(service().loadApplyList(roomId, null), list -> {
            if (roomView() != null && list != null) {
                roomView().onApplyListCountChanged(list.getNormalNum() + list.getBossNum());
            }
        }, e -> {
        });
    }

    @Override
    public void getMyQueueNumber(long roomId) {
        request(service().loadMyQueueNumber(roomId), number -> {
            if (roomView() != null) {
                roomView().onQueueNumber(number);
            }
        }, e -> {
        });
    }

    @Override
    public void applyQueue(long roomId) {
        applyQueue(roomId, 3);
    }

    @Override
    public void applyBossSeat(long roomId) {
        applyQueue(roomId, 2);
    }

    private void applyQueue(long roomId, int seatType) {
        requestInfo(service().applyQueue(roomId, seatType), caller -> {
            if (roomView() != null) {
                roomView().onApplySeatResult(caller);
            }
        }, e -> {
            if (roomView() != null) {
                roomView().onApplySeatError(e);
            }
        });
    }

    @Override
    public void loadBalance() {
        request(service().loadBalance(), balance -> {
            if (roomView() != null) {
                roomView().onBalanceLoaded(balance);
            }
        }, e -> {
        });
    }

    @Override
    public void changeSeat(long roomId, String fromSeatId, String toSeatId) {
        requestInfo(service().changeSeat(roomId, fromSeatId, toSeatId), caller -> {
            if (roomView() != null) {
                roomView().onChangeSeatResult(caller);
            }
        }, e -> {
            if (roomView() != null) {
                roomView().onChangeSeatError(e);
            }
        });
    }

    @Override
    public void applySeat(long roomId, String seatId) {
        requestInfo(service().applySeat(roomId, seatId), caller -> {
            if (roomView() != null) {
                roomView().onApplySeatResult(caller);
            }
        }, e -> {
            if (roomView() != null) {
                roomView().onApplySeatError(e);
            }
        });
    }

    @Override
    public void takeSeat(String json, int type) {
        requestInfo(service().takeSeat(api().json(json)), caller -> {
            if (roomView() != null) {
                roomView().onApplySeatResult(caller);
            }
        }, e -> {
            if (roomView() != null) {
                roomView().onApplySeatError(e);
            }
        });
    }

    @Override
    public void leaveSeat(String json) {
        request(service().leaveSeat(api().json(json)), result -> {
        }, null);
    }

    @Override
    public void setBossSeatState(long roomId, int state) {
        request(service().setBossSeatState(roomId, state), result -> {
        }, null);
    }

    @Override
    public void setRole(String json) {
        request(service().setRole(api().json(json)), result -> {
        }, null);
    }

    @Override
    public void setMute(String json, boolean mute) {
        request(service().setMute(api().json(json)), result -> {
        }, null);
    }

    @Override
    public void banWord(String json) {
        request(service().kick(api().json(json)), result -> {
        }, null);
    }

    @Override
    public void closeRoom(String json) {
        request(service().closeRoom(api().json(json)), result -> onRoomClosed(), null);
    }

    @Override
    public void superAdminCloseRoom(String roomId) {
        request(service().superAdminCloseRoom(roomId), result -> onRoomClosed(), null);
    }

    private void onRoomClosed() {
        if (roomView() != null) {
            roomView().dismissLoading();
            roomView().onRoomDeleted();
        }
    }

    @Override
    public void quitRoom(String json) {
        api().request(null, service().quit(api().json(json)), new LoadingObserver<>(null, null, null));
    }

    @Override
    public void setAuctioneer(String roomId, String gouhao) {
        request(service().setAuctioneer(roomId, gouhao), result -> {
        }, null);
    }

    @Override
    public void addBlackList(String roomId, String userId) {
        request(service().addBlackList(roomId, userId), result -> {
            if (roomView() != null) {
                roomView().onBlackListAdded();
            }
        }, e -> {
            if (roomView() != null) {
                roomView().onBlackListFailed();
            }
        });
    }

    @Override
    public void removeBlackList(String roomId, String userId) {
        request(service().removeBlackList(roomId, userId), result -> {
            if (roomView() != null) {
                roomView().onBlackListRemoved();
            }
        }, e -> {
            if (roomView() != null) {
                roomView().onBlackListFailed();
            }
        });
    }

    /**
     * The line comes back to everyone, the sender too, through the room's event feed.
     */
    @Override
    public void sendMessage(String conversationId, String content, String ext, int type) {
        if (roomView() != null) {
            roomView().onMessageSendStart();
        }
        request(service().sendMessage(ChatRoomManager.getInstance().getRoomId(), conversationId, content, ext, type), result -> {
            if (roomView() != null) {
                roomView().onMessageSent();
            }
        }, e -> {
            if (roomView() != null) {
                roomView().showError(e.getErrorMsg());
                roomView().onSendMsgFailed(e.getErrorCode(), e.getErrorMsg(), content, type);
            }
        });
    }

    /**
     * type -1 subscribes; otherwise 2 subscribes and 1 ends the subscription.
     */
    @Override
    public void subscribeRoom(long roomId, int type) {
        request(service().subscribe(roomId, type == -1 ? 2 : type), subscribed -> {
            if (roomView() != null) {
                if (type == 1) {
                    roomView().onUnsubscribeSuccess();
                } else {
                    roomView().onSubscribeSuccess(subscribed == null ? 0 : subscribed);
                }
            }
        }, null);
    }

    @Override
    public void sendGift(long receiverId, int giftId, long roomId, long ownerUserId, int batchId) {
        sendGift(roomId, receiverId, giftId, batchId, ownerUserId, 0);
    }

    @Override
    public void sendGiftToAll(int giftId, long roomId, long ownerUserId, int batchId) {
        sendGift(roomId, 0, giftId, batchId, ownerUserId, 1);
    }

    private void sendGift(long roomId, long receiverId, int giftId, int batchId, long ownerUserId, int all) {
        request(service().sendGift(roomId, receiverId, giftId, batchId, ownerUserId, all), result -> {
        }, e -> onSendGiftFailed(e, giftId, 101));
    }

    @Override
    public void sendPackageGift(List<String> receiverIds, int giftId, int count, long roomId, String userGId) {
        request(service().sendPackageGift(roomId, String.join(",", receiverIds), giftId, count, userGId), result -> {
            if (roomView() != null) {
                roomView().onPackageGiftChanged();
            }
        }, e -> onSendGiftFailed(e, giftId, 102));
    }

    private void onSendGiftFailed(ApiException e, int giftId, int msgType) {
        if (roomView() != null) {
            roomView().onSendGiftError(e.getErrorCode(), e.getErrorMsg());
            roomView().onSendMsgFailed(e.getErrorCode(), e.getErrorMsg(), String.valueOf(giftId), msgType);
        }
    }

    /**
     * Reloads the room's ranks and love value.
     */
    @Override
    public void loadRoomExtra(long roomId) {
        this.<ChatRoomInfo>request(service().loadRoomInfo(roomId), info -> {
            ChatRoomInfo current = ChatRoomManager.getInstance().getRoomInfo();
            if (info != null && current != null) {
                current.setShzb(info.getShzb());
                current.setShyb(info.getShyb());
                if (current.getRoom() != null && info.getRoom() != null) {
                    current.getRoom().setCongAiZhi(info.getRoom().getCongAiZhi());
                }
                if (roomView() != null) {
                    roomView().onRoomHeaderChanged();
                }
            }
        }, e -> {
        });
    }
}
