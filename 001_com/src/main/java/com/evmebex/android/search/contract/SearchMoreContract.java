package com.evmebex.android.search.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * All results of one section of a search (users, groups, news or moments), a page at a time.
 */
public interface SearchMoreContract {

    interface SearchMoreView extends MvpView {
        /**
         * One page of entries: UserInfoBean, GroupInfoBean, TagInfoBean or FeedInfoBean.
         */
        void onDataLoaded(List<Object> data);

        void onRequestFailed(int stateCode);

        void onRequestCancelled(int stateCode);

        void onPageChanged(int page);

        void onDataChanged(int stateCode);
    }

    interface SearchMorePresenter extends MvpPresenter<SearchMoreView> {
        /**
         * type is the section (10000000 users, 1000000 groups, 100000 news, 10000 moments).
         */
        void search(String userId, String keyword, String token, int type, int page, boolean historyWordUsed, boolean hotWordUsed);
    }
}
