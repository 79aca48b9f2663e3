package com.evmebex.android.search.presenter;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.search.api.SearchApi;
import com.evmebex.android.search.contract.SearchContract;
import com.evmebex.android.search.entity.SearchDynamicResultModel;
import com.evmebex.android.search.entity.SearchGroupResultModel;
import com.evmebex.android.search.entity.SearchNewsResultModel;
import com.evmebex.android.search.entity.SearchUserResultModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches everything (type 0) or users only (type 1) and turns the server's sections into the
 * result models the list shows; sections of other types are left out.
 */
public class SearchPresenterImpl extends MvpBasePresenter<SearchContract.SearchView>
        implements SearchContract.SearchPresenter {

    static final int TYPE_USER = 10000000;
    static final int TYPE_GROUP = 1000000;
    static final int TYPE_NEWS = 100000;
    static final int TYPE_DYNAMIC = 10000;

    @Override
    public void search(int searchType, String userId, String keyword, String token, boolean historyWordUsed, boolean hotWordUsed) {
        if (!isViewAttached()) {
            return;
        }
        track(keyword, searchType, historyWordUsed, hotWordUsed);
        LoadingObserver<JsonArray> observer = new LoadingObserver<JsonArray>(getMvpView(), sections -> {
            if (isViewAttached()) {
                getMvpView().showResults(toModels(sections));
            }
        }, null);
        if (searchType == 1) {
            SearchApi.getInstance().searchUser(userId, token, keyword, observer);
        } else {
            SearchApi.getInstance().searchAll(userId, token, keyword, observer);
        }
    }

    static List<Object> toModels(JsonArray sections) {
        List<Object> models = new ArrayList<>();
        if (sections == null) {
            return models;
        }
        Gson gson = new Gson();
        for (JsonElement element : sections) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject section = element.getAsJsonObject();
            int type = section.has("type") ? section.get("type").getAsInt() : 0;
            switch (type) {
                case TYPE_USER:
                    models.add(gson.fromJson(section, SearchUserResultModel.class));
                    break;
                case TYPE_GROUP:
                    models.add(gson.fromJson(section, SearchGroupResultModel.class));
                    break;
                case TYPE_NEWS:
                    models.add(gson.fromJson(section, SearchNewsResultModel.class));
                    break;
                case TYPE_DYNAMIC:
                    models.add(gson.fromJson(section, SearchDynamicResultModel.class));
                    break;
                default:
                    break;
            }
        }
        return models;
    }

    static void track(String keyword, int searchType, boolean historyWordUsed, boolean hotWordUsed) {
        new EventTracker().event("search")
                .put("keyword", keyword)
                .put("search_type", searchType)
                .put("history_word", historyWordUsed ? 1 : 0)
                .put("hot_word", hotWordUsed ? 1 : 0)
                .track();
    }
}
