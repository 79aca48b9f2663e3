package com.evmebex.voice.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.voice.entity.CallBean;
import com.evmebex.voice.entity.CallEmojiBean;
import com.evmebex.voice.entity.CallFinishCardBean;
import com.evmebex.voice.entity.RandomAvatars;
import com.evmebex.voice.entity.TurnCardResult;
import com.evmebex.voice.entity.VoiceCallCardBean;
import com.evmebex.voice.entity.VoiceMastersEntity;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * The voice call requests. Results arrive on the main thread; a refused request reaches the
 * observer's onError as an ApiException with the server's code (20003: balance too low).
 */
public class CallApi extends BaseModel {

    private static CallApi instance;
    private final CallHttpService service;

    private CallApi() {
        service = RetrofitHolder.getRetrofitInstance().create(CallHttpService.class);
    }

    public static synchronized CallApi getInstance() {
        if (instance == null) {
            instance = new CallApi();
        }
        return instance;
    }

    private <T> void request(Object provider, Observable<BaseHttpResult<T>> observable, Observer<T> observer) {
        subscribeWithLifecycle(lifecycle(provider), observable.map(new HttpResultFunc<>()), observer);
    }

    private void requestInfo(Object provider, Observable<BaseHttpResult<Object>> observable, Observer<InfoCaller> observer) {
        subscribeWithLifecycle(lifecycle(provider), observable.map(InfoCaller::new), observer);
    }

    /**
     * The lifecycle that ends a request: the calling screen when it has one, else none.
     */
    private static LifecycleProvider lifecycle(Object provider) {
        return provider instanceof LifecycleProvider ? (LifecycleProvider) provider : null;
    }

    /**
     * Asks the server for a call to the user; the reply carries the channel, its encrypted token
     * and the invitee's profile.
     */
    public void requestCall(Object provider, String inviteeUserId, Observer<CallBean> observer) {
        request(provider, service.requestCall(inviteeUserId), observer);
    }

    public void startMatch(Object provider, Observer<CallBean> observer) {
        request(provider, service.startMatch(), observer);
    }

    public void getRandomAvatars(Object provider, String t, Observer<RandomAvatars> observer) {
        request(provider, service.getRandomAvatars(t == null ? "" : t), observer);
    }

    public void getMasters(Object provider, int page, Observer<VoiceMastersEntity> observer) {
        request(provider, service.getMasters(page), observer);
    }

    public void signal(String channel, String action, int code, long duration, String extra, Observer<InfoCaller> observer) {
        requestInfo(null, service.signal(channel == null ? "" : channel, action, code, duration, extra == null ? "" : extra), observer);
    }

    public void pollEvents(long lastId, Observer<List<JsonObject>> observer) {
        request(null, service.pollEvents(lastId), observer);
    }

    public void reportCardReward(Object provider, String channel, int recordId, Observer<InfoCaller> observer) {
        requestInfo(provider, service.reportCardReward(channel, recordId), observer);
    }

    public void turnCard(Object provider, String channel, Observer<TurnCardResult> observer) {
        request(provider, service.turnCard(channel), observer);
    }

    public void reportShare(Object provider, String channel, int recordId, Observer<VoiceCallCardBean> observer) {
        request(provider, service.reportShare(channel, recordId), observer);
    }

    public void sendEmoji(Object provider, String channel, int emojiId, Observer<CallEmojiBean> observer) {
        request(provider, service.sendEmoji(channel, emojiId), observer);
    }

    public void getFinishCard(Object provider, String channel, Observer<CallFinishCardBean> observer) {
        request(provider, service.getFinishCard(channel), observer);
    }

    public void recordCall(String callerId, String beCallerId, int reason, long duration, Observer<InfoCaller> observer) {
        requestInfo(null, service.recordCall(callerId == null ? "" : callerId, beCallerId == null ? "" : beCallerId, reason, duration), observer);
    }
}
