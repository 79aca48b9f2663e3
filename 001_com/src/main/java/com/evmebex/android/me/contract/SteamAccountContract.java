package com.evmebex.android.me.contract;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The bound Steam account and its games, page by page.
 */
public interface SteamAccountContract {

    interface SteamAccountView extends MvpView {
        void onSteamInfoLoaded(V2GameInfoResult result);

        void onRequestError();

        void onUnbindSuccess(V2GameInfoResult result);

        /**
         * A request ended without a result to show.
         */
        void onRequestDone();
    }

    interface Presenter extends MvpPresenter<SteamAccountView> {
        void requestSteamInfo(String gameId, String heroId, int page);

        void unbindSteam(String gameId, String heroId);
    }
}
