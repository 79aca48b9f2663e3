package com.evmebex.android.search.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * Searching everything (type 0) or only users (type 1) for a word.
 */
public interface SearchContract {

    interface SearchView extends MvpView {
        /**
         * The result sections: SearchUserResultModel, SearchGroupResultModel, SearchNewsResultModel
         * and SearchDynamicResultModel, in the server's order.
         */
        void showResults(List<Object> items);
    }

    interface SearchPresenter extends MvpPresenter<SearchView> {
        void search(int searchType, String userId, String keyword, String token, boolean historyWordUsed, boolean hotWordUsed);
    }
}
