package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * A ranking label of the game library, page by page.
 */
public interface RankingContract {

    interface View extends MvpView {
        void onFirstPageLoaded(List<LibraryEntity> list);

        void onNextPageLoaded(List<LibraryEntity> data);

        void onLoadFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        void setLabel(String labelName, String labelTag);

        void loadRanking(String labelName, String labelTag, int page);
    }
}
