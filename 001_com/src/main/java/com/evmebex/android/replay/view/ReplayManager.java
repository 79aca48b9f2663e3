package com.evmebex.android.replay.view;

import android.app.Activity;

import com.evmebex.android.common.entity.OrderPushDispatchBean;
import com.evmebex.voice.entity.VoiceCallCMDBean;

/**
 * The master's order popups at the top of the screen: a user calling (OrderCenterCallPushWindow)
 * and a room dispatching an order (OrderDispatchPushWindow). One popup shows at a time; the take
 * order centre opens on the tab of the popup shown last.
 */
public class ReplayManager {

    /** The take order centre's tabs. */
    private static final int TAB_GAME = 0;
    private static final int TAB_VOICE = 1;

    /** When the last call push arrived (ms); 0 once handled. */
    public static long lastPushTime;
    /** The dispatched order the popup shows; 0 once handled. */
    public static long pendingOrderId;

    private static ReplayManager instance;

    private OrderCenterCallPushWindow callWindow;
    private OrderDispatchPushWindow dispatchWindow;
    private Activity owner;
    private int targetFragment = TAB_GAME;

    private ReplayManager() {
    }

    public static synchronized ReplayManager getInstance() {
        if (instance == null) {
            instance = new ReplayManager();
        }
        return instance;
    }

    /**
     * Whether one of the popups shows on the activity.
     */
    public static boolean isPopupShowing(Activity activity) {
        ReplayManager manager = getInstance();
        if (activity == null || manager.owner != activity) {
            return false;
        }
        return (manager.callWindow != null && manager.callWindow.isShowing())
                || (manager.dispatchWindow != null && manager.dispatchWindow.isShowing());
    }

    public void showVoiceCall(Activity activity, VoiceCallCMDBean callData) {
        if (activity == null || callData == null) {
            return;
        }
        if (callWindow == null || owner != activity) {
            release();
            callWindow = new OrderCenterCallPushWindow(activity);
            owner = activity;
        }
        lastPushTime = System.currentTimeMillis();
        targetFragment = TAB_VOICE;
        callWindow.show(callData);
    }

    public void showOrderDispatch(Activity activity, OrderPushDispatchBean dispatchBean) {
        if (activity == null || dispatchBean == null) {
            return;
        }
        if (dispatchWindow == null || owner != activity) {
            release();
            dispatchWindow = new OrderDispatchPushWindow(activity);
            owner = activity;
        }
        targetFragment = TAB_GAME;
        dispatchWindow.show(dispatchBean);
    }

    /**
     * The take order centre tab that fits the popup shown last.
     */
    public int getTargetFragment() {
        return targetFragment;
    }

    /**
     * Closes the popups; called when an activity goes away.
     */
    public void release() {
        if (callWindow != null) {
            callWindow.release();
            callWindow = null;
        }
        if (dispatchWindow != null) {
            dispatchWindow.dismiss();
            dispatchWindow = null;
        }
        owner = null;
    }
}
