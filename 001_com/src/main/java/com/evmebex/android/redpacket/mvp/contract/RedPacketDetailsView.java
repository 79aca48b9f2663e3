package com.evmebex.android.redpacket.mvp.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;

public interface RedPacketDetailsView extends MvpView {

    void onRedPacketDetails(RedPacketReceiveNetBean result);

    void onRedPacketReceived(RedPacketReceiveNetBean result);

    void onRedPacketDetailsFailed();

    void onRedPacketReceiveFailed();
}
