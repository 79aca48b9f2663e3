package com.evmebex.voice.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.utils.EncryptUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.config.AppIdProvider;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.voice.R;
import com.evmebex.voice.activity.CallingActivity;
import com.evmebex.voice.avcom.avutil.model.WorkerThread;
import com.evmebex.voice.manager.CallHeartbeat;
import com.evmebex.voice.manager.CallNotifier;
import com.evmebex.voice.manager.CallRingtone;
import com.evmebex.voice.manager.CallSignalingClient;
import com.evmebex.voice.manager.CallTimer;
import com.evmebex.voice.entity.CallBean;
import com.evmebex.voice.entity.CallEmojiBean;
import com.evmebex.voice.entity.Session;
import com.evmebex.voice.entity.VoiceCallCMDBean;
import com.evmebex.voice.entity.VoiceCallCardBean;
import com.evmebex.voice.entity.VoiceCallGodMoneyBean;
import com.evmebex.voice.entity.VoiceCallTopTipsBean;
import com.evmebex.voice.helper.CallPageLauncher;
import com.evmebex.voice.helper.VoiceCallLogger;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 语音通话服务
 */
public class VoiceCallService extends Service {
    /**
     * The one current call, or null when idle. startSession replaces it, and finishCall sets it to
     * null once the channel is left. Callbacks and posted tasks check it again because a call may
     * end between posting and running.
     */
    private Session session;
    //主叫者超时任务 超时后行为
    private Runnable callerTimeoutTask = () -> {
        // startInviteCall and startMatchCall post this for 60000 ms, and onBeCallerAccepted
        // removes it when the callee accepts. When it fires, it reports the timeout to
        // CallHeartbeat first and then ends the call with the caller's id.
        if (session != null) {
            CallHeartbeat.getInstance().onInviteTimeout(session.getChannel());
            onCallTimeout(session.getChannel(), session.getCallerUserId());
        }
    };
    //被叫者超时任务 超时后行为
    private Runnable beCallerTimeoutTask = () -> {
        // onInviteReceived posts this for 60000 ms, and onJoinChannelSuccess removes it once the
        // callee is in the channel. Without a single callee id there is no account to report, so
        // nothing happens.
        if (session != null) {
            if (!StringUtils.isEmptyOrNullStr(session.getBeCallerUserId4Single()))
                onCallTimeout(session.getChannel(), session.getBeCallerUserId4Single());
        }
    };
    //时长增加任务
    private Runnable timeTickTask = () -> scheduleTimeTick();
    /**
     * Static handle to the live service. It is set only after initRtcEngine succeeds and is
     * cleared in onDestroy. isCaller, isBeCaller, endMatch and scheduleTimeTick reach the session
     * through it rather than through this.
     */
    private static VoiceCallService instance;
    /**
     * Static so the engine created in onCreate is shared. onDestroy destroys it and sets it to
     * null, after which finishCall and setAudioEnabled skip engine work.
     */
    private static RtcEngine rtcEngine;
    /**
     * Started and made ready in onCreate, and exited and joined in onDestroy.
     */
    private WorkerThread workerThread;
    /**
     * Set from outside through setCallingActivity; the service only stores and returns it.
     */
    private CallingActivity callingActivity;
    /**
     * Only written and read through setBusy and isBusy. The invite handling here asks the
     * AppServices busy checker instead.
     */
    private boolean busy;
    // Whether the local microphone stream is muted in the current call.
    private boolean muted;
    /**
     * Set in initRtcEngine to the CallSignalingClient singleton. The start methods return early
     * while it is null.
     */
    private CallSignalingClient signalingClient;

    /**
     * Receives call events for the UI, one listener at a time. Signaling events and most engine
     * events are posted to UIHandler before they reach it. onFirstRemoteVideoDecoded and
     * onUserMuteVideo are called directly from inside the engine handler.
     */
    public interface CallEventListener {
        /**
         * 对方已接听
         */
        void onInviteAcceptedByInviter(String channel, String acceptUserId, String serverTag);

        /**
         * 被叫方加入频道，通话开始
         */
        void onInviteeNotifiedInviterAccepted();

        /**
         * 对方拒绝通话
         */
        void onInviteRefusedByInviter(String channel, String accountId, int errorId);

        /**
         * 取消通话
         */
        void onInviteCancelByInvitee(String channel, String accountId);

        /**
         * 通话结束，呼叫方挂断
         */
        void onInviteEndByInvitee(String channel, String accountId, String reason);

        /**
         * 通话结束，被呼叫方挂断
         */
        void onInviteEndByInviter(String channel, String accountId);

        /**
         * 收到语音呼叫
         */
        void onInviteReceivedByInvitee();

        /**
         * 服务端结束通话
         */
        void onInviteEndByServer(VoiceCallCMDBean callBean);

        /**
         * 通话超时
         */
        void onInviteTimeOut(String channel, String accountId);

        /**
         * Delivered after the engine reports the connection banned and finishCall has left the
         * channel successfully.
         */
        void onConnectionBanned();

        /**
         * 远端视频首帧解码
         */
        void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed);

        /**
         * 加入频道
         */
        void onJoinChannelSuccess(String channel, int uid, int elapsed);

        /**
         * 对方离开频道
         */
        void onUserOffline(int uid, int reason);

        /**
         * User mute the video
         *
         * @param uid   the uid of this remote
         * @param muted is or not mute
         */
        void onUserMuteVideo(int uid, boolean muted);

        /**
         * 提示推送
         */
        void onTipsPush(VoiceCallTopTipsBean bean);

        /**
         * 送豆卡片推送
         */
        void onCardPush(VoiceCallCardBean bean);

        /**
         * 神豆推送
         */
        void onGodMoneyPush(VoiceCallGodMoneyBean bean);

        /**
         * Forwards an emoji event from signaling, posted to UIHandler, without changing call
         * state.
         */
        void onCallEmoji(CallEmojiBean emojiBean);
    }

    /**
     * setListener replaces this, and null is allowed, so every use checks it first.
     */
    private CallEventListener listener;

    /**
     * Does nothing with no session. Reaching ON_THE_PHONE also marks the session as having had a
     * call, which hasCall reports; nothing in this class clears that mark.
     */
    public void updateStatus(String status) {
        if (session != null) {
            session.setStatus(status);
            if ("ON_THE_PHONE".equals(status) && session != null) {
                session.setHaveACall(true);
            }
        }
    }

    /**
     * Replaces any current session with a fresh one in CALLING status and resets the mute flag.
     * The current user is stored as caller or as callee when their id matches one side. The other
     * party's profile is filled in by the method that called this. Example: startInviteCall passes
     * the local id as callerUserId, so only setCaller runs here, and prepareInviteCall then stores
     * the invitee as callee.
     */
    public void startSession(String channel, String callerUserId, String beCallerUserId) {
        session = new Session();
        session.setChannel(channel);
        session.setCallerUserId(callerUserId);
        session.addBeCallerUserId(beCallerUserId);
        session.setStatus("CALLING");
        muted = false;

        if (UserSession.isCurrentUser(callerUserId)) {
            session.setCaller(UserSession.getCurrentUser());
        } else if (UserSession.isCurrentUser(beCallerUserId)) {
            session.setBeCaller(UserSession.getCurrentUser());
        }
    }

    /**
     * Returns false for an empty id or with no session. Otherwise it is true when the id equals
     * the caller id or the single callee id.
     */
    public boolean isParticipant(String userId) {
        if (StringUtils.isEmptyOrNullStr(userId) || session == null) return false;
        return userId.equals(session.getCallerUserId()) || userId.equals(session.getBeCallerUserId4Single());
    }

    /**
     * False when idle; otherwise the mark that updateStatus sets on ON_THE_PHONE.
     */
    public boolean hasCall() {
        return session != null ? session.isHaveACall() : false;
    }

    /**
     * Compares through the static instance rather than this, so it returns false before
     * initRtcEngine has set it. The argument goes through ValueOf.toString before comparing, which
     * lets onUserJoined pass an int engine uid.
     */
    public boolean isBeCaller(Object beCallerUserId) {
        return getInstance() != null && getInstance().getSession() != null &&
                getInstance().getSession().getBeCallerUserId4Single() != null &&
                getInstance().getSession().getBeCallerUserId4Single().equals(ValueOf.toString(beCallerUserId));
    }

    /**
     * Same checks as isBeCaller, made against the caller id. onJoinChannelSuccess,
     * onBeCallerAccepted and onUserJoined use it to tell which side of the call this device is on.
     */
    public boolean isCaller(Object callerUserId) {
        return getInstance() != null && getInstance().getSession() != null &&
                getInstance().getSession().getCallerUserId() != null &&
                getInstance().getSession().getCallerUserId().equals(ValueOf.toString(callerUserId));
    }

    public void setListener(CallEventListener listener) {
        this.listener = listener;
    }

    /**
     * The calling page is launched through UIHandler, while the foreground notification is shown
     * at once on the current thread.
     */
    public void showCallUi() {
        UIHandler.get().post(() -> CallPageLauncher.showCallingPage(this));
        showNotification();
    }

    /**
     * Callee side. Role 1 makes joinChannel use the callee id as the engine uid. Only a successful
     * join stops the ringtone and sends the answer over signaling; a failed join has already ended
     * the call inside joinChannel. With no session, joinChannel never calls back, so callback
     * never runs.
     */
    public void answerCall(Callback callback) {
        UIHandler.get().removeCallbacks(callerTimeoutTask);
        // Whatever the outcome, callback receives the same result that joinChannel reported.
        joinChannel(1, result -> {
            if ((boolean) result) {
                UIHandler.get().removeCallbacks(callerTimeoutTask);
                CallRingtone.getInstance().stop();
                if (signalingClient != null) {
                    if (session != null) {
                        signalingClient.answer(session.getChannel());
                    }
                }
            }
            if (callback != null) callback.call(result);
        });
    }

    /**
     * Ends the call with reason 13. The reject goes out over signaling only when leaving worked,
     * and it is sent while the session is still set. With no session or no engine, finishCall
     * skips its callback, so callback is never called.
     */
    public void rejectCall(Callback callback) {
        UIHandler.get().removeCallbacks(callerTimeoutTask);
        finishCall(13, result -> {
            if ((boolean) result) {
                UIHandler.get().removeCallbacks(callerTimeoutTask);
                CallRingtone.getInstance().stop();
                if (signalingClient != null) {
                    if (session != null) {
                        signalingClient.reject(session.getChannel());
                    }
                }
            }
            if (callback != null) {
                callback.call(result);
            }
        });
    }

    /**
     * Caller side before pickup. The ringtone stops before leaving rather than after, and the
     * cancel is sent over signaling only on a successful leave. The callback rules are the same as
     * in rejectCall.
     */
    public void cancelCall(Callback callback) {
        UIHandler.get().removeCallbacks(callerTimeoutTask);
        CallRingtone.getInstance().stop();
        finishCall(11, result -> {
            if ((boolean) result) {
                if (signalingClient != null) {
                    if (session != null) {
                        signalingClient.cancel(session.getChannel(), null);
                    }
                }
            }
            if (callback != null) {
                callback.call(result);
            }
        });
    }

    /**
     * Ends the call with reason 9 and removes the callee timeout so it cannot fire after the
     * hang-up. The hang-up message goes out only on a successful leave.
     */
    public void hangUp(Callback callback) {
        UIHandler.get().removeCallbacks(beCallerTimeoutTask);
        CallRingtone.getInstance().stop();
        finishCall(9, result -> {
            if ((boolean) result) {
                if (signalingClient != null) {
                    if (session != null) {
                        signalingClient.hangUp(session.getChannel(), null);
                    }
                }
            }
            if (callback != null) {
                callback.call(result);
            }
        });
    }

    /**
     * Ends the call with reason 3. Unlike the other end methods, callback runs only when leaving
     * succeeded, so a failed leave reports nothing. Inside the lambda, a local named
     * signalingClient shadows the field and is read through getInstance().
     */
    public void endMatch(Callback callback) {
        UIHandler.get().removeCallbacks(beCallerTimeoutTask);
        getInstance().finishCall(3, result -> {
            if ((boolean) result) {
                UIHandler.get().removeCallbacks(beCallerTimeoutTask);
                CallRingtone.getInstance().stop();
                CallSignalingClient signalingClient = getInstance().getSignalingClient();
                if (signalingClient != null) {
                    if (session != null) {
                        signalingClient.endMatch(session.getChannel());
                    }
                }
                if (callback != null) callback.call(result);
            }
        });
    }

    /**
     * Clears call state with reason -99 and hasSession false, so the session is dropped even when
     * leaving the channel fails.
     */
    public synchronized void resetCall() {
        finishCall(-99, null, null, false);
    }

    /**
     * Convenience overload that passes no channel and keeps hasSession true.
     */
    public synchronized void finishCall(int reason, Callback callback) {
        finishCall(reason, callback, null);
    }

    public synchronized void finishCall(int reason, Callback callback, String channel) {
        finishCall(reason, callback, channel, true);
    }

    /**
     * Runs under the service lock shared with resetCall and the other overloads. With no session
     * it still leaves the channel, turns the speaker back on, drops the notification and float
     * window, resets the timer and broadcasts a null session, but it never runs callback. With a
     * session it works on a clone, so the broadcast keeps the call data after the field is
     * cleared.
     */
    public synchronized void finishCall(int reason, Callback callback, String channel, boolean hasSession) {
        if (session == null) {
            if (rtcEngine != null) {
                if (!rtcEngine.isSpeakerphoneEnabled())
                    rtcEngine.setEnableSpeakerphone(true);
                rtcEngine.leaveChannel();
            }
            cancelNotification();
            cleanupFloatWindow();
            CallTimer.getInstance().reset();
            broadcastCallEnd(reason);
            return;
        }
        // Caller, callee and session type are read from the live session before cloning. They are
        // used below for logging and for choosing whether to play the end tone.
        UserInfoBean callerUserInfoBean = session.getCaller();
        UserInfoBean beCallerUserInfo = session.getBeCaller();
        String sessionType = session.getSessionType();
        // From here on this local shadows the field. Writes such as setCallFinalDuration go to the
        // copy, and that copy is what gets broadcast.
        Session session = this.session.clone();
        // When rtcEngine is null this whole branch is skipped, so there is no callback, no cleanup
        // and no broadcast.
        if (rtcEngine != null) {
            // Speakerphone is restored to on, the state initRtcEngine sets, before the channel is
            // left.
            if (!rtcEngine.isSpeakerphoneEnabled())
                rtcEngine.setEnableSpeakerphone(true);
            int code = rtcEngine.leaveChannel();
            if (callback != null) {
                // The callback runs right after leaving the channel and before the session is
                // cleared. Callbacks that read session, such as the signaling send in rejectCall,
                // still see the call.
                callback.call(code == 0);
            }
            // The end tone always plays for a non-match call. A match plays it only when the timer
            // counted time, so a match that never connected (duration 0) ends silently.
            if (!"MATCH".equals(sessionType) ||
                    CallTimer.getInstance().getDuration() > 0) {
                CallRingtone.getInstance().playEndTone();
            }
            // When the leave fails and hasSession is true, the session, notification and timer are
            // kept and nothing is logged, but the broadcast below still goes out. resetCall passes
            // hasSession false, so its cleanup runs whatever leaveChannel returned.
            if (code == 0 || !hasSession) {
                    this.session = null;
                cancelNotification();
                cleanupFloatWindow();
                // Duration is read before the reset so the copy keeps the final value. With
                // hasSession false the timer is left running for the block below.
                long callDuration = CallTimer.getInstance().getDuration();
                if (hasSession) CallTimer.getInstance().reset();
                session.setCallFinalDuration(callDuration);
                if (hasSession)
                    VoiceCallLogger.record(callerUserInfoBean, beCallerUserInfo, reason, callDuration);
            }
            // Only resetCall gets here. It reads the duration again, which is the same value
            // because the timer was not reset, then resets the timer and logs once, since the
            // logging above was skipped. Example: when resetCall gets code 0, both blocks run but
            // VoiceCallLogger.record is called only once.
            if (!hasSession) {
                long callDuration = CallTimer.getInstance().getDuration();
                CallTimer.getInstance().reset();
                VoiceCallLogger.record(callerUserInfoBean, beCallerUserInfo, reason, callDuration);
            }
            // Sent on every path through the engine branch, with the copy, even when leaving
            // failed.
            broadcastCallEnd(session, reason);
        }
    }

    /**
     * Sets the isUserCloseChatRoom preference. When a VOICE_CALL window exists, it saves the
     * window position as "x,y", for example "40,300". The window is then destroyed; destroy runs
     * even when no window exists.
     */
    private void cleanupFloatWindow() {
        PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "isUserCloseChatRoom", true);
        if (com.yhao.floatwindow.FloatWindow.get("VOICE_CALL") != null) {
            int x = com.yhao.floatwindow.FloatWindow.get("VOICE_CALL").getX();
            int y = com.yhao.floatwindow.FloatWindow.get("VOICE_CALL").getY();
            PreferenceUtil.put(AppMaster.getInstance().getAppContext(), "key_sp_voice_call_floatwindow_position", x + "," + y);
        }
        com.yhao.floatwindow.FloatWindow.destroy("VOICE_CALL");
    }

    /**
     * Receivers of ACTION_VOICE_CALL_END read the ended session under "session" and the reason
     * code under "action". The session is null when finishCall ran without one.
     */
    private void broadcastCallEnd(Session session, int reason) {
        BundleData extras = new BundleData();
        extras.put("session", session);
        extras.put("action", reason);
        BroadcastCenter.getInstance()
                .extras(extras)
                .action("ACTION_VOICE_CALL_END")
                .broadcast();
    }

    private void broadcastCallEnd(int reason) {
        broadcastCallEnd(null, reason);
    }

    /**
     * The worker thread stops first, then the engine is destroyed. instance is cleared only if it
     * still points to this service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopWorkerThread();
        RtcEngine.destroy();
        rtcEngine = null;
        if (instance == this) instance = null;
    }

    /**
     * Order matters: initRtcEngine sets signalingClient, rtcEngine and instance, which
     * registerSignalingListener and every call path need. A failed engine init throws out of
     * onCreate.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initRtcEngine();
        startWorkerThread();
        registerSignalingListener();
        CallNotifier.init();
    }

    /**
     * Role 1 joins with the callee id as the numeric engine uid, and any other role joins with the
     * caller id; the token and channel come from the session. A non-zero result ends the call with
     * reason 8 before false is reported. Example: answerCall passes 1 and joins as the callee, and
     * startMatchCall passes 2 and joins as the caller. With no session nothing happens and
     * callback is never called.
     */
    public void joinChannel(int role, Callback callback) {

        if (session != null) {
            if (rtcEngine.joinChannel(session.getToken(), session.getChannel(), "voice call", ValueOf.toInt(role == 1 ? session.getBeCallerUserId4Single() : session.getCallerUserId())) != 0) {
                LogUtils.d("\u901a\u8bdd\u5931\u8d25");
                finishCall(8, null);
                if (callback != null) callback.call(false);
            } else {
                if (callback != null) callback.call(true);
            }
        }
    }


    public Session getSession() {
        return session;
    }

    /**
     * Returns NONE when there is no session.
     */
    public String getStatus() {
        return session != null ? session.getStatus() : "NONE";
    }

    /**
     * Builds a match session with the current user as caller and no callee yet; the callee is
     * added when a user joins the channel in onUserJoined. The server token is Base64-decoded and
     * then decrypted with the channel id before joinChannel uses it.
     */
    private void prepareMatchCall(CallBean callBean) {
        if (signalingClient == null || callBean == null || StringUtils.isEmptyOrNullStr(callBean.getChannelId()))
            return;
        startSession(callBean.getChannelId(), UserSession.getCurrentUserId(), null);
        String token = callBean.getToken();
        byte[] decodeToken = Base64.decode(token, Base64.DEFAULT);
        String decryptToken = EncryptUtils.decrypt(decodeToken, callBean.getChannelId());
        session.setSessionType("MATCH");
        session.setToken(decryptToken);
        session.setTimeTickInterval(callBean.getTimeTickInterval());
        session.setCreateTime(callBean.getCreateTime());
        session.setFreeTime(callBean.getFreeTime());

        // The caller profile arrives later. It is stored only if a session still exists when
        // loadCurrentUser calls back, because the call may have ended in between.
        UserSession.loadCurrentUser(user -> {
            if (session != null) {
                session.setCaller(user);
            }
        });
    }

    /**
     * The input checks are repeated so that the timeout is not posted for input that
     * prepareMatchCall would ignore. The caller timeout is posted before joining as role 2. A
     * failed join only sets CALL_OVER here, because joinChannel has already ended the call. For a
     * match, onJoinChannelSuccess sends no invite.
     */
    public void startMatchCall(CallBean callBean) {
        if (signalingClient == null || callBean == null || StringUtils.isEmptyOrNullStr(callBean.getChannelId()))
            return;
        prepareMatchCall(callBean);
        UIHandler.get().postDelayed(callerTimeoutTask, 60 * 1000);
        joinChannel(2, result -> {
            if (!(boolean) result) {
                updateStatus("CALL_OVER");
            }
        });
    }

    /**
     * Only prepares the call. The session has no channel and is in PRE_CALL status, and the
     * pre-call page opens with channelId. No timeout is posted and no channel is joined here.
     */
    public void startNormalCall(UserInfoBean beCallerInfo, String channelId) {
        if (StringUtils.isEmptyOrNullStr(beCallerInfo.getUser_id())) return;
        startSession(null, UserSession.getCurrentUserId(), beCallerInfo.getUser_id());
        session.setSessionType("NORMAL");
        session.setStatus("PRE_CALL");
        session.setBeCaller(beCallerInfo);
        UserSession.loadCurrentUser(user -> {
            if (session != null) {
                session.setCaller(user);
            }
        });
        UIHandler.get().post(() -> CallPageLauncher.showPreCallPage(this, channelId));
    }

    /**
     * Same steps as prepareMatchCall, except that the invitee is stored as callee and the type is
     * NORMAL. It ends by showing the call page and the foreground notification.
     */
    private void prepareInviteCall(CallBean callBean) {
        if (signalingClient == null || callBean == null || callBean.getInvitee() == null ||
                StringUtils.isEmptyOrNullStr(callBean.getChannelId()) ||
                StringUtils.isEmptyOrNullStr(callBean.getInvitee().getUser_id()))
            return;
        startSession(callBean.getChannelId(), UserSession.getCurrentUserId(), callBean.getInvitee().getUser_id());
        String token = callBean.getToken();
        byte[] decodeToken = Base64.decode(token, Base64.DEFAULT);
        String decryptToken = EncryptUtils.decrypt(decodeToken, callBean.getChannelId());
        session.setSessionType("NORMAL");
        session.setToken(decryptToken);
        session.setTimeTickInterval(callBean.getTimeTickInterval());
        session.setBeCaller(callBean.getInvitee());
        session.setCreateTime(callBean.getCreateTime());
        session.setFreeTime(callBean.getFreeTime());
        UserSession.loadCurrentUser(user -> {
            if (session != null) {
                session.setCaller(user);
            }
        });
        showCallUi();
    }

    /**
     * Refuses an invite to the current user. The 60000 ms caller timeout is posted before the
     * session exists, which works because callerTimeoutTask checks for a session when it fires.
     * The invite itself goes out in onJoinChannelSuccess, once the caller is in the channel.
     */
    public void startInviteCall(CallBean callBean) {
        if (signalingClient == null || callBean == null || callBean.getInvitee() == null ||
                StringUtils.isEmptyOrNullStr(callBean.getChannelId()) ||
                StringUtils.isEmptyOrNullStr(callBean.getInvitee().getUser_id()) ||
                UserSession.isCurrentUser(callBean.getInvitee().getUser_id()))
            return;
        UIHandler.get().postDelayed(callerTimeoutTask, 60 * 1000);
        prepareInviteCall(callBean);
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public CallSignalingClient getSignalingClient() {
        return signalingClient;
    }

    /**
     * Creates the engine with this service's event handler. It keeps the default audio route off
     * the speakerphone but turns the speakerphone on, disables video and sets in-ear monitoring to
     * volume 0. Any exception is logged and rethrown as a RuntimeException, so instance is set
     * only after a successful init.
     */
    private void initRtcEngine() {
        try {
            String appId = AppIdProvider.getAppId();
            signalingClient = CallSignalingClient.getInstance();
            rtcEngine = RtcEngine.create(AppMaster.getInstance().getAppContext(), appId, rtcEventHandler);
            rtcEngine.setChannelProfile(0);
            rtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
            if (!rtcEngine.isSpeakerphoneEnabled())
                rtcEngine.setEnableSpeakerphone(true);
            rtcEngine.disableVideo();
            rtcEngine.setInEarMonitoringVolume(0);
        } catch (Exception e) {
            LogUtils.d(Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        instance = this;
    }

    /**
     * Maps each signaling event to call state. End, refusal and cancel events go through
     * finishCall, each with its own reason code, and set CALL_OVER. Pushes such as tips, cards,
     * god money and emoji, and the server end, are only forwarded to the listener on UIHandler.
     */
    private void registerSignalingListener() {
        if (signalingClient != null)
            signalingClient.setListener(new CallSignalingClient.CallSignalingListener() {
                @Override
                public void onInviteAcceptedByPeer(String channelID, String account, String extra) {
                    LogUtils.d("onInviteAcceptedByPeer " + channelID);
                    onBeCallerAccepted(channelID, account, extra);
                }

                @Override
                public void onInviteRefusedByPeer(String channelID, String account, int errorID) {
                    LogUtils.d("onInviteRefusedByPeer " + channelID);
                    // With no session there is nothing to leave, so the UI is told directly.
                    // Otherwise the listener hears about the refusal only after a successful
                    // leave.
                    if (session == null) {
                        if (listener != null)
                            UIHandler.get().post(() -> listener.onInviteRefusedByInviter(channelID, account, errorID));
                    } else {
                        finishCall(4, result -> {
                            if ((boolean) result) {
                                CallRingtone.getInstance().stop();
                                updateStatus("CALL_OVER");
                                if (listener != null)
                                    UIHandler.get().post(() -> listener.onInviteRefusedByInviter(channelID, account, errorID));
                            }
                        });
                    }
                }

                @Override
                public void onInviteEndByInvitee(String channelID, String account, String extra) {
                    LogUtils.d("onInviteEndByInvitee " + channelID);
                    // Ignored with no session. The listener is told only when leaving the channel
                    // worked.
                    if (session != null) {
                        finishCall(12, result -> {
                            if ((boolean) result) {
                                CallRingtone.getInstance().stop();
                                updateStatus("CALL_OVER");
                                LogUtils.d(account + " \u901a\u8bdd\u7ed3\u675f\uff0c\u547c\u53eb\u65b9\u6302\u65ad");
                                if (listener != null) {
                                    UIHandler.get().post(() -> listener.onInviteEndByInvitee(channelID, account, extra));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onInviteEndByMyself(String channelID, String account) {
                    LogUtils.d("onInviteEndByMyself " + channelID);
                    // Same as the handler above, with reason 10 and the onInviteEndByInviter
                    // event.
                    if (session != null) {
                        finishCall(10, result -> {
                            if ((boolean) result) {
                                CallRingtone.getInstance().stop();
                                updateStatus("CALL_OVER");
                                LogUtils.d(account + " \u901a\u8bdd\u7ed3\u675f\uff0c\u88ab\u547c\u53eb\u65b9\u6302\u65ad");
                                if (listener != null)
                                    UIHandler.get().post(() -> listener.onInviteEndByInviter(channelID, account));
                            }
                        });
                    }
                }

                @Override
                public void onInviteReceivedByPeer(String channelID, String account) {
                    LogUtils.d("onInviteReceivedByPeer  channelID = " + channelID + "  account = " + account);
                }

                // Has no session check and does not look at the result. Whenever finishCall calls
                // back, the ringtone stops and the listener is told, even if leaving failed. With
                // no session finishCall skips the callback, so nothing is reported.
                @Override
                public void onInviteCancelByInvitee(String channelID, String account) {
                    finishCall(14, result -> {
                        CallRingtone.getInstance().stop();
                        LogUtils.d(account + " \u53d6\u6d88\u901a\u8bdd");
                        updateStatus("CALL_OVER");
                        if (listener != null)
                            UIHandler.get().post(() -> listener.onInviteCancelByInvitee(channelID, account));
                    });
                }

                // The session is set up before the listener is told, so the UI can read
                // getSession. The listener is told even when onInviteReceived refused the invite.
                @Override
                public void onInviteReceivedByInvitee(VoiceCallCMDBean data) {
                    VoiceCallService.this.onInviteReceived(data, "NORMAL");
                    if (listener != null) {
                        UIHandler.get().post(() -> listener.onInviteReceivedByInvitee());
                    }
                }

                // Does not end the call; it only passes the server data to the listener.
                @Override
                public void onInviteEndByServer(VoiceCallCMDBean data) {
                    if (listener != null) {
                        UIHandler.get().post(() -> listener.onInviteEndByServer(data));
                    }
                }

                @Override
                public void onCallEmoji(CallEmojiBean callEmojiBean) {
                    if (listener != null) {
                        UIHandler.get().post(() -> listener.onCallEmoji(callEmojiBean));
                    }
                }

                @Override
                public void onTipsPush(VoiceCallTopTipsBean callTopTipsBean) {
                    if (listener != null) {
                        UIHandler.get().post(() -> listener.onTipsPush(callTopTipsBean));
                    }
                }

                @Override
                public void onCardPush(VoiceCallCardBean callCardBean) {
                    if (listener != null) {
                        UIHandler.get().post(() -> listener.onCardPush(callCardBean));
                    }
                }

                @Override
                public void onGodMoneyPush(VoiceCallGodMoneyBean callGodMoneyBean) {
                    if (listener != null) {
                        UIHandler.get().post(() -> listener.onGodMoneyPush(callGodMoneyBean));
                    }
                }
            });
    }

    /**
     * A new invite is refused with code 2 while a session exists, and with code 3 while the app's
     * busy checker reports the user busy; neither case replaces the current call. Otherwise a
     * 60000 ms callee timeout is posted, and a session is built with the inviter as caller and
     * this user as callee, its type defaulting to NORMAL when empty. The call page opens last.
     */
    public void onInviteReceived(VoiceCallCMDBean data, String sessionType) {
        if (data == null) return;
        LogUtils.d("onInviteReceivedByInvitee  channel = " + data.getChannelId() + " inviterUserId = " + data.getInviterUserId());

        if (signalingClient != null && session != null) {
            signalingClient.refuse(data.getChannelId(), 2);
            return;
        } else if (AppServices.getInstance().getBusyChecker() != null && AppServices.getInstance().getBusyChecker().isBusy(UserSession.getCurrentUserId())) {
            signalingClient.refuse(data.getChannelId(), 3);
            return;
        }

        UIHandler.get().postDelayed(beCallerTimeoutTask, 1000 * 60);

        startSession(data.getChannelId(), data.getInviterUserId(), UserSession.getCurrentUserId());
        String token = data.getToken();
        byte[] decodeToken = Base64.decode(token, Base64.DEFAULT);
        String decryptToken = EncryptUtils.decrypt(decodeToken, data.getChannelId());
        session.setSessionType(StringUtils.isEmptyOrNullStr(sessionType) ? "NORMAL" : sessionType);
        session.setToken(decryptToken);
        session.setTimeTickInterval(data.getTimeTickInterval());
        session.setCreateTime(data.getCreateTime());
        session.setFreeTime(data.getFree());
        session.setCaller(data.getCaller());
        UserSession.loadCurrentUser(user -> {
            if (session != null) {
                session.setBeCaller(user);
            }
        });

        showCallUi();

    }

    /**
     * Sends the current call duration over signaling and posts itself again through timeTickTask,
     * so it keeps running until the session or the signaling client is gone. Removing before
     * posting leaves only one pending tick, so calls from both accept paths do not speed it up.
     * Period example: interval 0 gives 5000 ms, and interval 3 gives 3000 ms.
     */
    private void scheduleTimeTick() {
        LogUtils.d("Wen", "timeTick timeTick timeTick");
        if (signalingClient == null || session == null) return;
        if (getInstance() == null || getInstance().getSession() == null) return;
        long period = session.getTimeTickInterval() == 0 ? 1000L * 5 : session.getTimeTickInterval() * 1000L;
        signalingClient.sendTimeTick(getInstance().getSession().getChannel(), CallTimer.getInstance().getDuration());
        UIHandler.get().removeCallbacks(timeTickTask);
        UIHandler.get().postDelayed(timeTickTask, period);
    }

    /**
     * Reached from the signaling accept and from onUserJoined. Once the first call has set
     * ON_THE_PHONE, the status check makes any repeat return early.
     */
    private void onBeCallerAccepted(String channelID, String account, String extra) {
        LogUtils.d("Wen", "beCallerAccepted session:" + session);
        if (session != null && session.getStatus() != null &&
                session.getStatus().equals("ON_THE_PHONE")) {
            LogUtils.d("Wen", "beCallerAccepted \u8fdb\u4e0d\u53bb\u5566 session.getStatus():" + session.getStatus());
            return;
        }
        if (session != null) {
            session.addBeCallerUserId(account);
        }
        UIHandler.get().removeCallbacks(callerTimeoutTask);
        CallRingtone.getInstance().stop();
        //通话时默认关闭扬声器
        if (rtcEngine != null)
            rtcEngine.setEnableSpeakerphone(false);

        // Only the caller moves to ON_THE_PHONE and starts the timer here. The callee does so in
        // onJoinChannelSuccess.
        if (isCaller(UserSession.getCurrentUserId())) {
            LogUtils.d("Wen", "beCallerAccepted \u901a\u8bdd\u556611111");
            updateStatus("ON_THE_PHONE");
            CallTimer.getInstance().start();
        }
        if (listener != null) {
            UIHandler.get().post(() -> listener.onInviteAcceptedByInviter(channelID, account, extra));
        }
        // Either side gets audio enabled in the broadcaster role and starts sending duration
        // ticks.
        setAudioEnabled(true);
        scheduleTimeTick();
    }

    /**
     * Engine callbacks. Most of them only log and call the default implementation. onUserOffline,
     * onJoinChannelSuccess, onUserJoined and onConnectionBanned change call state.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LogUtils.d("onFirstRemoteVideoDecoded uid: " + uid + " elapsed:" + elapsed);
            if (listener != null)
                listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.d("onUserOffline uid: " + uid + " reason:" + reason);
            // reason 0: 对方主动离开频道
            if (reason == 0 && session != null) {
                // Any other reason leaves the call running. For reason 0, CALL_OVER is set and the
                // listener is told only after a successful leave.
                finishCall(7, result -> {
                    if ((boolean) result) {
                        LogUtils.d("\u5bf9\u65b9\u5df2leaveChannel\uff0c\u901a\u8bdd\u7ed3\u675f");
                        updateStatus("CALL_OVER");
                        if (listener != null) {
                            UIHandler.get().post(() -> listener.onUserOffline(uid, reason));
                        }
                    }
                });
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            LogUtils.d("onUserMuteVideo uid: " + uid + " muted:" + muted);
            if (listener != null)
                listener.onUserMuteVideo(uid, muted);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.d("onJoinChannelSuccess channel: " + channel + " uid:" + uid);
            super.onJoinChannelSuccess(channel, uid, elapsed);

            // On the caller side this is where a normal call's invite is sent, only once the
            // caller is in the channel; a match sends none. On the callee side the call starts
            // here: the callee timeout is removed, the status becomes ON_THE_PHONE, the timer
            // starts, audio is enabled, ticks begin, and for a non-match call the caller is told
            // over signaling.
            if (signalingClient != null) {
                if (isCaller(UserSession.getCurrentUserId())) {//主叫
                    if (session == null) return;
                    if ("MATCH".equals(session.getSessionType()))
                        return;
                    signalingClient.invite(session.getChannel());
                } else if (isBeCaller(UserSession.getCurrentUserId())) {//被叫
                    UIHandler.get().removeCallbacks(beCallerTimeoutTask);
                    LogUtils.d("Wen", "\u901a\u8bdd\u556622222");
                    updateStatus("ON_THE_PHONE");
                    CallTimer.getInstance().start();
                    if (listener != null) {
                        UIHandler.get().post(() -> {
                            listener.onInviteeNotifiedInviterAccepted();
                        });
                    }
                    setAudioEnabled(true);
                    scheduleTimeTick();
                    // A null session counts as not a match here, so notifyAccepted is still sent.
                    if (session == null || !"MATCH".equals(session.getSessionType())) {
                        signalingClient.notifyAccepted(channel, null);
                    }
                }
            }
            // The caller-side returns above skip this forward. A match caller's listener therefore
            // gets no onJoinChannelSuccess.
            UIHandler.get().post(() -> {
                if (listener != null) listener.onJoinChannelSuccess(channel, uid, elapsed);
            });
        }

        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
        }

        @Override
        public void onError(int err) {
            LogUtils.d("onError  " + err);
            super.onError(err);
        }

        @Override
        public void onApiCallExecuted(int err, String api, String result) {
            super.onApiCallExecuted(err, api, result);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.d("onRejoinChannelSuccess  " + channel);
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            LogUtils.d("onLeaveChannel  " + stats);
            super.onLeaveChannel(stats);

        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            LogUtils.d("onClientRoleChanged  " + oldRole);
            super.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LogUtils.d("onUserJoined  " + uid);
            super.onUserJoined(uid, elapsed);
            // Only the caller acts on this. A joining uid other than 999, or one equal to the
            // stored callee id, is added as callee and treated as an accept. Example: a match
            // caller sees uid 5678 join, and onBeCallerAccepted runs with that id; if signaling
            // already accepted, the ON_THE_PHONE check stops the repeat.
            if (session == null) return;
            if (isBeCaller(uid) || uid != 999) {
                if (isCaller(UserSession.getCurrentUserId())) {
                    session.addBeCallerUserId(ValueOf.toString(uid));
                    onBeCallerAccepted(session.getChannel(), session.getBeCallerUserId4Single(), "onUserJoined");
                }
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            LogUtils.d("onLastmileQuality  " + quality);
            super.onLastmileQuality(quality);
        }

        @Override
        public void onConnectionInterrupted() {
            LogUtils.d("onConnectionInterrupted  ");
            super.onConnectionInterrupted();
        }

        @Override
        public void onConnectionLost() {
            LogUtils.d("onConnectionLost  ");
            super.onConnectionLost();
        }

        @Override
        public void onConnectionBanned() {
            LogUtils.d("onConnectionBanned  ");
            super.onConnectionBanned();
            // The ringtone stops even without a session. Ending the call with reason 16 and
            // notifying the listener both need a session and a successful leave.
            CallRingtone.getInstance().stop();
            if (session != null) {
                finishCall(16, result -> {
                    if ((boolean) result) {
                        LogUtils.d("\u88ab\u8e22\u51fa");
                        updateStatus("CALL_OVER");
                        if (listener != null)
                            UIHandler.get().post(() -> listener.onConnectionBanned());
                    }
                });
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            LogUtils.d("onTokenPrivilegeWillExpire  " + token);
            super.onTokenPrivilegeWillExpire(token);
        }

        @Override
        public void onRequestToken() {
            LogUtils.d("onRequestToken  ");
            super.onRequestToken();
        }

        @Override
        public void onMicrophoneEnabled(boolean enabled) {
            LogUtils.d("onMicrophoneEnabled  " + enabled);
            super.onMicrophoneEnabled(enabled);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
        }

        @Override
        public void onActiveSpeaker(int uid) {
            LogUtils.d("onActiveSpeaker  " + uid);
            super.onActiveSpeaker(uid);
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
        }

        @Override
        public void onVideoStopped() {
            LogUtils.d("onVideoStopped  ");
            super.onVideoStopped();
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            LogUtils.d("onFirstLocalVideoFrame  ");
            super.onFirstLocalVideoFrame(width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            LogUtils.d("onFirstRemoteVideoFrame  ");
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            LogUtils.d("onUserMuteAudio  " + uid);
            super.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            LogUtils.d("onUserEnableVideo  " + uid);
            super.onUserEnableVideo(uid, enabled);
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            LogUtils.d("onUserEnableLocalVideo  " + uid);
            super.onUserEnableLocalVideo(uid, enabled);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            LogUtils.d("onRemoteVideoStateChanged  " + uid);
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
            LogUtils.d("onLocalPublishFallbackToAudioOnly  " + isFallbackOrRecover);
            super.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            LogUtils.d("onRemoteSubscribeFallbackToAudioOnly  " + uid);
            super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
        }

        @Override
        public void onCameraReady() {
            LogUtils.d("onCameraReady  ");
            super.onCameraReady();
        }

        @Override
        public void onCameraFocusAreaChanged(Rect rect) {
            LogUtils.d("onCameraFocusAreaChanged  ");
            super.onCameraFocusAreaChanged(rect);
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            LogUtils.d("onAudioQuality  uid:" + uid);
            super.onAudioQuality(uid, quality, delay, lost);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            LogUtils.d("onLocalVideoStats  stats:" + stats);
            super.onLocalVideoStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            LogUtils.d("RemoteVideoStats  stats:" + stats);
            super.onRemoteVideoStats(stats);
        }

        @Override
        public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
            LogUtils.d("onLocalVideoStat  sentBitrate:" + sentBitrate);
            super.onLocalVideoStat(sentBitrate, sentFrameRate);
        }

        @Override
        public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
            LogUtils.d("onRemoteVideoStat  uid:" + uid);
            super.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
        }

        @Override
        public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            super.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
        }

        @Override
        public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            LogUtils.d("onRemoteVideoTransportStats  uid:" + uid);
            super.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
        }

        @Override
        public void onAudioMixingFinished() {
            LogUtils.d("onAudioMixingFinished  ");
            super.onAudioMixingFinished();
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            LogUtils.d("onAudioEffectFinished  ");
            super.onAudioEffectFinished(soundId);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            LogUtils.d("onStreamPublished  ");
            super.onStreamPublished(url, error);
        }

        @Override
        public void onStreamUnpublished(String url) {
            LogUtils.d("onStreamUnpublished  ");
            super.onStreamUnpublished(url);
        }

        @Override
        public void onTranscodingUpdated() {
            LogUtils.d("onTranscodingUpdated  ");
            super.onTranscodingUpdated();
        }

        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {
            LogUtils.d("onStreamInjectedStatus  ");
            super.onStreamInjectedStatus(url, uid, status);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            LogUtils.d("onStreamMessage  uid:" + uid);
            super.onStreamMessage(uid, streamId, data);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            LogUtils.d("onStreamMessageError  uid:" + uid);
            super.onStreamMessageError(uid, streamId, error, missed, cached);
        }

        @Override
        public void onMediaEngineLoadSuccess() {
            LogUtils.d("onMediaEngineLoadSuccess");
            super.onMediaEngineLoadSuccess();
        }

        @Override
        public void onMediaEngineStartCallSuccess() {
            LogUtils.d("onMediaEngineStartCallSuccess");
            super.onMediaEngineStartCallSuccess();
        }

        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            LogUtils.d("onVideoSizeChanged  uid:" + uid);
            super.onVideoSizeChanged(uid, width, height, rotation);
        }
    };

    /**
     * Enabling turns engine audio on with the broadcaster role, and disabling turns it off with
     * the audience role. Nothing happens without an engine.
     */
    public void setAudioEnabled(boolean enabled) {
        if (rtcEngine != null) {
            if (enabled) {
                rtcEngine.enableAudio();
                // 1: 主播
                rtcEngine.setClientRole(1);
            } else {
                rtcEngine.disableAudio();
                // 2: 观众
                rtcEngine.setClientRole(2);
            }
        }
    }


    public CallingActivity getCallingActivity() {
        return callingActivity;
    }

    public void setCallingActivity(CallingActivity callingActivity) {
        this.callingActivity = callingActivity;
    }


    /**
     * Shared by startForeground and cancelNotification, so both act on the same notification.
     */
    private static int notificationId = 256;

    /**
     * Shows an ongoing, low-importance notification and moves the service to the foreground. The
     * name shown is the other party: the caller's name when the current user is the callee,
     * otherwise the callee's. A generic text is used until both profiles are loaded. On Android O
     * and later the voicecall channel is created on each call.
     */
    public void showNotification() {
        String username = "";
        if (session != null && session.getCaller() != null && session.getBeCaller() != null) {
            username = UserSession.isCurrentUser(session.getBeCallerUserId4Single()) ?
                    session.getCaller().getUsername() :
                    session.getBeCaller().getUsername();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "voicecall")
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentTitle(ResUtil.getString(R.string.a_0156))
                .setContentText(StringUtils.isEmptyOrNullStr(username) ? ResUtil.getString(R.string.voice_call) : ResUtil.getString(R.string.voice_calling, username));

        NotificationManager nm = (NotificationManager) AppMaster.getInstance()
                .getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null) {
            NotificationChannel notificationCHannel = new NotificationChannel(
                    "voicecall", ResUtil.getString(R.string.voice_call),
                    NotificationManager.IMPORTANCE_LOW);
            notificationCHannel.setDescription(ResUtil.getString(R.string.voice_call));
            notificationCHannel.enableLights(false);
            notificationCHannel.enableVibration(false);
            nm.createNotificationChannel(notificationCHannel);
        }
        if (session != null) {
            LogUtils.d("session channel:" + session.getChannel());
        }
        PendingIntent intent = null;
        if (session != null) {
            Intent notificationIntent = new Intent(getApplicationContext(), CallingActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across calls.
            // Tapping the notification opens CallingActivity only when a session exists.
            intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (intent != null) {
            builder.setWhen(System.currentTimeMillis())
                    .setContentIntent(intent);
        }
        Notification notification = builder.build();
        startForeground(notificationId, notification);
    }

    /**
     * Removes the notification and leaves the foreground state. finishCall calls it on each path
     * that clears the call.
     */
    public void cancelNotification() {
        NotificationManager nm = (NotificationManager) AppMaster.getInstance().getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Creates the thread only once and blocks until it reports ready.
     */
    private synchronized void startWorkerThread() {
        if (workerThread == null) {
            LogUtils.d("WorkerThread new----------------------------------");
            workerThread = new WorkerThread(AppMaster.getInstance().getAppContext());
            workerThread.start();
            workerThread.waitForReady();
        }
    }

    /**
     * Asks the thread to exit and waits for it to end. An interrupt while waiting is printed, and
     * the field is cleared anyway.
     */
    public synchronized void stopWorkerThread() {
        workerThread.exit2();
        try {
            workerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        workerThread = null;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Only stores the flag; the engine's microphone is not touched here, and startSession resets
     * the flag to false.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Ends the call with reason 15. The listener is told only after a successful leave, and only
     * when a channel is known.
     */
    private void onCallTimeout(String channel, String account) {
        finishCall(15, result -> {
            if ((boolean) result) {
                LogUtils.d("\u901a\u8bdd\u8d85\u65f6");
                CallRingtone.getInstance().stop();
                if (listener != null && channel != null)
                    UIHandler.get().post(() -> listener.onInviteTimeOut(channel, account));
            }
        });
    }

    /**
     * Null until onCreate has finished initRtcEngine, and null again after onDestroy.
     */
    public static VoiceCallService getInstance() {
        return instance;
    }

}
