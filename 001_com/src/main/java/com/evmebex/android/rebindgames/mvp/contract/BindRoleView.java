package com.evmebex.android.rebindgames.mvp.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The role binding screen: a game's regions and realms, then the bind result.
 */
public interface BindRoleView extends MvpView {

    void showRealmLoading();

    /**
     * The regions of the game were read. defRegionName and defRealmName are the names of the
     * preselected region and realm ("" when none was preselected); defRegion is the first region.
     */
    void onRegionsLoaded(String defRegionName, String defRealmName, GameRegionEntity defRegion,
                         ArrayList<GameRegionEntity> regionList,
                         Map<String, ArrayList<GameRealmEntity>> realmsByRegion,
                         Map<String, String> regionIds);

    void onBindSuccess(BindGameSuccessEntity entity);

    /**
     * The role was not found (errcode -1).
     */
    void onBindFailed(BindGameSuccessEntity entity);

    /**
     * The server could not look the role up now (errcode -2).
     */
    void onBindMessage(BindGameSuccessEntity entity);

    void setInputEnabled(boolean enabled);
}
