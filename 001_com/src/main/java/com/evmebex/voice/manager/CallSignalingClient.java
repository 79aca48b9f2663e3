package com.evmebex.voice.manager;

import android.os.Handler;
import android.os.Looper;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.voice.api.CallApi;
import com.evmebex.voice.api.CallObserver;
import com.evmebex.voice.entity.CallEmojiBean;
import com.evmebex.voice.entity.VoiceCallCMDBean;
import com.evmebex.voice.entity.VoiceCallCardBean;
import com.evmebex.voice.entity.VoiceCallGodMoneyBean;
import com.evmebex.voice.entity.VoiceCallTopTipsBean;
import com.evmebex.voice.service.VoiceCallService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The signalling of voice calls. Each step of a call (invite, accept, refuse, cancel, hang up, the
 * time tick) is sent to the server with POST voice/signal; the server hands it to the other
 * party. The events meant for this user are pulled from GET voice/events every 2 s while the
 * client runs, and reach the listener on the main thread.
 */
public class CallSignalingClient {

    private static final long POLL_INTERVAL = 2000;

    public interface CallSignalingListener {
        /** The invitee accepted the call. */
        void onInviteAcceptedByPeer(String channelID, String account, String extra);

        /** The invitee refused; errorID 1 declined or offline, 2 busy in a call, 3 busy elsewhere. */
        void onInviteRefusedByPeer(String channelID, String account, int errorID);

        /** The invitee hung up. */
        void onInviteEndByInvitee(String channelID, String account, String extra);

        /** The inviter hung up. */
        void onInviteEndByMyself(String channelID, String account);

        /** The invite reached the invitee. */
        void onInviteReceivedByPeer(String channelID, String account);

        /** The inviter cancelled before the call was answered. */
        void onInviteCancelByInvitee(String channelID, String account);

        /** A call to this user. */
        void onInviteReceivedByInvitee(VoiceCallCMDBean data);

        /** The server ended the call (reason 5: the caller's balance ran out). */
        void onInviteEndByServer(VoiceCallCMDBean data);

        void onCallEmoji(CallEmojiBean callEmojiBean);

        void onTipsPush(VoiceCallTopTipsBean callTopTipsBean);

        void onCardPush(VoiceCallCardBean callCardBean);

        void onGodMoneyPush(VoiceCallGodMoneyBean callGodMoneyBean);
    }

    private static CallSignalingClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private CallSignalingListener listener;
    private long lastEventId;
    private boolean polling;
    private boolean pulling;
    private final Runnable pollTask = this::poll;

    public static synchronized CallSignalingClient getInstance() {
        if (instance == null) {
            instance = new CallSignalingClient();
        }
        return instance;
    }

    /**
     * Setting a listener starts pulling events; clearing it stops.
     */
    public void setListener(CallSignalingListener listener) {
        this.listener = listener;
        if (listener != null) {
            start();
        } else {
            stop();
        }
    }

    public void start() {
        if (!polling) {
            polling = true;
            handler.post(pollTask);
        }
    }

    public void stop() {
        polling = false;
        handler.removeCallbacks(pollTask);
    }

    // ---- outgoing ----

    public void invite(String channel) {
        send(channel, "invite", 0, 0, null);
    }

    /** The callee answers (the engine join follows). */
    public void answer(String channel) {
        send(channel, "answer", 0, 0, null);
    }

    /** The callee has joined the channel: the call is on. */
    public void notifyAccepted(String channel, String extra) {
        send(channel, "accept", 0, 0, extra);
    }

    /** The callee declines; the caller is told the callee can't answer now (1). */
    public void reject(String channel) {
        send(channel, "reject", 1, 0, null);
    }

    /** Refuses an invite without ringing: 2 already in a call, 3 busy elsewhere. */
    public void refuse(String channel, int code) {
        send(channel, "refuse", code, 0, null);
    }

    public void cancel(String channel, String extra) {
        send(channel, "cancel", 0, 0, extra);
    }

    public void hangUp(String channel, String extra) {
        send(channel, "hangup", 0, 0, extra);
    }

    public void endMatch(String channel) {
        send(channel, "end_match", 0, 0, null);
    }

    /** Nobody answered the invite in time. */
    public void sendTimeout(String channel) {
        send(channel, "timeout", 0, 0, null);
    }

    /** The seconds talked so far; the server bills and may end the call (reason 5) on it. */
    public void sendTimeTick(String channel, long duration) {
        send(channel, "tick", 0, duration, null);
    }

    private void send(String channel, String action, int code, long duration, String extra) {
        if (StringUtils.isEmptyOrNullStr(channel)) {
            LogUtils.d("signal " + action + " without channel");
            return;
        }
        CallApi.getInstance().signal(channel, action, code, duration, extra,
                new CallObserver<>(null, e -> LogUtils.d("signal " + action + " failed: " + e)));
    }

    // ---- incoming ----

    private void poll() {
        if (!polling) return;
        if (!pulling) {
            pulling = true;
            CallApi.getInstance().pollEvents(lastEventId, new CallObserver<>(events -> {
                pulling = false;
                dispatch(events);
                schedule();
            }, e -> {
                pulling = false;
                schedule();
            }));
        } else {
            schedule();
        }
    }

    private void schedule() {
        handler.removeCallbacks(pollTask);
        if (polling) {
            handler.postDelayed(pollTask, POLL_INTERVAL);
        }
    }

    private void dispatch(List<JsonObject> events) {
        if (events == null) return;
        for (JsonObject event : events) {
            long id = event.has("id") ? event.get("id").getAsLong() : 0;
            if (id > 0 && id <= lastEventId) continue;
            if (id > lastEventId) lastEventId = id;
            String cmd = event.has("cmd") ? event.get("cmd").getAsString() : "";
            JsonElement data = event.get("data");
            try {
                handle(cmd, data);
            } catch (Exception e) {
                LogUtils.d("call event " + cmd + " not handled: " + e);
            }
        }
    }

    private void handle(String cmd, JsonElement data) {
        CallSignalingListener l = listener;
        VoiceCallCMDBean bean = data == null || data.isJsonNull() ? new VoiceCallCMDBean()
                : gson.fromJson(data, VoiceCallCMDBean.class);
        String channel = bean.getChannelId();
        String from = bean.getInviterUserId();
        switch (cmd) {
            case "invite":
                if (l != null) l.onInviteReceivedByInvitee(bean);
                break;
            case "received":
                if (l != null) l.onInviteReceivedByPeer(channel, from);
                break;
            case "accept":
                if (l != null) l.onInviteAcceptedByPeer(channel, from, bean.getExtra());
                break;
            case "refuse":
                if (l != null) l.onInviteRefusedByPeer(channel, from, bean.getErrCode());
                break;
            case "cancel":
                if (l != null) l.onInviteCancelByInvitee(channel, from);
                break;
            case "hangup":
                if (l != null) {
                    VoiceCallService service = VoiceCallService.getInstance();
                    // The one who hung up is the inviter or the invitee of this call.
                    if (service != null && service.isCaller(from)) {
                        l.onInviteEndByMyself(channel, from);
                    } else {
                        l.onInviteEndByInvitee(channel, from, bean.getExtra());
                    }
                }
                break;
            case "end":
                if (l != null) l.onInviteEndByServer(bean);
                break;
            case "emoji":
                if (l != null) l.onCallEmoji(gson.fromJson(data, CallEmojiBean.class));
                break;
            case "tips":
                if (l != null) l.onTipsPush(gson.fromJson(data, VoiceCallTopTipsBean.class));
                break;
            case "card":
                if (l != null) l.onCardPush(gson.fromJson(data, VoiceCallCardBean.class));
                break;
            case "god_money":
                if (l != null) l.onGodMoneyPush(gson.fromJson(data, VoiceCallGodMoneyBean.class));
                break;
            case "record":
                // The chat record of an ended call, as the conversation stores it.
                CallHeartbeat.getInstance().deliver(gson.fromJson(data, com.evmebex.im.sdk.bean.ChatContentMessage.class));
                break;
            case "matched":
                // The random match found a partner: data.user is the partner's profile.
                JsonObject obj = data.getAsJsonObject();
                UserInfoBean user = obj.has("user") ? gson.fromJson(obj.get("user"), UserInfoBean.class) : null;
                VoiceCallListenerHolder.getInstance().notifyMatched(user);
                break;
            default:
                LogUtils.d("unknown call event " + cmd + " " + ValueOf.toString(data));
                break;
        }
    }
}
