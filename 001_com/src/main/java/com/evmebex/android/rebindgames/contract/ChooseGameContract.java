/*
 * Contract for the game-choice screen: the presenter fills the view with the game list, records a
 * wished-for game, or binds a game without choosing a role.
 */
package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.BindGameTag;

import java.util.ArrayList;

public interface ChooseGameContract {
    interface View extends MvpView {
        void setAdapterData(ArrayList<BindGameTag> bindGameTagList);

        void transToBindPhone();

        void bindGameWithNoDataSuccess();
    }

    interface Presenter extends MvpPresenter<View> {
        void setWishGame(String gameName);

        void bindGameWithNoData(String gameId);
    }
}
