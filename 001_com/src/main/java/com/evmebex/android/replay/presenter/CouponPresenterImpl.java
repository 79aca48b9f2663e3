package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.CoupsBean;
import com.evmebex.android.replay.contract.CouponContract;

import java.util.List;

/**
 * Loads the user's coupons of one kind.
 */
public class CouponPresenterImpl extends MvpBasePresenter<CouponContract.CouponView> implements CouponContract.CouponPresenter {

    @Override
    public void loadCoupons(int couponType) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadCoupons(couponType, new LoadingObserver<List<CoupsBean>>(getMvpView(), coupons -> {
                if (isViewAttached()) {
                    getMvpView().showCoupons(coupons);
                }
            }, null));
        }
    }
}
