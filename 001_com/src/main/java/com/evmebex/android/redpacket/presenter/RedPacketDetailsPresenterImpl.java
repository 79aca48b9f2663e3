package com.evmebex.android.redpacket.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;
import com.evmebex.android.redpacket.mvp.contract.RedPacketDetailsPresenter;
import com.evmebex.android.redpacket.mvp.contract.RedPacketDetailsView;
import com.evmebex.android.redpacket.request.RedPacketListRequest;

public class RedPacketDetailsPresenterImpl extends MvpBasePresenter<RedPacketDetailsView> implements RedPacketDetailsPresenter {

    private LoadingObserver<RedPacketReceiveNetBean> detailsObserver;

    @Override
    public void requestRedPacketDetails(String chatRoomId, String mold, String redPackageId) {
        if (detailsObserver != null) {
            detailsObserver.cancelRequest();
        }
        detailsObserver = new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<RedPacketReceiveNetBean>() {
            @Override
            public void observerOnNext(RedPacketReceiveNetBean result) {
                if (isViewAttached()) {
                    getMvpView().onRedPacketDetails(result);
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().showError(e.getErrorMsg());
                    getMvpView().onRedPacketDetailsFailed();
                }
            }
        });
        RedPacketListRequest.getInstance().requestRedPacketDetails(chatRoomId, mold, redPackageId, detailsObserver);
    }
}
