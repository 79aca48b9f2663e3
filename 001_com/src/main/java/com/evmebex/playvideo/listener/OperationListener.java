package com.evmebex.playvideo.listener;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

/**
 * What the master video pages ask of the screen that holds them (the screen implements the
 * abstract methods; the pages' views call the others, which lead to them).
 */
public interface OperationListener {

    /** Closes the screen. */
    void closePage();

    /** Shows the one-time tip about ordering (type 0: the price tip) with text. */
    void showTip(int type, String text);

    /** Where the screen was opened from, for tracking. */
    String getSource();

    /** The entrance the screen was opened through, for tracking. */
    int getInto();

    /** A random animation (anim resource) for a picture page. */
    int randomAnimation();

    /** The order button's animation. */
    Animation getOrderAnimation();

    /** Whether the screen draws under a notch, so the title needs the status bar's height. */
    boolean hasNotchScreen();

    /** Whether memory is low, so pages load their media only once shown. */
    boolean isLowMemory();

    /** The pages' shared background. */
    Drawable getBackground();

    /** The user went on to order from a page (for the exit tracking). */
    void markOrdered();

    /** The name of the game the pages show. */
    String getGameName();

    void onPositionChanged(int position);

    int getMaxPosition();

    /** The digit images of the gift combo counter. */
    int[] getNumberImages();

    /** Opens the gift panel; the chosen gift goes to listener. */
    void showGiftPanel(VideoPicListener listener);

    // ---- the names the pages' views use ---------------------------------------------------

    default void onBackClick() {
        closePage();
    }

    default boolean needStatusBarPadding() {
        return hasNotchScreen();
    }

    /** Whether the screen loads the masters' avatars itself (it does not). */
    default boolean isAvatarHandledByHost() {
        return false;
    }

    default int getIntoType() {
        return getInto();
    }

    default Drawable getBackgroundDrawable() {
        return getBackground();
    }

    /** The top margin of the small gift bar; 0 keeps the layout's. */
    default int getSmallGiftTopMargin() {
        return 0;
    }

    /** A small gift was shown on a page. */
    default void onSmallGiftShown() {
    }

    /** A gift was sent from a page (giftId, with the message shown for it). */
    default void reportGift(int giftId, String message) {
    }

    default int[] getComboNumberResIds() {
        return getNumberImages();
    }

    /** The unit of the masters' prices, or null for the plain price text. */
    default String getPriceUnit() {
        return null;
    }

    default void sendGift(VideoPicListener listener) {
        showGiftPanel(listener);
    }

    default void onOrderClick() {
        markOrdered();
    }

    /** The measured top of the pages' message area (0 until measured). */
    default int getViewTop() {
        return PageMetrics.viewTop;
    }

    default void setViewTop(int top) {
        PageMetrics.viewTop = top;
    }

    default void showNewTips(int type, String text) {
        showTip(type, text);
    }

    default int getPicAnimRes() {
        return randomAnimation();
    }

    /** Whether pages load their media only once shown (when memory is low). */
    default boolean isLazyLoad() {
        return isLowMemory();
    }

    /** Measurements shared by all pages. */
    final class PageMetrics {
        static int viewTop;

        private PageMetrics() {
        }
    }
}
