package com.evmebex.playvideo.presenter;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.pay.api.WalletApi;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.events.TopToastEvent;
import com.evmebex.playvideo.bean.MasterListBean;
import com.evmebex.playvideo.contract.MasterDetailContract;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The master video pages' requests: the first master, the game's masters a page at a time, the
 * gift number choices, the balance, following a master and sending it gifts.
 */
public class MasterDetailPresenter extends MvpBasePresenter<MasterDetailContract.View> implements MasterDetailContract.Presenter {

    /** Masters followed from these pages (a second tap leaves them). */
    private static final Set<Integer> FOLLOWED = new HashSet<>();

    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void loadMasterDetails(int gameId, int godId) {
        String json = "{\"god_id\":" + godId + ",\"game_id\":" + gameId + "}";
        PlayApi.getInstance().loadMasterDetails(json, new Result<MasterDetailsEntity>() {
            @Override
            void success(MasterDetailsEntity entity) {
                if (entity == null) {
                    view().onLoadFailed(null);
                } else {
                    if (entity.getSub() == 1) {
                        FOLLOWED.add(entity.getGod_id());
                    } else {
                        FOLLOWED.remove(entity.getGod_id());
                    }
                    view().onDetailsLoaded(entity);
                }
            }

            @Override
            void failure(int code, String msg) {
                view().onLoadFailed(msg);
            }
        });
    }

    @Override
    public void loadMasterList(int gameId, int sex, int offset, int limit) {
        PlayApi.getInstance().loadMasterList(gameId, sex, offset, limit, new Result<MasterListBean>() {
            @Override
            void success(MasterListBean bean) {
                if (bean == null || bean.getGods() == null || bean.getGods().isEmpty()) {
                    view().onListEmpty();
                } else {
                    for (MasterDetailsEntity god : bean.getGods()) {
                        if (god != null && god.getSub() != 1) {
                            FOLLOWED.remove(god.getGod_id());
                        }
                    }
                    view().onListLoaded(bean);
                }
            }

            @Override
            void failure(int code, String msg) {
                view().onListRefreshFailed();
            }
        });
    }

    @Override
    public void loadGiftList() {
        PlayApi.getInstance().loadBatchGifts(new Result<List<BatchGift>>() {
            @Override
            void success(List<BatchGift> gifts) {
                view().onGiftsLoaded(gifts == null ? new ArrayList<>() : gifts);
            }

            @Override
            void failure(int code, String msg) {
                view().onGiftListFailed();
            }
        });
    }

    @Override
    public void loadBalance() {
        WalletApi.getInstance().getBalance(new Result<BalanceEntity>() {
            @Override
            void success(BalanceEntity balance) {
                if (balance != null) {
                    view().onBalanceLoaded(balance);
                }
            }

            @Override
            void failure(int code, String msg) {
            }
        });
    }

    @Override
    public void subscribe(final int godId) {
        final boolean follow = !FOLLOWED.contains(godId);
        PlayApi.getInstance().subscribe(godId, follow, new Result<Object>() {
            @Override
            void success(Object result) {
                if (follow) {
                    FOLLOWED.add(godId);
                    view().onSubscribed(godId, result == null ? null : String.valueOf(result));
                } else {
                    FOLLOWED.remove(godId);
                    view().onUnsubscribed(godId);
                }
            }

            @Override
            void failure(int code, String msg) {
                if (msg != null && !msg.isEmpty()) {
                    EventBus.getDefault().post(new TopToastEvent(msg));
                }
            }

            @Override
            boolean empty() {
                return true;
            }
        });
    }

    @Override
    public void sendMessage(int godId, int gameId, int msgType, int count, int giftId, String message) {
        PlayApi.getInstance().sendMasterMessage(godId, gameId, msgType, count, giftId, message, new Result<ChatRoomReceiveGiftBean>() {
            @Override
            void success(ChatRoomReceiveGiftBean bean) {
                if (bean != null) {
                    view().showSmallGift(bean);
                }
                if (msgType == 2 || msgType == 3) {
                    view().onSendGift(giftId, message);
                }
                if (msgType == 3) {
                    view().refreshGiftPackage();
                }
            }

            @Override
            void failure(int code, String msg) {
                if (msg != null && !msg.isEmpty()) {
                    EventBus.getDefault().post(new TopToastEvent(msg));
                }
                view().onPayError(code, msg);
            }

            @Override
            boolean empty() {
                return true;
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        requests.clear();
    }

    @Override
    public void detachView() {
        requests.clear();
        super.detachView();
    }

    /**
     * One request: its answer (or failure, with the server's code and message) reaches the view
     * while it is attached.
     */
    private abstract class Result<T> implements Observer<T> {

        private boolean answered;

        MasterDetailContract.View view() {
            return getMvpView();
        }

        abstract void success(T value);

        abstract void failure(int code, String msg);

        /** Whether an answer without data counts as success. */
        boolean empty() {
            return false;
        }

        @Override
        public void onSubscribe(Disposable d) {
            requests.add(d);
        }

        @Override
        public void onNext(T value) {
            answered = true;
            if (isViewAttached()) {
                success(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!isViewAttached()) {
                return;
            }
            if (e instanceof NullPointerException && empty()) {
                // a success without data
                answered = true;
                success(null);
            } else if (e instanceof ApiException) {
                failure(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMsg());
            } else {
                failure(-1, null);
            }
        }

        @Override
        public void onComplete() {
            if (!answered && empty() && isViewAttached()) {
                success(null);
            }
        }
    }
}
