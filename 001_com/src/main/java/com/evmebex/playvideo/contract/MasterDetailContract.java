package com.evmebex.playvideo.contract;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.playvideo.bean.MasterListBean;

import java.util.List;

/**
 * The master video pages: the screen loads the first master and the list of the game's masters,
 * the gift numbers and the balance; each page follows its master and sends it gifts.
 */
public interface MasterDetailContract {

    /**
     * Implemented by the screen (list and gift results) and by each page (follow and gift
     * results); every method has an empty default, so each overrides its own.
     */
    interface View extends MvpView {

        default void onDetailsLoaded(MasterDetailsEntity entity) {
        }

        default void onLoadFailed(String msg) {
        }

        default void onListLoaded(MasterListBean bean) {
        }

        default void onListEmpty() {
        }

        default void onListRefreshFailed() {
        }

        default void onGiftsLoaded(List<BatchGift> gifts) {
        }

        default void onGiftListFailed() {
        }

        default void onBalanceLoaded(BalanceEntity balance) {
        }

        /** The backpack changed: its gifts are loaded again. */
        default void refreshGiftPackage() {
        }

        /** Sending a gift failed (code -6001: balance too low; -6003/-6004: backpack). */
        default void onPayError(int code, String msg) {
        }

        /** Master godId is followed now. */
        default void onSubscribed(int godId, String result) {
        }

        default void onUnsubscribed(int godId) {
        }

        default void showSmallGift(ChatRoomReceiveGiftBean bean) {
        }

        default void showBigGift(ChatRoomReceiveGiftBean bean) {
        }

        /** A gift (giftId, with the message shown for it) was sent. */
        default void onSendGift(int giftId, String message) {
        }
    }

    interface Presenter extends MvpPresenter<View> {

        /** The first master (of godId, for gameId). */
        void loadMasterDetails(int gameId, int godId);

        /** The game's masters (sex 0 for all) from offset on. */
        void loadMasterList(int gameId, int sex, int offset, int limit);

        /** The gift number choices of the gift panel. */
        void loadGiftList();

        void loadBalance();

        /** Follows master godId, or leaves it when already followed. */
        void subscribe(int godId);

        /**
         * Sends master godId a message: msgType 2 for a paid gift, 3 for a backpack gift; count
         * gifts of giftId.
         */
        void sendMessage(int godId, int gameId, int msgType, int count, int giftId, String message);

        /** Drops the requests under way. */
        void cancelRequestOnDestroy();
    }
}
