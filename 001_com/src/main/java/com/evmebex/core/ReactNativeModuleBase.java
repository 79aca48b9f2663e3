package com.evmebex.core;

import android.support.v4.app.FragmentManager;

import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.EventWalletCoupons;
import com.evmebex.android.events.replay.EventRefreshMaster;
import com.evmebex.android.me.utils.StatusBarUtils;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.base.UserSession;
import com.evmebex.callback.PayCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The app side of the React Native pages' native module (LYRNOpenNativeModule): the calls the
 * pages make, under the names the module uses. The app fills in the abstract ones
 * (AppReactNativeModule); the rest are common to every app and map onto them.
 */
public abstract class ReactNativeModuleBase {

    /** Master status of a user who is a god. */
    private static final int MASTER_STATUS_GOD = 3;

    /** Opens the feedback screen for a game (0 the app itself). */
    public abstract void openFeedback(int gameId);

    /** Opens a link of the app's own scheme or a web page. */
    public abstract void openLink(String url);

    /** Shares what the page hands over as JSON (a link, or a picture file). */
    public abstract void share(String json);

    /** The common request fields the pages send with their own requests. */
    public abstract Map getHeaders();

    /** A page reloaded its bundle. */
    public abstract void onReset();

    /** Clears the data of the signed-in user kept on the device. */
    public abstract void clearLocalData();

    /** Starts the payment of the order the page describes (JSON); the callback gets 0 or 1. */
    public abstract boolean payWithApple(String orderJson, PayCallback callback);

    public abstract void setAnonymous();

    /** Opens the yard page of a game. */
    public abstract void openYardGameDetail(String gameId);

    /** The god list has to be loaded again. */
    public abstract void refreshMasterList();

    /** Whether the app is in the play (order) mode. */
    public abstract boolean isInReplay();

    /** Shows the popup of the page position (a payment). */
    public abstract void showPopup(FragmentManager fragmentManager);

    // ---- the module's calls ----

    public void setShareUrl(String shareJson) {
        share(shareJson);
    }

    public void openScheme(String schemeUrl) {
        openLink(schemeUrl);
    }

    /** The bound games changed on the page: the role lists reload. */
    public void updateBindGames() {
        // The role screens listen on either of the app's two buses.
        EventSyncBindRoleList event = new EventSyncBindRoleList();
        EventBus.getDefault().post(event);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    /** Whether the signed-in user is a god. */
    public boolean isGod() {
        return UserSession.isLoggedIn() && PlayUtil.getMasterStatus() == MASTER_STATUS_GOD;
    }

    /** The god data of the user changed: the god list and the crown on the profile redraw. */
    public void updateGodInfo() {
        refreshMasterList();
        EventBus.getDefault().post(new EventRefreshMaster());
    }

    public void popupRedPacket(FragmentManager fragmentManager) {
        showPopup(fragmentManager);
    }

    /** The profile of the signed-in user changed on the page: it is loaded again. */
    public void refreshUserInfo() {
        if (UserSession.isLoggedIn()) {
            UserSession.loadUserInfo(bean -> EventBus.getDefault().post(new EventRefreshMaster()));
        }
    }

    public void pay(String orderJson, PayCallback callback) {
        payWithApple(orderJson, callback);
    }

    /** The page showed the coupons: the dot on the wallet entry goes. */
    public void clearWalletRed() {
        StatusBarUtils.setCouponCount(0);
        StatusBarUtils.setShowCoupons(false);
        EventBus.getDefault().post(new EventWalletCoupons());
    }

    public void enterForumDetail(String forumId) {
        openYardGameDetail(forumId);
    }

    /** The app's base data for the page: the common request fields, never null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getAppBaseInfo() {
        Map headers = getHeaders();
        Map<String, Object> info = new HashMap<>();
        if (headers != null) {
            info.putAll(headers);
        }
        return info;
    }
}
