package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The recommended label of the game library: cached first, then page by page.
 */
public interface GameLibraryRecContract {

    interface View extends MvpView {
        void onCacheLoaded(List<LibraryEntity> libraryList);

        void onDataLoaded(List<LibraryEntity> libraryList);

        /**
         * The first page is empty.
         */
        void onNoData();

        void onLoadFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadCache(String labelName, String labelTag);

        void loadData(String labelName, String labelTag, int page);

        /**
         * Loads a later page; an empty page reports onDataLoaded with an empty list.
         */
        void loadMoreData(String labelName, String labelTag, int page);
    }
}
