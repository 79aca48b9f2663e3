package com.evmebex.android.replay.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.InfoBatchPay;
import com.evmebex.android.replay.bean.MasterInfoBean;
import com.evmebex.android.replay.bean.OrderSettingBean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;
import com.evmebex.android.replay.contract.master.MasterPresenter;
import com.evmebex.android.replay.contract.master.MasterView;
import com.evmebex.android.replay.data.GameDataHelper;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.manager.RankGamesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The master's own page: income and order settings, the play data of the master's games (kept by
 * GameDataHelper) and saving a changed setting.
 */
public class MasterPresenterImpl extends MvpBasePresenter<MasterView> implements MasterPresenter {

    @Override
    public void loadMasterInfo() {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadMasterInfo(new LoadingObserver<MasterInfoBean>(getMvpView(), bean -> {
            if (!isViewAttached()) {
                return;
            }
            if (bean == null) {
                getMvpView().onDataEmpty();
            } else {
                getMvpView().showMasterInfo(bean);
            }
        }, null));
    }

    @Override
    public void loadBatchPayInfo(List<InfoBatchPay> games) {
        loadAcceptInfo(games, null);
    }

    private void loadAcceptInfo(List<InfoBatchPay> games, Runnable then) {
        PlayApi.getInstance().loadBatchAcceptInfo(JSON.toJSONString(games),
                new LoadingObserver<List<GamesInfoBatchGodAcceptBean>>(null, list -> {
                    if (list != null) {
                        for (GamesInfoBatchGodAcceptBean bean : list) {
                            RankGamesEntity game = RankGamesManager.getInstance().getGame(bean.getGame_id());
                            GameDataHelper.saveGameAccept(bean.getGame_id(), game == null ? "" : game.getV(), bean);
                        }
                    }
                    if (isViewAttached()) {
                        getMvpView().updateAdapter();
                    }
                    if (then != null) {
                        then.run();
                    }
                }, e -> {
                    if (then != null) {
                        then.run();
                    }
                }));
    }

    @Override
    public void onUpdatePrice(int position, int gameId) {
        List<PeiwanPriceBean> prices = GameDataHelper.getPriceList(gameId);
        if (!prices.isEmpty()) {
            if (isViewAttached()) {
                getMvpView().showPricePicker(position, gameId, prices);
            }
            return;
        }
        InfoBatchPay pay = new InfoBatchPay();
        pay.setGameId(gameId);
        pay.setVersion(GameDataHelper.getVersion(gameId));
        List<InfoBatchPay> games = new ArrayList<>(Collections.singletonList(pay));
        loadAcceptInfo(games, () -> {
            List<PeiwanPriceBean> loaded = GameDataHelper.getPriceList(gameId);
            if (!isViewAttached()) {
                return;
            }
            if (loaded.isEmpty()) {
                getMvpView().onPriceListEmpty(position);
            } else {
                getMvpView().showPricePicker(position, gameId, loaded);
            }
        });
    }

    @Override
    public void onSaveOrder(int position, OrderSettingBean orderSettingBean) {
        if (!isViewAttached() || orderSettingBean == null) {
            return;
        }
        PlayApi.getInstance().saveOrderSetting(JSON.toJSONString(orderSettingBean), new LoadingObserver<MasterInfoBean>(getMvpView(), bean -> {
            if (!isViewAttached()) {
                return;
            }
            getMvpView().updateAdapter();
            if (orderSettingBean.getGrab_switch() == 1) {
                getMvpView().onFirstAcceptState(1);
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().handleGrabError(e, position, orderSettingBean);
            }
        }));
    }
}
