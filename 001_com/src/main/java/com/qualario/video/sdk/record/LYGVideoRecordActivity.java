/*
 * Runs a hold-to-record short-video screen. Pressing the record button calls the recorder. A
 * java.util.Timer then ticks every 200 ms and posts to a main-thread Handler that fills a progress
 * ring measured against 15 seconds. Releasing calls stopRecording: it rejects anything under one
 * second, and otherwise calls concatRecordedSections with this activity as the r listener, and
 * a(String) later opens the editor with the path it receives. A video picked from the gallery goes
 * to the same editor. onResume/onPause, onStop and onDestroy each call the recorder, onStart
 * checks camera, audio and storage permissions, and an intent carrying result extras is copied
 * into result 20001 before the screen finishes.
 */
package com.qualario.video.sdk.record;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.dialog.ToastUtils;
import com.evmebex.widgets.progressbar.CircleProgressBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qualario.video.sdk.R;
import com.qualario.video.sdk.config.RecordDefaults;
import com.qualario.video.sdk.common.VideoDefaults;
import com.qualario.video.sdk.common.entity.TCVideoResult;
import com.qualario.video.sdk.edit.LYGVideoEditerActivity;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.a_2;
import com.qiniu.pili.droid.shortvideo.demo.view.SquareGLSurfaceView;
import com.qiniu.pili.droid.shortvideo.demo.view.a;
import com.qiniu.pili.droid.shortvideo.g_2;
import com.qiniu.pili.droid.shortvideo.h;
import com.qiniu.pili.droid.shortvideo.k;
import com.qiniu.pili.droid.shortvideo.l;
import com.qiniu.pili.droid.shortvideo.m;
import com.qiniu.pili.droid.shortvideo.o;
import com.qiniu.pili.droid.shortvideo.r;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 短视频录制界面
 */
public class LYGVideoRecordActivity extends AppCompatActivity implements m, r, h {
    /**
     * Each camera, microphone, encoder, audio, beauty and record setting is built once in
     * initRecorderSettings and handed to recorder.a(...) in a single call.
     */
    private PLVideoEncodeSetting encodeSetting;
    private PLCameraSetting cameraSetting;
    private k microphoneSetting;
    private a_2 audioEncodeSetting;
    private g_2 beautySetting;
    private l recordSetting;

    /**
     * Written by b(int) before it posts its Runnable, which reads it on the UI thread.
     */
    String errorMessage = null;
    // Timer ticks update the progress ring; reaching 100% ends the recording
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Progress is measured against a fixed 15000 ms: 3000 ms gives 3000*100/15000
                    // = 20, and 15000 ms (75 ticks of 200 ms) gives exactly 100.
                    int progressValue = (int) (elapsedMs * 100 / 15000L);
                    LogUtils.d("progressValue:" + progressValue);
                    // Values above 100 leave the ring unchanged and do not call stopRecording.
                    if (progressValue <= 100) {
                        progressBar.setProgress(progressValue);
                        if (progressValue == 100) {
                            ToastUtils.show(LYGVideoRecordActivity.this, getString(R.string.err_video_time_too_long));
                            stopRecording();
                        }
                    }
                    break;
            }
        }
    };
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Used both as the first delay and as the repeat period in startProgressTimer, and added to
     * elapsedMs on each tick.
     */
    private int timerIntervalMs = 200;
    /**
     * Incremented on the Timer thread and read on the main thread by the handler and
     * stopRecording; only startProgressTimer resets it to 0.
     */
    private long elapsedMs = 0;

    PLCameraSetting.CAMERA_FACING_ID cameraFacing = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    private a progressDialog;
    int recordMode = 1;
    private SquareGLSurfaceView previewView;
    private RelativeLayout recordButton;

    private ImageView recordIcon;

    private ImageView recordingIcon;

    private CircleProgressBar progressBar;

    private ImageView aspectButton;

    /**
     * 1 selects the 16:9 icon and 0 the 1:1 icon in updateAspectButton.
     */
    private int aspectMode;

    private ImageView torchButton;

    long lastRecordTime = 0;
    /**
     * The value last passed to recorder.b(boolean) by onClickSwitchFlash; e() resets it to false.
     */
    private boolean flashOn;
    private boolean recording = false;
    /**
     * Set by markCameraReady once permissions are held and cleared in onStop.
     */
    private boolean cameraReady = false;
    /**
     * Flipped by btn_switch_cameraOnClick; while true the torch button is hidden and disabled.
     */
    private boolean frontCamera = false;
    private boolean touchActive = false;
    private boolean canExit = false;
    /**
     * Icon state of the torch button, flipped by toggleTorch and cleared in onStop and on each
     * camera switch.
     */
    private boolean torchEnabled = false;
    private o recorder;
    /**
     * Multiplies the 15000 value given to recordSetting and is also passed to recorder.a(double).
     */
    private double durationScale = VideoDefaults.DURATION_SCALES[2];
    private final boolean initialized;

    {
        initialized = false;
    }

    /**
     * This callback and the next two only log.
     */
    @Override
    public void a(boolean result) {
        Log.i("LYGVideoRecordActivity", "manual focus end result: " + result);
    }

    @Override
    public void b() {
        Log.i("LYGVideoRecordActivity", "auto focus start");
    }

    @Override
    public void c() {
        Log.i("LYGVideoRecordActivity", "auto focus stop");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The record button stays disabled until e() runs and re-enables it, so touches cannot
        // reach the recorder before that callback.
        recordButton.setEnabled(false);
        recorder.a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the activated look before recorder.b(); onStop calls recorder.b() as well.
        setRecordButtonActivated(false);
        recorder.b();
    }

    private void setRecordButtonActivated(boolean activated) {
        recordButton.setActivated(activated);
    }

    public void onClickDelete(View v) {
        // A false return is shown as a toast; the press handler in initViews calls the same
        // recorder.f() before each start.
        if (!recorder.f()) {
            ToastUtils.show(this, "回删视频段失败");
        }
    }

    public void onClickShowKiwi(View v) {
        setEffectPanelVisible(true);
    }

    private void setEffectPanelVisible(boolean beautyPanelVisible) {
        // Passing true hides both the button row and the effect button, and false shows them.
        findViewById(R.id.btns).setVisibility(beautyPanelVisible ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_camera_effect).setVisibility(beautyPanelVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * progressDialog.b() is called later from a(int), a() and a(String), and a(String) opens the
     * editor with the path it receives.
     */
    public void concatRecordedSections() {
        progressDialog.a();
        recorder.a((r) this);
    }

    public void onClickBrightness(View v) {
    }

    public void onClickSwitchCamera(View v) {
        // The torch UI is updated by btn_switch_cameraOnClick before this runs.
        recorder.h();
    }

    public void onClickSwitchFlash(View v) {
        // flashOn is flipped first so recorder.b receives the new value; toggleTorch keeps its own
        // torchEnabled flag alongside it.
        flashOn = !flashOn;
        recorder.b(flashOn);
    }


    public void onClickAddMixAudio(View v) {
        Intent i = new Intent();
        // ACTION_OPEN_DOCUMENT exists only from KitKat (API 19), so older devices use
        // ACTION_GET_CONTENT. CATEGORY_OPENABLE limits results to files that can be opened as a
        // stream.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.setType("audio/*");
        } else {
            i.setAction(Intent.ACTION_OPEN_DOCUMENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("audio/*");
        }
        // The chooser's result returns under request code 0.
        Intent destIntent = Intent.createChooser(i, "请选择混音文件：");
        startActivityForResult(destIntent, 0);
    }

    public void onClickSaveToDraft(View v) {
        final EditText editText = new EditText(this);
        new android.support.v7.app.AlertDialog.Builder(this)
                .setView(editText).setTitle(getString(R.string.dlg_save_draft_title))
                .setPositiveButton(getString(R.string.dlg_save_draft_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text is passed as is, so an empty field sends an empty string;
                        // the boolean return picks the success or failure toast.
                        boolean ret = recorder.b(editText.getText().toString());
                        ToastUtils.show(LYGVideoRecordActivity.this,
                                ret ? getString(R.string.toast_draft_save_success) : getString(R.string.toast_draft_save_fail));
                    }
                })
                .show();
    }


    @Override
    public void e() {
        // runOnUiThread runs the block at once on the main thread or posts it from any other
        // thread. The torch button is shown only when recorder.i() is true, the flash flag and
        // torch look are turned off, and the record button that onResume disabled is enabled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                torchButton.setVisibility(recorder.i() ? View.VISIBLE : View.GONE);
                flashOn = false;
                torchButton.setActivated(flashOn);

                recordButton.setEnabled(true);
                resetRecordViews();
            }
        });
    }

    @Override
    public void b(int errorCode) {
        // Codes 4 and 5 get fixed camera and microphone configuration messages; any other code is
        // appended to a generic prefix, so 7 shows the prefix followed by 7.
        switch (errorCode) {
            case 4:
                errorMessage = "摄像头配置错误";
                break;
            case 5:
                errorMessage = "麦克风配置错误";
                break;
            default:
                errorMessage = "错误码 : " + errorCode;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(LYGVideoRecordActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void f() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is the same too-short string that stopRecording shows for presses under one
                // second.
                ToastUtils.show(LYGVideoRecordActivity.this, getString(R.string.err_video_time_too_short));
            }
        });
    }

    /**
     * g() and h() only log wall-clock timestamps.
     */
    @Override
    public void g() {
        Log.i("LYGVideoRecordActivity", "record start time: " + System.currentTimeMillis());
    }

    @Override
    public void h() {
        Log.i("LYGVideoRecordActivity", "record stop time: " + System.currentTimeMillis());
    }

    /**
     * The section increase and decrease callbacks only log their durations and counts.
     */
    @Override
    public void a(long incDuration, long totalDuration, int sectionCount) {
        Log.i("LYGVideoRecordActivity", "section increased incDuration: " + incDuration
                + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
    }

    @Override
    public void b(long decDuration, long totalDuration, int sectionCount) {
        Log.i("LYGVideoRecordActivity", "section decreased decDuration: " + decDuration
                + " totalDuration: " + totalDuration + " sectionCount: " + sectionCount);
    }

    @Override
    public void i() {
        // Only a toast is shown here; no recording state or view changes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(LYGVideoRecordActivity.this, "已达到拍摄总时长");
            }
        });
    }

    @Override
    public void a(final float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("LYGVideoRecordActivity", "100 * percentage:" + 100f * percentage);
                // The fraction is scaled to the ring's 0–100 range: 0.42 gives (int) 42.0 = 42,
                // and truncation makes 0.999 show 99.
                progressBar.setProgress((int) (100 * percentage));
                progressDialog.a();
            }
        });
    }

    @Override
    public void a(int code) {
        runOnUiThread(() -> {
            // progressDialog.b() runs first in every case. Codes 1 and 2 are treated as too short;
            // any other code fills the placeholder of error_record, so code 3 is shown inside that
            // text.
            progressDialog.b();
            switch (code) {
                case 1:
                case 2:
                    ToastUtils.show(this, getString(R.string.err_video_time_too_short));
                    break;
                default:
                    ToastUtils.show(this, getString(R.string.error_record, code));
                    break;
            }
        });
    }

    @Override
    public void a() {
        // Calls progressDialog.b() and nothing else.
        progressDialog.b();
    }


    @Override
    public void a(final String filePath) {
        Log.i("LYGVideoRecordActivity", "concat sections success filePath: " + filePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.b();
                // For a recording, this is the only place the editor is opened, using the path
                // this callback received.
                LYGVideoEditerActivity.start(LYGVideoRecordActivity.this, filePath, null);
            }
        });
    }

    private void startProgressTimer() {
        // Timer and task are created lazily because stopRecording cancels and nulls both; a
        // cancelled java.util.Timer or TimerTask cannot be scheduled again. Calling this twice
        // without stopRecording in between would schedule the same task twice, which Timer rejects
        // with IllegalStateException.
        if (progressTimer == null)
            progressTimer = new Timer();

        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    elapsedMs = elapsedMs + timerIntervalMs;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            };
        }
        // Reset before scheduling so the first tick reads 200 and not the previous run's total.
        elapsedMs = 0;
        // Delay and period are both timerIntervalMs, so ticks land at 200, 400, 600 ms and so on.
        progressTimer.schedule(progressTask, timerIntervalMs, timerIntervalMs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with any extras is forwarded as a result; one without extras just closes
        // the screen.
        if (intent != null && intent.getExtras() != null) {
            finishWithResult(intent);
        } else
            finish();
    }

    private void finishWithResult(Intent intent) {
        // The intent's extras must not be null. Missing keys come back as 0 from getInt and null
        // from getString and getParcelable, and are forwarded as such under the same keys.
        Bundle bundle = intent.getExtras();

        int type = bundle.getInt("type");
        int result = bundle.getInt("result");
        String descMsg = bundle.getString("descmsg");
        TCVideoResult tcVideoResult = bundle.getParcelable("tcVideoResult");

        Intent backIntent = new Intent();
        backIntent.putExtra("type", type);
        backIntent.putExtra("result", result);
        backIntent.putExtra("descmsg", descMsg);
        backIntent.putExtra("tcVideoResult", tcVideoResult);

        // Every forwarded result uses the fixed result code 20001.
        setResult(20001, backIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A launch intent already carrying tcVideoResult skips all UI setup and goes straight back
        // to the caller.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("tcVideoResult")) {

            finishWithResult(getIntent());
        } else {
            // The layout must be set first because ButterKnife.bind and initViews look views up in
            // it. The recorder is created and given both listeners before initViews, whose touch
            // listener and settings call use it.
            setContentView(R.layout.activity_video_record);
            recorder = new o();
            recorder.a((m) LYGVideoRecordActivity.this);
            recorder.a((h) LYGVideoRecordActivity.this);
            ButterKnife.bind(this);
            initViews();

            setupAspectRatio();
        }
    }

    private void setupAspectRatio() {
        // A null intent returns before aspectMode is set, leaving its default 0, so onStart would
        // show the 1:1 icon.
        if (getIntent() == null) {
            LogUtils.e("LYGVideoRecordActivity", "intent is null");
            return;
        }
        aspectMode = 1;
        updateAspectButton();
    }

    private void markCameraReady() {
        // Called from onStart when permissions are already held and from
        // onRequestPermissionsResult once all are granted.
        if (!cameraReady) {
            cameraReady = true;
        }
    }

    private void initViews() {
        previewView = (SquareGLSurfaceView) findViewById(R.id.video_view);
        aspectButton = (ImageView) findViewById(R.id.iv_scale);
        aspectButton.setTag("9_16");
        progressBar = findViewById(R.id.circle_progress);
        recordIcon = findViewById(R.id.ivRecord);
        recordingIcon = findViewById(R.id.ivRecording);
        // One dialog object is set up here and reused by every concatenation and its callbacks.
        progressDialog = new a();
        progressDialog.a(this, "");
        progressDialog.a(false);
        progressDialog.b(false);

        torchButton = (ImageView) findViewById(R.id.btn_torch);
        // frontCamera is false on first creation, so the torch starts visible and enabled; onStop
        // and btn_switch_cameraOnClick repeat the same two branches.
        if (frontCamera) {
            torchButton.setImageResource(R.drawable.ugc_torch_disable);
            torchButton.setVisibility(View.GONE);
            torchButton.setEnabled(false);
        } else {
            torchButton.setImageResource(R.drawable.selector_torch_close);
            torchButton.setVisibility(View.VISIBLE);
            torchButton.setEnabled(true);
        }

        recordButton = (RelativeLayout) findViewById(R.id.compose_record_btn);
        // Returning true for ACTION_DOWN is what keeps the later ACTION_UP coming to this
        // listener; other actions are consumed with no effect.
        recordButton.setOnTouchListener((view, motionEvent) -> {
            if (touchActive) touchActive = !touchActive;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // recorder.g(), recorder.f() and recorder.d() run in this order on every
                    // press, and only d()'s boolean decides whether the recording views and the
                    // timer start.
                    recorder.g();
                    recorder.f();
                    boolean started = recorder.d();
                    if (started) {
                        recordIcon.setVisibility(View.GONE);
                        recordingIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        startProgressTimer();
                    } else {
                        ToastUtils.show(this, "无法开始视频段录制");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Release always goes through stopRecording, which returns at once if the
                    // press never started the timer.
                    stopRecording();
                    break;
            }
            return true;
        });

        // Runs last because it passes previewView, found above, to the recorder.
        initRecorderSettings();
    }

    private void initRecorderSettings() {
        cameraSetting = new PLCameraSetting();
        // getCameraFacing never returns null, falling back to the back camera.
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = getCameraFacing();
        cameraSetting.a(cameraFacingId);
        // The preview is requested at 16:9 and the 720P level, matching the 9_16 tag given to the
        // aspect button.
        cameraSetting.a(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        cameraSetting.a(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        microphoneSetting = new k();

        encodeSetting = new PLVideoEncodeSetting(this);
        encodeSetting.a(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3);
        encodeSetting.b(1600000);
        encodeSetting.a(true);

        audioEncodeSetting = new a_2();
        audioEncodeSetting.a(true);

        recordSetting = new l();
        // 15000 is scaled and truncated: a scale of 0.5 would give (long) 7500.0 = 7500, while the
        // handler's ring still divides by a plain 15000.
        recordSetting.a((long) (15000.0 * durationScale));
        recordSetting.a(RecordDefaults.FRAME_RATE);
        recordSetting.b(RecordDefaults.SAMPLE_RATE);

        beautySetting = new g_2(1, .5f, .5f);

        recorder.a(previewView, cameraSetting, microphoneSetting, encodeSetting, audioEncodeSetting, beautySetting, recordSetting);
        // durationScale is passed separately after the combined settings call.
        recorder.a(durationScale);
    }

    private void stopRecording() {
        // The null check makes a second call a no-op. The handler can stop at 100% and then the
        // lifted finger calls this again, and only the first call goes on to concatenate.
        if (progressTimer == null) return;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTask.cancel();
            progressTimer = null;
            progressTask = null;
        }
        // State and views are reset before the length check, so both outcomes leave the button
        // looking idle.
        resetRecordingState();
        resetRecordViews();
        // Anything under one second is rejected: release after four ticks (800 ms) shows the
        // toast, and after five ticks (1000 ms) concatenation starts.
        if (elapsedMs < 1000L) {
            ToastUtils.show(this, getString(R.string.err_video_time_too_short));
        } else
            concatRecordedSections();
    }

    private void resetRecordViews() {
        // Returns the button area to idle: plain icon, no recording icon, and the ring hidden and
        // zeroed; e() uses it too.
        recordIcon.setVisibility(View.VISIBLE);
        recordingIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the aspect icon from aspectMode on each start.
        updateAspectButton();
        // When something is missing, checkPermissions requests it and returns false, and the
        // outcome arrives later in onRequestPermissionsResult under request code 100.
        if (checkPermissions()) {
            markCameraReady();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // recorder is null when onCreate forwarded a result and skipped setup.
        if (recorder != null) {
            recorder.b();
            cameraReady = false;
            // The torch icon is reset only when it was on, using the same frontCamera branches as
            // initViews.
            if (torchEnabled) {
                torchEnabled = false;
                if (frontCamera) {
                    torchButton.setImageResource(R.drawable.ugc_torch_disable);
                    torchButton.setEnabled(false);
                } else {
                    torchButton.setImageResource(R.drawable.selector_torch_close);
                    torchButton.setEnabled(true);
                }
            }
        }

        if (recording && !canExit) {
            cancelPendingWork();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("LYGVideoRecordActivity", "onDestroy");
        // recorder.c() is also called from back() when canExit is true.
        if (recorder != null) {
            recorder.c();
        }
        // Stops the timer thread if a recording was still being timed.
        if (progressTimer != null)
            progressTimer.cancel();
    }

    private PLCameraSetting.CAMERA_FACING_ID getCameraFacing() {
        if (cameraFacing == null) {
            cameraFacing = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
        return cameraFacing;
    }

    @OnClick(R.id.btn_switch_camera)
    protected void btn_switch_cameraOnClick(View view) {
        frontCamera = !frontCamera;
        // The torch flag is cleared on every switch, and the button is hidden and disabled
        // whenever frontCamera becomes true.
        torchEnabled = false;
        if (frontCamera) {
            torchButton.setImageResource(R.drawable.ugc_torch_disable);
            torchButton.setVisibility(View.GONE);
            torchButton.setEnabled(false);
        } else {
            torchButton.setImageResource(R.drawable.selector_torch_close);
            torchButton.setVisibility(View.VISIBLE);
            torchButton.setEnabled(true);
        }
        if (recorder != null) {
            LogUtils.i("LYGVideoRecordActivity", "switchCamera = " + frontCamera);
            // onClickSwitchCamera is reached only when the recorder exists.
            onClickSwitchCamera(view);
        }
    }

    @OnClick(R.id.btn_confirm)
    protected void btn_confirmOnClick() {
        // Unlike stopRecording, this skips the one-second check and calls concatRecordedSections
        // before resetRecordingState.
        concatRecordedSections();
        resetRecordingState();
    }

    @OnClick({R.id.iv_scale})
    protected void iv_scaleOnClick() {
    }

    @OnClick(R.id.btn_torch)
    protected void btn_torchOnClick(View view) {
        toggleTorch(view);
    }

    private void updateAspectButton() {
        // An aspectMode other than 0 or 1 leaves the current image unchanged.
        if (aspectMode == 1) {
            aspectButton.setImageResource(R.drawable.selector_aspect169);
        } else if (aspectMode == 0) {
            aspectButton.setImageResource(R.drawable.selector_aspect11);
        }
    }

    private void toggleTorch(View view) {
        // The icon is chosen from the state before the toggle: off shows the open icon and then
        // becomes on. onClickSwitchFlash flips flashOn on its own, so the two flags agree only
        // while they start equal.
        if (torchEnabled) {
            torchButton.setImageResource(R.drawable.selector_torch_close);
        } else {
            torchButton.setImageResource(R.drawable.selector_torch_open);
        }
        onClickSwitchFlash(view);
        torchEnabled = !torchEnabled;
    }

    private void cancelPendingWork() {
    }

    private void resetRecordingState() {
        // recorder.e() is skipped when setup never created the recorder, but both flags are always
        // cleared.
        if (recorder != null)
            recorder.e();
        recording = false;
        canExit = false;
    }


    private void openVideoPicker() {
        // Single video selection, no camera tile and three columns; request code 188 must match
        // the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .imageSpanCount(3)
                .forResultVideo(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A video picked in the picker goes to the editor, as a recorded one does.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            // Only the first entry is used, and an empty list leaves the screen unchanged.
            if (!picked.isEmpty()) {
                LYGVideoEditerActivity.start(this, picked.get(0).getPath(), null);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // Any value other than PERMISSION_GRANTED closes the screen. An empty result
                // array, as when the request is interrupted, counts as granted.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
                // Reached when every entry is granted, an empty array included.
                markCameraReady();
                return;
            }
        }
    }

    private boolean checkPermissions() {
        // Before Android 6.0 permissions are granted at install, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            /**
             * 判断是否缺少权限
             */
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // Only missing permissions are requested: if just RECORD_AUDIO is missing, the array
            // has that one entry. Returning false leaves markCameraReady to the result callback.
            if (!(permissions.size() == 0)) {
                ActivityCompat.requestPermissions(
                        this,
                        permissions.toArray(new String[0]),
                        100);

                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.iv_video_selector)
    public void ivVideoSelectorOnClick() {
        openVideoPicker();
    }

    @OnClick(R.id.back_ll)
    protected void back() {
        // finish() does not end this method, so the checks below still run. With canExit false,
        // cancelPendingWork runs after it; with canExit true, recorder.c() runs and finish() is
        // called again.
        if (!recording) finish();
        if (canExit) {
            if (recorder != null) {
                recorder.c();
            }
            finish();
        } else {
            cancelPendingWork();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through back(), and super.onBackPressed is never called.
        back();
    }
}
