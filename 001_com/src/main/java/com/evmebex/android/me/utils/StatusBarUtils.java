package com.evmebex.android.me.utils;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;

/**
 * The marks of the "me" page, kept per user: whether the coupons were looked at and how many new
 * coupons there are (together they drive the wallet's red dot), whether a new fan came, and the
 * anonymous mode that the React Native pages switch.
 */
public class StatusBarUtils {

    private static final String KEY_SHOW_COUPONS = "me_show_coupons_";
    private static final String KEY_COUPON_COUNT = "me_coupon_count_";
    private static final String KEY_NEW_FANS = "me_new_fans_";
    private static final String KEY_ANONYMOUS = "me_anonymous_";

    private StatusBarUtils() {
    }

    public static boolean isShowCoupons() {
        return PreferenceUtil.getBoolean(AppMaster.getInstance().getAppContext(), KEY_SHOW_COUPONS + UserSession.getUserId(), false);
    }

    public static void setShowCoupons(boolean shown) {
        PreferenceUtil.putBoolean(AppMaster.getInstance().getAppContext(), KEY_SHOW_COUPONS + UserSession.getUserId(), shown);
    }

    /**
     * The wallet and coupon screens' name for setShowCoupons.
     */
    public static void setEnabled(boolean shown) {
        setShowCoupons(shown);
    }

    public static int getCouponCount() {
        return PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(), KEY_COUPON_COUNT + UserSession.getUserId(), 0);
    }

    public static void setCouponCount(int count) {
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), KEY_COUPON_COUNT + UserSession.getUserId(), count);
    }

    /**
     * The wallet and coupon screens' name for setCouponCount.
     */
    public static void setCount(int count) {
        setCouponCount(count);
    }

    /**
     * Marks (true) or clears the new-fans mark that FanRedDotHelper reads.
     */
    public static void setDarkMode(boolean newFans) {
        PreferenceUtil.putBoolean(AppMaster.getInstance().getAppContext(), KEY_NEW_FANS + UserSession.getUserId(), newFans);
    }

    static boolean hasNewFans() {
        return PreferenceUtil.getBoolean(AppMaster.getInstance().getAppContext(), KEY_NEW_FANS + UserSession.getUserId(), false);
    }

    public static void setAnonymousMode(boolean anonymous) {
        PreferenceUtil.putBoolean(AppMaster.getInstance().getAppContext(), KEY_ANONYMOUS + UserSession.getUserId(), anonymous);
    }
}
