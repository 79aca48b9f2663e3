/*
 * A press-and-hold voice record button. Touching down opens a floating dialog and starts a
 * VoiceRecorder. Dragging above a vertical threshold marks the take for cancellation, and lifting
 * either cancels it or schedules a stop that reports the file through SoundRecordingListener.
 * Touch handling and the recorder callbacks share the permission flag, the cancel flag and the
 * isTouchable lock. When RecordConfig enables extra info, the report waits for an asynchronous
 * load, and touches get plain TextView handling until it finishes.
 */
package com.evmebex.android.widgets.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yhao.floatwindow.FloatWindow;

public class RecordingView extends AppCompatTextView {

    public static final String TAG = RecordingView.class.getSimpleName();

    /**
     * Built once in initRecordingDialog; the three views below are looked up inside its layout and
     * are only touched while it exists.
     */
    private CustomDialog dialog;
    private ImageView micImageView;
    private TextView recordingHint;
    private TextView recordingHintTimer;

    private VoiceRecorder mVoiceRecorderUtils;
    /**
     * Set by ACTION_MOVE when the finger is above form_Y. It is read on ACTION_UP/ACTION_CANCEL
     * and in onRecordFinished to choose between discarding and sending the take.
     */
    private boolean isCanelSendVoice;
    private Handler micImageHandler;
    /**
     * Returned by onTouchEvent. It starts false and is only ever assigned true, so after the first
     * handled gesture every later event that reaches the switch reports itself consumed.
     */
    private boolean consumed = false;
    private AudioManager mAudioManager;
    /**
     * Becomes true only after an RxPermissions grant, or immediately below Android M; touches are
     * refused while it is false.
     */
    private boolean hasAudioPermission;
    /**
     * Compared with MotionEvent.getY(), which is relative to this view's top edge. With -120, a
     * finger at y = -150 (150 px above the button) marks cancel, and y = -100 does not.
     */
    private int form_Y = -120;
    /**
     * Copied into the recorder at every ACTION_DOWN, so a new value applies from the next press.
     */
    private int minSeconds = 1;
    /**
     * When false, touches fall through to normal TextView handling and nothing is recorded.
     */
    private boolean isRecording = true;
    /**
     * Cleared while sendSuccess waits for the extra-info load so a new press cannot start before
     * the previous report is delivered.
     */
    private boolean isTouchable = true;

    public RecordingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RecordingView(Context context) {
        super(context);
        init();
    }

    public RecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Receives the recording path, hardware info, the two wifi strings (null when not loaded or
     * not granted) and the duration in whole seconds as decimal text.
     */
    public  interface SoundRecordingListener {
        void onSuccess2(String path,String hardWareInfo,String wifiInfo,String base64WifiInfo,String second);
    }

    private String chatTarget;
    private String defaultStr;

    public SoundRecordingListener onSoundRecordingSuccess;
    private Activity activity;

    /**
     * Created with the no-arg Handler constructor, so it runs on the looper of the thread that
     * constructed the view. It handles only message 7, posted 100 ms after the finger lifts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 7：松手后停止录音
                case 7:
                    try {
                        // stopRecording returns whole seconds: a positive value is reported, zero
                        // shows the too-short toast (only when an Activity was found), and a
                        // negative value just closes the dialog.
                        long seconds = mVoiceRecorderUtils.stopRecording();

                        if (seconds > 0) {
                            sendSuccess(seconds);
                        } else {
                            if (activity != null && seconds == 0) {
                                ToastUtil.show(activity, R.drawable.chat_voice_short, getContext().getString(R.string.a_1384));
                            }

                            dismiss();
                        }
                    } catch (Exception e) {
                        // A failed stop leaves nothing reported; ACTION_UP has already dismissed
                        // the dialog before posting message 7.
                        Log.e(TAG, e.getMessage(), e);
                        Toast.makeText(getContext(), R.string.a_0531, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * activity is resolved first because checkAudioPermission needs it. The dialog is built before
     * the recorder so the mic-image handler can test it.
     */
    protected void init() {
         activity = getActivity();

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        initRecordingDialog();
        initVoiceRecorderUtils();

        if (activity != null) {
            checkAudioPermission();
        }
    }

    protected RxPermissions rxPermissions;
    /**
     * The request is asynchronous, so hasAudioPermission flips later in the subscriber. On denial
     * it stays false and the next touch asks again.
     */
    private void checkAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (rxPermissions == null)
                rxPermissions = new RxPermissions(activity);

            rxPermissions
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (granted) {
                            hasAudioPermission = true;
                        } else {
                            // Oups permission denied
                            ToastUtil.showShort(ResUtil.getString(R.string.a_1177));
                        }
                    });
        } else {
            hasAudioPermission = true;
        }
    }

    /**
     * Walks the ContextWrapper chain until an Activity is found. Returns null when the view was
     * inflated with a non-Activity context, which disables the permission check and the
     * short-recording toast.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initVoiceRecorderUtils() {

        micImageHandler = new Handler(Looper.getMainLooper(), message -> {
            // message.what indexes iconResIds; values past the end, or updates while the dialog is
            // hidden, are ignored.
            if (message.what < ChatConsts.iconResIds.length && dialog != null && dialog.isShowing()) {
                micImageView.setImageResource(ChatConsts.iconResIds[message.what]);
            }
            return false;
        });
        mVoiceRecorderUtils = new VoiceRecorder(getContext(), micImageHandler);
        // Caps a take at 60 000 ms.
        mVoiceRecorderUtils.setMaxDuration(60 * 1000L);//最长支持一分钟
        mVoiceRecorderUtils.setListener(new VoiceRecorder.VoiceRecorderListener() {
            @Override
            public void onRecordFinished(String path, long duration) {
                dismiss();

                if (isCanelSendVoice) {
                    if (mVoiceRecorderUtils != null) {
                        mVoiceRecorderUtils.discardRecordingFile();
                    }

                    setText(TextUtils.isEmpty(defaultStr) ? getContext().getString(R.string.a_0535) : defaultStr);
                    setSelected(false);

                } else {
                    long seconds = duration / 1000L;

                    sendSuccess(seconds);
                }
            }

            @Override
            public void onRecordError() {
                dismiss();
            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordPause() {

            }

            @Override
            public void onCountdown(int timeValue) {
                // The formatted countdown goes into the timer view. The hint is swapped for the
                // timer only while it still shows the normal a_0096 text, so a visible cancel
                // prompt (a_0097) is not covered.
                String hint = String.format(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1386), timeValue);

                if (dialog != null && dialog.isShowing()) {
                    recordingHintTimer.setText(hint);

                    if (recordingHint != null && recordingHint.getText().equals(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0096))) {
                        recordingHint.setVisibility(INVISIBLE);
                        recordingHintTimer.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Extra info is keyed by chatTarget, or by the current user id when the target is empty. If
     * the load is not granted, the two wifi fields are sent as null. isTouchable is restored even
     * when no listener is set. Example: duration 12 reaches the listener as "12".
     */
    private void sendSuccess(long duration) {
        if (RecordConfig.isExtraInfoEnabled()) {
            isTouchable = false;

            mVoiceRecorderUtils.loadExtraInfo(TextUtils.isEmpty(chatTarget) ? UserSession.getUserId() : chatTarget,granted -> {
                if (onSoundRecordingSuccess != null) {
                    if (granted) {
                        onSoundRecordingSuccess.onSuccess2(mVoiceRecorderUtils.getFilePath(),mVoiceRecorderUtils.getHardwareInfo(),mVoiceRecorderUtils.getWifiInfo(),mVoiceRecorderUtils.getBase64WifiInfo(),"" + duration);
                    }else{
                        onSoundRecordingSuccess.onSuccess2(mVoiceRecorderUtils.getFilePath(),mVoiceRecorderUtils.getHardwareInfo(),null,null,"" + duration);
                    }
                }

                isTouchable = true;
            });

        } else {
            if (onSoundRecordingSuccess != null) {
                onSoundRecordingSuccess.onSuccess2(mVoiceRecorderUtils.getFilePath(),mVoiceRecorderUtils.getHardwareInfo(),null,null,"" + duration);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a report is pending, events get default TextView handling, so no recording starts.
        if (!isTouchable) {
            return super.onTouchEvent(event);
        }

        if (!hasAudioPermission) {
            // Starts a new permission request and declines the event; this press records nothing
            // even if the user then grants.
            checkAudioPermission();
            return false;
        }

        if (!isRecording) {
            return super.onTouchEvent(event);
        }

        // Stops scrolling parents from intercepting, so ACTION_MOVE keeps arriving and
        // drag-to-cancel works.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each of these three guards breaks out without starting a recording or showing
                // the dialog.
                if (!DeviceUtils.isExitsSdcard()) {
                    ToastUtil.showShort(R.string.a_0528);
                    break;
                }

                if (AppServices.getInstance().getVoiceSession() != null && AppServices.getInstance().getVoiceSession().isActive()) {
                    ToastUtil.showShort(R.string.a_3000019);
                    break;
                }

                // While the floating chat-room window is visible, only the exit dialog is shown;
                // both of its callbacks do nothing here, so the press ends there.
                if (quitChatRoom()) {
                    ChatRoomDialogUtil.showExitDialog(getActivity(), new ChatRoomCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    break;
                }

                try {
                    setPressed(true);
                    setText(getContext().getString(R.string.a_0534));
                    setSelected(true);

                    // Playback is stopped before capture so the two do not overlap.
                    if (VoicePlayer.getInstance().isPlaying) {
                        VoicePlayer.getInstance().stop();
                    }

                    showRecordingDialog();

                    if (mAudioManager == null) {
                        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    }

                    // Transient focus is taken only if music is active; dismiss abandons it on
                    // every exit path.
                    if (mAudioManager.isMusicActive()) {
                        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }

                    mVoiceRecorderUtils.setMinSeconds(minSeconds);//最小录音时长
                    mVoiceRecorderUtils.startRecording(TextUtils.isEmpty(chatTarget) ? UserSession.getUserId() : chatTarget);

                    // Cleared after start so a cancel mark from the previous gesture does not
                    // carry over.
                    isCanelSendVoice = false;
                    consumed = true;

                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                    // On any failure in setup, the button, the recorder and the dialog are all
                    // reset before the error toast.
                    setPressed(false);
                    if (mVoiceRecorderUtils != null) {
                        mVoiceRecorderUtils.cancelRecording();
                    }
                    dismiss();
                    Toast.makeText(getContext(), R.string.a_0130, Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL is treated like lifting the finger, so an intercepted gesture
                // still sends unless it was marked for cancel. The stop goes through message 7
                // after 100 ms rather than running inline.
                if (hasAudioPermission) {
                    setPressed(false);
                    setText(TextUtils.isEmpty(defaultStr) ? getContext().getString(R.string.a_0535) : defaultStr);
                    setSelected(false);

                    dismiss();
                    if (mVoiceRecorderUtils != null) {
                        if (isCanelSendVoice) {
                            mVoiceRecorderUtils.cancelRecording();
                        } else
                            mHandler.sendEmptyMessageDelayed(7, 100);//稍微延迟计时
                    }

                    consumed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (hasAudioPermission) {
                    // Local coordinates, so negative values mean the finger is above the button.
                    float offSetY = event.getY();
                    if (offSetY < form_Y) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                recordingHint.setVisibility(VISIBLE);
                                recordingHint.setText(getContext().getString(R.string.a_0097));
                                recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                                // During a countdown the timer is hidden so the cancel prompt
                                // takes its place.
                                if (mVoiceRecorderUtils != null && mVoiceRecorderUtils.isCountdown) {
                                    recordingHintTimer.setVisibility(INVISIBLE);
                                }
                                setText(getContext().getString(R.string.a_0534));
                            }
                        }
                        isCanelSendVoice = true;
                    } else {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                // Moving back below the line restores either the countdown timer
                                // or the normal hint on a transparent background.
                                if (mVoiceRecorderUtils != null && mVoiceRecorderUtils.isCountdown) {
                                    recordingHint.setVisibility(INVISIBLE);
                                    recordingHintTimer.setVisibility(VISIBLE);
                                } else {
                                    recordingHint.setText(getContext().getString(R.string.a_0096));
                                    recordingHint.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                        }
                        isCanelSendVoice = false;
                    }
                    consumed = true;
                }
                break;
            // getAction() is not masked, so multi-touch actions such as a second finger going down
            // land here and cancel the recording.
            default:
                setText(TextUtils.isEmpty(defaultStr) ? getContext().getString(R.string.a_0535) : defaultStr);
                setSelected(false);

                dismiss();
                if (mVoiceRecorderUtils != null) {
                    mVoiceRecorderUtils.cancelRecording();
                }
                break;
        }
        return consumed;
    }

    /**
     * An empty or null value makes recording and extra-info loading fall back to the current user
     * id.
     */
    public void setChatTarget(String chatTarget) {
        this.chatTarget = chatTarget;
    }

    public void setMinSeconds(int minSeconds) {
        this.minSeconds = minSeconds;
    }

    /**
     * Expects a view-relative y, usually negative; see form_Y.
     */
    public void setForm_Y(int form_Y) {
        this.form_Y = form_Y;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public void setDefaultStr(String defaultStr) {
        this.defaultStr = defaultStr;
    }

    /**
     * The dialog is not cancelable, so Back cannot hide it mid-recording. Failures are only
     * printed and leave dialog null, and showRecordingDialog retries the build.
     */
    private void initRecordingDialog() {
        try {
            if (dialog == null) {
                dialog = new CustomDialog(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_recording,
                        R.style.Theme_isFloating_dialog);
                micImageView = dialog.findViewById(R.id.mic_image);
                recordingHint = dialog.findViewById(R.id.recording_hint);
                recordingHintTimer = dialog.findViewById(R.id.recording_hint_timer);
                dialog.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the dialog to its start state (first level image, normal hint, timer hidden) before
     * every show, since the previous gesture may have left the cancel prompt or the timer visible.
     */
    private void showRecordingDialog() {
        try {
            if (dialog == null) {
                initRecordingDialog();
            }
            micImageView.setImageResource(ChatConsts.iconResIds[1]);
            recordingHint.setVisibility(VISIBLE);
            recordingHint.setText(getContext().getString(R.string.a_0096));
            recordingHint.setBackgroundColor(Color.TRANSPARENT);
            recordingHintTimer.setVisibility(INVISIBLE);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            // Closes the dialog only when present and showing, and gives back any transient
            // audio focus, so it can be called on every exit path.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (mAudioManager != null) {
                mAudioManager.abandonAudioFocus(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any recording in progress and closes the dialog, for callers outside touch handling.
     */
    public void stopVoice() {
        try {
            if (mVoiceRecorderUtils != null) {
                mVoiceRecorderUtils.cancelRecording();
            }
            dismiss();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void setOnSoundRecordingSuccess(SoundRecordingListener soundRecordingSuccess) {
        this.onSoundRecordingSuccess = soundRecordingSuccess;
    }

    /**
     * True only when a floating window registered under "CHATROOM" exists and is currently
     * showing; ACTION_DOWN then refuses to record.
     */
    private boolean quitChatRoom() {
        return FloatWindow.get("CHATROOM") != null
                && FloatWindow.get("CHATROOM").isShowing();
    }

}
