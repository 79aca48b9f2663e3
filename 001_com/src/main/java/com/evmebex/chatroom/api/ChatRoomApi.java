package com.evmebex.chatroom.api;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the chat room requests. A request answered with data hands the data to the observer; one
 * whose caller needs the server's code and message hands an InfoCaller instead. Results arrive on
 * the main thread and end with the given lifecycle.
 */
public class ChatRoomApi extends BaseModel {

    private static ChatRoomApi instance;
    private final ChatRoomService service;

    private ChatRoomApi() {
        service = RetrofitHolder.getRetrofitInstance().create(ChatRoomService.class);
    }

    public static synchronized ChatRoomApi getInstance() {
        if (instance == null) {
            instance = new ChatRoomApi();
        }
        return instance;
    }

    public ChatRoomService getService() {
        return service;
    }

    public <T> void request(Object provider, Observable<BaseHttpResult<T>> observable, Observer observer) {
        subscribeWithLifecycle(lifecycle(provider), observable.map(new HttpResultFunc<>()), observer);
    }

    public void requestInfo(Object provider, Observable<BaseHttpResult<Object>> observable, Observer observer) {
        subscribeWithLifecycle(lifecycle(provider), observable.map(InfoCaller::new), observer);
    }

    public void loadRoomInfo(Object provider, String userId, long roomId, Observer observer) {
        request(provider, service.loadRoomInfo(roomId), observer);
    }

    public void getRoomInfo(Object provider, long roomId, Observer observer) {
        subscribeWithLifecycle(lifecycle(provider), service.loadRoomInfo(roomId).map(new HttpResultFunc<>())
                .map(ChatRoomInfo::getRoom), observer);
    }

    public void quitRoom(Object provider, long roomId, Observer observer) {
        Map<String, Object> body = new HashMap<>();
        body.put("room_id", roomId);
        request(provider, service.quit(buildJsonBody(body)), observer);
    }

    public void clearSeat(Object provider, long roomId, String seatId, Observer observer) {
        request(provider, service.clearSeat(roomId, seatId), observer);
    }

    public void setSeatMute(Object provider, String roomId, String seatId, int mute, Observer observer) {
        requestInfo(provider, service.setSeatMute(roomId, seatId, mute), observer);
    }

    public void getHeartSelection(Object provider, long roomId, Observer observer) {
        requestInfo(provider, service.getHeartSelection(roomId), observer);
    }

    public void heartSelect(Object provider, long roomId, long userId, Observer observer) {
        requestInfo(provider, service.heartSelect(roomId, userId), observer);
    }

    public void cancelHeartSelection(Object provider, long roomId, long userId, Observer observer) {
        requestInfo(provider, service.cancelHeartSelection(roomId, userId), observer);
    }

    public void publishSelection(Object provider, long roomId, long userId, Observer observer) {
        requestInfo(provider, service.publishSelection(roomId, userId), observer);
    }

    // ---- order-dispatch room (the debug buttons of the room) ----

    public void dispatchOrder(Object provider, long roomId, int gameId, int num, String price, Observer observer) {
        requestInfo(provider, service.dispatchOrder(roomId, gameId, num, price), observer);
    }

    public void selectGods(Object provider, long roomId, long godId, java.util.List<Long> userIds, Observer observer) {
        StringBuilder ids = new StringBuilder();
        if (userIds != null) {
            for (Long id : userIds) {
                if (ids.length() > 0) ids.append(',');
                ids.append(id);
            }
        }
        requestInfo(provider, service.selectGods(roomId, godId, ids.toString()), observer);
    }

    public void refundOrder(Object provider, long roomId, long godId, Observer observer) {
        requestInfo(provider, service.refundOrder(roomId, godId), observer);
    }

    /** Every god on a seat grabs the order. */
    public void grabOrders(Object provider, long roomId, Observer observer) {
        requestInfo(provider, service.grabOrders(roomId, null), observer);
    }

    /** Only the given god grabs the order. */
    public void grabOrderSingle(Object provider, long roomId, long godId, Observer observer) {
        requestInfo(provider, service.grabOrders(roomId, godId), observer);
    }

    /**
     * The lifecycle that ends a request: the calling screen when it is one, else none.
     */
    private static LifecycleProvider lifecycle(Object provider) {
        return provider instanceof LifecycleProvider ? (LifecycleProvider) provider : null;
    }

    /**
     * A JSON body from the text the callers build.
     */
    public okhttp3.RequestBody json(String json) {
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=UTF-8"), json);
    }
}
