/*
 * Floating call window that mirrors the shared VoiceCallService state by implementing its
 * CallEventListener. Each handled call event becomes a status string passed to sessionStatus,
 * which pushes it back to the service and then adjusts the status text, the action button and the
 * second label. The constructor's mode (callType) decides which session party is the counterpart
 * for the avatar and offline checks, and what the button does. Any mode other than 2 picks up
 * while hasCall() is false and hangs up as callee afterwards, while mode 2 rejects or cancels.
 * init reads the service status before any null check, so VoiceCallService.getInstance() must be
 * non-null when the window is built.
 */
package com.evmebex.voice.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.voice.R;
import com.evmebex.voice.manager.CallRingtone;
import com.evmebex.voice.entity.CallEmojiBean;
import com.evmebex.voice.entity.VoiceCallCMDBean;
import com.evmebex.voice.entity.VoiceCallCardBean;
import com.evmebex.voice.entity.VoiceCallGodMoneyBean;
import com.evmebex.voice.entity.VoiceCallTopTipsBean;
import com.evmebex.voice.service.VoiceCallService;
import com.evmebex.widgets.imageview.CircleImageView;

import io.agora.rtc.RtcEngine;

public class VoiceCallFloatWindowLayout  extends RelativeLayout implements VoiceCallService.CallEventListener {

    private static final int MAX = 5;

    /**
     * Side of the call this window shows; the code only compares it with 1 and 2. With 1 the
     * counterpart is the session caller, otherwise the single callee.
     */
    private int callType ;

    private View layoutView;
    private CircleImageView civAvatar;
    private TextView textView;
    private TextView textView2;
    private ImageButton btn;
    private long timeClock;
    private View touchPannel;

    public VoiceCallFloatWindowLayout(Context context, int mode) {
        super(context);
        callType = mode;

        init();

    }

    @Override
    public void onFirstRemoteVideoDecoded(int i, int i1, int i2, int i3) {

    }

    @Override
    public void onJoinChannelSuccess(String s, int i, int i1) {

    }

    @Override
    public void onInviteAcceptedByInviter(String callId, String agoraAppId, String channelName) {
        // Only the caller's window reacts here; the callee reaches ON_THE_PHONE through
        // onInviteeNotifiedInviterAccepted instead.
        if (null != VoiceCallService.getInstance()&& VoiceCallService.getInstance().isCaller(UserSession.getUserId())) {
            sessionStatus(5, "ON_THE_PHONE");
        }
   }

    @Override
    public void onInviteeNotifiedInviterAccepted() {
        // Callee-side counterpart of onInviteAcceptedByInviter, using the overload without a local
        // code.
        if (null != VoiceCallService.getInstance() && VoiceCallService.getInstance().isBeCaller(UserSession.getUserId())) {
            sessionStatus("ON_THE_PHONE");
        }
    }

    @Override
    public void onInviteRefusedByInviter(String callId, String channelId, int status) {
        // Every terminal event maps to CALL_OVER with its own local code; only the status string
        // decides what sessionStatus changes on screen.
        sessionStatus(4, "CALL_OVER");
    }

    @Override
    public void onInviteCancelByInvitee(String callId, String channelId) {
        sessionStatus(14, "CALL_OVER");
    }

    public void onInviteFailed(String callId, String channelId, String userId, int status, String logid) {
        LogUtils.d(channelId + " 呼叫失败");
        sessionStatus(1, "CALL_OVER");


    }

    @Override
    public void onInviteEndByInvitee(String callId, String channelId, String logid) {
        sessionStatus(12, "CALL_OVER");
    }

    @Override
    public void onInviteEndByInviter(String callId, String channelId) {
        sessionStatus(10, "CALL_OVER");
    }

    @Override
    public void onInviteTimeOut(String callId, String channelId) {
        sessionStatus(15, "CALL_OVER");
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        String userId = String.valueOf(uid);
        // Both the service and its session must exist, since the counterpart's id is read from the
        // session.
        if (null != VoiceCallService.getInstance() && null != VoiceCallService.getInstance().getSession()) {
            // Only the other party going offline ends the call; the numeric uid is compared as its
            // decimal string.
            if (userId.equals(callType == 1 ? VoiceCallService.getInstance().getSession().getCallerUserId()
                    : VoiceCallService.getInstance().getSession().getBeCallerUserId4Single())) {
                sessionStatus(7, "CALL_OVER");
            }
        }
    }

    public void onUserLeaveChannel(int uid, int reason) {}

    public void onConnectionInterrupted() {
        sessionStatus(2, "CALL_OVER");
    }

    @Override
    public void onConnectionBanned() {
        sessionStatus(15, "CALL_OVER");
    }

    @Override
    public void onInviteReceivedByInvitee() {}

    @Override
    public void onInviteEndByServer(VoiceCallCMDBean bean) {
        sessionStatus(17, "CALL_OVER");
    }

    @Override
    public void onTipsPush(VoiceCallTopTipsBean bean) {}
    @Override
    public void onCardPush(VoiceCallCardBean bean) {}
    @Override
    public void onGodMoneyPush(VoiceCallGodMoneyBean bean) {}
    @Override
    public void onCallEmoji(CallEmojiBean bean) {}
    @Override
    public void onUserMuteVideo(int i, boolean b) {}

    /**
     * Example: with callType 1 before the call connects, the button picks up; once hasCall() is
     * true, the same button hangs up as callee. callType 2 always goes through callerHungUp. The
     * default label comes first, but Java still matches case 2 explicitly.
     */
    private void adapterToEndCall() {
        switch (callType) {
            default: {
                if (!isHaveACall()) {
                    pickUp();
                } else {
                    beCallerHungUp();
                }
            }
            break;
            case 2: {
               callerHungUp();
            }
            break;
        }
    }

    private void pickUp() {
        // Stops the ringtone, then joins; a failed join is handled inside joinChannel.
        CallRingtone.getInstance().stop();
        joinChannel();
    }


    /**
     * 是否有通话，false 还没有
     */
    private boolean isHaveACall() {
        return null != VoiceCallService.getInstance() ? VoiceCallService.getInstance().hasCall() : false;
    }


    /**
     * 主叫方挂断
     */
    private void callerHungUp() {
        // Before a call exists the caller rejects, afterwards it cancels. Both paths stop the
        // ringtone and report CALL_OVER only when the service callback answers true, so a false
        // result leaves the window unchanged.
        if (!isHaveACall()) {
            VoiceCallService.getInstance().rejectCall(o -> {
                if ((boolean) o) {
                    CallRingtone.getInstance().stop();
                    sessionStatus(14, "CALL_OVER");
                }
            });
        } else {
            VoiceCallService.getInstance().cancelCall(o -> {
                if ((boolean) o) {
                    CallRingtone.getInstance().stop();
                    sessionStatus(10, "CALL_OVER");

                }
            });
        }

    }

    /**
     * 被叫方挂断
     */
    private void beCallerHungUp() {
        // Only a true result from hangUp stops the ringtone and ends the session display.
        VoiceCallService.getInstance().hangUp(o -> {
            if ((boolean) o) {
                CallRingtone.getInstance().stop();
                sessionStatus(12, "CALL_OVER");
            }
        });
    }



    private void joinChannel() {
        // Does nothing without a session. A false result ends the display with CALL_OVER, while
        // success changes nothing here and waits for the accept events to switch to ON_THE_PHONE.
        if (null != VoiceCallService.getInstance() && null != VoiceCallService.getInstance().getSession()) {
            VoiceCallService.getInstance().joinChannel(this.callType, o -> {
                if (!((boolean) o)) {
                    sessionStatus(8, "CALL_OVER");
                }
            });
        }
    }

    private void sessionStatus(String status) {
        sessionStatus(-99, status);
    }

    /**
     * Pushes the status to the service first, then updates the views. status must not be null,
     * because a switch on a null String throws NullPointerException. Statuses other than CALLING
     * and ON_THE_PHONE, CALL_OVER included, only touch the fallback text.
     */
    private void sessionStatus(int localStatus, String status) {
        if (null != VoiceCallService.getInstance()) {
            VoiceCallService.getInstance().updateStatus(status);
        }
        // Gives the status line a default text while it is still empty, for example on the first
        // call from init.
        if (StringUtils.isEmptyOrNullStr(textView.getText().toString())){
            textView.setText(R.string.voice_call_wait_connected);
        }

        switch (status) {
            case "CALLING": {
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.voice_call_wait_connected);
                // Icon and second label depend on callType: 1 gets the pick-up icon, any other
                // value gets the hang-up icon.
                btn.setImageResource(callType == 1 ? R.drawable.voice_call_ic_pick_up_small : R.drawable.voice_call_ic_hung_up_small);
                // Each status update replaces the click listener, so only the latest one routes to
                // adapterToEndCall.
                btn.setOnClickListener(view -> {
                    LogUtils.d(callType == 1 ? "接听" : "挂断");
                    adapterToEndCall();
                });
                btn.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                textView2.setText(callType == 1 ? R.string.voice_call_cancel : R.string.voice_call_pick_up);
            }
            break;
            case "ON_THE_PHONE": {
                btn.setImageResource(R.drawable.voice_call_ic_hung_up_small);
                btn.setOnClickListener(view -> {
                    LogUtils.d("挂断");
                    adapterToEndCall();
                });
                btn.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
            }
            break;
            case "CALL_OVER": {

            }
            break;
        }

        // postInvalidate schedules the redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }


    /**
     * Always disables video. true makes the engine send audio in the broadcaster role (1), and
     * false turns audio off and switches to the audience role (2).
     */
    private void setupVideoProfile(boolean onVideo) {
        RtcEngine rtcEngine = VoiceCallService.getInstance().getRtcEngine();
        if (rtcEngine != null) {
            rtcEngine.disableVideo();
            if (onVideo){
                rtcEngine.enableAudio();
                rtcEngine.setClientRole(1);//直播模式
            }else{
                rtcEngine.disableAudio();
                rtcEngine.setClientRole(2);//观众模式
            }
        }
    }


    private void init() {
        // Inflated with attachToRoot true, so the lookups below search this layout. They must come
        // before sessionStatus, which writes to textView and btn.
        layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_call_float_window, this, true);
        civAvatar = findViewById(R.id.civAvatar);
        textView = findViewById(R.id.text);
        textView2 = findViewById(R.id.text2);
        btn = findViewById(R.id.btn);

        sessionStatus(VoiceCallService.getInstance().getStatus());
        if (null != VoiceCallService.getInstance() && null != VoiceCallService.getInstance().getSession()){
            UserInfoBean caller =  VoiceCallService.getInstance().getSession().getCaller();
            UserInfoBean beCaller = VoiceCallService.getInstance().getSession().getBeCaller();
            String avatar = null;
            // The avatar URL is used only when both parties are known; if either is missing it
            // stays null and the default avatar is shown.
            if (null != caller && null != beCaller) {
                if (callType == 1) {
                    avatar = caller.getAvatar();
                } else {
                    avatar = beCaller.getAvatar();
                }
            }
            if (!StringUtils.isEmptyOrNullStr(avatar)){
                ImageLoader.getInstance().displayAvatar(civAvatar,avatar, callType == 1
                        ? VoiceCallService.getInstance().getSession().getCallerUserId() : VoiceCallService.getInstance().getSession().getBeCallerUserId4Single());
            }else {
                // The default avatar is keyed by the counterpart's id plus the current server time
                // as text.
                ImageLoader.getInstance().displayDefaultAvatar(civAvatar, callType == 1
                        ? VoiceCallService.getInstance().getSession().getCallerUserId() : VoiceCallService.getInstance().getSession().getBeCallerUserId4Single(), ValueOf.toString(TimeManager.getInstance().getServiceTime()));
            }
        }
    }

    /**
     * Re-applies whatever status the service holds now, and does nothing when there is no service.
     */
    public void refreshUI(){
        if (null != VoiceCallService.getInstance()){
            sessionStatus(VoiceCallService.getInstance().getStatus());
        }
    }

    /**
     * Returns the status text view, the same view sessionStatus writes to.
     */
    public TextView getTvClock() {
        return textView;
    }

    private Handler clockHandler;
    private long touchDownTime;

    @Override
    public boolean performClick() {
        return super.performClick();
    }

}
