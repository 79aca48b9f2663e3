package com.evmebex.android.me.utils;

import java.util.Iterator;
import java.util.List;

/**
 * Role lists before the role cards draw them, and the wallet entry's mark on the "me" header.
 */
public class GameInfoUtils {

    private GameInfoUtils() {
    }

    /**
     * Drops the empty entries of a role list, which the cards can't draw; null is left as it is.
     */
    public static void prepareRoles(List list) {
        if (list == null) {
            return;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * The cached game info's name for prepareRoles.
     */
    public static void prepareGameInfo(List list) {
        prepareRoles(list);
    }

    /**
     * True when the coupons were looked at, so the wallet entry needs no mark.
     */
    public static boolean isNewUser() {
        return StatusBarUtils.isShowCoupons();
    }

    /**
     * The new coupons that mark the wallet entry.
     */
    public static int getUnreadCount() {
        return StatusBarUtils.getCouponCount();
    }
}
