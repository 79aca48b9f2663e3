package com.evmebex.android.friends.contract.focus;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

/**
 * Follows list: loading pages and following or unfollowing a user.
 */
public interface FocusonPresenter extends MvpPresenter<FocusonView> {

    /**
     * type "1" lists follows; queryId is empty for the signed-in user's own list.
     */
    void requestFocusList(int pageIndex, String pageSize, String type, String userId, String queryId);

    void follow(String mid, String from);

    void unfollow(String mid, String from);

    void cancelRequestOnDestroy();
}
