package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The Steam binding screen.
 */
public interface BindRoleView extends MvpView {

    void refreshView();

    void showGameRegions(String name, String route, GameRegionEntity currentRegion, ArrayList<GameRegionEntity> gameArea,
                         Map<String, ArrayList<GameRealmEntity>> gameRealms, Map<String, String> areaName);

    void resetView(boolean isReset);

    void onBindSuccess(BindGameSuccessEntity successEntity);

    /**
     * The account was not found (errcode -1).
     */
    void onBindFailed(BindGameSuccessEntity partialSuccessEntity);

    /**
     * The account refused the lookup or the server could not do it now (errcode -2).
     */
    void onBindRefused(BindGameSuccessEntity authorizedEntity);
}
