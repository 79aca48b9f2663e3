package com.evmebex.android.replay.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.push.OrderPushBaseBean;
import com.evmebex.android.replay.bean.push.OrderPushChatBean;
import com.evmebex.android.replay.bean.push.OrderPushProprietaryBean;
import com.evmebex.android.replay.bean.push.OrderPushTimeoutBean;
import com.evmebex.android.replay.entity.OrderCenterEntity;
import com.evmebex.android.replay.view.OrderPushWindow;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows an order push (status 6001 a new order to grab, 6002 an order for this master, 6003 a
 * master took the user's order, 6012 an order timed out) in a window at the top of the screen,
 * and keeps it in the order centre. One window per activity.
 */
public class PlayPushPopupHelper {

    private static final Map<Activity, OrderPushWindow> showing = new WeakHashMap<>();

    private OrderPushWindow window;
    private Activity activity;

    public static boolean isShowing(Activity activity) {
        OrderPushWindow window = showing.get(activity);
        return window != null && window.isShowing();
    }

    public void show(Activity activity, EventPlayPushPopup popup) {
        if (activity == null || popup == null || TextUtils.isEmpty(popup.content)) {
            return;
        }
        OrderPushBaseBean bean = parse(popup.status, popup.content);
        if (bean == null) {
            return;
        }
        saveToOrderCentre(bean);
        if (window == null || this.activity != activity) {
            release();
            window = new OrderPushWindow(activity);
            this.activity = activity;
        }
        if (bean instanceof OrderPushChatBean) {
            window.setUserId(((OrderPushChatBean) bean).getGod_id());
            window.setUserName(((OrderPushChatBean) bean).getUser_name());
        } else if (bean instanceof OrderPushProprietaryBean) {
            window.setUserId(String.valueOf(((OrderPushProprietaryBean) bean).getUser_id()));
            window.setUserName(((OrderPushProprietaryBean) bean).getUser_name());
        }
        window.show(bean, popup.status, null);
        showing.put(activity, window);
    }

    public void release() {
        if (window != null) {
            window.release();
            if (activity != null) {
                showing.remove(activity);
            }
            window = null;
            activity = null;
        }
    }

    private static OrderPushBaseBean parse(String status, String content) {
        try {
            switch (status == null ? "" : status) {
                case "6002":
                    return JSON.parseObject(content, OrderPushProprietaryBean.class);
                case "6003":
                    return JSON.parseObject(content, OrderPushChatBean.class);
                case "6012":
                    return JSON.parseObject(content, OrderPushTimeoutBean.class);
                default:
                    return JSON.parseObject(content, OrderPushBaseBean.class);
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void saveToOrderCentre(OrderPushBaseBean bean) {
        OrderCenterEntity entity = new OrderCenterEntity();
        entity.setTitle(bean.getTitle());
        entity.setContent(TextUtils.isEmpty(bean.getContent_l()) ? bean.getContent_l_desc() : bean.getContent_l());
        entity.setTime(System.currentTimeMillis() / 1000);
        PlayApi.getInstance().saveOrder(entity);
    }
}
