package com.evmebex.android.rebindgames.mvp.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface BindRolePresenter extends MvpPresenter<MvpView> {

    /**
     * Reads the game's region file and reports its regions; regionId and realmId preselect a
     * region and a realm.
     */
    void loadRegions(String fileName, String regionId, String realmId);

    void bindRole(int whereFrom, String gameId, String regionId, String realmId, String userBindId, String roleName);
}
