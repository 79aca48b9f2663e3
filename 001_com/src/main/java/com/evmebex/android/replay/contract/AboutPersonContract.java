package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.AboutPersonData;

/**
 * The users who ordered from the master, page by page; timeStamp anchors the pages after the
 * first.
 */
public interface AboutPersonContract {

    interface AboutPersonView extends MvpView {
        void showAboutPersons(AboutPersonData aboutPersonData);
    }

    interface AboutPersonPresenter extends MvpPresenter<AboutPersonView> {
        void loadAboutPersons(int page, int timeStamp);
    }
}
