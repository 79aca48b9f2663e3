package com.evmebex.android.reyard.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;

/**
 * A yard's page: the yard, following it, and the count of new moments.
 */
public interface YardPageContract {

    interface YardView extends MvpView {

        void showNull();

        void onYardLoaded(MyFocusonYardBean yardBean);

        void onWatchToggled();

        void refreshWatchState();

        default void onNewMomentCount(int count) {
        }

        /**
         * The user may post in the yard: the new-moment screen opens.
         */
        default void openNewMoment() {
        }

        /**
         * How the title bar is drawn over the header (0: transparent until scrolled).
         */
        default int getTopBarMode() {
            return 0;
        }

        /**
         * The yard could not be shown: the screen drops what it shows.
         */
        default void clearContent() {
        }
    }

    interface Presenter extends MvpPresenter<YardView> {

        void loadYardDetail(String yardId);

        /**
         * Follows (1) or leaves (2) the yard.
         */
        void changeWatchState(String yardId, int state);

        void checkNewMoment(String yardId);

        void cancelRequest();
    }
}
