package com.evmebex.android.redpacket.mvp.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface RedPacketDetailsPresenter extends MvpPresenter<RedPacketDetailsView> {

    void requestRedPacketDetails(String chatRoomId, String mold, String redPackageId);
}
