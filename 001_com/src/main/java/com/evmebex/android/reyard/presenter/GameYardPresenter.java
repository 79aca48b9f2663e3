package com.evmebex.android.reyard.presenter;

import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardDetailResultBean;
import com.evmebex.android.reyard.contract.GameYardContract;

/**
 * The yard tab of a game's page: the game's yard with its child yards, and whether the user may
 * post in it.
 */
public class GameYardPresenter extends YardBasePresenter<GameYardContract.IYardView> implements GameYardContract.IYardPresenter {

    @Override
    public void loadYard(String yardId) {
        GameYardContract.IYardView start = view();
        if (start != null) {
            start.onYardLoadStart();
        }
        YardApi.getInstance().getYardDetail(yardId, this.<YardDetailResultBean>request(data -> {
            GameYardContract.IYardView v = view();
            if (v == null) {
                return;
            }
            if (data != null && data.getYard_detail() != null) {
                v.onYardLoaded(data.getYard_detail());
            }
            v.onYardLoadEnd();
        }, (code, message) -> {
            GameYardContract.IYardView v = view();
            if (v != null) {
                v.showError(message);
                v.onYardLoadEnd();
            }
        }));
    }

    /**
     * Asks whether the user may post in the yard; the screen then opens the new-moment screen.
     */
    @Override
    public void followYard(String yardId) {
        YardApi.getInstance().checkPostPermission(yardId, request(data -> {
            GameYardContract.IYardView v = view();
            if (v != null) {
                v.onNewMomentClick();
            }
        }, (code, message) -> {
            GameYardContract.IYardView v = view();
            if (v != null) {
                v.showError(message);
            }
        }));
    }

    @Override
    public void cancelRequestOnDestroy() {
        cancel();
    }
}
