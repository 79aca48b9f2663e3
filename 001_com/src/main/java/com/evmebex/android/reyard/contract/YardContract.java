package com.evmebex.android.reyard.contract;

import android.content.Context;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardGameBean;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;

/**
 * The yard lists: all yards by game (and following them), a game's feeds by type, and the yards
 * and moments nearby. Each screen takes the callbacks it shows, and each presenter serves its own
 * requests.
 */
public interface YardContract {

    /**
     * All yards, by game.
     */
    interface AllYardView extends MvpView {

        void showNull();

        void showGameList(ArrayList<YardGameBean> gameList);

        /**
         * A yard was followed or left.
         */
        void onYardAdded();
    }

    /**
     * A game's feed (one type of it), or the moments nearby.
     */
    interface View extends MvpView {

        default void showData(YardBean bean) {
        }

        default void onDataLoaded(YardBean result) {
        }

        default void onYardListLoaded(ArrayList<YardItemBean> yardItems, String cursor) {
        }

        default void onNetworkError(int errorCode) {
        }

        default void onServerError(int errorCode) {
        }

        default void onDataError(int errorCode) {
        }

        default void onRequestFinished() {
        }

        default void onRequestFailed() {
        }

        default void disableLoadMore() {
        }

        /**
         * The page a failed or empty request was for, less one: 0 when the first page failed.
         */
        default void onPageStatus(int status) {
        }
    }

    interface Presenter extends MvpPresenter<MvpView> {

        // ---- all yards

        default void requestAllYards() {
        }

        /**
         * The games with their yards as last loaded, or an empty list.
         */
        default ArrayList<YardGameBean> getCachedGameList(Context context) {
            return new ArrayList<>();
        }

        /**
         * The yards the user follows.
         */
        default ArrayList<MyFocusonYardBean> getMyYards() {
            return new ArrayList<>();
        }

        /**
         * Follows (isOpen "1") or leaves ("0") the yard.
         */
        default void changeYardState(String yardId, String isOpen, String from) {
        }

        default void cancelRequest() {
        }

        // ---- a game's feeds

        /**
         * A page of the yard's feed of the type; timestamp is the cursor of the last page.
         */
        default void loadGameList(String yardId, int type, int page, String timestamp) {
        }

        default void cancelRequestOnDestroy() {
            cancelRequest();
        }

        // ---- nearby

        default void start() {
        }

        /**
         * A page of the moments near the city; cursor continues the last page.
         */
        default void loadNearYard(String cityCode, int page, String cursor) {
        }

        /**
         * The loaded moments, with the moment of the id loaded again (or dropped when gone).
         */
        default ArrayList<YardItemBean> getFeedList(String feedId) {
            return new ArrayList<>();
        }
    }
}
