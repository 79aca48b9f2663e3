package com.evmebex.android.reyard.presenter;

import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardDetailResultBean;
import com.evmebex.android.reyard.contract.YardGameContract;

/**
 * A game's yard page: the yard with its child yards, following or leaving it, and whether the
 * user may post in it.
 */
public class YardGamePagePresenter extends YardBasePresenter<YardGameContract.View> implements YardGameContract.Presenter {

    @Override
    public void getYardInfo(String yardId) {
        YardApi.getInstance().getYardDetail(yardId, this.<YardDetailResultBean>request(data -> {
            YardGameContract.View v = view();
            if (v != null && data != null && data.getYard_detail() != null) {
                v.onYardInfoLoaded(data.getYard_detail());
            }
        }, (code, message) -> {
            YardGameContract.View v = view();
            if (v != null) {
                v.showError(message);
            }
        }));
    }

    /**
     * type "1" follows, "2" leaves.
     */
    @Override
    public void linkYard(String yardId, String type) {
        YardApi.getInstance().followYard(yardId, type, "YardGameDetailActivity", request(data -> {
            YardGameContract.View v = view();
            if (v != null) {
                v.onLinkSuccess();
            }
        }, (code, message) -> {
            YardGameContract.View v = view();
            if (v != null) {
                v.onLinkFailed();
                v.showError(message);
            }
        }));
    }

    @Override
    public void checkPostPermission(String yardId) {
        YardApi.getInstance().checkPostPermission(yardId, request(data -> {
            YardGameContract.View v = view();
            if (v != null) {
                v.onNewFeedClick();
            }
        }, (code, message) -> {
            YardGameContract.View v = view();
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
