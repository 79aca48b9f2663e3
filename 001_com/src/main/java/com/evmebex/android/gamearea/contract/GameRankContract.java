package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The ranking screen's tabs: one per ranking tag.
 */
public interface GameRankContract {

    interface View extends MvpView {
        void showTags(List<GameTagEntity> tags);

        void showLoadError();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadRankTags();
    }
}
