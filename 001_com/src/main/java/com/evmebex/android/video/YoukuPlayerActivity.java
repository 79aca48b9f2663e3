/*
 * Plays a single video in a full-screen activity. It reads a PlayVideoEntity from the launching
 * intent and drives a YoukuPlayerView only when the entity's source is "1", overlaying its own
 * seek bar, time labels, pause, rotate, share and back controls on the player's hidden built-in
 * controller. PlayerListener callbacks set shared flags (adPlaying, loadingInProgress,
 * playbackCompleted, controlsHidden, errorCode), and toggleControls, onConfigurationChanged and
 * PlayerHandler read those flags to decide what to show. PlayerHandler queues UI work on the main
 * thread: seek bar refresh, hiding the controls after five seconds, error and no-network views,
 * clearing the retry flag and delayed exit. Network state is checked on every resume and on
 * EventBus connectivity events, and that check may pause playback behind a confirmation dialog.
 */
package com.evmebex.android.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.log.utils.NetworkUtil;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.VideoStreamListEntity;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.video.lygvideoplayer.util.ScreenUtils;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.core.utils.ToastUtils;
import com.youku.cloud.module.CustomInfo;
import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.module.VideoInfo;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerConfig;
import com.youku.cloud.player.YoukuPlayerView;
import com.youku.cloud.player.YoukuUIListener;
import com.youku.uplayer.EGLUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YoukuPlayerActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = YoukuPlayerActivity.class.getSimpleName();
    /**
     * Source code copied from the entity. Only "1" enables the player view, seeking, pause/resume
     * and auto-hiding of the controls. It stays null until readIntentExtras runs, one second after
     * onCreate.
     */
    private String source = null;
    private String vid;
    /**
     * A non-empty value makes startPlayback use private playback with this password.
     */
    private String password = null;
    private YoukuPlayerView playerView;
    private RelativeLayout videoContainer;
    private FrameLayout videoFrame;
    private SeekBar progressBar;
    private RelativeLayout controlFrame;
    private RelativeLayout scheduleLayout;
    private ImageView loadingImage;
    private TextView titleText;
    private ImageView shareButton;
    private AnimationDrawable loadingAnimation;
    /**
     * Total length in milliseconds as last read by updatePlaybackProgress. It maps the 0..1000
     * seek bar scale to a position and stays 0 until the first refresh, so seeks before that land
     * at 0.
     */
    private long duration;
    private String playUrl;
    private ImageView backButton;
    private CommonDialog mobileDataDialog;
    private CommonDialog errorDialog;
    /**
     * Set when a retry starts and cleared by MSG_CANCEL_RETRY, either eight seconds later or at
     * onLoaded. While it is set, further retry taps only show a toast.
     */
    private boolean retrying;
    /**
     * Set to true when the user presses the continue button of the data dialog. After that,
     * checkNetwork resumes directly on network type 2 instead of asking again. Cancelling the
     * dialog and onDestroy reset it.
     */
    private boolean playbackCancelled;
    /**
     * Player position captured by pausePlayback and retryPlayback. Only resumePlayback(true) seeks
     * back to it.
     */
    private int savedPosition;
    private PlayVideoEntity videoEntity;
    /**
     * Assigned only when the entity carries a non-empty list, so it is either null or has at least
     * one element.
     */
    private ArrayList<VideoStreamListEntity> streamList;
    /**
     * Last orientation seen by onConfigurationChanged. It starts at 0, which matches neither
     * portrait nor landscape, so back handling takes the portrait path until the first
     * configuration change.
     */
    private int orientation;
    /**
     * The portrait and landscape sensor listeners are enabled one at a time, by
     * onConfigurationChanged, to match the current layout.
     */
    private OrientationEventListener portraitListener;
    private OrientationEventListener landscapeListener;
    private ImageView pauseResumeButton;
    /**
     * Last code passed to onError. It is reset to 0 at ad end, seek completion and real video
     * start. While it holds 1006, 3002 or 2005, toggleControls ignores taps and the no-network
     * text stays hidden.
     */
    private int errorCode;
    /**
     * Set to true by error 2004 and back to false when an ad or the real video starts.
     * onConfigurationChanged reads it when choosing whether to show the controls.
     */
    private boolean controlsHidden;
    /**
     * True from onAdBegin until onSeekComplete or onRealVideoStart. While it is true, the overlay
     * cannot be toggled and stays hidden on rotation.
     */
    private boolean adPlaying;
    private PlayerHandler handler;
    private TextView totalTimeText;
    private TextView currentTimeText;
    private ImageView rotateButton;
    private CommonDialog pendingDialog;
    private boolean isLocal;
    /**
     * Initialised true and not reassigned in this class. Seeking therefore goes through the 200 ms
     * debounced runnable in onProgressChanged, and the direct seek in onStopTrackingTouch is
     * skipped.
     */
    private boolean seekDeferred = true;
    /**
     * True while the user drags the thumb. It stops updatePlaybackProgress and the refresh loop
     * from moving the thumb under the finger.
     */
    private boolean isSeeking;
    /**
     * Pending debounced seek. It is kept so the next drag event can cancel it before posting a
     * newer one.
     */
    private Runnable seekRunnable;
    private TextView noConnectText;
    /**
     * True between onLoading and onLoaded. In landscape it keeps the controls hidden during a
     * rotation.
     */
    private boolean loadingInProgress;
    private String videoTitle;
    private ImageView optionButton;
    /**
     * Set by onComplete and cleared by onLoaded. It blocks toggling and hides the seek row on
     * rotation.
     */
    private boolean playbackCompleted;
    private String feedId;
    /**
     * Read from the "TRANSITION" intent extra. It selects between the shared-element enter/exit
     * path and the plain fade.
     */
    private boolean hasTransition;
    /**
     * Set at the start of exitPlayer so the onPause that follows finish does not run pausePlayback
     * again and overwrite the exit icons.
     */
    private boolean isExiting;
    /**
     * Latest buffering percentage (0..100). It is multiplied by 10 to match the seek bar's 0..1000
     * scale.
     */
    private int bufferPercent;

    /**
     * Sets up the window, player configuration and views, then reads the intent after a one-second
     * delay. onResume runs before that delayed runnable, so the first checkNetwork still sees a
     * null source and only updates the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole life of the activity window, not just while the
        // video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenUtils.applyWindowFlags(this, true, true);
        YoukuPlayerConfig.setClientIdAndSecret("YOUR_YOUKU_CLIENT_ID", "YOUR_YOUKU_CLIENT_SECRET");
        YoukuPlayerConfig.onInitial(MyApplication.getInstance());
        YoukuPlayerConfig.setLog(false);
        setContentView(R.layout.activity_youku_player);
        initViews();
        // Registration is paired with the unregister at the top of onDestroy, so onEvent can only
        // arrive while the activity is alive.
        EventBus.getDefault().register(this);
        // The transition name must be set during onCreate, before the enter transition is matched,
        // so this runs before the delayed setup.
        readTransitionExtra();
        // The extras and player setup are deferred by 1000 ms through the activity's handler.
        // onDestroy removes this runnable if the activity closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                readIntentExtras();
                initPlayerIfYouku();
            }
        }, 1000);
    }

    /**
     * Binds every view and click listener and creates the PlayerHandler. Most other methods use
     * handler and these views, so this has to finish inside onCreate before anything else.
     */
    private void initViews() {
        videoContainer = findViewById(R.id.videoView);
        videoContainer.setOnClickListener(this);
        videoFrame = this.findViewById(R.id.flVideoPlayer);
        videoFrame.requestFocus();
        playerView = this.findViewById(R.id.youku_player);
        controlFrame = this.findViewById(R.id.rlVideoPlayerControlFrame);
        scheduleLayout = this.findViewById(R.id.relSchedule);
        backButton = this.findViewById(R.id.ivVideoPlayerBack);
        titleText = this.findViewById(R.id.tvVideoPlayerTitle);
        shareButton = this.findViewById(R.id.ivVideoPlayerShare);
        rotateButton = this.findViewById(R.id.imgRotate);
        optionButton = this.findViewById(R.id.imgOption);
        optionButton.setOnClickListener(this);
        currentTimeText = this.findViewById(R.id.tvVideoPlayerCurrentTime);
        totalTimeText = this.findViewById(R.id.tvVideoPlayerTotalTime);
        progressBar = this.findViewById(R.id.sbVideoPlayer);
        pauseResumeButton = this.findViewById(R.id.ivVideoPlayerPauseResume);
        loadingImage = this.findViewById(R.id.ivVideoPlayerLoading);
        // The loading image's drawable must be an AnimationDrawable, otherwise this cast throws.
        // The animation keeps running and only the view's visibility changes later.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
        // The seek bar works in per-mille. For example, progress 250 on a 120000 ms video maps to
        // 30000 ms.
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setThumbOffset(1);
        progressBar.setOnSeekBarChangeListener(this);
        videoFrame.setOnClickListener(this);
        backButton.setOnClickListener(this);
        controlFrame.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        pauseResumeButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        noConnectText = (TextView) findViewById(R.id.no_connect_text);
        noConnectText.setOnClickListener(this);
        handler = new PlayerHandler();
        // While in landscape, tilting the device to within 80..100 or 260..280 degrees (ends
        // excluded) hands control back to the sensor. This undoes a fixed orientation forced by
        // the rotate button once the device is physically turned sideways.
        landscapeListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL){
            @Override
            public void onOrientationChanged(int rotation) {
                if (((rotation < 100 && rotation > 80) ||
                        (rotation < 280 && rotation > 260))){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        };
        // Both listeners start disabled. onConfigurationChanged enables the one that matches the
        // new layout.
        landscapeListener.disable();
        // The portrait counterpart: readings within 10 degrees of 0 or 180 release a forced
        // portrait lock back to the sensor. After that, turning the device sideways rotates the
        // screen again.
        portraitListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL){
            @Override
            public void onOrientationChanged(int rotation) {
                if (((rotation < 10 || rotation > 350) ||
                        (rotation < 190 && rotation > 170))){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        };
        portraitListener.disable();
        applyOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Disables both sensor listeners before forcing portrait, so a sensor reading cannot
     * immediately release the lock. The portrait listener is re-enabled when the resulting
     * configuration change arrives.
     */
    public void resetToPortrait(){
        portraitListener.disable();
        landscapeListener.disable();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNetwork();
    }

    /**
     * Network type 2 goes through the confirmation dialog unless the user already chose to
     * continue. Type -1 posts the no-network message. Any other value resumes playback directly.
     */
    private void checkNetwork() {
        int networkType = DeviceUtils.getNetworkType(MyApplication.appContext);
        if (networkType == 2) {
            if (playbackCancelled) {
                resumePlayback(false);
            } else {
                showMobileDataDialog();
            }
        } else if (networkType == -1){
            if (handler != null){
                handler.sendEmptyMessage(PlayerHandler.MSG_SHOW_NO_NETWORK);
            }
        } else {
            resumePlayback(false);
        }
    }

    @Override
    protected void onPause() {
        // Skipped while exiting, because exitPlayer has already destroyed the player view and set
        // the final icons.
        if(!isExiting){
            pausePlayback();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down in dependency order: event delivery and sensors first, then queued messages,
        // animation, dialogs, the player view, EGL and sharing. No late callback can then touch a
        // released object.
        EventBus.getDefault().unregister(this);
        portraitListener.disable();
        landscapeListener.disable();
        // 清理handler中的Message和Runnable
        if (handler != null) {
            // Removes every pending message and runnable, including a delayed exit, hide, retry
            // reset or debounced seek. Nulling the handler makes the later null-checked posts into
            // no-ops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }

        // Clears the saved resume position and the continue choice.
        savedPosition = 0;
        playbackCancelled = false;

        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }

            errorDialog = null;
        }

        if (mobileDataDialog != null) {
            if (mobileDataDialog.isShowing()) {
                mobileDataDialog.dismiss();
            }

            mobileDataDialog = null;
        }

        // playerView is already null here if exitPlayer ran first, so it is destroyed only once.
        if (playerView != null) {
            playerView.onDestroy();
            playerView = null;
        }

        if (pendingDialog != null) {
            if (pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }

            pendingDialog = null;
        }
        EGLUtil.ReleaseEGL();
        ShareHelper.release();
        super.onDestroy();
    }

    /**
     * Marks the entity with click type 3 and stores its own JSON in ext. That JSON is taken before
     * the share type is set, so it carries the click type but not the share type. Null entities
     * are ignored.
     */
    private void shareVideo(ShareEntity entity) {
        if (entity != null) {
            entity.setClick_type(3);
            entity.setExt(JSON.toJSONString(entity));
            entity.setShareType("内容");
            ShareHelper.share((Context) this, entity, (ShareCallback) null);

        }
    }

    /**
     * Dispatches every overlay click by view id. Each exit path first rotates back to portrait
     * when in landscape and then exits 500 ms later through MSG_EXIT_PLAYER.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ivVideoPlayerBack:
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    resetToPortrait();
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(PlayerHandler.MSG_EXIT_PLAYER,
                                500);
                    }
                } else {
                    exitPlayer();
                }
                break;

            // The tap only hides the message and retries when the application reports a network.
            // Otherwise nothing changes.
            case R.id.no_connect_text:
                if(MyApplication.getInstance().isNetworkAvailable()){
                    if (handler != null) {
                        handler.sendEmptyMessage(PlayerHandler.MSG_DISMISS_NO_NETWORK);
                    }
                    retryPlayback();
                }
                break;

            case R.id.imgRotate:
                // Rotation is only allowed while the video is playing. Toggling the controls
                // afterwards flips the overlay and, when it becomes visible, restarts its
                // five-second hide timer.
                if(playerView != null && playerView.isPlaying()){
                    toggleOrientation();
                    toggleControls();
                }
                break;

            case R.id.ivVideoPlayerPauseResume:
            case R.id.imgOption:
                // 来源非优酷时, 不支持播放与暂停
                if (StringUtils.isEmpty(source) || !source.equals("1")) {
                    return;
                }

                if (playerView != null) {
                    if (playerView.isPlaying()) {
                        pausePlayback();
                    } else {
                        resumePlayback(false);
                    }
                }
                break;

            // The background layers toggle the overlay only after the loading indicator has gone,
            // so taps during loading are ignored.
            case R.id.videoView:
            case R.id.flVideoPlayer:
            case R.id.rlVideoPlayerControlFrame:
                if(loadingImage != null && loadingImage.getVisibility() == View.GONE){
                    toggleControls();
                }
                break;

            case R.id.ivVideoPlayerShare:
                // The share URL is parsed into a ShareEntity. An empty URL or a failed parse
                // leaves the tap without effect.
                if(videoEntity != null && !StringUtils.isEmpty(videoEntity.getShare_url())){
                    ShareEntity entity = ShareEntityParser.parse(videoEntity.getShare_url());
                    if(entity != null){
                        shareVideo(entity);
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the overlay for the new orientation and swaps which sensor listener is active.
     * Android delivers this callback instead of recreating the activity only when the activity
     * declares that it handles orientation changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e(TAG,"==onConfigurationChanged==");
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.e(TAG,"==onConfigurationChanged=ORIENTATION_PORTRAIT=");
            // 竖屏布局更新进度条容器属性(播放完成时不显示进度条)
            rotateButton.setImageResource(R.drawable.video_full_screen);
            ScreenUtils.applyWindowFlags(this, true, true);
            if(adPlaying){
                controlFrame.setVisibility(View.GONE);
            } else {
                // In portrait the controls come back unless playback finished or an error hid
                // them. Showing them also restarts the refresh loop and the five-second hide
                // timer.
                if(!playbackCompleted && !controlsHidden){
                    controlFrame.setVisibility(View.VISIBLE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    showControlsTemporarily();
                } else {
                    controlFrame.setVisibility(View.GONE);
                }
            }
            applyOrientation(Configuration.ORIENTATION_PORTRAIT);
            portraitListener.enable();
            landscapeListener.disable();
        } else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(TAG,"==onConfigurationChanged=ORIENTATION_LANDSCAPE=");
            // 横屏布局更新进度条容器属性(播放完成时不显示进度条)
            rotateButton.setImageResource(R.drawable.video_small_screen);
            if(playbackCompleted){
                controlFrame.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
            } else if(adPlaying){
                controlFrame.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
            } else if(!loadingInProgress && controlsHidden){
                controlFrame.setVisibility(View.VISIBLE);
                scheduleLayout.setVisibility(View.VISIBLE);
                showControlsTemporarily();
            } else {
                controlFrame.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
            }
            // Only the listener for the current orientation stays enabled, so each one only reacts
            // to the opposite physical rotation.
            applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
            landscapeListener.enable();
            portraitListener.disable();
        }
        // Recorded last. The back, dialog and player back-button handlers read it to decide
        // whether to rotate before exiting.
        orientation = newConfig.orientation;
    }

    /**
     * Starts the seek bar refresh loop and restarts the hide timer. Removing any earlier
     * MSG_HIDE_CONTROLS means repeated calls push the hide five seconds further out instead of
     * hiding early. The refresh loop stops by itself once the controls are hidden.
     */
    public void showControlsTemporarily() {
        if (handler != null) {
            handler.sendEmptyMessage(PlayerHandler.MSG_UPDATE_SEEKBAR);

            handler.removeMessages(PlayerHandler.MSG_HIDE_CONTROLS);

            handler.sendEmptyMessageDelayed(PlayerHandler.MSG_HIDE_CONTROLS, 5000);
        }
    }

    /**
     * In landscape, back returns to portrait. It only also exits (500 ms later) when playback has
     * completed, and exits at once when the video is neither playing nor completed. In portrait it
     * exits straight away.
     */
    @Override
    public void onBackPressed() {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(playerView != null && playerView.isPlaying()){
                resetToPortrait();
                toggleControls();
            } else if(playbackCompleted) {
                resetToPortrait();
                toggleControls();
                if(handler != null){
                    handler.sendEmptyMessageDelayed(PlayerHandler.MSG_EXIT_PLAYER,500);
                }
            } else {
                exitPlayer();
            }
        } else {
            exitPlayer();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            final int position = (int) (duration * progress / 1000);
            String positionString = formatTime(position);

            if (seekDeferred) {
                if (handler != null) {
                    handler.removeCallbacks(seekRunnable);
                }

                seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The source is checked when the runnable runs, so seeks are dropped for
                        // sources other than "1".
                        if (!StringUtils.isEmpty(source) && source.equals("1")) {
                            if (playerView != null) {
                                playerView.seekTo(position);
                            }
                        }
                    }
                };

                if (handler != null) {
                    handler.postDelayed(seekRunnable, 200);
                }
            }

            currentTimeText.setText(positionString);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
        if (handler != null) {
            handler.removeMessages(PlayerHandler.MSG_UPDATE_SEEKBAR);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        // 来源不为优酷视频时，不支持跳转
        if (!StringUtils.isEmpty(source) && source.equals("1")) {
            // 跳转到视频对应的位置
            if (!seekDeferred && playerView != null && duration > 0) {
                playerView.seekTo((int) (duration * seekBar.getProgress() / 1000));
            }
        }

        if (handler != null) {
            handler.removeMessages(PlayerHandler.MSG_UPDATE_SEEKBAR);
            handler.sendEmptyMessageDelayed(PlayerHandler.MSG_UPDATE_SEEKBAR, 1000);
        }
    }

    /**
     * Reads the entity, local flag, password and feed id from the intent. Without an entity the
     * screen shows a toast and exits. Otherwise it fills the title, share visibility and stream
     * URL.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // PlayVideoEntity is Serializable: callers put it with putExtra/putSerializable.
        videoEntity = (PlayVideoEntity) intent.getSerializableExtra("video_entity");
        isLocal = intent.getBooleanExtra("local", false);
        password = intent.getStringExtra("password");
        feedId = intent.getStringExtra("FEED_ID");

        if (videoEntity == null) {
            ToastUtils.show(this, getString(R.string.a_0810));
            exitPlayer();
        } else {
            source = videoEntity.getSrc();
            vid = videoEntity.getVid();
            videoTitle = videoEntity.getTitle();
            if (videoEntity.getStream_list() != null && videoEntity.getStream_list().size() > 0) {
                streamList = videoEntity.getStream_list();
            }
            if(StringUtils.isEmpty(videoEntity.getShare_url())){
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
            }

            // On network type 1 the first stream's URL is used, otherwise the last one's. With
            // three streams that means index 0 versus index 2. With a single stream both pick the
            // same entry.
            if(DeviceUtils.getNetworkType(MyApplication.appContext) == 1){
               if(streamList != null && !streamList.isEmpty()){
                   playUrl = streamList.get(0).getUrl();
               }
            } else {
                if(streamList != null && !streamList.isEmpty()){
                    if(streamList.size() >= 1){
                        playUrl = streamList.get(streamList.size() - 1).getUrl();
                    }
                }
            }
            if (videoTitle != null) {
                titleText.setText(videoTitle);
            }
        }
    }

    /**
     * Player setup happens only for source "1". Other sources keep the overlay but never attach or
     * start the player view.
     */
    private void initPlayerIfYouku() {
        // 来源为优酷视频时才进行优酷视频的播放
        if (!StringUtils.isEmpty(source) && source.equals("1")) {
            setupPlayer();
        }
    }

    /**
     * Attaches the player view to this activity, prefers HD, hides its built-in buttons and
     * controller, installs the click, UI and player listeners, and then starts playback. The
     * listeners are set before startPlayback so no early callback is missed.
     */
    private void setupPlayer() {
        if (playerView != null) {
            playerView.attachActivity(this);
            playerView.setPreferVideoDefinition(VideoDefinition.VIDEO_HD);
            playerView.setShowBackBtn(false);
            playerView.setShowFullBtn(false);
            if (playerView.isControllerViewVisible()) {
                LogUtils.e(TAG,"==isControllerViewVisible=1=");
            } else {
                LogUtils.e(TAG,"==isControllerViewVisible=2=");
            }
            // Only this activity's own overlay is shown on top of the video.
            playerView.hideControllerView();

            playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleControls();
                }
            });
            playerView.setUIListener(new YoukuUIListener() {

                @Override
                public void onFullBtnClick() {
                    // 此处不做处理
                }

                @Override
                public void onBackBtnClick() {
                    // Same exit rule as the back button: in landscape, rotate to portrait and exit
                    // after 500 ms, otherwise exit at once.
                    if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                        resetToPortrait();
                        toggleControls();
                        if(handler != null){
                            handler.sendEmptyMessageDelayed(PlayerHandler.MSG_EXIT_PLAYER,500);
                        }
                    } else {
                        exitPlayer();
                    }
                }
            });
            playerView.setPlayerListener(new PlayerListener() {
                @Override
                public void onVideoInfoGetted(boolean result, VideoInfo video) {
                    LogUtils.e(TAG, "------onVideoInfoGetted------arg0:" + result + "------");
                }

                @Override
                public void onAdEnd(int index) {
                    LogUtils.e(TAG, "------onAdEnd------index:" + index + "------");
                    // Clearing the code after an ad lets taps toggle the controls again.
                    errorCode = 0;
                }

                @Override
                public void onAdCountUpdate(int seconds) {
                    LogUtils.e(TAG, "------onAdCountUpdate------second:" + seconds + "------");
                }

                @Override
                public void onAdBegin(int index) {
                    LogUtils.e(TAG, "------onAdBegin------index:" + index + "------");
                    // Marks the ad as playing and hides the seek row, so toggling and rotation
                    // keep the overlay hidden until real content starts.
                    playerView.setVisibility(View.VISIBLE);
                    scheduleLayout.setVisibility(View.GONE);
                    adPlaying = true;
                    controlsHidden = false;
                }

                @Override
                public void onBufferingUpdate(int percent) {
                    LogUtils.e(TAG, "------video------onBufferingUpdate------percent:" + percent + "--------");
                    // Only stored here. updatePlaybackProgress turns it into the secondary
                    // progress on the next refresh.
                    bufferPercent = percent;
                }

                @Override
                public void onCustomInfoGetted(CustomInfo customInfo) {
                    LogUtils.e(TAG, "------onCustomInfoGetted------");
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    LogUtils.e(TAG, "------onComplete------");
                    // The control frame stays visible so the back and share buttons remain usable,
                    // while the seek row is hidden. The completed flag then blocks toggling until
                    // onLoaded clears it.
                    playbackCompleted = true;
                    controlFrame.setVisibility(View.VISIBLE);
                    scheduleLayout.setVisibility(View.GONE);
                }

                @Override
                public void onTimeout() {
                    LogUtils.e(TAG, "------onTimeout------");
                }

                @Override
                public void onVideoDefinitionChanged() {
                    LogUtils.e(TAG, "------onVideoDefinitionChanged------");
                }

                @Override
                public void onSeekComplete() {
                    LogUtils.e(TAG, "------onSeekComplete------");
                    // A finished seek shows the whole overlay and clears the ad and error state.
                    controlFrame.setVisibility(View.VISIBLE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    // 跳转完成时隐藏加载界面
                    loadingImage.setVisibility(View.GONE);
                    errorCode = 0;
                    adPlaying = false;
                }

                @Override
                public void onError(int code, PlayerErrorInfo info) {
                    if (info != null) {
                        LogUtils.e(TAG, "------onError------code:" + code + "------desc:" + info.getDesc() +
                                "------");
                    } else {
                        LogUtils.e(TAG, "------onError------code:" + code + "------");
                    }

                    String description = "";
                    errorCode = code;

                    switch (code) {
                        case 1010:
                        case 1111:
                        case 1110:
                        case 1007:
                            description = getString(R.string.a_0797);
                            break;
                        // Code 1006 first re-runs the network check, which may create and show the
                        // data dialog itself. In that case isShowing is true and no error dialog
                        // is added. If the dialog was never created (null), no message is set
                        // either. The no-network text is then hidden.
                        case 1006:
                            checkNetwork();
                            if (mobileDataDialog != null
                                    && !mobileDataDialog.isShowing()) {
                                description = getString(R.string.a_0798);
                            }
                            noConnectText.setVisibility(View.GONE);
                            break;
                        case 1005:
                        case 1008:
                            description = getString(R.string.a_1460);
                            break;
                        case 1:
                        case 2005:
                        case 2201:
                        case 2200:
                        case 3002:
                        case 2205:
                        case 1002:
                        case 700:
                        case 800:
                        case 801:
                        case 3001:
                        case -2:
                            // This group never opens a dialog. It only shows a toast when the
                            // device has no connection, and is otherwise silent.
                            if (!DeviceUtils.isNetWorkConnected(MyApplication.appContext)) {
                                ToastUtils.showToast(MyApplication.appContext,
                                        getString(R.string.a_0816));
                            }
                            break;
                        case 1009:
                            description = getString(R.string.a_1451);
                            break;
                        case 2004:
                            // Code 2004 hides the whole overlay and marks the controls as hidden,
                            // which affects the next rotation.
                            controlsHidden = true;
                            controlFrame.setVisibility(View.GONE);
                            scheduleLayout.setVisibility(View.GONE);
                            noConnectText.setVisibility(View.GONE);
                            break;
                        default:
                            description = getString(R.string.a_0797);
                            break;
                    }

                    // The message is posted rather than shown directly, so the stop, release and
                    // dialog happen in PlayerHandler on the main thread.
                    if (handler != null && !StringUtils.isEmpty(description)) {
                        handler.obtainMessage(PlayerHandler.MSG_SHOW_ERROR_DIALOG,
                                description).sendToTarget();
                    }

                    loadingImage.setVisibility(View.GONE);
                }

                @Override
                public void onLoading() {
                    // Loading hides the overlay and shows the spinner. While the spinner is
                    // visible, toggleControls and the background taps do nothing.
                    LogUtils.e(TAG, "------video------onLoading------");
                    loadingImage.setVisibility(View.VISIBLE);
                    scheduleLayout.setVisibility(View.GONE);
                    controlFrame.setVisibility(View.GONE);
                    loadingInProgress = true;
                }

                @Override
                public void onLoaded() {
                    LogUtils.e(TAG, "------video------onLoaded------");
                    loadingImage.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    controlFrame.setVisibility(View.VISIBLE);
                    if (handler != null) {
                        // Loading finished, so the retry flag is cleared at once instead of
                        // waiting out the eight seconds.
                        handler.sendEmptyMessage(PlayerHandler.MSG_CANCEL_RETRY);
                    }
                    playbackCompleted = false;
                    loadingInProgress = false;
                }

                @Override
                public void onPrepared() {
                    LogUtils.e(TAG, "------onPrepared------");
                    loadingImage.setVisibility(View.GONE);
                }

                @Override
                public void onRealVideoStart() {
                    // Real content has started: the view is shown, the built-in controller is
                    // hidden again, and the overlay appears with its five-second hide timer. Ad,
                    // error and hidden state are all reset.
                    LogUtils.e(TAG, "------onRealVideoStart------");
                    // 视频开始播放时显示播放器视图
                    playerView.setVisibility(View.VISIBLE);
                    playerView.hideControllerView();
                    controlFrame.setVisibility(View.VISIBLE);
                    scheduleLayout.setVisibility(View.VISIBLE);
                    showControlsTemporarily();
                    errorCode = 0;
                    adPlaying = false;
                    controlsHidden = false;
                }

                @Override
                public void onStartRenderVideo() {
                    LogUtils.e(TAG, "------onStartRenderVideo------");
                }

                @Override
                public void onVideoSizeChanged(int w, int h) {
                    super.onVideoSizeChanged(w, h);
                    LogUtils.e(TAG, "------onVideoSizeChanged:------"
                            + "w:" + w + "------h:" + h + "------");
                }

                @Override
                public void onNetSpeedChanged(int kbs) {
                    // Speed updates serve as a connectivity probe. When the connection is gone
                    // during playback, it shows a toast, pauses, toggles the overlay and re-runs
                    // the network check. A paused player is left alone.
                    if (!NetworkUtil.isConnected()) {
                        if(playerView != null && playerView.isPlaying()){
                            ToastUtils.showToast(MyApplication.appContext,
                                    getString(R.string.a_0816));
                            pausePlayback();
                            toggleControls();
                            checkNetwork();
                        }
                    }
                }

                @Override
                public void onVideoNeedPassword(int error) {
                    super.onVideoNeedPassword(error);
                    LogUtils.e(TAG, "------onVideoNeedPassword:" + error
                            + "------");
                }

                @Override
                public void OnCurrentPositionChanged(int currentPosition) {
                    super.OnCurrentPositionChanged(currentPosition);
                }

                @Override
                public void needPay(String code) {
                    LogUtils.e(TAG, "------needPay------index:" + code
                            + "------");
                }
            });

            startPlayback();
        }
    }

    /**
     * Expects a non-null playerView, which its callers check. It plays a local file when the local
     * flag is set, a private video when a password is present, and a public one otherwise. An
     * empty vid produces the error dialog instead.
     */
    private void startPlayback() {
        if (!StringUtils.isEmpty(vid)) {
            if (isLocal) {
                playerView.playLocalVideo(vid);
            } else {
                if (!StringUtils.isEmpty(password)) {
                    playerView.playYoukuPrivateVideo(vid, password);
                } else {
                    playerView.playYoukuVideo(vid);
                }
            }
        } else {
            handler.obtainMessage(PlayerHandler.MSG_SHOW_ERROR_DIALOG, getString(R.string.a_0798)).sendToTarget();

            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Reads position and duration from the player, moves both progress bars and the time labels,
     * and returns the position in milliseconds. It returns 0 without touching the views while
     * seeking or without a player. For sources other than "1" the totals stay 0, so both labels
     * show "00:00".
     */
    private long updatePlaybackProgress() {
        long progress = 0;
        long currentPosition = 0;
        long totalDuration = 0;
        int percent = 0;

        if (!StringUtils.isEmpty(source) && source.equals("1")) {
            if (playerView == null || isSeeking) {
                // 播放器为空或正在跳转时，不更新进度
                return progress;
            }

            currentPosition = playerView.getCurrentPosition();
            totalDuration = playerView.getDuration();
            percent = bufferPercent * 10;
        }

        if (progressBar != null) {
            if (totalDuration > 0) {
                // Per-mille of the duration. For example, 45000 of 180000 ms gives 250. A zero
                // duration leaves the primary progress unchanged.
                progress = currentPosition * 1000 / totalDuration;
                progressBar.setProgress((int) progress);
            }

            // The secondary bar never trails the thumb. With 20% buffered (200) and progress 250
            // it shows 275, and with 40% buffered it shows 400.
            if (progress >= percent) {
                progressBar.setSecondaryProgress((int) progress + 25);
            } else {
                progressBar.setSecondaryProgress(percent);
            }
        }

        // Stored for the seek handlers, which convert progress back into a position.
        duration = totalDuration;

        if(totalTimeText != null){
            totalTimeText.setText(formatTime(duration));
        }
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(currentPosition));
        }
        return currentPosition;
    }

    /**
     * Starts the player if it is not already playing, and on a retry seeks back to savedPosition.
     * The pause/resume button is always given the pause icon and hidden, and the option button
     * shows the playing icon, even for other sources.
     */
    private void resumePlayback(boolean isRetry) {
        if (!StringUtils.isEmpty(source) && source.equals("1")) {
            if (playerView != null) {
                if (!playerView.isPlaying()) {
                    playerView.play();
                    if (savedPosition >= 0 && isRetry) {
                        playerView.seekTo(savedPosition);
                    }
                }
            }
        }

        if (pauseResumeButton != null) {
            pauseResumeButton.setImageDrawable(
                    ResUtil.getDrawable(MyApplication.appContext,
                            R.drawable.ic_white_player_pause));
            pauseResumeButton.setVisibility(View.GONE);
        }

        if(optionButton != null){
            optionButton.setImageResource(R.drawable.video_small_playing);
        }
    }

    /**
     * Pauses first and then stores the position, so a later retry resumes from where the pause
     * happened. The pause/resume button then becomes visible with the start icon.
     */
    private void pausePlayback() {
        if (!StringUtils.isEmpty(source) && source.equals("1")) {
            if (playerView != null) {
                playerView.pause();
                savedPosition = playerView.getCurrentPosition();
            }
        }

        pauseResumeButton.setImageDrawable(
                ResUtil.getDrawable(MyApplication.appContext,
                R.drawable.game_area_item_video_start_icon));
        pauseResumeButton.setVisibility(View.VISIBLE);

        if(optionButton != null) {
            optionButton.setImageResource(R.drawable.video_player_small_pause);
        }
    }

    /**
     * Returns true only when a new retry was started, which needs a connection and no retry
     * already running. It captures the position, restarts playback from the vid, resumes with a
     * seek back to that position, and clears the retry flag eight seconds later.
     */
    private boolean retryPlayback() {
        boolean accepted = false;

        if (DeviceUtils.isNetWorkConnected(MyApplication.appContext)) {
            // 正在重试，弹出提示
            if (retrying) {
                ToastUtils.show(YoukuPlayerActivity.this,
                        getString(R.string.a_0807));
            } else {
                // 初次重试，更新标记
                retrying = true;
                loadingImage.setVisibility(View.VISIBLE);

                // 来源为优酷视频时才执行
                if (!StringUtils.isEmpty(source) && source.equals("1")) {
                    if (playerView != null) {
                        savedPosition = playerView.getCurrentPosition();

                        if (!StringUtils.isEmpty(vid)) {
                            startPlayback();
                        }
                    }
                }
                // 恢复播放
                resumePlayback(true);

                // 8秒后取消重试标记
                handler.sendEmptyMessageDelayed(PlayerHandler.MSG_CANCEL_RETRY, 8000);

                accepted = true;
            }
        }

        return accepted;
    }

    /**
     * For source "1", taps are ignored during ads, without a connection, while loading, after
     * errors 1006, 3002 or 2005 (player present), and after completion. For any other source the
     * overlay always toggles. Showing the overlay also starts the refresh loop and the hide timer.
     */
    private void toggleControls() {
        // 视频来源为优酷时，以下状态不做处理
        if (!StringUtils.isEmpty(source) && source.equals("1")) {
            if(adPlaying){
                return;
            } else {
                // 无网络时不做处理
                if (!DeviceUtils.isNetWorkConnected(MyApplication.appContext)) {
                    return;
                } else {
                    if(loadingImage != null && loadingImage.getVisibility() == View.VISIBLE){
                        return;
                    } else {
                        if(playerView != null){
                            if(errorCode == 1006 ||
                                    errorCode == 3002 ||
                                    errorCode == 2005 ){
                                return;
                            } else {
                                if(playbackCompleted){
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (controlFrame.getVisibility() == View.VISIBLE) {
            controlFrame.setVisibility(View.GONE);
            scheduleLayout.setVisibility(View.GONE);
        } else {
            controlFrame.setVisibility(View.VISIBLE);
            scheduleLayout.setVisibility(View.VISIBLE);
            showControlsTemporarily();
        }
    }

    /**
     * Forces the opposite fixed orientation. The sensor listener enabled after the resulting
     * configuration change hands control back to the sensor once the device is physically turned
     * the same way.
     */
    private void toggleOrientation() {
        // 如果处于竖屏则横屏，如果处于横屏则竖屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void applyOrientation(int orientation) {
    }

    @SuppressLint("HandlerLeak")
    class PlayerHandler extends Handler {
        static final int MSG_SHOW_MOBILE_PROMPT = 1;
        static final int MSG_DISMISS_MOBILE_PROMPT = 2;
        static final int MSG_UPDATE_SEEKBAR = 4;
        static final int MSG_CANCEL_RETRY = 5;
        static final int MSG_DISMISS_NO_NETWORK = 7;
        static final int MSG_SHOW_ERROR_DIALOG = 8;
        static final int MSG_SHOW_NO_NETWORK = 6;
        static final int MSG_HIDE_CONTROLS = 9;
        static final int MSG_EXIT_PLAYER = 17;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                switch (msg.what) {
                    case MSG_SHOW_MOBILE_PROMPT:
                        showMobileDataDialog();
                        break;
                    case MSG_SHOW_NO_NETWORK:
                        if (noConnectText != null) {
                            LogUtils.e(TAG,"==MSG_SHOW_NO_NETWORK==");
                            // Error codes 1006, 3002 and 2005 already have their own handling, so
                            // the no-network text is hidden for them and shown for any other
                            // state.
                            if(errorCode != 1006 &&
                                    errorCode != 3002 &&
                                    errorCode != 2005){
                                noConnectText.setVisibility(View.VISIBLE);
                            } else {
                                noConnectText.setVisibility(View.GONE);
                            }
                            if (loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
                                loadingImage.setVisibility(View.GONE);
                            }
                            pauseResumeButton.setVisibility(View.GONE);
                        }
                        break;
                    case MSG_DISMISS_NO_NETWORK:
                        noConnectText.setVisibility(View.GONE);
                        pauseResumeButton.setVisibility(View.GONE);
                        break;
                    case MSG_DISMISS_MOBILE_PROMPT:
                        dismissMobileDataDialog();
                        break;

                    case MSG_UPDATE_SEEKBAR:
                        if (!isSeeking && (controlFrame != null)
                                && controlFrame.getVisibility() == View.VISIBLE) {
                            // Schedules the next refresh for the next whole second of playback. At
                            // 12340 ms the delay is 1000 - 340 = 660 ms, and a returned 0 gives a
                            // full second. The loop only continues while the controls are visible
                            // and no drag is active.
                            long delay = 1000 - updatePlaybackProgress() % 1000;
                            sendMessageDelayed(obtainMessage(MSG_UPDATE_SEEKBAR), delay);
                        }
                        break;

                    case MSG_CANCEL_RETRY:
                        retrying = false;
                        break;

                    case MSG_SHOW_ERROR_DIALOG:
                        // The player is stopped and released before the dialog, so the video does
                        // not keep playing behind it.
                        if ((msg.obj != null) && !StringUtils.isEmpty(msg.obj.toString())) {
                            if (playerView != null) {
                                playerView.stop();
                                playerView.release();
                            }
                            showErrorDialog(msg.obj.toString());
                        }
                        break;

                    case MSG_HIDE_CONTROLS:
                        // 来源为优酷视频时才隐藏
                        if (!StringUtils.isEmpty(source) && source.equals("1")) {
                            scheduleLayout.setVisibility(View.GONE);
                            controlFrame.setVisibility(View.GONE);
                        }
                        break;

                    case MSG_EXIT_PLAYER:
                        exitPlayer();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows at most one error dialog at a time. The dialog cannot be cancelled, so its single
     * button is the only way out, and that button leaves the player (rotating to portrait first in
     * landscape).
     */
    private void showErrorDialog(String message) {
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new CommonDialog.Builder(this)
                    .setMessage(message)
                    .setSingleButton(getString(R.string.a_0173),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 按钮点击事件
                                    if (errorDialog != null) {
                                        if (errorDialog.isShowing()) {
                                            errorDialog.dismiss();
                                            errorDialog = null;
                                        }
                                    }
                                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        resetToPortrait();
                                        toggleControls();
                                        if (handler != null) {
                                            handler.sendEmptyMessageDelayed(PlayerHandler.MSG_EXIT_PLAYER,
                                                    500);
                                        }
                                    } else {
                                        exitPlayer();
                                    }
                                }
                            }).show();

            errorDialog.setCancelable(false);
        }
    }


    /**
     * Nulling the reference after dismissing lets showMobileDataDialog build a fresh dialog next
     * time.
     */
    private void dismissMobileDataDialog() {
        if ((mobileDataDialog != null) && mobileDataDialog.isShowing()) {
            mobileDataDialog.dismiss();
            mobileDataDialog = null;
        }
    }

    /**
     * Once the user has chosen to continue, the dialog is never shown again. Otherwise it pauses
     * playback and asks unless a dialog is already showing. It is skipped while the activity is
     * finishing, so no window is attached to a closing activity.
     */
    private void showMobileDataDialog() {
        if (!playbackCancelled) {
            if ((mobileDataDialog == null) || !mobileDataDialog.isShowing()) {
                pausePlayback();

                // 移动数据网络提示
                if (!isFinishing()) {
                    mobileDataDialog = new CommonDialog.Builder(this)
                            .setMessage(getString(R.string.a_0804))
                            .setPositiveButton(getString(R.string.a_0805),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 继续按钮事件
                                            dismissMobileDataDialog();
                                            resumePlayback(false);
                                            // From now on, checkNetwork on network type 2 resumes
                                            // playback directly instead of asking.
                                            playbackCancelled = true;
                                        }
                                    })
                            .setNegativeButton(getString(R.string.a_0806),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 取消按钮事件
                                            dismissMobileDataDialog();
                                            playbackCancelled = false;
                                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                                resetToPortrait();
                                                toggleControls();
                                                if (handler != null) {
                                                    handler.sendEmptyMessageDelayed(PlayerHandler.MSG_EXIT_PLAYER,
                                                            500);
                                                }
                                            } else {
                                                exitPlayer();
                                            }
                                        }
                                    }).show();

                    mobileDataDialog.setCancelable(false);
                }
            }
        }
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once there is a full hour: 125000 ms gives
     * "02:05" and 3725000 ms gives "01:02:05". Sub-second remainders are truncated. The fixed
     * locale keeps the output independent of the device locale.
     */
    private String formatTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60 % 60);
        int hour = seconds / 3600;

        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", minute, second);
        }
    }

    @Subscribe
    public void onEvent(EventConnectStateChanged event) {
        LogUtils.e(TAG,"===EventConnectStateChanged===");
        if(event != null){
            if(event.isWifi_enable()){
                LogUtils.e(TAG,"===EventConnectStateChanged=1==");
            } else if (event.isMobile_enable()){
                LogUtils.e(TAG,"===EventConnectStateChanged=2==");
            } else {
                LogUtils.e(TAG,"===EventConnectStateChanged=3==");
                ToastUtils.showToast(MyApplication.appContext,
                        getString(R.string.a_0816));
                if(playerView != null){
                    pausePlayback();
                    toggleControls();
                    checkNetwork();
                }
            }
        } else {
            ToastUtils.showToast(MyApplication.appContext,
                    getString(R.string.a_0816));
            if(playerView != null){
                pausePlayback();
                toggleControls();
                checkNetwork();
            }
        }
    }

    /**
     * Runs only when the caller asked for a transition and the platform supports it (API 21+). It
     * gives the video container the shared-element name "IMG_TRANSITION" so the launching screen's
     * element can be matched.
     */
    private void setupTransition() {
        // 版本不低于21时，首先设置动画相关内容
        if (!hasTransition || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        postponeEnterTransition();
        ViewCompat.setTransitionName(videoContainer, "IMG_TRANSITION");
        startPostponedEnterTransition();
    }

    private void readTransitionExtra(){
        hasTransition = getIntent().getBooleanExtra("TRANSITION", false);
        setupTransition();
    }

    /**
     * With a transition, the platform back behaviour plays the reverse shared-element animation.
     * Otherwise the activity finishes after 500 ms with a fade, through a new Handler that
     * onDestroy does not clear.
     */
    private void finishWithTransition() {
        if(hasTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            super.onBackPressed();
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in,
                            R.anim.abc_fade_out);
                }
            }, 500);
        }
    }

    /**
     * Destroys and nulls the player view at once, so later callbacks and onDestroy skip it. It
     * then leaves the overlay in its final visible state and hands off to the finishing animation.
     * The flag set first keeps the onPause that follows from pausing again.
     */
    private void exitPlayer(){
        isExiting = true;
        if(playerView != null){
            playerView.setVisibility(View.GONE);
            playerView.onDestroy();
            playerView = null;
        }
        loadingImage.setVisibility(View.GONE);
        noConnectText.setVisibility(View.GONE);
        pauseResumeButton.setImageDrawable(
                ResUtil.getDrawable(MyApplication.appContext,
                        R.drawable.game_area_item_video_start_icon));
        pauseResumeButton.setVisibility(View.VISIBLE);
        scheduleLayout.setVisibility(View.VISIBLE);
        controlFrame.setVisibility(View.VISIBLE);
        finishWithTransition();
    }
}
