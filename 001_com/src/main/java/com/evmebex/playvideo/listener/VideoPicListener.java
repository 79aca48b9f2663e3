package com.evmebex.playvideo.listener;

import android.os.Handler;

/**
 * What a master page's media views (video, pictures, danmu, message bar) ask of their page (the
 * page implements the abstract methods; the views call the others, which lead to them).
 */
public interface VideoPicListener {

    /** The page's handler for delayed work. */
    Handler getHandler();

    void pauseDanmu();

    void resumeDanmu();

    /** Moves the page's media to its next video or picture; true when it moved. */
    boolean isIntoNextPage();

    /** The count of the page's videos or pictures. */
    int getVideoPicCount();

    /** Shows the page's empty view (nothing to play). */
    void showEmpty();

    void hideEmpty();

    /** Shows the screen's shared background. */
    void updateBackground();

    /** Places the small gift bar. */
    void adjustSmallGiftMargin();

    /** Follows master godId; callback hears when it went through. */
    void bindDetailCallback(int godId, SubscribeCallback callback);

    /** The page at position shows its pictures instead of its video (no Wi-Fi, or closed). */
    void onMobilePlay(int position);

    /** Starts the first-play animation of the order button. */
    void playFirstAnim();

    /**
     * Sends a message to the master: msgType 2 for a paid gift, 3 for a backpack gift; count
     * gifts of giftId, with message.
     */
    void sendChatMessage(int msgType, int count, String message, int giftId);

    // ---- the names the views use ----------------------------------------------------------

    default int getPicCount() {
        return getVideoPicCount();
    }

    default boolean switchToNextVideo() {
        return isIntoNextPage();
    }

    default void onEmptyData() {
        showEmpty();
    }

    default void onVideoEmpty() {
        showEmpty();
    }

    default void onVideoInit() {
        hideEmpty();
    }

    default void onVideoPlaying() {
        hideEmpty();
    }

    default void onVideoStart() {
        playFirstAnim();
    }

    default void onPicLoaded() {
        updateBackground();
    }

    default void onPicResumed() {
    }

    default void onPicAnimStart() {
        playFirstAnim();
    }

    /** A picture's time is up: the next one shows. */
    default void onPicPlayFinished() {
        isIntoNextPage();
    }

    default void closeVideo(int position) {
        onMobilePlay(position);
    }

    default void onViewHeightReady() {
        adjustSmallGiftMargin();
    }

    default void followMaster(int godId, FollowCallback callback) {
        bindDetailCallback(godId, new SubscribeCallback() {
            @Override
            public void onSubscribeSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onUnsubscribeSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * A gift was chosen in the gift panel: type 1 paid (from the balance), 2 from the backpack
     * (name given).
     */
    default void onGiftSelected(int giftId, int count, String giftName, int type) {
        sendChatMessage(type == 2 ? 3 : 2, count, giftName == null ? "" : giftName, giftId);
    }
}
