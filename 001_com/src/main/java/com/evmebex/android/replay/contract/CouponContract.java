package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.CoupsBean;

import java.util.List;

/**
 * The user's coupons of one kind (1 usable, 2 used or expired).
 */
public interface CouponContract {

    interface CouponView extends MvpView {
        void showCoupons(List<CoupsBean> coupons);
    }

    interface CouponPresenter extends MvpPresenter<CouponView> {
        void loadCoupons(int couponType);
    }
}
