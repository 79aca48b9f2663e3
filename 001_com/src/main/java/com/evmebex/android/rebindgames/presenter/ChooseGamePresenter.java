/*
 * Backs the game-choice screen. The start method fills the view with the game list read from the
 * local "bindgamelist" file. setWishGame sends a wished-for game and, on success, moves the view
 * on to phone binding. bindGameWithNoData binds a game without a role, caches the returned game
 * info, and then tells the view. Both requests use LoadingObserver instances built in attachView,
 * so attachView must run first, and neither observer has an error listener. Starting either
 * request cancels any pending request of both kinds.
 */
package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.rebindgames.contract.ChooseGameContract;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.model.BindGameModel;
import com.evmebex.android.rebindgames.util.BindUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Map;

public class ChooseGamePresenter extends MvpBasePresenter<ChooseGameContract.View> implements ChooseGameContract.Presenter {
    private BindGameModel mModel;
    private LoadingObserver bindGameWithNoDataObserver;
    private LoadingObserver setWishGameObserver;

    public ChooseGamePresenter() {
        mModel = new BindGameModel();
    }

    @Override
    public void attachView(ChooseGameContract.View view) {
        super.attachView(view);
        // Both observers are rebuilt on each attach so that they hold the current view.
        bindGameWithNoDataObserver = new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<V2GameInfoResult>() {
            @Override
            public void observerOnNext(V2GameInfoResult value) {
                // The cache is written before the view check, so the result is kept even if the
                // view has gone. The key is "roles_list_new" plus the user id, so user 42 gives
                // "roles_list_new42".
                CacheManager.getInstance().addCache(new CacheData<V2GameInfoResult>("roles_list_new" + UserInfoUtils.getUserId(), value));
                if (isViewAttached()) {
                    getMvpView().bindGameWithNoDataSuccess();
                }
            }
        }, null);

        setWishGameObserver = new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached()) {
                    getMvpView().transToBindPhone();
                }
            }
        }, null);
    }

    @Override
    public void start() {
        if (isViewAttached()) {
            // The list is read synchronously on the calling thread and handed to the view only
            // while a view is attached.
            ArrayList<BindGameTag> bindGameTagList = BindUtils.getBindGameFromJsonFile(getMvpView().getContext(), "bindgamelist");
            getMvpView().setAdapterData(bindGameTagList);
        }
    }

    @Override
    public void cancelRequest() {
        // Both observers are cancelled, so either request drops a pending request of the other
        // kind.
        if (bindGameWithNoDataObserver != null) {
            bindGameWithNoDataObserver.cancelRequest();
        }

        if (setWishGameObserver != null) {
            setWishGameObserver.cancelRequest();
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }

    @Override
    public void setWishGame(String gameName) {
        // Nothing is sent while no view is attached.
        if (isViewAttached()) {
            cancelRequest();
            mModel.setWishGame(gameName, setWishGameObserver);
        }
    }

    @Override
    public void bindGameWithNoData(String gameId) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.bindGameWithNoData(gameId, bindGameWithNoDataObserver);
        }
    }
}
