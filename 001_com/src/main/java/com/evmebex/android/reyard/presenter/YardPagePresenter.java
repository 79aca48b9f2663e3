package com.evmebex.android.reyard.presenter;

import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardDetailResultBean;
import com.evmebex.android.reyard.contract.YardPageContract;

/**
 * A yard's page: its details, following or leaving it, and whether the user may post in it.
 */
public class YardPagePresenter extends YardBasePresenter<YardPageContract.YardView> implements YardPageContract.Presenter {

    @Override
    public void loadYardDetail(String yardId) {
        YardApi.getInstance().getYardDetail(yardId, this.<YardDetailResultBean>request(data -> {
            YardPageContract.YardView v = view();
            if (v == null) {
                return;
            }
            if (data == null || data.getYard_detail() == null) {
                v.showNull();
                return;
            }
            v.onYardLoaded(data.getYard_detail());
            v.refreshWatchState();
        }, (code, message) -> {
            YardPageContract.YardView v = view();
            if (v != null) {
                v.showError(message);
            }
        }));
    }

    /**
     * state 1 follows, 2 leaves; the screen flips its own state once the server agreed.
     */
    @Override
    public void changeWatchState(String yardId, int state) {
        YardApi.getInstance().followYard(yardId, String.valueOf(state), "YardDetailActivity", request(data -> {
            YardPageContract.YardView v = view();
            if (v != null) {
                v.onWatchToggled();
            }
        }, (code, message) -> {
            YardPageContract.YardView v = view();
            if (v != null) {
                v.showError(message);
                v.refreshWatchState();
            }
        }));
    }

    @Override
    public void checkNewMoment(String yardId) {
        YardApi.getInstance().checkPostPermission(yardId, request(data -> {
            YardPageContract.YardView v = view();
            if (v != null) {
                v.openNewMoment();
            }
        }, (code, message) -> {
            YardPageContract.YardView v = view();
            if (v != null) {
                v.showError(message);
            }
        }));
    }

    @Override
    public void cancelRequest() {
        cancel();
    }
}
