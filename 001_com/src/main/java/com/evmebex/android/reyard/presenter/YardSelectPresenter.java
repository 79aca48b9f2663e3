package com.evmebex.android.reyard.presenter;

import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardSelectBean;
import com.evmebex.android.reyard.cache.MyFocusYardCache;
import com.evmebex.android.reyard.contract.YardSelectContract;
import com.evmebex.base.UserSession;

/**
 * Picking the yard a new moment goes to: the yards by game from the server (kept for the next
 * start); a pick is handed back to the screen that asked.
 */
public class YardSelectPresenter extends YardBasePresenter<YardSelectContract.View> implements YardSelectContract.Presenter {

    @Override
    public void requestYardList() {
        YardApi.getInstance().getMyYards(UserSession.getUserId(), this.<YardSelectBean>request(data -> {
            YardSelectContract.View v = view();
            if (v == null || data == null) {
                return;
            }
            MyFocusYardCache.save(data);
            v.showYardList(data);
        }, (code, message) -> {
            YardSelectContract.View v = view();
            if (v != null) {
                v.dismissLoading();
                v.showError(message);
            }
        }));
    }

    /**
     * The choice is the screen's own; nothing is sent until the moment is posted.
     */
    @Override
    public void selectYard(String yardId) {
        YardSelectContract.View v = view();
        if (v != null) {
            v.returnResult();
        }
    }

    @Override
    public void cancelRequestOnDestroy() {
        cancel();
    }
}
