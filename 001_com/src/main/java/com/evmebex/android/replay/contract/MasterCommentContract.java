package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.MasterCommentBean;

/**
 * The reviews of a master, page by page (all games when the game id is -1).
 */
public interface MasterCommentContract {

    interface MasterCommentView extends MvpView {
        void showComments(MasterCommentBean bean);

        void showLoadError();
    }

    interface MasterCommentPresenter extends MvpPresenter<MasterCommentView> {
        void fetchComments(String godId, int gameId, int page);
    }
}
