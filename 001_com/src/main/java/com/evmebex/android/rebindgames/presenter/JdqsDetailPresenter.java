package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.JdqsDetailContract;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsDetailBean;
import com.evmebex.android.rebindgames.model.GameModel;
import com.evmebex.android.utils.UserInfoUtils;

/**
 * Loads the page of a bound PUBG role for a region, and keeps the last one of each role.
 */
public class JdqsDetailPresenter extends MvpBasePresenter<JdqsDetailContract.View> implements JdqsDetailContract.Presenter {

    private final GameModel model = new GameModel();
    private RoleDataObserver<JdqsDetailBean> request;

    private static String storeKey(String heroId) {
        return "pubg_detail_" + UserInfoUtils.getUserId() + "_" + heroId;
    }

    @Override
    public JdqsDetailBean getDetailStored(String heroId) {
        return model.stored(storeKey(heroId), JdqsDetailBean.class);
    }

    @Override
    public void requestData(final String heroId, String regionId) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequestOnDestroy();
        request = new RoleDataObserver<JdqsDetailBean>(getMvpView()) {
            @Override
            void onData(JdqsDetailBean bean) {
                model.store(storeKey(heroId), bean);
                if (bean.getCurrentRegion() != null) {
                    getMvpView().setRegionKey(bean.getCurrentRegion());
                }
                getMvpView().onDetailLoaded(bean);
            }

            @Override
            void onFailed(Throwable e) {
                getMvpView().onRequestFailed();
            }
        };
        model.getPubgDetail(heroId, regionId, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
