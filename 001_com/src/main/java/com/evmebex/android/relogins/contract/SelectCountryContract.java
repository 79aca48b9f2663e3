package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.login.entity.CountryCode;

import java.util.ArrayList;

public interface SelectCountryContract {

    interface View extends MvpView {
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * The country codes from res/raw/data, or null with no view attached.
         */
        ArrayList<CountryCode> getCountryCode();
    }
}
