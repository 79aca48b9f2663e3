package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GeneralizeContract;
import com.evmebex.android.gamearea.entity.GameDetailEntity;
import com.evmebex.android.greendao.GameInfoHelper;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the overview of a game: its overview rows (the detail's survey) from the server, and the
 * user's bound roles in the game from the stored role list.
 */
public class GeneralizePresenterImpl extends MvpBasePresenter<GeneralizeContract.GeneralizeView> implements GeneralizeContract.GeneralizePresenter {
    private ApiRequest<GameDetailEntity> request;

    @Override
    public void requestGameInfo(String gameId) {
        List<V2GameInfoEntityModel> roles = new ArrayList<>();
        V2GameInfoResult result = GameInfoHelper.getInstance().getGameInfoResult(UserSession.getUserId());
        List<V2GameInfoEntityModel> all = result == null ? null : result.getGameinfo();
        if (all != null) {
            for (V2GameInfoEntityModel role : all) {
                if (role != null && String.valueOf(role.getGame_id()).equals(gameId)) {
                    roles.add(role);
                }
            }
        }
        if (isViewAttached()) {
            getMvpView().showGameInfo(roles);
        }
    }

    @Override
    public void requestScores(String gameId) {
        if (request != null) {
            request.cancel();
        }
        request = new ApiRequest<>(getMvpView(), entity -> {
            if (!isViewAttached()) {
                return;
            }
            if (entity == null || entity.getSurvey() == null || entity.getSurvey().isEmpty()) {
                getMvpView().showEmpty();
            } else {
                getMvpView().showScores(entity.getSurvey());
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showEmpty();
            }
        });
        GameAreaApi.getInstance().loadGameDetail(gameId, request);
    }

    @Override
    public void detachView() {
        if (request != null) {
            request.cancel();
        }
        super.detachView();
    }
}
