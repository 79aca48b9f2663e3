package com.evmebex.android.me.presenter;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.contract.MyRoleListContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the bound roles and unbinds one of them.
 */
public class MyRolePresenter extends MvpBasePresenter<MyRoleListContract.RoleListView> implements MyRoleListContract.Presenter {

    private List<V2GameInfoEntityModel> roles = new ArrayList<>();

    @Override
    public void loadRoles(String userId) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getBindList(new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<V2GameInfoResult>() {
            @Override
            public void observerOnNext(V2GameInfoResult result) {
                roles = result == null || result.getGameinfo() == null ? new ArrayList<V2GameInfoEntityModel>() : result.getGameinfo();
                if (isViewAttached()) {
                    getMvpView().onRolesLoaded(new ArrayList<>(roles));
                }
            }
        }, null));
    }

    /**
     * @param type the role's game type, as the list shows it
     */
    @Override
    public void relieveRole(String gameId, final String roleId, int type) {
        if (!isViewAttached()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < roles.size(); i++) {
            if (roleId != null && roleId.equals(roles.get(i).getHero_id())) {
                index = i;
            }
        }
        final int position = index;
        ProfileApi.getInstance().unbindGame(gameId, roleId, new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<V2GameInfoResult>() {
            @Override
            public void observerOnNext(V2GameInfoResult result) {
                if (position >= 0 && position < roles.size()) {
                    roles.remove(position);
                }
                EventBus.getDefault().post(new EventSyncBindRoleList());
                if (isViewAttached()) {
                    getMvpView().onRoleRemoved(result, position < 0 ? Integer.MAX_VALUE : position, null);
                }
            }
        }, null));
    }
}
