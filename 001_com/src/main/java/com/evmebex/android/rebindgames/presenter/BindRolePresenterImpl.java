package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.rebindgames.contract.BindRoleView;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;
import com.evmebex.android.rebindgames.model.BindGameModel;
import com.evmebex.android.rebindgames.mvp.contract.BindRolePresenter;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Binds a game role by name (/bind/bind) for the role binding screen and the Steam screen, and
 * reads a game's regions and realms from its region file. The server answers errcode -1 when the
 * role does not exist, -2 when it can't look the role up now and -3 when the role is taken.
 */
public class BindRolePresenterImpl extends MvpBasePresenter<MvpView>
        implements BindRolePresenter, com.evmebex.android.rebindgames.contract.BindRolePresenter {

    private final BindGameModel model = new BindGameModel();
    private LoadingObserver<BindGameSuccessEntity> bindObserver;
    private Disposable regionRequest;

    @Override
    public void detachView() {
        cancelRequest();
        super.detachView();
    }

    public void cancelRequest() {
        if (bindObserver != null) {
            bindObserver.cancelRequest();
            bindObserver = null;
        }
        if (regionRequest != null && !regionRequest.isDisposed()) {
            regionRequest.dispose();
        }
    }

    @Override
    public void loadRegions(String fileName, final String regionId, final String realmId) {
        if (!isViewAttached() || StringUtils.isEmptyOrNull(fileName)) {
            return;
        }
        model.getGameRegionData(getContext(), fileName, new Observer<List<GameRegionEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                regionRequest = d;
                com.evmebex.android.rebindgames.mvp.contract.BindRoleView view = roleView();
                if (view != null) {
                    view.showRealmLoading();
                }
            }

            @Override
            public void onNext(List<GameRegionEntity> regions) {
                com.evmebex.android.rebindgames.mvp.contract.BindRoleView view = roleView();
                if (view == null || regions == null || regions.isEmpty()) {
                    return;
                }
                Map<String, ArrayList<GameRealmEntity>> realmsByRegion = new HashMap<>();
                Map<String, String> regionIds = new HashMap<>();
                String regionName = "";
                String realmName = "";
                for (GameRegionEntity region : regions) {
                    realmsByRegion.put(region.getRegionName(), region.getServerList());
                    regionIds.put(region.getRegionName(), region.getRegionId());
                    if (!StringUtils.isEmptyOrNull(regionId) && regionId.equals(region.getRegionId())) {
                        regionName = region.getRegionName();
                    }
                }
                if (!StringUtils.isEmptyOrNull(realmId) && !StringUtils.isEmptyOrNull(regionName)) {
                    ArrayList<GameRealmEntity> realms = realmsByRegion.get(regionName);
                    if (realms != null) {
                        for (GameRealmEntity realm : realms) {
                            if (String.valueOf(realm.getRealmId()).equals(realmId)) {
                                realmName = realm.getRealmName();
                            }
                        }
                    }
                }
                view.onRegionsLoaded(regionName, realmName, regions.get(0), new ArrayList<>(regions), realmsByRegion, regionIds);
            }

            @Override
            public void onError(Throwable e) {
                MvpView view = getMvpView();
                if (view != null && view.isAlived()) {
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void bindRole(int whereFrom, String gameId, String regionId, String realmId, String userBindId, String roleName) {
        com.evmebex.android.rebindgames.mvp.contract.BindRoleView view = roleView();
        if (view != null) {
            view.setInputEnabled(false);
        }
        bind(gameId, regionId, realmId, userBindId, roleName);
    }

    @Override
    public void bindGameRole(int whereFrom, String gameId, String regionId, String realmId, String userBindId, String roleName) {
        bind(gameId, regionId, realmId, userBindId, roleName);
    }

    private void bind(String gameId, String regionId, String realmId, String userBindId, String roleName) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequest();
        bindObserver = new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<BindGameSuccessEntity>() {
            @Override
            public void observerOnNext(BindGameSuccessEntity entity) {
                MvpView view = getMvpView();
                if (view instanceof com.evmebex.android.rebindgames.mvp.contract.BindRoleView) {
                    ((com.evmebex.android.rebindgames.mvp.contract.BindRoleView) view).setInputEnabled(true);
                    ((com.evmebex.android.rebindgames.mvp.contract.BindRoleView) view).onBindSuccess(entity);
                } else if (view instanceof BindRoleView) {
                    ((BindRoleView) view).onBindSuccess(entity);
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                onBindError(e);
            }
        });
        model.bindGameRole(UserInfoUtils.getUserId(), gameId, regionId, realmId, "", userBindId, roleName, bindObserver);
    }

    private void onBindError(ApiException e) {
        MvpView view = getMvpView();
        if (view == null || !view.isAlived()) {
            return;
        }
        BindGameSuccessEntity data = e.getData() instanceof BindGameSuccessEntity ? (BindGameSuccessEntity) e.getData() : null;
        if (view instanceof com.evmebex.android.rebindgames.mvp.contract.BindRoleView) {
            com.evmebex.android.rebindgames.mvp.contract.BindRoleView roleView = (com.evmebex.android.rebindgames.mvp.contract.BindRoleView) view;
            roleView.setInputEnabled(true);
            switch (e.getErrorCode()) {
                case -1:
                    roleView.onBindFailed(data);
                    return;
                case -2:
                    roleView.onBindMessage(data);
                    return;
                default:
                    break;
            }
        } else if (view instanceof BindRoleView) {
            switch (e.getErrorCode()) {
                case -1:
                    ((BindRoleView) view).onBindFailed(data);
                    return;
                case -2:
                    ((BindRoleView) view).onBindRefused(data);
                    return;
                default:
                    break;
            }
        }
        if (e.getErrorCode() == -3) {
            view.showError(view.getContext().getString(R.string.a_0210));
        } else {
            view.showError(e.getErrorMsg());
        }
    }

    private com.evmebex.android.rebindgames.mvp.contract.BindRoleView roleView() {
        MvpView view = getMvpView();
        return view instanceof com.evmebex.android.rebindgames.mvp.contract.BindRoleView
                ? (com.evmebex.android.rebindgames.mvp.contract.BindRoleView) view : null;
    }
}
