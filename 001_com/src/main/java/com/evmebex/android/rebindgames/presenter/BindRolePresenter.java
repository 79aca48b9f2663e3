/*
 * Drives the role-binding screen. It loads region and server data from a local file, maps each
 * region name to its server list and id, finds the names of a preselected region and server, and
 * sends bind requests through BindGameModel. Bind results come back through LoadingObserver
 * instances built in attachView, so attachView must run before either submit method. The
 * mWhereComeFrom value set by submitBindInfo decides which success callback the view gets, and the
 * error code decides the error callback. Each submit first cancels any bind request that is still
 * pending.
 */
package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.rebindgames.contract.BindRoleContract;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;
import com.evmebex.android.rebindgames.model.BindGameModel;
import com.evmebex.android.utils.UserInfoUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindRolePresenter extends MvpBasePresenter<BindRoleContract.View> implements BindRoleContract.Presenter {
    private BindGameModel mModel;
    /**
     * Handles plain binds. It is created in attachView with the current view and stays null until
     * then.
     */
    private LoadingObserver<BindGameSuccessEntity> mBindRoleObserver;
    /**
     * This single instance is reused for every getRegionData call.
     */
    private GetRegionDataObserver mGetRegionDataObserver;
    /**
     * Handles relate binds. Unlike mBindRoleObserver, its callbacks also require the view to be
     * alive.
     */
    private LoadingObserver<BindGameSuccessEntity> BindRoleRelateObserver;

    /**
     * Ids of the preselected region and server. getRegionData stores them, and they are read when
     * the region data arrives.
     */
    private String mGameRegionId;
    private String mGameRealmId;
    /**
     * Routes the next plain-bind success: 0 or 1 go to onBindRoleSuccessWithOther, 2 to
     * onBindRoleSuccessWithLogin, and 3 to onBindRoleSuccessFirstThree. Any other value gives the
     * view no callback.
     */
    private int mWhereComeFrom;


    /**
     * These map region name to server list and region name to region id. They are filled on every
     * load and never cleared, so an earlier load's entries stay unless a later load has a region
     * with the same name.
     */
    private Map<String, ArrayList<GameRealmEntity>> gameRealmMap;
    private Map<String, String> gameRegionIdMap;

    public BindRolePresenter() {
        mModel = new BindGameModel();
        mGetRegionDataObserver = new GetRegionDataObserver();

        gameRealmMap = new HashMap<>();
        gameRegionIdMap = new HashMap<>();
    }

    @Override
    public void attachView(BindRoleContract.View view) {
        super.attachView(view);
        // The observers are rebuilt on each attach so that they hold the current view.
        mBindRoleObserver = new LoadingObserver<>(getMvpView(), new BindRoleOnNext(), new BindRoleOnError());
        BindRoleRelateObserver = new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<BindGameSuccessEntity>() {
            @Override
            public void observerOnNext(BindGameSuccessEntity value) {
                if (isViewAttached() && getMvpView().isAlived())
                    getMvpView().onBindRoleRelateSuccess(value);
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException apiException) {
                if (isViewAttached() && getMvpView().isAlived())
                    getMvpView().onBindRoleRelateError(apiException);
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void cancelRequest() {
        // Both observers are cancelled, so starting either kind of bind drops a pending request of
        // the other kind.
        if (mBindRoleObserver != null) {
            mBindRoleObserver.cancelRequest();
        }
        if (BindRoleRelateObserver != null) {
            BindRoleRelateObserver.cancelRequest();
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }

    @Override
    public void getRegionData(String fileName, String gameRegionId, String gameRealmId) {
        if (isViewAttached()) {
            // Stored before the load starts because the observer reads them when the data arrives.
            mGameRegionId = gameRegionId;
            mGameRealmId = gameRealmId;
            mModel.getGameRegionData(getMvpView().getContext(), fileName, mGetRegionDataObserver);
        }
    }

    @Override
    public void submitBindInfo(int whereComeFrom, String gameId, String regionId, String realmId, String userBindId, String nickName) {
        mWhereComeFrom = whereComeFrom;
        cancelRequest();
        // Plain binds send an empty bindId, while submitFristThreeBindInfo passes the caller's.
        mModel.bindGameRole(UserInfoUtils.getUserId(), gameId, regionId, realmId, "", userBindId, nickName, mBindRoleObserver);
    }

    @Override
    public void submitFristThreeBindInfo(String gameId, String regionId, String realmId, String bindId, String userBindId, String nickName) {
        cancelRequest();
        mModel.bindGameRoleRelate(UserInfoUtils.getUserId(), gameId, regionId, realmId, bindId, userBindId, nickName, BindRoleRelateObserver);
    }

    /**
     * 获取本地区服表数据的Observer
     */
    private class GetRegionDataObserver implements Observer<List<GameRegionEntity>> {
        @Override
        public void onSubscribe(Disposable d) {
            if (isViewAttached()) {
                getMvpView().onGetRegionDataStart();
            }
        }

        @Override
        public void onNext(List<GameRegionEntity> value) {
            if (isViewAttached()) {
                String regionName = "";
                String realmName = "";

                int size = value.size();
                for (int i = 0; i < size; i++) {
                    GameRegionEntity gameRegion = value.get(i);
                    ArrayList<GameRealmEntity> gameRealmList = gameRegion.getServerList();
                    gameRealmMap.put(gameRegion.getRegionName(), gameRealmList);
                    gameRegionIdMap.put(gameRegion.getRegionName(), gameRegion.getRegionId());

                    // If several regions have the same id, the last one in the list wins.
                    if (!StringUtils.isEmptyOrNull(mGameRegionId) && gameRegion.getRegionId().equals(mGameRegionId)) {
                        regionName = gameRegion.getRegionName();
                    }

                }

                // Servers are looked up only when a server id was given and a region matched. For
                // example, region id "3" matching region "East" with server id "12" picks the East
                // server whose id, turned into a string by String.valueOf, equals "12".
                if (!StringUtils.isEmptyOrNull(mGameRealmId) && !StringUtils.isEmptyOrNull(regionName)) {
                    ArrayList<GameRealmEntity> realms = gameRealmMap.get(regionName);
                    for (GameRealmEntity realm : realms) {
                        if (String.valueOf(realm.getRealmId()).equals(mGameRealmId)) {
                            realmName = realm.getRealmName();
                        }
                    }
                }

                // The first region is passed as the default choice. The cast needs the list built
                // by BindUtils to be an ArrayList.
                getMvpView().onGetRegionDataSuccess(regionName, realmName, value.get(0), (ArrayList<GameRegionEntity>) value, gameRealmMap, gameRegionIdMap);
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * 绑定游戏的LoadingObserver的onnext方法
     */
    private class BindRoleOnNext implements LoadingObserver.ObserverOnNextListener<BindGameSuccessEntity> {

        @Override
        public void observerOnNext(BindGameSuccessEntity bindGameSuccessEntity) {
            if (isViewAttached()) {
                // mWhereComeFrom is read when the result arrives, so it reflects the latest
                // submitBindInfo call.
                switch (mWhereComeFrom) {
                    case 0:
                    case 1:
                        getMvpView().onBindRoleSuccessWithOther(bindGameSuccessEntity);
                        break;
                    case 2:
                        getMvpView().onBindRoleSuccessWithLogin(bindGameSuccessEntity);
                        break;
                    case 3:
                        getMvpView().onBindRoleSuccessFirstThree(bindGameSuccessEntity);
                        break;
                }
            }
        }

    }

    /**
     * 绑定游戏的LoadingObserver的onerror方法
     */
    private class BindRoleOnError implements LoadingObserver.ObserverOnErrorListener {

        @Override
        public void observerOnError(ApiException apiException) {
            if (isViewAttached()) {
                int errorCode = apiException.getErrorCode();
                // Codes other than -1, -2 and -3 produce no view callback here. For -3, the
                // message is a string resource shown through showError.
                switch (errorCode) {
                    case -1://角色不存在
                        getMvpView().onBindRoleErrorNotExist(apiException);
                        break;
                    case -2://服务器错误
                        getMvpView().onBindRoleErrorServerException(apiException);
                        break;
                    case -3:
                        getMvpView().showError(getMvpView().getContext().getResources().getString(R.string.a_0210));
                        break;
                }
            }
        }

    }
}
