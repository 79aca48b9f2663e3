package com.evmebex.android.search.presenter;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.search.api.SearchApi;
import com.evmebex.android.search.contract.SearchMoreContract;
import com.evmebex.android.search.entity.FeedInfoBean;
import com.evmebex.android.search.entity.GroupInfoBean;
import com.evmebex.android.search.entity.TagInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the pages of one search section and hands on its entries: users, groups, news or moments.
 */
public class SearchMorePresenterImpl extends MvpBasePresenter<SearchMoreContract.SearchMoreView>
        implements SearchMoreContract.SearchMorePresenter {

    @Override
    public void search(String userId, String keyword, String token, final int type, final int page,
                       boolean historyWordUsed, boolean hotWordUsed) {
        if (!isViewAttached()) {
            return;
        }
        if (page == 1) {
            SearchPresenterImpl.track(keyword, type, historyWordUsed, hotWordUsed);
        }
        SearchApi.getInstance().searchMore(userId, token, keyword, type, page,
                new LoadingObserver<JsonObject>(getMvpView(), section -> {
                    if (isViewAttached()) {
                        getMvpView().onDataLoaded(toEntries(section, type));
                        getMvpView().onPageChanged(page);
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getMvpView().onRequestFailed(e.getErrorCode());
                    }
                }));
    }

    static List<Object> toEntries(JsonObject section, int type) {
        List<Object> entries = new ArrayList<>();
        if (section == null || !section.has("items") || !section.get("items").isJsonArray()) {
            return entries;
        }
        Gson gson = new Gson();
        for (JsonElement element : section.getAsJsonArray("items")) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            Object entry = null;
            switch (type) {
                case SearchPresenterImpl.TYPE_USER:
                    entry = read(gson, item, "userinfo", UserInfoBean.class);
                    break;
                case SearchPresenterImpl.TYPE_GROUP:
                    entry = read(gson, item, "groupinfo", GroupInfoBean.class);
                    break;
                case SearchPresenterImpl.TYPE_NEWS:
                    entry = read(gson, item, "taginfo", TagInfoBean.class);
                    break;
                case SearchPresenterImpl.TYPE_DYNAMIC:
                    entry = read(gson, item, "feedinfo", FeedInfoBean.class);
                    break;
                default:
                    break;
            }
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private static <T> T read(Gson gson, JsonObject item, String key, Class<T> type) {
        return item.has(key) && item.get(key).isJsonObject() ? gson.fromJson(item.get(key), type) : null;
    }
}
