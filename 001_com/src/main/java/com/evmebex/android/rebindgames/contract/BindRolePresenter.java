package com.evmebex.android.rebindgames.contract;

/**
 * Binding by account name, for the Steam screen.
 */
public interface BindRolePresenter {

    void bindGameRole(int whereFrom, String gameId, String regionId, String realmId, String userBindId, String roleName);
}
