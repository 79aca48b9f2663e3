package com.evmebex.android.replay.contract;

import com.evmebex.android.common.entity.ExpireBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.GrabOrderBean;
import com.evmebex.android.replay.bean.PendingOrderBean;

/**
 * The master's centre of game orders waiting to be grabbed, and the order pushes switch.
 */
public interface TakeOrderCenterGameContract {

    interface IView extends MvpView {
        void saveSwitchState();

        void revertSwitch();

        void showPendingOrders(PendingOrderBean data);

        void onRequestFailed(String errorMsg);

        void onGrabOrderResult(GrabOrderBean bean);

        void onExpireChecked(ExpireBean bean, long sessionId, int type, int position, String pageName);

        void reloadOrders();
    }

    interface Presenter extends MvpPresenter<IView> {
        void loadOrders();

        void grabOrder(String orderId);

        void checkExpire(long orderId, int type, String userId, int position);

        /**
         * 0 turns order pushes on, 1 off.
         */
        void setSwitch(int mute);
    }
}
