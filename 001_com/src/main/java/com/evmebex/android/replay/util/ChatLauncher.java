package com.evmebex.android.replay.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.events.chat.EventRefreshOrderMsg;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.PlayExt;
import com.evmebex.android.replay.entity.PlayImOrderInfoEntity;
import com.evmebex.android.replay.manager.PlayOrderCache;
import com.evmebex.base.UserSession;
import com.evmebex.im.sdk.bean.ContentMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the private chat with a user or with the other side of a play order, and sends the order
 * messages into it. An order's chat is known once it was opened or bound (PlayOrderCache); a tip
 * for an order whose chat is not known yet is sent when that chat opens.
 */
public class ChatLauncher {

    /** The content type of play-order messages. */
    private static final int CONTENT_TYPE_PLAY = 7;
    /** The sub-type of a plain order notice. */
    private static final String NOTICE_TYPE = "6000";

    private static final Map<String, List<String>> pendingTips = new HashMap<>();

    private ChatLauncher() {
    }

    // ---- opening chats

    public static void startChat(Context context, String userId, String userName) {
        IMChatActivity.startChat(context, userId, chatType(userId));
    }

    /**
     * The chat with a user about an order (or any source the caller names).
     */
    public static void startChat(Context context, String userId, String userName, String orderId, boolean fromPush) {
        startOrderChat(context, orderId, userId, userName, fromPush);
    }

    /**
     * The chat with a master, opened from a page (from) about one of the master's games.
     */
    public static void startChat(Context context, String from, String godId, String godName, int gameId) {
        IMChatActivity.startChatFromWhere(context, from, godId, chatType(godId), gameId);
    }

    /**
     * Sends an order message (sub-type type, data ext) to the chat target when send is true, and
     * opens the chat when open is true.
     */
    public static void startChat(Context context, boolean send, String chatTarget, String chatName, String type,
                                 long time, PlayExt ext, boolean open) {
        if (send && ext != null) {
            sendPlayMessage(context, chatTarget, type, ext);
        }
        if (open) {
            IMChatActivity.startChatWithOrder(context, chatTarget, chatType(chatTarget), ext == null ? null : ext.getOrder_id());
        }
    }

    /**
     * The chat with the other side of an order; tips waiting for this order are sent first.
     */
    public static void startOrderChat(Context context, String orderId, String userId, String userName, boolean fromPush) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        List<String> tips;
        synchronized (pendingTips) {
            tips = orderId == null ? null : pendingTips.remove(orderId);
        }
        if (tips != null) {
            for (String tip : tips) {
                sender(context, userId).sendText(tip);
            }
        }
        IMChatActivity.startChatWithOrder(context, userId, chatType(userId), orderId);
    }

    public static void openChat(Context context, String orderId, String userId, String userName, boolean fromPush) {
        startOrderChat(context, orderId, userId, userName, fromPush);
    }

    /**
     * The order chat that an order message (ext) belongs to.
     */
    public static void openOrderChat(Context context, String chatTarget, String chatName, PlayExt ext) {
        startOrderChat(context, ext == null ? null : ext.getOrder_id(), chatTarget, chatName, false);
    }

    public static void openOrderChat(Context context, int type, String orderId, String source, String chatTarget, String chatName) {
        startOrderChat(context, orderId, chatTarget, chatName, false);
    }

    public static void launch(String userId) {
        startChat(AppMaster.getInstance().getAppContext(), userId, null);
    }

    public static void launch(Context context, String userId, String userName) {
        startChat(context, userId, userName);
    }

    /**
     * The chat with the other side of the user's order, found from the order's detail.
     */
    public static void launch(Context context, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Context appContext = AppMaster.getInstance().getAppContext();
        PlayApi.getInstance().getOrderDetail(orderId, new LoadingObserver<OrderDetailBean>(null, bean -> {
            if (bean == null) {
                return;
            }
            PlayImOrderInfoEntity held = PlayOrderCache.getInstance().getOrderInfo(orderId);
            saveOrder(bean, held == null ? null : held.getConversationId());
            String[] peer = peer(bean);
            if (peer != null) {
                startOrderChat(context != null ? context : appContext, orderId, peer[0], peer[1], false);
            }
        }, e -> ToastUtil.showToast(appContext, e.getErrorMsg())));
    }

    /**
     * The master asks the user for a price difference: an order message with the amount.
     */
    public static void launch(Context context, String masterOrderId, String chatTarget, String chatName, String price) {
        PlayExt ext = createPlayExt(price, chatName, masterOrderId, true);
        sendPlayMessage(context, chatTarget, "6010", ext);
    }

    /**
     * The user paid a price difference: the master is told with the amount and reason.
     */
    public static void launch(Context context, String masterOrderId, String orderId, String sessionId, String userId,
                              String price, String text) {
        PlayExt ext = createPlayExt(price, text, TextUtils.isEmpty(orderId) ? masterOrderId : orderId, false);
        sendPlayMessage(context, userId, "6011", ext);
    }

    // ---- order messages

    public static PlayExt createPlayExt(String title, String content, String orderId, boolean showButton) {
        PlayExt ext = new PlayExt();
        ext.setTitle(title);
        ext.setContent(content);
        ext.setOrder_id(orderId);
        ext.setShow_button(showButton);
        return ext;
    }

    /**
     * A tip (the string) in the chat of the order; kept until that chat is known.
     */
    public static void sendOrderMessage(Context context, String orderId, int textRes) {
        Context appContext = AppMaster.getInstance().getAppContext();
        String text = (context != null ? context : appContext).getString(textRes);
        String target = peerOf(orderId);
        if (target != null) {
            sender(context, target).sendText(text);
        } else if (!TextUtils.isEmpty(orderId)) {
            synchronized (pendingTips) {
                List<String> tips = pendingTips.get(orderId);
                if (tips == null) {
                    tips = new ArrayList<>();
                    pendingTips.put(orderId, tips);
                }
                tips.add(text);
            }
        }
    }

    /**
     * An order notice (title and content) in the chat of the order.
     */
    public static void sendOrderNotice(Context context, String orderId, int titleRes, String content, int type) {
        String target = peerOf(orderId);
        if (target == null) {
            return;
        }
        Context appContext = AppMaster.getInstance().getAppContext();
        String title = (context != null ? context : appContext).getString(titleRes);
        sendPlayMessage(context, target, NOTICE_TYPE, createPlayExt(title, content, orderId, type != 0));
    }

    // ---- the order of a chat

    /**
     * Joins the chat (conversation) to the order it was opened for.
     */
    public static void bindOrder(String orderId, String conversationId) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(conversationId)) {
            return;
        }
        PlayImOrderInfoEntity entity = PlayOrderCache.getInstance().getOrderInfo(orderId);
        if (entity == null) {
            entity = new PlayImOrderInfoEntity();
            entity.setOrder_id(orderId);
        }
        entity.setConversationId(conversationId);
        PlayOrderCache.getInstance().saveOrderInfo(entity);
    }

    /**
     * Keeps the order's detail for the chat, so the chat shows its order panel.
     */
    public static void bindOrderDetail(OrderDetailBean bean, String orderId, String conversationId) {
        if (bean != null && !TextUtils.isEmpty(orderId)) {
            saveOrder(bean, conversationId);
            EventBus.getDefault().post(new EventRefreshOrderMsg());
        }
    }

    /**
     * After an order action in a chat: the order is reloaded, the chat's panel refreshed and the
     * other side told of the new state.
     */
    public static void handleOrderResult(Activity activity, int type, String orderId, String priceText, String chatTarget, String chatName) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        PlayApi.getInstance().getOrderDetail(orderId, new LoadingObserver<OrderDetailBean>(null, bean -> {
            if (bean == null) {
                return;
            }
            PlayImOrderInfoEntity held = PlayOrderCache.getInstance().getOrderInfo(orderId);
            saveOrder(bean, held == null ? null : held.getConversationId());
            PlayExt ext = createPlayExt(bean.getStatusString(), bean.getOrder_name(), orderId, false);
            sendPlayMessage(activity, chatTarget, String.valueOf(6000 + type), ext);
            EventBus.getDefault().post(new EventRefreshOrderMsg());
        }, e -> {
        }));
    }

    /**
     * The result of an order action is the changed order (JSON); it replaces the held one.
     */
    public static void processResult(String result) {
        OrderDetailBean bean;
        try {
            bean = JSON.parseObject(result, OrderDetailBean.class);
        } catch (RuntimeException e) {
            return;
        }
        if (bean != null && !TextUtils.isEmpty(bean.getOrder_id())) {
            PlayImOrderInfoEntity held = PlayOrderCache.getInstance().getOrderInfo(bean.getOrder_id());
            saveOrder(bean, held == null ? null : held.getConversationId());
            EventBus.getDefault().post(new EventRefreshOrderMsg());
        }
    }

    /**
     * An action the order no longer allows: the tip is shown and the panel reloaded.
     */
    public static void showResultTip(Activity activity, String result, int textRes) {
        if (activity != null) {
            ToastUtil.showToast(activity, TextUtils.isEmpty(result) ? activity.getString(textRes) : result);
        }
        EventBus.getDefault().post(new EventRefreshOrderMsg());
    }

    // ---- helpers

    private static void saveOrder(OrderDetailBean bean, String conversationId) {
        boolean isMaster = PlayUtil.isCurrentUserGod(bean);
        PlayImOrderInfoEntity entity = new PlayImOrderInfoEntity();
        entity.setConversationId(conversationId);
        entity.setOrder_id(bean.getOrder_id());
        entity.setOrder_name(bean.getOrder_name());
        entity.setGame_id(parseInt(bean.getGame_id()));
        if (bean.getUser_info() != null) {
            entity.setUser_id(bean.getUser_info().getUser_id());
            entity.setUser_name(bean.getUser_info().getUser_name());
        }
        if (bean.getGod_info() != null) {
            entity.setGod_id(bean.getGod_info().getUser_id());
        }
        entity.setTitle(bean.getRegion_level());
        entity.setContent(bean.getOrder_name());
        entity.setPrice(String.valueOf(bean.getPrice()));
        entity.setStatus(bean.getStatus());
        entity.setIsMaster(isMaster);
        entity.setGoods_num(bean.getGoods_num());
        entity.setUpdate_time(System.currentTimeMillis() / 1000);
        entity.setIs_god_proprietary(bean.getIs_god_proprietary());
        PlayOrderCache.getInstance().saveOrderInfo(entity);
    }

    /**
     * The id and name of the order's other side.
     */
    private static String[] peer(OrderDetailBean bean) {
        if (PlayUtil.isCurrentUserGod(bean)) {
            return bean.getUser_info() == null ? null : new String[]{bean.getUser_info().getUser_id(), bean.getUser_info().getUser_name()};
        }
        return bean.getGod_info() == null ? null : new String[]{bean.getGod_info().getUser_id(), bean.getGod_info().getUser_name()};
    }

    private static String peerOf(String orderId) {
        PlayImOrderInfoEntity entity = TextUtils.isEmpty(orderId) ? null : PlayOrderCache.getInstance().getOrderInfo(orderId);
        if (entity == null) {
            return null;
        }
        String target = entity.getIsMaster() ? entity.getUser_id() : entity.getGod_id();
        return TextUtils.isEmpty(target) || target.equals(UserSession.getUserId()) ? null : target;
    }

    private static void sendPlayMessage(Context context, String chatTarget, String type, PlayExt ext) {
        if (TextUtils.isEmpty(chatTarget)) {
            return;
        }
        ContentMessage.Payload payload = new ContentMessage.Payload();
        payload.setContentType(CONTENT_TYPE_PLAY);
        payload.setContentSonType(type);
        payload.setContent(ext.getTitle());
        payload.setExt(JSON.toJSONString(ext));
        sender(context, chatTarget).sendMessage(payload);
    }

    private static MessageSender sender(Context context, String target) {
        Context ctx = context != null ? context : AppMaster.getInstance().getAppContext();
        return new MessageSender(ctx, chatType(target), target, null);
    }

    private static ChatConsts.ChatType chatType(String userId) {
        return FriendDao.isFriend(userId) ? ChatConsts.ChatType.Friend : ChatConsts.ChatType.Stranger;
    }

    private static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
