package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.MoreGameBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * A game category: its sub-tags (MoreGameActivity) and their games page by page (MoreGameFragment).
 * Each screen takes the callbacks of its own request.
 */
public interface MoreGameContract {

    interface View extends MvpView {
        /**
         * The category's tags.
         */
        default void showTags(MoreGameBean bean) {
        }

        default void showLoadError() {
        }

        /**
         * One page of a tag's games.
         */
        default void showList(MoreGameBean bean) {
        }

        default void showLoadMoreError() {
        }
    }

    interface Presenter extends MvpPresenter<View> {
        void loadCategoryTags(int type, String categoryId, String categoryName, int page);

        void loadMoreGames(int type, String categoryId, String categoryName, int page);
    }
}
