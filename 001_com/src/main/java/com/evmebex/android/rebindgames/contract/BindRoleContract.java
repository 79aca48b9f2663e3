/*
 * Defines the MVP contract for choosing a game region and server and binding a role to the user's
 * account. The presenter loads region data from a named local file and sends bind requests. The
 * view first gets a start callback, then the region data, then one of several success or error
 * callbacks depending on how the bind ended.
 */
package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;

import java.util.ArrayList;
import java.util.Map;

public interface BindRoleContract {

    interface View extends MvpView {
        void onGetRegionDataStart();

        /**
         * The first two arguments are the region and server names that match the ids given to
         * getRegionData, and they are empty when nothing matches. Both maps are keyed by region
         * name.
         */
        void onGetRegionDataSuccess(String mRegionName, String mServerName, GameRegionEntity firstGameRegionEntity,
                                    ArrayList<GameRegionEntity> gameRegionList, Map<String, ArrayList<GameRealmEntity>> gameRealmMap,
                                    Map<String, String> gameRegionIdMap);

        void onBindRoleSuccessWithOther(BindGameSuccessEntity entity);

        void onBindRoleSuccessWithLogin(BindGameSuccessEntity entity);

        void onBindRoleSuccessFirstThree(BindGameSuccessEntity entity);

        void onBindRoleRelateSuccess(BindGameSuccessEntity entity);

        void onBindRoleRelateError(ApiException apiException);

        void onBindRoleErrorNotExist(ApiException apiException);

        void onBindRoleErrorServerException(ApiException apiException);
    }

    interface Presenter extends MvpPresenter<View> {
        void getRegionData(String fileName, String gameRegionId, String gameRealmId);

        /**
         * The whereComeFrom value decides which of the three plain-bind success callbacks the view
         * receives.
         */
        void submitBindInfo(int whereComeFrom, String gameId, String regionId, String realmId, String userBindId, String nickName);

        /**
         * Unlike submitBindInfo, the caller supplies a bindId here, and the result arrives through
         * the relate callbacks.
         */
        void submitFristThreeBindInfo(String gameId, String regionId, String realmId, String bindId, String userBindId, String nickName);
    }
}
