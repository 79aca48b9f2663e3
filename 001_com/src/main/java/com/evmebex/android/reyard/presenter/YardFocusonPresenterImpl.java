package com.evmebex.android.reyard.presenter;

import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardSelectBean;
import com.evmebex.android.reyard.cache.MyFocusYardCache;
import com.evmebex.android.reyard.contract.focuson.YardFocusonPresenter;
import com.evmebex.android.reyard.contract.focuson.YardFocusonView;
import com.evmebex.base.UserSession;

/**
 * The followed tab: the yards the user follows and the others by game; each answer is kept in
 * MyFocusYardCache for the next start.
 */
public class YardFocusonPresenterImpl extends YardBasePresenter<YardFocusonView> implements YardFocusonPresenter {

    @Override
    public void loadFocusonYards() {
        YardApi.getInstance().getMyYards(UserSession.getUserId(), this.<YardSelectBean>request(data -> {
            YardFocusonView v = view();
            if (v == null) {
                return;
            }
            if (data == null) {
                v.onYardSelectFailed();
                return;
            }
            MyFocusYardCache.save(data);
            v.onYardSelectLoaded(data);
        }, (code, message) -> {
            YardFocusonView v = view();
            if (v != null) {
                v.onYardSelectFailed();
            }
        }));
    }

    @Override
    public void cancelRequestOnDestroy() {
        cancel();
    }
}
