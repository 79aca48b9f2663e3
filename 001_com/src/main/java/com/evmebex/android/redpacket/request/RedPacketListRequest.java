package com.evmebex.android.redpacket.request;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.net.model.BaseModel;

import io.reactivex.Observer;

/**
 * The red packet requests. Each result goes to the observer on the main thread.
 */
public class RedPacketListRequest extends BaseModel {

    private static RedPacketListRequest instance;
    private final RedPacketService service;

    private RedPacketListRequest() {
        service = RetrofitHolder.getRetrofitInstance().create(RedPacketService.class);
    }

    public static synchronized RedPacketListRequest getInstance() {
        if (instance == null) {
            instance = new RedPacketListRequest();
        }
        return instance;
    }

    public void requestRedPacketList(String mold, String chatRoomId, Observer observer) {
        subscribeWithLifecycle(null, service.list(mold, chatRoomId).map(new HttpResultFunc<>()), observer);
    }

    public void requestConfig(Observer observer) {
        subscribeWithLifecycle(null, service.config().map(new HttpResultFunc<>()), observer);
    }

    public void sendRedPacket(String mold, String chatRoomId, String packetNum, String foodNum, String describe,
                              String chatroomType, String chatroomName, String relevanceId, Observer observer) {
        subscribeWithLifecycle(null, service.send(mold, chatRoomId, packetNum, foodNum, describe, chatroomType, chatroomName, relevanceId)
                .map(new HttpResultFunc<>()), observer);
    }

    public void receiveRedPacket(String chatRoomId, String mold, String redPackageId, String sendUserId, Observer observer) {
        subscribeWithLifecycle(null, service.receive(chatRoomId, mold, redPackageId, sendUserId).map(new HttpResultFunc<>()), observer);
    }

    public void requestRedPacketDetails(String chatRoomId, String mold, String redPackageId, Observer observer) {
        subscribeWithLifecycle(null, service.details(chatRoomId, mold, redPackageId).map(new HttpResultFunc<>()), observer);
    }

    public void receiveGlobalRedPacket(String position, String relationId, Observer observer) {
        subscribeWithLifecycle(null, service.receiveGlobal(position, relationId).map(new HttpResultFunc<>()), observer);
    }
}
