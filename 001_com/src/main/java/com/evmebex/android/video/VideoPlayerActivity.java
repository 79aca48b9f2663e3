/*
 * Video player screen built on IjkVideoView. It reads a PlayVideoEntity from the intent, works out
 * a playable address, and then runs playback, the progress display, quality choice, rotation and
 * an animated exit. For source "2" it asks a remote service for video info. When that info lists
 * segments, it requests a key per segment and plays a locally written playlist. Source "4" asks
 * another service for a stream address, and other sources or failures end in playFallbackUrl,
 * which plays currentUrl from the stream list. PlayerHandler turns network and player callbacks
 * into UI work, timers and the delayed exit.
 */
package com.evmebex.android.video;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.video.json.miaopai.MiaoPaiVideoJson;
import com.evmebex.android.video.json.tencent.StringConverterFactory;
import com.evmebex.android.video.json.tencent.TencentVideoBean;
import com.evmebex.android.video.json.tencent.TencentVideoJson;
import com.evmebex.android.video.json.tencent.TencentVideoKeyJson;
import com.evmebex.android.video.json.tencent.TencentVideoUrlEntity;
import com.evmebex.android.video.widget.remedia.IjkVideoView;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.core.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as its own click and seek-bar listener, so onClick dispatches on view id and the three
 * SeekBar callbacks handle dragging; shared fields such as resumePosition, durationMs,
 * totalDuration, segmentUrls and orientation carry state between lifecycle callbacks, player
 * listeners and handler messages.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = VideoPlayerActivity.class.getSimpleName();

    private RelativeLayout videoTitleBar;
    private RelativeLayout controlFrame;
    /**
     * Assigned only in parseIntentAndInit after the entity has been read, so every send elsewhere
     * is null-guarded; onDestroy clears its queue and nulls it so late callbacks post nothing.
     */
    private PlayerHandler handler;
    private IjkVideoView ijkPlayer;
    private TextView tvTitle, tvCurrentTime, tvTotalTime,noConnectText;
    private SeekBar sbProgress;
    /**
     * ivReagain's visibility doubles as a "playback finished" flag: onConfigurationChanged, the
     * tap handler and onBackPressed read it to decide which controls may appear.
     */
    private ImageView ivPauseResume, ivBack, ivShare, ivRotate, ivReload, ivOption,ivReagain,imgPortrait,imgBg,ivCurrClear;
    private PlayVideoEntity videoEntity;
    private ArrayList<VideoStreamListEntity> streamList;
    private PopupWindow definitionPopup;
    private ArrayList<TextView> definitionTextViews;
    private ArrayList<ImageView> definitionCheckImages;
    private boolean finishing = false;
    /**
     * Set after the first -10000 error has been handled; a second such error goes to the usedUrl1
     * check or to the error dialog instead of retrying again.
     */
    private boolean retried;
    /**
     * True once the single-address branch of the type 1 response has started playback; the -10000
     * handler consumes it once to try currentUrl.
     */
    private boolean usedUrl1;
    /**
     * Last known duration in ms. updateProgress refreshes it whenever the player reports a
     * positive duration, and the playlist, cached-file and type 2 paths seed it beforehand, so the
     * seek bar and seek math still work while the player reports 0.
     */
    private long durationMs = 0;
    /**
     * resumePosition is the ms position saved on pause, reload and exit and reused by
     * startPlayback(true); orientation is the last Configuration orientation seen in
     * onConfigurationChanged and stays 0 until then, which every check treats as not landscape.
     */
    private int resumePosition, orientation;
    /**
     * Text colors for unselected and selected rows in the quality popup, resolved in onCreate
     * before any view exists.
     */
    private int unselectedColor, selectedColor;
    private RelativeLayout relSchedule, videoContainer,portraitTitleBar;
    /**
     * currentUrl is the stream-list address that playFallbackUrl plays and that the quality popup
     * compares against to detect a real change.
     */
    private String pendingUrl = null, source = null, currentUrl = null;
    /**
     * vid also keys the cached playlist file through VideoCacheUtils.getPlaylistPath; source picks
     * the resolution path ("2", "4" or direct fallback).
     */
    private String videoTitle = null, vid = null, videoType = null;
    private LinearLayout layoutShare, definitionLayout,definitionPortraitLayout;
    private TextView portraitTitle,txtPortrait,tvCurrDefinition;
    private ImageView ivPortraitBack,ivPortraitShare,ivPortraitReload;
    private LinearLayout layoutPortraitShare;
    /**
     * Each listener returns orientation control to SCREEN_ORIENTATION_SENSOR when the device angle
     * enters its window; onConfigurationChanged enables one and disables the other, and
     * resetOrientation disables both.
     */
    private OrientationEventListener portraitOrientationListener,landscapeOrientationListener;
    /**
     * Holds the most recent delayed seek posted by onStopTrackingTouch.
     */
    private Runnable seekRunnable;
    /**
     * locationX/Y and videoWidth/Height come from the launching intent and describe the rectangle
     * the video occupied before this screen; offsetX/Y and scaleX/Y are derived from them once the
     * frame is laid out and drive the exit animation.
     */
    private int locationX, locationY, videoWidth, videoHeight, offsetX, offsetY;
    private float scaleX, scaleY;
    private FrameLayout flPlayer;
    /**
     * Transparent ColorDrawable whose alpha the exit animation fades from 255 to 0.
     */
    private Drawable backgroundDrawable;
    /**
     * Intent extra key whose value is stored in feedId.
     */
    private static final String FEED_ID = "FEED_ID";

    private String feedId;
    /**
     * Start offset in ms from the SEEK_TO extra; each resolution path seeks to it after setting a
     * new path, but only when it is positive.
     */
    private int startPosition;
    /**
     * Target in ms computed while the user drags the seek bar; a value of 0 makes the delayed seek
     * do nothing.
     */
    private int seekTime = 0;
    /**
     * Becomes true when the user accepts the dialog shown for network status 2, so later checks
     * start playback without asking again; onDestroy resets it.
     */
    private boolean mobileConfirmed = false;
    /**
     * Running sum in seconds of the segment durations gathered by requestTencentKey; reset when a
     * new segment map arrives and turned into durationMs when the merged or cached playlist is
     * played.
     */
    private float totalDuration = 0;

    /**
     * what codes understood by PlayerHandler.handleMessage; the values only need to differ from
     * one another.
     */
    private static final int SHOW_MOBILE_DIALOG = 1,
            DISMISS_MOBILE_DIALOG = 2,
            TIME_UPDATE = 4,
            SHOW_NO_CONNECT_TEXT = 6,
            HIDE_NO_CONNECT_TEXT = 7,
            SHOW_ERROR_DIALOG = 8,
            HIDE_CONTROL_FRAME = 9,
            TENCENT_VIDEO_FETCHED = 16,
            HIDE_LOADING = 17,
            TENCENT_VIDEO_FETCHED_THREE = 18,
            ROTATE_SCREEN_ORIENTATION = 19;

    /**
     * Frame animation taken from the loading ImageView's drawable, started in initView and stopped
     * in onDestroy.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * Playable segment addresses keyed by segment idx, filled by requestTencentKey responses and
     * written out in key order by saveMergedPlaylist.
     */
    private Map<Integer, TencentVideoUrlEntity> segmentUrls;
    /**
     * Each dialog field is nulled after dismissal so a fresh one can be built; the show methods
     * check isShowing so dialogs do not stack.
     */
    private CommonDialog errorDialog;
    private CommonDialog mobileDialog;
    private CommonDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    /**
     * Colors are read before super.onCreate, and the player is set up only after the storage
     * permissions are granted. parseIntentAndInit writes to views such as ivShare and tvTitle, so
     * initView must have run before the permission callback fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.e(TAG, "==onCreate==");
        // Keeps the display awake for the whole life of the activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unselectedColor = ResUtil.getColor(MyApplication.appContext, R.color.player_label_un_choose_text_color);
        selectedColor = ResUtil.getColor(MyApplication.appContext, R.color.lyg_white);
        super.onCreate(savedInstanceState);
        // Reuses the inherited rxPermissions field and creates it on first use.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Both storage permissions are requested together, and the Boolean is true only when all
        // are granted; a refusal shows a toast and finishes without touching the player.
        rxPermissions.request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // The intent extras give the on-screen rectangle the video came from. When
                    // they are absent they default to 0, which makes scaleX and scaleY 0 and
                    // shrinks the frame to nothing on exit.
                    locationX = getIntent().getIntExtra("locationX", 0);
                    locationY = getIntent().getIntExtra("locationY", 0);
                    videoWidth = getIntent().getIntExtra("width", 0);
                    videoHeight = getIntent().getIntExtra("height", 0);
                    LogUtils.e(TAG, "left:" + locationX + ",top:" + locationY + ",width:" + videoWidth + ",height:" + videoHeight);
                    backgroundDrawable = new ColorDrawable(ResUtil.getColor(MyApplication.appContext, R.color.bqmm_transparent));
                    // Order matters here: parseIntentAndInit creates the handler and picks
                    // currentUrl, the cache directory must exist before a playlist is written, and
                    // setupPlayerListeners both attaches listeners and starts the first address
                    // resolution.
                    parseIntentAndInit();
                    VideoCacheUtils.prepareCacheDir();
                    setupPlayerListeners();
                    // Overrides the SENSOR_PORTRAIT request made at the end of parseIntentAndInit,
                    // so the screen follows the sensor in all four directions.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                } else {
                    ToastUtils.showToast(VideoPlayerActivity.this, VideoPlayerActivity.this.getResources().getString(R.string.a_1167));
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Binds views and sets starting visibilities: portrait title and share hidden, progress row
     * invisible, spinner running. It also registers click listeners, measures the player frame
     * once for the exit animation and prepares both orientation listeners in a disabled state.
     */
    @Override
    protected void initView() {

        portraitTitleBar = (RelativeLayout) findViewById(R.id.relPortraitVideoTile);

        ivPortraitBack = (ImageView) findViewById(R.id.ivVideoPortraitPlayerBack);

        definitionPortraitLayout = (LinearLayout) findViewById(R.id.definition_portrait_layout);
        txtPortrait = (TextView) findViewById(R.id.txt_portrait);
        imgPortrait = (ImageView) findViewById(R.id.img_portrait);

        portraitTitle = (TextView)findViewById(R.id.tvPortraitTitle);
        portraitTitle.setVisibility(View.GONE);
        layoutPortraitShare = (LinearLayout) findViewById(R.id.layoutPortraitShare);
        layoutPortraitShare.setVisibility(View.GONE);
        ivPortraitShare = (ImageView) findViewById(R.id.ivVideoPlayerPortraitShare);

        ivPortraitReload = (ImageView) findViewById(R.id.ivVideoPlayerPortraitReload);
        ivPortraitReload.setVisibility(View.GONE);

        imgBg = (ImageView) findViewById(R.id.img_bg);
        // imgBg covers the player until MEDIA_INFO_VIDEO_RENDERING_START hides it; onPause shows
        // it again so a paused screen shows the cover.
        imgBg.setVisibility(View.VISIBLE);

        ivReagain = (ImageView) findViewById(R.id.ivReagain);
        ivReagain.setVisibility(View.GONE);
        ivReagain.setOnClickListener(this);

        videoContainer = (RelativeLayout) findViewById(R.id.videoView);
        // A tap on the surrounding container arrives as R.id.videoView and runs exitPlayer.
        videoContainer.setOnClickListener(this);
        flPlayer = (FrameLayout) findViewById(R.id.flVideoPlayer);
        ijkPlayer = (IjkVideoView) findViewById(R.id.ijk_player);
        controlFrame = (RelativeLayout) findViewById(R.id.rlVideoPlayerControlFrame);

        videoTitleBar = (RelativeLayout) findViewById(R.id.relVideoTile);
        videoTitleBar.setVisibility(View.GONE);
        layoutShare = (LinearLayout) findViewById(R.id.layoutShare);
        layoutShare.setVisibility(View.GONE);
        relSchedule = (RelativeLayout) findViewById(R.id.relSchedule);
        relSchedule.setVisibility(View.INVISIBLE);
        ivBack = (ImageView) findViewById(R.id.ivVideoPlayerBack);
        tvTitle = (TextView) findViewById(R.id.tvVideoPlayerTitle);
        ivShare = (ImageView) findViewById(R.id.ivVideoPlayerShare);
        ivRotate = (ImageView) findViewById(R.id.imgRotate);
        // Clearing before setting drops any earlier background; the full-screen icon is shown in
        // portrait and onConfigurationChanged swaps it for the small-screen icon in landscape.
        ivRotate.setBackground(null);
        ivRotate.setBackgroundResource(R.drawable.video_full_screen);

        ivOption = (ImageView) findViewById(R.id.imgOption);
        ivOption.setBackground(null);
        // The pause-styled icon is the idle look; startPlayback and onPrepared switch it to the
        // playing icon and pausePlayback switches it back.
        ivOption.setBackgroundResource(R.drawable.video_player_small_pause);

        ivOption.setOnClickListener(this);

        ivReload = (ImageView) findViewById(R.id.ivVideoPlayerReload);
        ivReload.setVisibility(View.GONE);

        tvCurrentTime = (TextView) findViewById(R.id.tvVideoPlayerCurrentTime);
        tvTotalTime = (TextView) findViewById(R.id.tvVideoPlayerTotalTime);
        sbProgress = (SeekBar) findViewById(R.id.sbVideoPlayer);
        ivPauseResume = (ImageView) findViewById(R.id.ivVideoPlayerPauseResume);

        ivLoading = (ImageView) findViewById(R.id.ivVideoPlayerLoading);
        ivLoading.setVisibility(View.VISIBLE);
        // The cast requires the loading ImageView's drawable to be an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        loadingAnimation.start();

        // The seek bar works in thousandths of the duration: progress 0-1000 maps onto
        // 0-durationMs, and the buffer bar uses the same scale.
        sbProgress.setMax(1000);
        sbProgress.setProgress(0);
        sbProgress.setSecondaryProgress(0);
        sbProgress.setThumbOffset(1);

        sbProgress.setOnSeekBarChangeListener(this);
        ivPortraitBack.setOnClickListener(this);
        ivPortraitShare.setOnClickListener(this);
        flPlayer.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        controlFrame.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivRotate.setOnClickListener(this);
        ivPauseResume.setOnClickListener(this);

        definitionLayout = (LinearLayout) findViewById(R.id.definition_layout);
        definitionLayout.setOnClickListener(this);
        // Stays hidden until updateDefinitionLayout finds at least two streams.
        definitionLayout.setVisibility(View.GONE);
        ivCurrClear = (ImageView) findViewById(R.id.curr_clear_img);
        tvCurrDefinition = (TextView) findViewById(R.id.curr_clear_txt);

        noConnectText = (TextView) findViewById(R.id.no_connect_text);
        noConnectText.setOnClickListener(this);

        // Runs once before the first draw and then removes itself; by then flPlayer has its
        // laid-out size and screen position, so offsets and scales can be computed.
        flPlayer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                flPlayer.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                flPlayer.getLocationOnScreen(location);
                // Offsets are the distance from the frame's current screen position to the source
                // rectangle's top-left corner; with the pivot at (0,0) they become the exit
                // translation.
                offsetX = locationX - location[0];
                offsetY = locationY - location[1];
                // Example: an intent width of 540 and a frame width of 1080 give scaleX 0.5, so
                // the exit animation shrinks the frame back to the source width.
                scaleX = videoWidth * 1.0f / flPlayer.getWidth();
                scaleY = videoHeight * 1.0f / flPlayer.getHeight();

                LogUtils.e(TAG, "mScaleY:" + scaleY + ",mScaleX:" + scaleX + ",width:" + videoWidth + ",height:" + videoHeight + ",left:" + locationX + ",mLeft:" + offsetX + ",top:" + locationY + ",mTop:" + offsetY + ",flVideoPlayer.getWidth():" + flPlayer.getWidth() + ",flVideoPlayer.getHeight():" + flPlayer.getHeight());
                return true;
            }
        });

        // Enabled while in landscape: when the reported angle is within 81-99 or 261-279 degrees,
        // orientation control returns to the sensor.
        portraitOrientationListener = new OrientationEventListener(VideoPlayerActivity.this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // && binds tighter than ||, so the test reads as two separate open ranges.
                if (orientation < 100 && orientation > 80 || orientation < 280 && orientation > 260) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        };
        // Left disabled here; onConfigurationChanged enables the listener that matches the new
        // orientation.
        portraitOrientationListener.disable();

        // Enabled while in portrait: angles below 10, above 350 or within 171-189 degrees return
        // orientation control to the sensor.
        landscapeOrientationListener = new OrientationEventListener(VideoPlayerActivity.this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation < 10 || orientation > 350 || orientation < 190 && orientation > 170) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        };
        landscapeOrientationListener.disable();

        // Starts in the portrait size (type 1) before any configuration change has arrived.
        adjustLayoutSize(1);
    }

    /**
     * 重置方向
     */
    public void resetOrientation() {
        // Both listeners are disabled before portrait is locked, so neither can hand control back
        // to the sensor. Callers that want to leave afterwards post ROTATE_SCREEN_ORIENTATION with
        // a 500 ms delay.
        if (landscapeOrientationListener != null) {
            landscapeOrientationListener.disable();
        }
        if (portraitOrientationListener != null) {
            portraitOrientationListener.disable();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shows the spinner and re-evaluates the network each time the activity returns to the
     * foreground, which may resume from resumePosition.
     */
    @Override
    protected void onResume() {
        LogUtils.e(TAG, "==onResume==");
        super.onResume();
        if (ivLoading != null) {
            ivLoading.setVisibility(View.VISIBLE);
        }
        checkNetworkAndPlay();
    }

    /**
     * Decides by DeviceUtils.getNetworkType. Status 2 asks for confirmation until mobileConfirmed
     * is set, and -1 shows the no-connection text. Any other value starts playback, seeking to
     * resumePosition when one was saved.
     */
    private void checkNetworkAndPlay() {
        int networkStatus = DeviceUtils.getNetworkType(MyApplication.appContext);
        if (networkStatus == 2) {
            if (!mobileConfirmed) {
                showMobileNetworkDialog();
            } else {
                startPlayback(false);
            }
        } else if (networkStatus == -1) {
            // Before parseIntentAndInit has created the handler, the offline text cannot be shown
            // this way.
            if (handler != null) {
                handler.sendEmptyMessage(SHOW_NO_CONNECT_TEXT);
            }
        } else {
            // resumePosition 0 means no saved position, so playback starts without a seek.
            if (resumePosition > 0) {
                startPlayback(true);
            } else {
                startPlayback(false);
            }
        }
    }

    /**
     * In landscape, Back first leaves full screen while playing. After completion (replay button
     * visible) it forces portrait and exits 500 ms later through ROTATE_SCREEN_ORIENTATION. In
     * every other case, portrait included, it runs the animated exit instead of the default
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ijkPlayer != null && ijkPlayer.isPlaying()) {
                toggleOrientation();
                toggleControls();
            } else if (ivReagain != null && ivReagain.getVisibility() == View.VISIBLE) {
                resetOrientation();
                toggleControls();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(ROTATE_SCREEN_ORIENTATION, 500);
                }
            } else {
                exitPlayer();
            }
        } else {
            exitPlayer();
        }
    }

    /**
     * pausePlayback stores the position for the next resume, and the cover image is put back over
     * the player.
     */
    @Override
    protected void onPause() {
        LogUtils.e(TAG, "==onPause==");
        pausePlayback();
        if (imgBg != null) {
            imgBg.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    /**
     * Stops and releases the player's media resources whenever the activity leaves the screen;
     * unlike onDestroy it keeps the ijkPlayer field set.
     */
    @Override
    protected void onStop() {
        LogUtils.e(TAG, "==onStop==");
        if (ijkPlayer != null) {
            ijkPlayer.stopPlayback();
            ijkPlayer.release(true);
        }
        super.onStop();
    }

    /**
     * Pending messages are removed first so no handler case touches views after release. It then
     * releases the player, dialogs, popup, share helper and orientation listeners, and deletes the
     * cached playlist file for vid.
     */
    @Override
    protected void onDestroy() {
        LogUtils.e(TAG, "==onDestroy==");
        if (handler != null) {
            // A null token removes every queued callback and message, including the TIME_UPDATE
            // chain and any delayed seek runnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (ijkPlayer != null) {
            ijkPlayer.stopPlayback();
            ijkPlayer.release(true);
            ijkPlayer = null;
        }
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        resumePosition = 0;
        mobileConfirmed = false;
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
        if (definitionPopup != null) {
            definitionPopup.dismiss();
            definitionPopup = null;
        }
        if (definitionCheckImages != null) {
            definitionCheckImages.clear();
            definitionCheckImages = null;
        }
        if (definitionTextViews != null) {
            definitionTextViews.clear();
            definitionTextViews = null;
        }
        if (mobileDialog != null) {
            if (mobileDialog.isShowing()) {
                mobileDialog.dismiss();
            }
            mobileDialog = null;
        }
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        ShareHelper.release();
        if (!StringUtils.isEmpty(vid)) {
            // The playlist written by saveMergedPlaylist lives at this path; once it is deleted,
            // the cached-file branches in onClick and onError find no file and resolve again.
            VideoCacheUtils.deleteFile(VideoCacheUtils.getPlaylistPath(vid));
        }

        if (segmentUrls != null && !segmentUrls.isEmpty()) {
            segmentUrls.clear();
            segmentUrls = null;
        }
        if (portraitOrientationListener != null) {
            portraitOrientationListener.disable();
        }
        if (landscapeOrientationListener != null) {
            landscapeOrientationListener.disable();
        }
        super.onDestroy();
    }

    /**
     * 分享视频
     */
    private void shareVideo(ShareEntity shareEntity) {
        // ext is serialized after click_type is set to 3 but before shareType is assigned, so the
        // order of these setters decides what ext contains; the share runs with no callback.
        if (shareEntity != null) {
            shareEntity.setClick_type(3);
            shareEntity.setExt(JSON.toJSONString(shareEntity));
            shareEntity.setShareType("内容");
            ShareHelper.share((Context) this, shareEntity, (ShareCallback) null);
        }
    }

    /**
     * Central dispatcher for every view registered with this listener; most branches first check
     * the network and return silently when it is unavailable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivVideoPlayerPauseResume:
            case R.id.imgOption:
                // Play/pause toggle shared by the large centre button and the small option button.
                if (!MyApplication.getInstance().isNetworkAvailable()) return;
                if (ijkPlayer != null) {
                    if (ijkPlayer.isPlaying()) {
                        pausePlayback();
                    } else {
                        startPlayback(false);
                    }
                }
                break;
            // When the no-connection text is tapped, playback resumes from the cached playlist
            // file if one exists for vid. Otherwise the source is resolved again, and an exception
            // while checking also falls back to reloadVideo.
            case R.id.no_connect_text:
                if (!MyApplication.getInstance().isNetworkAvailable()) return;
                if (handler != null) {
                    handler.sendEmptyMessage(HIDE_NO_CONNECT_TEXT);
                }
                try {
                    if (!StringUtils.isEmpty(vid)) {
                        String vFilePath = VideoCacheUtils.getPlaylistPath(vid);
                        if (!StringUtils.isEmpty(vFilePath)) {
                            File file = new File(vFilePath);
                            if (file.exists()) {
                                startPlayback(true);
                            } else {
                                reloadVideo();
                            }
                        } else {
                            reloadVideo();
                        }
                    } else {
                        reloadVideo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reloadVideo();
                }
                break;
            // Replay after completion: restores the controls for the current orientation, restarts
            // the progress tick and the 5-second auto-hide, then reloads the video.
            case R.id.ivReagain:
                if (!MyApplication.getInstance().isNetworkAvailable()) return;
                if (ivReagain != null) {
                    ivReagain.setVisibility(View.GONE);
                }
                if (handler != null) {
                    handler.sendEmptyMessage(HIDE_NO_CONNECT_TEXT);
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (controlFrame != null) {
                        controlFrame.setVisibility(View.VISIBLE);
                    }
                    if (videoTitleBar != null) {
                        videoTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (ivBack != null) {
                        ivBack.setVisibility(View.VISIBLE);
                    }
                    if (layoutShare != null) {
                        layoutShare.setVisibility(View.VISIBLE);
                    }
                    if (relSchedule != null) {
                        relSchedule.setVisibility(View.VISIBLE);
                    }
                    if (tvTitle != null) {
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The portrait layout shows the portrait title bar, hides the landscape title
                    // bar and share group, and keeps the progress row visible.
                    if (portraitTitleBar != null) {
                        portraitTitleBar.setVisibility(View.VISIBLE);
                    }
                    if (layoutShare != null) {
                        layoutShare.setVisibility(View.GONE);
                    }
                    if (ivBack != null) {
                        ivBack.setVisibility(View.VISIBLE);
                    }
                    if (controlFrame != null) {
                        controlFrame.setBackground(null);
                        controlFrame.setVisibility(View.VISIBLE);
                    }
                    if (videoTitleBar != null) {
                        videoTitleBar.setVisibility(View.GONE);
                    }
                    if (layoutShare != null) {
                        layoutShare.setVisibility(View.GONE);
                    }
                    if (relSchedule != null) {
                        relSchedule.setVisibility(View.VISIBLE);
                    }
                }
                if (handler != null) {
                    handler.sendEmptyMessage(TIME_UPDATE);
                    handler.removeMessages(HIDE_CONTROL_FRAME);
                    handler.sendEmptyMessageDelayed(HIDE_CONTROL_FRAME, 5 * 1000);
                }
                reloadVideo();
                break;
            // Builds the quality popup from scratch on each tap, with one row per stream entry
            // that has a URL and the current type highlighted. definitionTextViews and
            // definitionCheckImages are parallel lists indexed together.
            case R.id.definition_layout:
                if (definitionTextViews == null) {
                    definitionTextViews = new ArrayList<>();
                }
                if (definitionCheckImages == null) {
                    definitionCheckImages = new ArrayList<>();
                }
                definitionTextViews.clear();
                definitionCheckImages.clear();
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.row_clear_popup_view, null, false);
                linearLayout.removeAllViews();
                // streamList is non-null here because definitionLayout becomes clickable only when
                // updateDefinitionLayout makes it VISIBLE, which needs a non-null list with two or
                // more entries.
                for (int i = 0; i < streamList.size(); i++) {
                    LinearLayout rowClearSelectItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.row_clear_select_item, null, false);
                    TextView clearTxt = (TextView) rowClearSelectItem.findViewById(R.id.clear_txt);
                    ImageView clearSelectImg = (ImageView) rowClearSelectItem.findViewById(R.id.clear_select_img);
                    TextView clearDividerLine = (TextView) rowClearSelectItem.findViewById(R.id.clear_divider_line);
                    VideoStreamListEntity videoStreamEntity = streamList.get(i);
                    if (videoStreamEntity != null && !StringUtils.isEmpty(videoStreamEntity.getUrl())) {
                        // The divider is judged against the last list index, not the last added
                        // row, so when the final entry is skipped for an empty URL the row before
                        // it keeps its divider.
                        if (i == streamList.size() - 1) {
                            clearDividerLine.setVisibility(View.INVISIBLE);
                        } else {
                            clearDividerLine.setVisibility(View.VISIBLE);
                        }
                        clearTxt.setText(videoStreamEntity.getType());
                        // The entity rides on the row's tag, so the row listener can tell which
                        // stream was chosen.
                        rowClearSelectItem.setTag(videoStreamEntity);
                        rowClearSelectItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v != null) {
                                    if (v.getTag() != null && (v.getTag() instanceof VideoStreamListEntity)) {
                                        VideoStreamListEntity streamListEntity = (VideoStreamListEntity) v.getTag();
                                        if (!StringUtils.isEmpty(streamListEntity.getUrl())) {
                                            // Picking the entry that is already current does
                                            // nothing; the URL comparison ignores case.
                                            if (StringUtils.isEmpty(currentUrl) || !currentUrl.equalsIgnoreCase(streamListEntity.getUrl())) {
                                                String tempUrl = currentUrl;
                                                currentUrl = streamListEntity.getUrl();
                                                // currentUrl is switched before reloading because
                                                // reloadVideo can end in playFallbackUrl, which
                                                // reads it. For sources "2" and "4" the reload asks
                                                // the service again, so the chosen URL plays only if
                                                // that path falls back.
                                                boolean changed = reloadVideo();

                                                // false means there was no network; the previous URL
                                                // is restored below and the highlight is left as it
                                                // was.
                                                if (changed) {
                                                    if (tvCurrDefinition != null && !StringUtils.isEmpty(streamListEntity.getType())) {
                                                        tvCurrDefinition.setText(streamListEntity.getType());
                                                    }
                                                    if (definitionTextViews != null) {
                                                        for (int i = 0; i < definitionTextViews.size(); i++) {
                                                            TextView textView = definitionTextViews.get(i);
                                                            // Rows are matched by type text, so two entries
                                                            // sharing a type label are both highlighted.
                                                            if (textView.getText() != null && streamListEntity.getType().equals(textView.getText().toString())) {
                                                                textView.setTextColor(selectedColor);
                                                                // The size check keeps index i valid in the parallel
                                                                // image list.
                                                                if (definitionCheckImages != null && definitionTextViews.size()==definitionCheckImages.size()) {
                                                                    ImageView imageView = definitionCheckImages.get(i);
                                                                    imageView.setVisibility(View.VISIBLE);
                                                                }
                                                            }else {
                                                                textView.setTextColor(unselectedColor);
                                                                if (definitionCheckImages!=null && definitionTextViews.size()==definitionCheckImages.size()) {
                                                                    ImageView imageView = definitionCheckImages.get(i);
                                                                    imageView.setVisibility(View.INVISIBLE);
                                                                }
                                                            }

                                                        }
                                                    }
                                                } else {
                                                    currentUrl = tempUrl;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        // The starting highlight compares each entry's type with the label set by
                        // updateDefinitionLayout or by an earlier choice.
                        if (tvCurrDefinition != null && tvCurrDefinition.getText() != null && videoStreamEntity.getType().equals(tvCurrDefinition.getText().toString())) {
                            clearTxt.setTextColor(selectedColor);
                            clearSelectImg.setVisibility(View.VISIBLE);
                        } else {
                            clearTxt.setTextColor(unselectedColor);
                            clearSelectImg.setVisibility(View.INVISIBLE);
                        }
                        definitionTextViews.add(clearTxt);
                        definitionCheckImages.add(clearSelectImg);
                        linearLayout.addView(rowClearSelectItem);
                    }
                }
                // A new popup replaces the field on every tap; HIDE_CONTROL_FRAME and onDestroy
                // dismiss the most recent one.
                definitionPopup = new PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                definitionPopup.setOutsideTouchable(true);
                // Being focusable with an explicit background drawable lets outside touches and
                // Back dismiss the popup.
                definitionPopup.setFocusable(true);
                definitionPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                // Anchored under the quality button, shifted 5 dp left and 10 dp down.
                definitionPopup.showAsDropDown(definitionLayout, -DeviceUtils.dip2px(MyApplication.appContext, 5), DeviceUtils.dip2px(MyApplication.appContext, 10));
                break;
            // Both share buttons parse share_url into a ShareEntity; nothing happens when the URL
            // is empty or the parser returns null.
            case R.id.ivVideoPlayerPortraitShare:
            case R.id.ivVideoPlayerShare:
                if (videoEntity != null) {
                    if (!StringUtils.isEmpty(videoEntity.getShare_url())) {
                        ShareEntity shareEntity = ShareEntityParser.parse(videoEntity.getShare_url());
                        if (shareEntity != null) {
                            shareVideo(shareEntity);
                        }
                    }
                }
                break;
            case R.id.videoView:
                exitPlayer();
                break;
            // Tapping the video toggles controls only after loading has finished and while the
            // replay button is hidden.
            case R.id.flVideoPlayer:
            case R.id.rlVideoPlayerControlFrame:
                if (ivLoading != null && ivLoading.getVisibility() == View.GONE) {
                    if (ivReagain != null && ivReagain.getVisibility() == View.GONE) {
                        toggleControls();
                    }
                }
                break;
            // The rotate button requests the other orientation and toggles the controls in the
            // same tap.
            case R.id.imgRotate:
                toggleOrientation();
                toggleControls();
                break;
            // The back arrows in landscape force portrait and exit 500 ms later; in portrait they
            // exit at once with the animation.
            case R.id.ivVideoPlayerBack:
            case R.id.ivVideoPortraitPlayerBack:
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resetOrientation();
                    toggleControls();
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(ROTATE_SCREEN_ORIENTATION, 500);
                    }
                } else {
                    exitPlayer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds visibilities for the new orientation, resizes the frame and swaps which orientation
     * listener is enabled, then restarts the progress tick and, unless playback has finished, the
     * 5-second auto-hide.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.e(TAG, "==onConfigurationChanged==");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.e(TAG, "==onConfigurationChanged=ORIENTATION_PORTRAIT=");

            // Portrait makes the window and frame transparent; the landscape branch paints the
            // frame black.
            getWindow().setBackgroundDrawableResource(R.color.transparent_background);
            if (flPlayer != null) {
                flPlayer.setBackgroundColor(ResUtil.getColor(MyApplication.appContext, R.color.transparent_background));
            }

            if (portraitTitleBar != null) {
                portraitTitleBar.setVisibility(View.VISIBLE);
            }

            if (layoutShare != null) {
                layoutShare.setVisibility(View.GONE);
            }
            if (ivBack != null) {
                ivBack.setVisibility(View.VISIBLE);
            }

            // ivReagain GONE means playback has not finished, so the full portrait controls
            // appear. Otherwise controlFrame, the portrait title and share stay hidden, leaving
            // the replay button alone.
            if (ivReagain != null && ivReagain.getVisibility() == View.GONE) {
                LogUtils.e(TAG, "==onConfigurationChanged=ORIENTATION_PORTRAIT---1=");
                if (controlFrame != null) {
                    controlFrame.setBackground(null);
                    controlFrame.setVisibility(View.VISIBLE);
                }
                if (videoTitleBar != null) {
                    videoTitleBar.setVisibility(View.GONE);
                }
                if (layoutShare != null) {
                    layoutShare.setVisibility(View.GONE);
                }
                if (relSchedule != null) {
                    relSchedule.setVisibility(View.VISIBLE);
                }
                if (portraitTitle != null) {
                    portraitTitle.setVisibility(View.VISIBLE);
                }
                if (layoutPortraitShare != null) {
                    layoutPortraitShare.setVisibility(View.VISIBLE);
                }
            } else {
                if (controlFrame != null) {
                    controlFrame.setVisibility(View.GONE);
                }
                if (portraitTitle != null) {
                    portraitTitle.setVisibility(View.GONE);
                }
                if (layoutPortraitShare != null) {
                    layoutPortraitShare.setVisibility(View.GONE);
                }
            }

            if (ivRotate != null) {
                ivRotate.setBackground(null);
                ivRotate.setBackgroundResource(R.drawable.video_full_screen);
            }
            // Type 1 size: full screen width and two thirds of it minus 100 px in height.
            adjustLayoutSize(1);
            // In portrait the listener watching near-0 and near-180-degree angles is turned on and
            // the other turned off.
            if (landscapeOrientationListener != null)
                landscapeOrientationListener.enable();
            if (portraitOrientationListener != null)
                portraitOrientationListener.disable();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(TAG, "==onConfigurationChanged=ORIENTATION_LANDSCAPE=");

            // The window turns black only while the spinner is still showing.
            if (ivLoading != null) {
                if (ivLoading.getVisibility() == View.VISIBLE) {
                    getWindow().setBackgroundDrawableResource(R.color.black);
                }
            }
            if (flPlayer != null) {
                flPlayer.setBackgroundColor(ResUtil.getColor(MyApplication.appContext, R.color.black));
            }

            if (controlFrame != null) {
                controlFrame.setVisibility(View.VISIBLE);
            }
            if (videoTitleBar != null) {
                videoTitleBar.setVisibility(View.VISIBLE);
            }
            if (ivBack != null) {
                ivBack.setVisibility(View.VISIBLE);
            }
            // Unless playback has finished, landscape shows title, share group and progress row;
            // after completion they stay hidden around the replay button.
            if (ivReagain != null && ivReagain.getVisibility() == View.GONE) {
                LogUtils.e(TAG, "==onConfigurationChanged=ORIENTATION_LANDSCAPE---2=");
                if (layoutShare != null) {
                    layoutShare.setVisibility(View.VISIBLE);
                }
                if (relSchedule != null) {
                    relSchedule.setVisibility(View.VISIBLE);
                }
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.GONE);
                }
                if (layoutShare != null) {
                    layoutShare.setVisibility(View.GONE);
                }
                if (relSchedule != null) {
                    relSchedule.setVisibility(View.GONE);
                }
            }
            if (ivRotate != null) {
                ivRotate.setBackground(null);
                // The small-screen icon marks landscape; the portrait branch switches back to
                // video_full_screen.
                ivRotate.setBackgroundResource(R.drawable.video_small_screen);
            }

            if (portraitTitleBar != null) {
                portraitTitleBar.setVisibility(View.GONE);
            }
            if (layoutPortraitShare != null) {
                layoutPortraitShare.setVisibility(View.GONE);
            }
            // Type 2 size fills the whole screen.
            adjustLayoutSize(2);
            if (portraitOrientationListener != null)
                portraitOrientationListener.enable();
            if (landscapeOrientationListener != null)
                landscapeOrientationListener.disable();
        }
        // Recorded after the layout work, so toggleControls, HIDE_CONTROL_FRAME and the back
        // handling see the new orientation from here on.
        orientation = newConfig.orientation;
        if (handler != null) {
            handler.sendEmptyMessage(TIME_UPDATE);
            handler.removeMessages(HIDE_CONTROL_FRAME);
            // No auto-hide is scheduled while the replay button is showing.
            if (ivReagain != null && ivReagain.getVisibility() == View.GONE) {
                handler.sendEmptyMessageDelayed(HIDE_CONTROL_FRAME, 5 * 1000);
            }
        }
    }

    /**
     * 调整播放器大小
     *
     * @param type 1:竖屏  2:横屏
     */
    private void adjustLayoutSize(int type) {
        // Reads the current display metrics to size the frame. Example for type 1 on a 1080 px
        // wide screen: width 1080, height 1080*2/3-100 = 620. A type other than 1 or 2 changes
        // nothing.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (type == 1) {
            if (flPlayer != null) {
                // The cast assumes flPlayer's parent is a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flPlayer.getLayoutParams();
                lp.width = screenWidth;
                lp.height = screenWidth * 2 / 3 - 100;
                flPlayer.setLayoutParams(lp);
            }
        } else if (type == 2) {
            if (flPlayer != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flPlayer.getLayoutParams();
                lp.width = screenWidth;
                lp.height = screenHeight;
                flPlayer.setLayoutParams(lp);
            }
        }
    }

    /**
     * Only user drags are handled, and progress set by updateProgress is ignored. The target is
     * durationMs scaled by progress/1000: durationMs 120000 with progress 250 gives seekTime 30000
     * and the label 00:30.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seekTime = (int) (durationMs * progress / 1000L);
            String progressTime = formatTime((long) seekTime);
            tvCurrentTime.setText(progressTime);
        }
    }

    /**
     * Stops the progress tick so it does not move the thumb while the finger is on it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (handler != null) {
            handler.removeMessages(TIME_UPDATE);
        }
    }

    /**
     * Restarts the tick after one second and posts the seek 200 ms later.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (handler != null) {
            handler.removeMessages(TIME_UPDATE);
            handler.sendEmptyMessageDelayed(TIME_UPDATE, 1000);
        }
        seekRunnable = new Runnable() {
            @Override
            public void run() {
                // The seek runs only if the player is still playing and the target is above 0; it
                // shows the spinner and re-arms the 5-second auto-hide so the controls stay
                // visible during the jump.
                if (ijkPlayer != null && ijkPlayer.isPlaying() && seekTime > 0) {
                    if (ivLoading != null) {
                        ivLoading.setVisibility(View.VISIBLE);
                    }
                    if (controlFrame != null) {
                        controlFrame.setBackground(null);
                        controlFrame.setVisibility(View.VISIBLE);
                        if (handler != null) {
                            handler.removeMessages(HIDE_CONTROL_FRAME);
                            handler.sendEmptyMessageDelayed(HIDE_CONTROL_FRAME, 5 * 1000);
                        }
                    }
                    // seekTo takes ms; onSeekComplete hides the spinner again.
                    ijkPlayer.seekTo(seekTime);
                }
            }
        };
        if (handler != null) {
            handler.removeCallbacks(seekRunnable);
            handler.postDelayed(seekRunnable, 200);
        }
    }

    /**
     * Loading spinner whose visibility also serves as a state flag for toggleControls, the tap
     * handler, onConfigurationChanged and the error paths.
     */
    private ImageView ivLoading;

    /**
     * 解析参数 初始化播放
     */
    private void parseIntentAndInit() {
        // PlayVideoEntity is Serializable: callers put it with putSerializable.
        videoEntity = (PlayVideoEntity) getIntent().getSerializableExtra("video_entity");
        // SEEK_TO is the start offset in ms that the resolution paths seek to; the default 0 means
        // from the beginning.
        startPosition = getIntent().getIntExtra("SEEK_TO", 0);
        feedId = getIntent().getStringExtra(FEED_ID);

        // Without an entity there is nothing to play, so the screen shows a toast and finishes,
        // and the handler stays null.
        if (videoEntity == null) {
            ToastUtils.showToast(this, getString(R.string.a_0810));
            finish();
        } else {
            vid = videoEntity.getVid();
            videoTitle = videoEntity.getTitle();
            videoType = videoEntity.getType();
            source = videoEntity.getSrc();
            // streamList stays null when the entity has no streams; the quality button then keeps
            // its initial GONE and currentUrl stays null.
            if (videoEntity.getStream_list() != null && videoEntity.getStream_list().size() > 0) {
                streamList = videoEntity.getStream_list();
            }
            // Every handler send elsewhere is null-guarded because the handler exists only from
            // this point on.
            handler = new PlayerHandler();

            if (StringUtils.isEmpty(videoEntity.getShare_url())) {
                ivShare.setVisibility(View.GONE);
            } else {
                ivShare.setVisibility(View.VISIBLE);
            }
            int networkStatus = DeviceUtils.getNetworkType(MyApplication.appContext);
            // Status 1 picks the first stream entry and any other status the last;
            // updateDefinitionLayout applies the same rule to the label, so label and URL match.
            if (networkStatus == 1) {
                if (streamList != null && !streamList.isEmpty()) {
                    currentUrl = streamList.get(0).getUrl();
                }
            } else {
                if (streamList != null && !streamList.isEmpty() && streamList.size() >= 1) {
                    currentUrl = streamList.get(streamList.size() - 1).getUrl();
                }
            }
            if (!StringUtils.isEmpty(videoTitle)) {
                tvTitle.setText(videoTitle);
                portraitTitle.setText(videoTitle);
            }

            updateDefinitionLayout();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * 设置播放监听
     */
    private void setupPlayerListeners() {
        // Attaches all player listeners and then starts the first address resolution by source;
        // reloadVideo repeats the same source switch later.
        if (ijkPlayer != null) {
            // On prepare, the replay button is hidden and the option icon switches to the playing
            // look.
            ijkPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    LogUtils.e(TAG, "-------------setOnPreparedListener-----onPrepared----" + iMediaPlayer.getDuration() + "------");
                    if (ivReagain != null) {
                        ivReagain.setVisibility(View.GONE);
                    }
                    if (ivOption != null) {
                        ivOption.setBackground(null);
                        ivOption.setBackgroundResource(R.drawable.video_small_playing);
                    }
                }
            });
            // On completion with a network, titles, share and the progress row are hidden, the
            // replay button appears, and resumePosition is reset so a replay starts at 0. Without
            // a network, the no-connection text is shown instead.
            ijkPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    LogUtils.e(TAG, "-------------setOnCompletionListener-----onCompletion-----" + getPlayPercent() + "-----");
                    if (!DeviceUtils.isNetWorkConnected(MyApplication.appContext)) {
                        if (handler != null) {
                            handler.sendEmptyMessage(SHOW_NO_CONNECT_TEXT);
                        }
                    } else {
                        if (ivPortraitBack != null) {
                            ivPortraitBack.setVisibility(View.VISIBLE);
                        }
                        if (portraitTitle != null) {
                            portraitTitle.setVisibility(View.GONE);
                        }
                        if (layoutPortraitShare != null) {
                            layoutPortraitShare.setVisibility(View.GONE);
                        }

                        if (relSchedule != null) {
                            relSchedule.setVisibility(View.GONE);
                        }
                        if (tvTitle != null) {
                            tvTitle.setVisibility(View.GONE);
                        }
                        if (layoutShare != null) {
                            layoutShare.setVisibility(View.GONE);
                        }

                        if (ivReagain != null) {
                            ivReagain.setBackground(null);
                            ivReagain.setImageDrawable(ResUtil.getDrawable(MyApplication.appContext, R.drawable.ic_white_player_reload));
                            ivReagain.setVisibility(View.VISIBLE);
                        }

                        resumePosition = 0;
                        // The player is released here only if it still reports playing.
                        if (ijkPlayer != null && ijkPlayer.isPlaying()) {
                            ijkPlayer.stopPlayback();
                            ijkPlayer.release(true);
                        }

                    }
                }
            });
            // Maps player error codes to a message and, when one was chosen, hides the spinner and
            // posts SHOW_ERROR_DIALOG; it returns true in every case, marking the error as
            // handled.
            ijkPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    LogUtils.e(TAG, "---------setOnErrorListener-------onError:" + i + "----");
                    String errorMsg = "";
                    switch (i) {
                        // Code -10000 gets one retry. With a network it replays the cached
                        // playlist if the file exists, or resolves the source again. On the second
                        // occurrence it tries currentUrl once if the single-address path was used,
                        // else shows the error.
                        case -10000:
                            if (retried) {

                                if (usedUrl1) {
                                    usedUrl1 = false;
                                    if (!StringUtils.isEmpty(currentUrl)) {
                                        playFallbackUrl();
                                    } else {
                                        errorMsg = getString(R.string.a_0798);
                                    }
                                } else {
                                    errorMsg = getString(R.string.a_0798);
                                }
                            } else {
                                if (DeviceUtils.isNetWorkConnected(MyApplication.appContext)) {

                                    try {
                                        if (!StringUtils.isEmpty(vid)) {
                                            String ccfPath = VideoCacheUtils.getPlaylistPath(vid);
                                            if (!StringUtils.isEmpty(ccfPath)) {
                                                File ccfFile = new File(ccfPath);
                                                if (ccfFile.exists()) {
                                                    if (ijkPlayer != null) {
                                                        ijkPlayer.stopPlayback();
                                                        ijkPlayer.release(true);
                                                        // Recomputes durationMs from the segment sum before
                                                        // replaying the local playlist: totalDuration 22.346
                                                        // s gives 22346 ms.
                                                        durationMs = Long.parseLong("" + (long) (totalDuration * 1000));
                                                        LogUtils.e(TAG, "error-mDuration->:" + durationMs);
                                                        ijkPlayer.setVideoPath("file://" + ccfPath);
                                                        ijkPlayer.start();
                                                    }
                                                } else {
                                                    reloadVideo();
                                                }
                                            } else {
                                                playFallbackUrl();
                                            }
                                        } else {
                                            playFallbackUrl();
                                        }
                                    } catch (Exception e) {
                                        playFallbackUrl();
                                    }
                                    // Set even when the retry itself fails, so the next -10000
                                    // does not retry again.
                                    retried = true;
                                } else {
                                    // Without a network: pause, toggle controls and let
                                    // checkNetworkAndPlay show the no-connection text.
                                    pausePlayback();
                                    toggleControls();
                                    checkNetworkAndPlay();
                                }
                            }
                            break;
                        case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                            errorMsg = getString(R.string.a_0798);
                            break;
                        case IMediaPlayer.MEDIA_ERROR_IO:
                        case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            errorMsg = getString(R.string.a_0799);
                            break;
                        case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            errorMsg = getString(R.string.a_0803);
                            break;
                        case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                            errorMsg = getString(R.string.a_0797);
                            break;
                        default:
                            break;
                    }
                    // errorMsg stays empty on the retry paths and for unlisted codes, so no dialog
                    // is posted then.
                    if (handler != null && !StringUtils.isEmpty(errorMsg)) {
                        if (ivLoading != null) {
                            if (ivLoading.getVisibility() == View.VISIBLE) {
                                ivLoading.setVisibility(View.GONE);
                            }
                        }
                        handler.obtainMessage(SHOW_ERROR_DIALOG, errorMsg).sendToTarget();
                    }
                    return true;
                }
            });
            // Used as a connectivity watchdog: if the connection is gone while the player is
            // playing, a toast appears, playback pauses and checkNetworkAndPlay shows the offline
            // text.
            ijkPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                    LogUtils.e(TAG, "--------setOnBufferingUpdateListener------i:" + i + "----" + iMediaPlayer.getDuration() + "-----");
                    if (!NetworkUtil.isConnected()) {
                        if (ijkPlayer != null && ijkPlayer.isPlaying()) {
                            ToastUtils.showToast(VideoPlayerActivity.this,getString(R.string.a_0816));
                            pausePlayback();
                            toggleControls();
                            checkNetworkAndPlay();
                        }
                    }
                }
            });
            // Any info event restarts the progress tick and the 5-second control auto-hide before
            // specific codes update the UI.
            ijkPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                    LogUtils.e(TAG, "-------OnInfoListener-----i:" + i + ",i1:" + i1 + "-------" + iMediaPlayer.getDuration() + "--------");
                    if (handler != null) {
                        // Removing before sending keeps a single TIME_UPDATE chain, because each
                        // TIME_UPDATE schedules the next one.
                        handler.removeMessages(TIME_UPDATE);
                        handler.sendEmptyMessage(TIME_UPDATE);
                        handler.removeMessages(HIDE_CONTROL_FRAME);
                        handler.sendEmptyMessageDelayed(HIDE_CONTROL_FRAME, 5 * 1000);
                    }
                    // First video frame: reveal the progress row, portrait title and share, and
                    // remove the cover image.
                    if (i == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (relSchedule != null) {
                            relSchedule.setVisibility(View.VISIBLE);
                        }
                        if (layoutShare != null) {
                            layoutShare.setVisibility(View.GONE);
                        }

                        if (portraitTitle != null) {
                            portraitTitle.setVisibility(View.VISIBLE);
                        }
                        if (layoutPortraitShare != null) {
                            layoutPortraitShare.setVisibility(View.VISIBLE);
                        }

                        if (imgBg != null) {
                            imgBg.setVisibility(View.GONE);
                        }


                    } else if (i == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
                        // Audio start hides the spinner after 500 ms; removing first folds
                        // repeated events into one pending hide.
                        if (handler != null) {
                            handler.removeMessages(HIDE_LOADING);
                            handler.sendEmptyMessageDelayed(HIDE_LOADING, 500);
                        }
                    } else if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // Buffering start shows the spinner; buffering end hides it at once
                        // through HIDE_LOADING, which also shows the control frame.
                        if (ivLoading != null) {
                            ivLoading.setVisibility(View.VISIBLE);
                        }
                    } else if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        if (handler != null) {
                            handler.removeMessages(HIDE_LOADING);
                            handler.sendEmptyMessage(HIDE_LOADING);
                        }
                    }
                    return true;
                }
            });
            ijkPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                    LogUtils.e(TAG, "-----onVideoSizeChanged----w:" + i + ",h:" + i1);
                }
            });
            ijkPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                    // Hides the spinner shown by the delayed seek and reacts to a lost connection
                    // the same way as the buffering watchdog.
                    LogUtils.e(TAG, "-----onSeekComplete----");
                    if (ivLoading != null) {
                        if (ivLoading.getVisibility() == View.VISIBLE) {
                            ivLoading.setVisibility(View.GONE);
                        }
                    }
                    if (!DeviceUtils.isNetWorkConnected(MyApplication.appContext)) {
                        pausePlayback();
                        toggleControls();
                        checkNetworkAndPlay();
                    }
                }
            });
            // Source decides resolution: "2" uses requestVideoUrl type 1, "4" uses type 2 with
            // part of vid, and any other source or an empty vid plays currentUrl directly.
            if (!StringUtils.isEmpty(source) && !StringUtils.isEmpty(vid)) {
                if (source.equals("2")) {
                    //腾讯
                    requestVideoUrl("http://vv.video.qq.com/", vid, 1);
                } else if (source.equals("4")) {
                    //秒拍
                    String scid = vid.substring(vid.lastIndexOf("/") + 1);
                    // scid is the part of vid after the last "/": "a/b/xyz" gives "xyz", and with
                    // no "/" lastIndexOf returns -1 so the whole vid is used.
                    LogUtils.e(TAG, "SCID:" + scid);
                    requestVideoUrl("http://api.miaopai.com/m/", scid, 2);
                } else {
                    playFallbackUrl();
                }
            } else {
                playFallbackUrl();
            }

        }
    }

    /**
     * 更新进度条
     *
     * @return 当前位置
     */
    private long updateProgress() {
        // Reads position and duration, updates the seek bar, buffer bar and both time labels, and
        // returns the position so the TIME_UPDATE case can align its next tick.
        long currentTimeMs = 0, durationLocalMs = 0;
        if (ijkPlayer == null) return 0;
        currentTimeMs = ijkPlayer.getCurrentPosition();
        // A positive player duration refreshes durationMs; otherwise the cached value from the
        // playlist or type 2 response is used.
        if (ijkPlayer.getDuration() > 0) {
            durationLocalMs = ijkPlayer.getDuration();
            durationMs = durationLocalMs;
        } else {
            durationLocalMs = durationMs;
        }
        // A buffer percentage of 0-100 is multiplied by 10 to match the bar's 0-1000 range.
        int bufferPercentage = ijkPlayer.getBufferPercentage() * 10;
        {
            if (sbProgress != null) {
                long position = 0;
                if (durationLocalMs > 0) {
                    // Example: position 30000 ms of 120000 ms gives 250.
                    position = 1000L * currentTimeMs / durationLocalMs;
                    sbProgress.setProgress((int) position);
                }
                // When the buffer is not ahead of the play position, the secondary bar is drawn 25
                // units (2.5%) ahead instead; position 250 with buffer 200 shows 275, while buffer
                // 400 shows 400.
                if (position >= bufferPercentage) {
                    sbProgress.setSecondaryProgress((int) position + 25);
                } else {
                    sbProgress.setSecondaryProgress(bufferPercentage);
                }

            }
            if (tvTotalTime != null) {
                if (durationMs > 0) {
                    tvTotalTime.setText(formatTime(durationMs));
                } else {
                    tvTotalTime.setText(getResources().getString(R.string.a_2310));//duration = 0 or fail
                }
            }
            if (tvCurrentTime != null) {
                tvCurrentTime.setText(formatTime(currentTimeMs));
            }
        }
        return currentTimeMs;
    }

    /**
     * 获取播放百分比
     *
     * @return 播放百分比
     */
    private int getPlayPercent() {
        // Whole-number percent played, 0 when the duration is unknown: 45000 of 180000 ms gives
        // 25. Only the completion log uses it.
        long currentTimeMs = 0, durationLocalMs = 0, percent = 0;
        if (ijkPlayer != null) {
            currentTimeMs = ijkPlayer.getCurrentPosition();
            if (ijkPlayer.getDuration() > 0) {
                durationLocalMs = ijkPlayer.getDuration();
            } else {
                durationLocalMs = 0;
            }

        } else {
            durationLocalMs = 0;
            currentTimeMs = 0;
        }
        if (durationLocalMs > 0) {
            percent = (int) (100 * currentTimeMs / durationLocalMs);
        } else {
            percent = 0;
        }
        return (int) percent;
    }

    /**
     * 更新清晰度按钮
     */
    private void updateDefinitionLayout() {
        // Shows the quality button only with two or more streams. With one or zero it becomes
        // INVISIBLE, and with a null list it keeps its initial GONE. The label follows the network
        // rule that picked currentUrl.
        if (streamList != null) {
            if (definitionLayout != null) {

                if (ivCurrClear != null && tvCurrDefinition != null) {
                    if (streamList.size() <= 1) {
                        definitionLayout.setVisibility(View.INVISIBLE);
                    } else {
                        definitionLayout.setVisibility(View.VISIBLE);
                        ivCurrClear.setVisibility(View.VISIBLE);
                        tvCurrDefinition.setVisibility(View.VISIBLE);
                        int networkStatus = DeviceUtils.getNetworkType(MyApplication.appContext);
                        if (networkStatus == 1) {
                            tvCurrDefinition.setText(streamList.get(0).getType());
                        } else {
                            tvCurrDefinition.setText(streamList.get(streamList.size() - 1).getType());
                        }
                    }
                }
            }
        }

    }

    /**
     * 开始播放
     *
     * @param isResume 是否是恢复
     */
    private void startPlayback(boolean isResume) {
        // Starts only a player that is not playing, and with isResume seeks to resumePosition, 0
        // included. Controls are toggled only when a start happened, but the icons always switch
        // to the playing look.
        if (ijkPlayer != null && !ijkPlayer.isPlaying()) {
            ijkPlayer.start();
            if (resumePosition >= 0 && isResume) {
                ijkPlayer.seekTo(resumePosition);
            }
            toggleControls();
        }
        if (ivPauseResume != null) {
            ivPauseResume.setImageDrawable(ResUtil.getDrawable(MyApplication.appContext, R.drawable.ic_white_player_pause));
            ivPauseResume.setVisibility(View.GONE);
        }
        if (ivOption != null) {
            ivOption.setBackground(null);
            ivOption.setBackgroundResource(R.drawable.video_small_playing);
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        // Saves the current position for a later startPlayback(true) and cancels the pending
        // auto-hide so the controls stay up while paused.
        if (ijkPlayer != null) {
            ijkPlayer.pause();
            resumePosition = ijkPlayer.getCurrentPosition();
        }
        if (ivPauseResume != null) {
            ivPauseResume.setImageDrawable(ResUtil.getDrawable(MyApplication.appContext, R.drawable.ic_white_player_play));
            ivPauseResume.setVisibility(View.VISIBLE);
        }
        if (ivOption != null) {
            ivOption.setBackground(null);
            ivOption.setBackgroundResource(R.drawable.video_player_small_pause);
        }

        if (handler != null) {
            handler.removeMessages(HIDE_CONTROL_FRAME);
        }
    }

    /**
     * 重新加载video
     */
    private boolean reloadVideo() {
        // Returns false and does nothing when there is no network. Otherwise it shows the spinner,
        // saves the position, releases the player, resolves the source as setupPlayerListeners
        // does, and calls startPlayback(true).
        if (DeviceUtils.isNetWorkConnected(MyApplication.appContext)) {
            if (ivLoading != null) {
                ivLoading.setVisibility(View.VISIBLE);
            }
            if (ijkPlayer != null) {
                resumePosition = ijkPlayer.getCurrentPosition();
                ijkPlayer.stopPlayback();
                ijkPlayer.release(true);
                if (!StringUtils.isEmpty(source) && !StringUtils.isEmpty(vid)) {
                    if (source.equals("2")) {
                        requestVideoUrl("http://vv.video.qq.com/", vid, 1);
                    } else if (source.equals("4")) {
                        String scid = vid.substring(vid.lastIndexOf("/") + 1);
                        LogUtils.e(TAG, "SCID:" + scid);
                        requestVideoUrl("http://api.miaopai.com/m/", scid, 2);
                    } else {
                        playFallbackUrl();
                    }
                } else {
                    playFallbackUrl();
                }
            }
            // Runs even when ijkPlayer is null, in which case startPlayback only updates the
            // icons.
            startPlayback(true);
            return true;
        }
        return false;
    }

    /**
     * 显示/隐藏控制界面
     */
    private void toggleControls() {
        // When controlFrame is visible, landscape flips title, share and progress one by one and
        // keeps Back shown, while portrait hides the whole frame. When it is hidden, the frame is
        // shown and the tick and 5-second auto-hide restart.
        if (controlFrame != null) {
            controlFrame.setBackground(null);
            if (controlFrame.getVisibility() == View.VISIBLE) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (ivBack != null) {
                        ivBack.setVisibility(View.VISIBLE);
                    }
                    if (tvTitle != null) {
                        if (tvTitle.getVisibility() == View.GONE) {
                            tvTitle.setVisibility(View.VISIBLE);
                        } else {
                            tvTitle.setVisibility(View.GONE);
                        }
                    }
                    if (layoutShare != null) {
                        if (layoutShare.getVisibility() == View.GONE) {
                            layoutShare.setVisibility(View.VISIBLE);
                        } else {
                            layoutShare.setVisibility(View.GONE);
                        }
                    }
                    if (relSchedule != null) {
                        if (relSchedule.getVisibility() == View.GONE) {
                            relSchedule.setVisibility(View.VISIBLE);
                        } else {
                            relSchedule.setVisibility(View.GONE);
                        }
                    }
                } else {
                    controlFrame.setVisibility(View.GONE);
                }
            } else {
                controlFrame.setVisibility(View.VISIBLE);
                if (handler != null) {
                    handler.sendEmptyMessage(TIME_UPDATE);
                    handler.removeMessages(HIDE_CONTROL_FRAME);
                    handler.sendEmptyMessageDelayed(HIDE_CONTROL_FRAME, 5 * 1000);
                }
            }
        }
        // The portrait title and share are flipped separately, and only once loading has finished.
        if (ivLoading != null) {
            if (ivLoading.getVisibility() == View.GONE) {
                if (layoutPortraitShare != null) {
                    if (layoutPortraitShare.getVisibility() == View.VISIBLE) {
                        layoutPortraitShare.setVisibility(View.GONE);
                    } else {
                        layoutPortraitShare.setVisibility(View.VISIBLE);
                    }
                }
                if (portraitTitle != null) {
                    if (portraitTitle.getVisibility() == View.VISIBLE) {
                        portraitTitle.setVisibility(View.GONE);
                    } else {
                        portraitTitle.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * 改变播放器方向
     */
    private void toggleOrientation() {
        // Landscape goes to fixed portrait; anything else, including the initial 0, goes to sensor
        // landscape so either landscape side works.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * 关闭手机网络Dialog
     */
    private void dismissMobileDialog() {
        // The field is cleared only when the dialog was showing.
        if (mobileDialog != null && mobileDialog.isShowing()) {
            mobileDialog.dismiss();
            mobileDialog = null;
        }
    }

    /**
     * 显示错误Dialog
     */
    private void showErrorDialog(String errorMsg) {
        // Only one error dialog exists at a time, and the handler stops the player before calling
        // here. The dialog cannot be cancelled, so its confirm button is the way out: landscape
        // forces portrait and exits 500 ms later, portrait exits at once.
        if (errorDialog != null && errorDialog.isShowing()) return;
        errorDialog = new CommonDialog.Builder(this).setMessage(errorMsg)
                .setConfirmButton(getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                            errorDialog = null;
                        }
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            resetOrientation();
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(ROTATE_SCREEN_ORIENTATION, 500);
                            }
                        } else {
                            exitPlayer();
                        }
                    }
                }).show();
        errorDialog.setCancelable(false);
    }

    /**
     * 显示手机网络Dialog
     */
    private void showMobileNetworkDialog() {
        // Returns at once after a confirmation or while a dialog is up. It pauses first so nothing
        // plays while the choice is pending; accepting starts playback and sets mobileConfirmed,
        // refusing exits the player.
        if (mobileConfirmed) return;
        if (mobileDialog != null && mobileDialog.isShowing()) return;
        pausePlayback();
        mobileDialog = new CommonDialog.Builder(this).setMessage(getString(R.string.a_0804))
                .setPositiveButton(getString(R.string.a_0805), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissMobileDialog();
                        startPlayback(false);
                        mobileConfirmed = true;
                    }
                }).setNegativeButton(getString(R.string.a_0806), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissMobileDialog();
                        mobileConfirmed = false;
                        exitPlayer();
                    }
                }).show();
        mobileDialog.setCancelable(false);
    }

    /**
     * 格式化时间
     *
     * @param milliseconds 毫秒数
     * @return 时间(时：分：秒)
     */
    private String formatTime(long milliseconds) {
        // Remaining ms are truncated, and hours appear only when at least one full hour has
        // passed. 3725000 ms is 3725 s, which gives 1 h 2 min 5 s and "01:02:05"; 125000 ms gives
        // "02:05".
        int seconds = (int) (milliseconds / 1000);
        int sec = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;
        String timeStr = "";
        if (hour > 0) {
            // A fixed Locale keeps ASCII digits whatever the device locale is.
            timeStr = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, sec);
        } else {
            timeStr = String.format(Locale.CHINA, "%02d:%02d", minute, sec);
        }
        return timeStr;
    }

    /**
     * 网络状态改变回调
     *
     * @param event 网络状态
     */
    @Subscribe
    public void onEvent(EventConnectStateChanged event) {
        // A Wi-Fi or mobile event is only logged. A null event, or one with neither flag set,
        // shows a toast, pauses, toggles controls and hands over to checkNetworkAndPlay.
        LogUtils.e(TAG, "==EventConnectStateChanged==");
        if (event != null) {
            if (event.isWifi_enable()) {
                LogUtils.e(TAG, "==EventConnectStateChanged=1=");
            } else if (event.isMobile_enable()) {
                LogUtils.e(TAG, "==EventConnectStateChanged=2=");
            } else {
                LogUtils.e(TAG, "==EventConnectStateChanged=3=");
                ToastUtils.showToast(this,getString(R.string.a_0816));
                if (ijkPlayer != null) {
                    pausePlayback();
                    toggleControls();
                    checkNetworkAndPlay();
                }
            }
        } else {
            LogUtils.e(TAG, "==EventConnectStateChanged=4=");
            ToastUtils.showToast(this,getString(R.string.a_0816));
            if (ijkPlayer != null) {
                pausePlayback();
                toggleControls();
                checkNetworkAndPlay();
            }
        }
    }

    /**
     * 获取下载地址
     *
     * @param baseUrl 基础地址
     * @param vid     集合参数
     * @param type    1:腾讯  2:秒拍
     */
    public void requestVideoUrl(String baseUrl, final String vid, int type) {
        // Builds a Retrofit client per call and enqueues one request; type 1 parses a text body
        // and type 2 a typed body, and failures end in playFallbackUrl. With an empty baseUrl or
        // vid, or no network, nothing is sent and no fallback runs.
        LogUtils.e(TAG, "vid:" + vid);
        if (StringUtils.isEmpty(baseUrl) || StringUtils.isEmpty(vid)) return;
        if (!MyApplication.getInstance().isNetworkAvailable()) return;
        // Retrofit asks converter factories in the order they were added, so
        // StringConverterFactory gets the first chance at each type and Gson is consulted after
        // it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        VideoApiService videoAPIService = retrofit.create(VideoApiService.class);
        if (type == 1) {
            // clone() enqueues a fresh copy of the call.
            videoAPIService.getTencentVideoInfo(vid).clone().enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                    try {
                        if (response != null) {
                            if (response.body() != null) {
                                String strBody = response.body().toString();
                                if (!StringUtils.isEmpty(strBody)) {
                                    // The body arrives as an assignment; removing the prefix and
                                    // every ";" leaves JSON for fastjson. Semicolons anywhere else
                                    // in the body are removed as well.
                                    strBody = strBody.replace("QZOutputJson=", "").replace(";", "");
                                    LogUtils.e(TAG, "strBody:" + strBody);
                                    TencentVideoJson videoJson = JSON.parseObject(strBody, TencentVideoJson.class);
                                    if (videoJson != null) {
                                        videoJson.getDltype();
                                        TencentVideoJson.VlBean vlBean = videoJson.getVl();
                                        if (vlBean != null) {
                                            List<TencentVideoJson.VlBean.ViBean> vlBeanLi = vlBean.getVi();
                                            if (vlBeanLi != null && !vlBeanLi.isEmpty()) {
                                                // Only the first vi entry and its first ui address
                                                // are used; a missing cl object leads to
                                                // playFallbackUrl.
                                                TencentVideoJson.VlBean.ViBean viBean = vlBeanLi.get(0);
                                                if (viBean != null) {
                                                    String fn = viBean.getFn();
                                                    String fvkey = viBean.getFvkey();
                                                    TencentVideoJson.VlBean.ViBean.ClBean clBean = viBean.getCl();
                                                    TencentVideoJson.VlBean.ViBean.UlBean ulBean = viBean.getUl();
                                                    if (ulBean != null) {
                                                        List<TencentVideoJson.VlBean.ViBean.UlBean.UiBean> ulBeanList = ulBean.getUi();
                                                        if (ulBeanList != null && !ulBeanList.isEmpty()) {
                                                            String videoUrl = ulBeanList.get(0).getUrl();
                                                            if (clBean != null && !StringUtils.isEmpty(videoUrl)) {
                                                                List<TencentVideoJson.VlBean.ViBean.ClBean.CiBean> ciList = clBean.getCi();
                                                                if (ciList != null && !ciList.isEmpty()) {
                                                                    Map<Integer, TencentVideoBean> urlMap = new HashMap<>();
                                                                    // A ci entry with an empty keyid, or one that does
                                                                    // not split into exactly three dot-separated parts,
                                                                    // abandons the whole map, so the response falls
                                                                    // through to the single-address branch below.
                                                                    for (TencentVideoJson.VlBean.ViBean.ClBean.CiBean ciBean : ciList) {
                                                                        String keyId = ciBean.getKeyid();
                                                                        LogUtils.e(TAG, "ci_keyId:" + keyId);
                                                                        String INDEX_ONE = "";
                                                                        String INDEX_TWO = "";
                                                                        String INDEX_THREE = "";

                                                                        if (!StringUtils.isEmpty(keyId)) {
                                                                            try {
                                                                                String[] keyIds = keyId.split("\\.");
                                                                                if (keyIds != null && keyIds.length > 0) {
                                                                                    int len = keyIds.length;
                                                                                    if (len == 3) {
                                                                                        INDEX_ONE = keyIds[0];
                                                                                        INDEX_TWO = keyIds[1];
                                                                                        INDEX_THREE = keyIds[2];
                                                                                    }
                                                                                }
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                                INDEX_ONE = "";
                                                                                INDEX_TWO = "";
                                                                                INDEX_THREE = "";
                                                                            }
                                                                        } else {
                                                                            if (urlMap != null && !urlMap.isEmpty()) {
                                                                                urlMap.clear();
                                                                                urlMap = null;
                                                                            }
                                                                            break;
                                                                        }

                                                                        if (!StringUtils.isEmpty(INDEX_ONE) && !StringUtils.isEmpty(INDEX_TWO) && !StringUtils.isEmpty(INDEX_THREE)) {
                                                                            // The middle keyid part is reduced mod 10000 and
                                                                            // placed after ".p". The keyid "a.12345.b" gives
                                                                            // file name "a.p2345.b.mp4" and format "12345"; a
                                                                            // non-numeric middle part throws, and the outer
                                                                            // catch turns that into playFallbackUrl.
                                                                            String newIndex = "" + (Long.parseLong(INDEX_TWO) % (10000));
                                                                            LogUtils.e(TAG, "index_one:" + INDEX_ONE + ",REQ_ID:" + newIndex);
                                                                            // idx later orders the segments, and cd is the
                                                                            // segment duration string that feeds totalDuration.
                                                                            int idx = ciBean.getIdx();
                                                                            String cd = ciBean.getCd();

                                                                            StringBuilder fileName = new StringBuilder();
                                                                            fileName.append(INDEX_ONE).append(".p").append(newIndex).append(".").append(INDEX_THREE).append(".mp4");
                                                                            if (!StringUtils.isEmpty(cd) || !StringUtils.isEmpty(fileName.toString())) {
                                                                                TencentVideoBean videoEntity0 = new TencentVideoBean();
                                                                                videoEntity0.setUrl(videoUrl);
                                                                                videoEntity0.setFilename(fileName.toString());
                                                                                videoEntity0.setFormat(INDEX_TWO);
                                                                                videoEntity0.setOtype("json");
                                                                                videoEntity0.setPlatform(11);
                                                                                videoEntity0.setVid(vid);
                                                                                videoEntity0.setDuration(cd);
                                                                                // Entries sharing an idx overwrite each other.
                                                                                urlMap.put(idx, videoEntity0);
                                                                            } else {
                                                                                if (urlMap != null && !urlMap.isEmpty()) {
                                                                                    urlMap.clear();
                                                                                    urlMap = null;
                                                                                }
                                                                                break;
                                                                            }
                                                                        } else {
                                                                            if (urlMap != null && !urlMap.isEmpty()) {
                                                                                urlMap.clear();
                                                                                urlMap = null;
                                                                            }
                                                                            break;
                                                                        }
                                                                    }
                                                                    // A non-empty map goes to the handler, which
                                                                    // requests one key per segment.
                                                                    if (urlMap != null && !urlMap.isEmpty()) {
                                                                        if (handler != null) {
                                                                            handler.obtainMessage(TENCENT_VIDEO_FETCHED, urlMap).sendToTarget();
                                                                        }
                                                                    } else {
                                                                        // The single address is the ui url followed by fn
                                                                        // and the vkey query; this branch uses setVideoPath
                                                                        // and leaves usedUrl1 unchanged.
                                                                        if (!StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(fn) && !StringUtils.isEmpty(fvkey)) {
                                                                            StringBuilder builder = new StringBuilder();
                                                                            builder.append(videoUrl).append(fn).append("?vkey=").append(fvkey);
                                                                            LogUtils.e(TAG, "==URL2:" + builder.toString() + "==");
                                                                            if (!StringUtils.isEmpty(builder.toString())) {
                                                                                if (ijkPlayer != null) {
                                                                                    ijkPlayer.stopPlayback();
                                                                                    ijkPlayer.release(true);
                                                                                    ijkPlayer.setVideoPath(builder.toString());
                                                                                    if (startPosition > 0) {
                                                                                        ijkPlayer.seekTo(startPosition);
                                                                                    }
                                                                                    ijkPlayer.start();
                                                                                } else {
                                                                                    playFallbackUrl();
                                                                                }
                                                                            } else {
                                                                                playFallbackUrl();
                                                                            }
                                                                        } else {
                                                                            playFallbackUrl();
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (!StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(fn) && !StringUtils.isEmpty(fvkey)) {
                                                                        StringBuilder builder = new StringBuilder();
                                                                        builder.append(videoUrl).append(fn).append("?vkey=").append(fvkey);
                                                                        LogUtils.e(TAG, "==URL1:" + builder.toString() + "==");
                                                                        if (!StringUtils.isEmpty(builder.toString())) {
                                                                            if (ijkPlayer != null) {
                                                                                ijkPlayer.stopPlayback();
                                                                                ijkPlayer.release(true);
                                                                                // When ci is empty, this branch plays through a Uri
                                                                                // and sets usedUrl1, enabling the one extra attempt
                                                                                // in the -10000 error handler.
                                                                                ijkPlayer.setVideoURI(Uri.parse(builder.toString()));
                                                                                if (startPosition > 0) {
                                                                                    ijkPlayer.seekTo(startPosition);
                                                                                }
                                                                                ijkPlayer.start();
                                                                                usedUrl1 = true;
                                                                            } else {
                                                                                playFallbackUrl();
                                                                            }
                                                                        } else {
                                                                            playFallbackUrl();
                                                                        }
                                                                    } else {
                                                                        playFallbackUrl();
                                                                    }
                                                                }
                                                            } else {
                                                                playFallbackUrl();
                                                            }
                                                        } else {
                                                            playFallbackUrl();
                                                        }
                                                    } else {
                                                        playFallbackUrl();
                                                    }
                                                } else {
                                                    playFallbackUrl();
                                                }
                                            } else {
                                                playFallbackUrl();
                                            }
                                        } else {
                                            playFallbackUrl();
                                        }
                                    } else {
                                        playFallbackUrl();
                                    }
                                } else {
                                    playFallbackUrl();
                                }
                            } else {
                                playFallbackUrl();
                            }
                        } else {
                            playFallbackUrl();
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                        playFallbackUrl();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtils.e(TAG, t.getMessage());
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                    playFallbackUrl();
                }
            });
        } else if (type == 2) {
            // Type 2 response: result.stream.base is given to the player and ext.length, in
            // seconds, seeds durationMs; an empty base shows the error dialog instead of the
            // fallback.
            videoAPIService.getMiaoPaiVideo(vid).clone().enqueue(new retrofit2.Callback<MiaoPaiVideoJson>() {
                @Override
                public void onResponse(Call<MiaoPaiVideoJson> call, Response<MiaoPaiVideoJson> response) {
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                    if (response != null) {
                        if (response.body() != null) {
                            MiaoPaiVideoJson videoJson = response.body();
                            MiaoPaiVideoJson.ResultBean resultBean = videoJson.getResult();
                            if (resultBean != null && resultBean.getStream() != null) {
                                String streamBase = resultBean.getStream().getBase();
                                if (!StringUtils.isEmpty(streamBase)) {
                                    if (resultBean.getExt() != null) {
                                        long length = resultBean.getExt().getLength();
                                        // A length of 95 gives durationMs 95000.
                                        durationMs = length * 1000;
                                    }

                                    try {
                                        if (ijkPlayer != null) {
                                            ijkPlayer.setVideoPath(streamBase);
                                            if (startPosition > 0) {
                                                ijkPlayer.seekTo(startPosition);
                                            }
                                        }
                                    } catch (Exception e) {
                                        playFallbackUrl();
                                    }

                                } else {
                                    if (handler != null) {
                                        handler.obtainMessage(SHOW_ERROR_DIALOG, getString(R.string.a_0798)).sendToTarget();
                                    }
                                    if (ivLoading != null) {
                                        if (ivLoading.getVisibility() == View.VISIBLE) {
                                            ivLoading.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                playFallbackUrl();
                            }
                        } else {
                            playFallbackUrl();
                        }
                    } else {
                        playFallbackUrl();
                    }
                }

                @Override
                public void onFailure(Call<MiaoPaiVideoJson> call, Throwable t) {
                    LogUtils.e(TAG, t.getMessage());
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                    playFallbackUrl();
                }
            });
        }
    }

    /**
     * 请求腾讯视频key
     *
     * @param entity0 TencentVideoBean实体
     * @param tMap    待请求key的分段Map
     * @param type    TencentVideoUrlEntity在map中的key值
     */
    private void requestTencentKey(final TencentVideoBean entity0, final Map<Integer, TencentVideoBean> tMap, final int type) {
        // Requests the key for one segment. On success it stores the playable address under type
        // in segmentUrls and removes type from tMap, posting segmentUrls to
        // TENCENT_VIDEO_FETCHED_THREE when tMap empties. A failure plays the fallback and leaves
        // tMap non-empty, so no merged playlist follows.
        if (!MyApplication.getInstance().isNetworkAvailable()) {
            playFallbackUrl();
            return;
        }
        if (entity0 == null || tMap == null) {
            playFallbackUrl();
            return;
        }
        // Same two-converter setup as requestVideoUrl, with a fixed base address.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://vv.video.qq.com/")
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        VideoApiService videoAPIService = retrofit.create(VideoApiService.class);
        // The query arguments come from the bean built in requestVideoUrl: file name, format,
        // otype "json", platform 11 as text, and vid.
        videoAPIService.getTencentVideoKey(entity0.getFilename(), entity0.getFormat(), entity0.getOtype(), entity0.getPlatform() + "", entity0.getVid()).clone().enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                try {
                    if (response != null) {
                        if (response.body() != null) {
                            String strBody = response.body().toString();
                            if (StringUtils.isEmpty(strBody)) {
                                playFallbackUrl();
                            } else {
                                strBody = strBody.replace("QZOutputJson=", "").replace(";", "");
                                LogUtils.e(TAG, "strBody:" + strBody);
                                TencentVideoKeyJson tencentKeyJson = JSON.parseObject(strBody, TencentVideoKeyJson.class);
                                if (tencentKeyJson != null) {
                                    String key = tencentKeyJson.getKey();
                                    if (StringUtils.isEmpty(key)) {
                                        playFallbackUrl();
                                    } else {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        // The playable address is the segment's base url, its file
                                        // name and the vkey query.
                                        stringBuilder.append(entity0.getUrl()).append(entity0.getFilename()).append("?vkey=").append(key);
                                        String realVideoUrl = stringBuilder.toString();
                                        LogUtils.e(TAG, "playerUrl:" + realVideoUrl);
                                        TencentVideoUrlEntity urlEntity = new TencentVideoUrlEntity();

                                        if (ijkPlayer != null) {
                                            if (!StringUtils.isEmpty(realVideoUrl)) {
                                                if (!StringUtils.isEmpty(entity0.getDuration())) {
                                                    // The duration is rounded to ms, truncated to whole
                                                    // seconds for the entry, and added with its fraction
                                                    // to totalDuration. cd "12.3456" gives time 12.346,
                                                    // an entry duration of 12, and totalDuration +=
                                                    // 12.346.
                                                    float time = Math.round(Float.parseFloat(entity0.getDuration()) * 1000) / 1000f;
                                                    long duration = (long) Float.parseFloat(time + "");
                                                    totalDuration += Float.parseFloat(time + "");
                                                    urlEntity.setUrl(realVideoUrl);
                                                    urlEntity.setDuration(duration);
                                                    if (segmentUrls == null) {
                                                        segmentUrls = new HashMap<>();
                                                    }
                                                    // Keyed by segment idx so saveMergedPlaylist can
                                                    // order them.
                                                    segmentUrls.put(type, urlEntity);

                                                    // tMap is the one map shared by all segment
                                                    // requests, and the last successful response empties
                                                    // it and triggers the playlist.
                                                    if (!tMap.isEmpty()) {
                                                        tMap.remove(type);
                                                        if (tMap.isEmpty()) {
                                                            if (handler != null) {
                                                                handler.obtainMessage(TENCENT_VIDEO_FETCHED_THREE, segmentUrls).sendToTarget();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    playFallbackUrl();
                                                }
                                            } else {
                                                playFallbackUrl();
                                            }
                                        } else {
                                            playFallbackUrl();
                                        }
                                    }
                                } else {
                                    playFallbackUrl();
                                }
                            }
                        } else {
                            playFallbackUrl();
                        }
                    } else {
                        playFallbackUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playFallbackUrl();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.e(TAG, t.getMessage());
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                playFallbackUrl();
            }
        });

    }

    /**
     * 播放备用列表url
     */
    private void playFallbackUrl() {
        // Common fallback: if currentUrl is set and the player is not already playing, it plays
        // currentUrl, otherwise it shows the generic error through the handler and hides the
        // spinner. A playing player is left alone, so several fallbacks in a row do not restart
        // it.
        if (!StringUtils.isEmptyOrNullStr(currentUrl)) {
            if (ijkPlayer != null) {
                try {
                    if (!ijkPlayer.isPlaying()) {
                        ijkPlayer.stopPlayback();
                        ijkPlayer.release(true);
                        ijkPlayer.setVideoPath(currentUrl);
                        ijkPlayer.start();
                    }
                } catch (Exception e) {
                    if (handler != null) {
                        handler.obtainMessage(SHOW_ERROR_DIALOG, getString(R.string.a_0798)).sendToTarget();
                    }
                    if (ivLoading != null) {
                        if (ivLoading.getVisibility() == View.VISIBLE) {
                            ivLoading.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            if (handler != null) {
                handler.obtainMessage(SHOW_ERROR_DIALOG, getString(R.string.a_0798)).sendToTarget();
            }
            if (ivLoading != null) {
                if (ivLoading.getVisibility() == View.VISIBLE) {
                    ivLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 播放器缩回到原位置的退出动画
     *
     * @param endAction 动画结束后执行
     */
    private void playExitAnimation(Runnable endAction) {
        // Shrinks the frame from its top-left corner to the source rectangle over 500 ms, with
        // translationY set to offsetY minus 280 px, while fading backgroundDrawable. endAction
        // runs from the view animation, so it is not called when flPlayer is null.
        if (flPlayer != null) {
            flPlayer.setPivotX(0.0f);
            flPlayer.setPivotY(0.0f);
            flPlayer.animate().scaleX(scaleX).scaleY(scaleY).translationX(offsetX).translationY(offsetY - 280).withEndAction(endAction)
                    .setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
            ObjectAnimator animator = ObjectAnimator.ofInt(backgroundDrawable, "alpha", new int[]{255, 0});
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * 退出播放器
     */
    private void exitPlayer() {
        // Saves the position, then hides the spinner, titles, controls and backgrounds so only the
        // frame animates; when the animation ends the activity finishes without a window
        // transition.
        if (ijkPlayer != null) {
            resumePosition = ijkPlayer.getCurrentPosition();
        }
        if (ivLoading != null) {
            ivLoading.setVisibility(View.INVISIBLE);
        }
        if (portraitTitleBar != null && portraitTitleBar.getVisibility() == View.VISIBLE) {
            portraitTitleBar.setVisibility(View.GONE);
        }
        if (layoutPortraitShare != null && layoutPortraitShare.getVisibility() == View.VISIBLE) {
            layoutPortraitShare.setVisibility(View.GONE);
        }
        getWindow().setBackgroundDrawable(null);
        if (videoContainer != null) {
            videoContainer.setBackground(null);
        }
        if (controlFrame != null) {
            controlFrame.setVisibility(View.GONE);
        }
        if (noConnectText != null) {
            noConnectText.setVisibility(View.GONE);
        }
        if (flPlayer != null) {
            flPlayer.setBackgroundColor(ResUtil.getColor(MyApplication.appContext, R.color.transparent));
        }
        playExitAnimation(new Runnable() {
            @Override
            public void run() {
                finish();
                // overridePendingTransition(0, 0) suppresses the default close animation after
                // finish.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Runs UI work posted from player and network callbacks; the no-argument Handler constructor
     * binds it to the looper of the thread that creates it.
     */
    @SuppressLint("HandlerLeak")
    class PlayerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case TIME_UPDATE:
                        // Self-rescheduling tick aligned to whole seconds: the next run waits 1000
                        // minus the ms past the last full second, so position 30400 gives a 600 ms
                        // delay.
                        sendMessageDelayed(obtainMessage(TIME_UPDATE), 1000L - (updateProgress() % 1000L));
                        break;
                    case SHOW_MOBILE_DIALOG:
                        showMobileNetworkDialog();
                        break;
                    case DISMISS_MOBILE_DIALOG:
                        dismissMobileDialog();
                        break;
                    case SHOW_NO_CONNECT_TEXT:
                        // Offline state: show the text and hide the spinner and the centre button.
                        if (noConnectText != null) {
                            noConnectText.setVisibility(View.VISIBLE);
                            if (ivLoading != null) {
                                if (ivLoading.getVisibility() == View.VISIBLE) {
                                    ivLoading.setVisibility(View.GONE);
                                }
                            }
                            if (ivPauseResume != null) {
                                ivPauseResume.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case HIDE_NO_CONNECT_TEXT:
                        if (noConnectText != null) {
                            noConnectText.setVisibility(View.GONE);
                        }
                        if (ivPauseResume != null) {
                            ivPauseResume.setVisibility(View.GONE);
                        }
                        break;
                    case SHOW_ERROR_DIALOG:
                        // Stops the player before showing the dialog; a null or empty message is
                        // ignored.
                        if (msg.obj != null) {
                            if (!StringUtils.isEmpty(msg.obj.toString())) {
                                if (ijkPlayer != null) {
                                    ijkPlayer.stopPlayback();
                                }
                                showErrorDialog(msg.obj.toString());
                            }
                        }
                        break;
                    case HIDE_CONTROL_FRAME:
                        // Auto-hide after 5 s: landscape hides title, share and progress but keeps
                        // Back, and portrait hides the whole control frame. The portrait title,
                        // share and quality popup are closed in both cases.
                        if (controlFrame != null) {
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                if (ivBack != null) {
                                    ivBack.setVisibility(View.VISIBLE);
                                }
                                if (tvTitle != null) {
                                    tvTitle.setVisibility(View.GONE);
                                }

                                if (layoutShare != null) {
                                    layoutShare.setVisibility(View.GONE);
                                }

                                if (relSchedule != null) {
                                    relSchedule.setVisibility(View.GONE);
                                }
                            } else {
                                controlFrame.setVisibility(View.GONE);
                            }
                        }

                        if (layoutPortraitShare != null) {
                            layoutPortraitShare.setVisibility(View.GONE);
                        }
                        if (portraitTitle != null) {
                            portraitTitle.setVisibility(View.GONE);
                        }

                        if (definitionPopup != null) {
                            definitionPopup.dismiss();
                            definitionPopup = null;
                        }
                        break;
                    case TENCENT_VIDEO_FETCHED:
                        // totalDuration and segmentUrls are reset first so a new resolution does
                        // not mix with older segments, then one key request starts per segment.
                        Map<Integer, TencentVideoBean> map = (Map<Integer, TencentVideoBean>) msg.obj;
                        if (map != null && !map.isEmpty()) {
                            totalDuration = 0;
                            if (segmentUrls != null) {
                                segmentUrls.clear();
                            }
                            for (Map.Entry<Integer, TencentVideoBean> entry : map.entrySet()) {
                                // The same map is passed to every request and shrinks as keys
                                // arrive.
                                requestTencentKey(entry.getValue(), map, entry.getKey());
                            }
                        } else {
                            playFallbackUrl();
                        }
                        break;
                    case HIDE_LOADING:
                        // Hides the spinner and shows the control frame.
                        if (ivLoading != null && ivLoading.getVisibility() == View.VISIBLE) {
                            ivLoading.setVisibility(View.GONE);
                        }
                        if (controlFrame != null) {
                            controlFrame.setVisibility(View.VISIBLE);
                        }
                        break;
                    case TENCENT_VIDEO_FETCHED_THREE:
                        // All segment keys have arrived: write and play the merged playlist.
                        if (segmentUrls != null && !segmentUrls.isEmpty()) {
                            saveMergedPlaylist(segmentUrls);
                        } else {
                            playFallbackUrl();
                        }
                        break;
                    case ROTATE_SCREEN_ORIENTATION:
                        // Delayed exit that runs 500 ms after a portrait request.
                        exitPlayer();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 播放多段视频
     *
     * @param map TencentVideoUrlEntity的Map
     */
    private void saveMergedPlaylist(Map<Integer, TencentVideoUrlEntity> map) {
        if (StringUtils.isEmpty(vid)) {
            playFallbackUrl();
            return;
        }
        StringBuilder playlistContent;
        File file;
        FileOutputStream fos = null;
        BufferedReader br = null;
        FileReader fr = null;
        String url = null;
        try {
            String vFilePath = VideoCacheUtils.getPlaylistPath(vid);
            file = new File(vFilePath);
            // The old file is deleted and recreated; any lines then read from it are kept ahead of
            // the segment entries.
            if (file.exists()) {
                VideoCacheUtils.deleteFile(vFilePath);
            }
            VideoCacheUtils.createFile(vFilePath);

            fr = new FileReader(file);
            br = new BufferedReader(fr);
            playlistContent = new StringBuilder();
            while ((url = br.readLine()) != null) {
                playlistContent.append(url + "\n");
            }


            if (map != null && !map.isEmpty()) {

                // sortedByKey returns null only for an empty map, which the enclosing check
                // already rules out.
                Map<Integer, TencentVideoUrlEntity> sortedMap = sortedByKey(map);
                for (Map.Entry<Integer, TencentVideoUrlEntity> entry : sortedMap.entrySet()) {
                    TencentVideoUrlEntity tencentEntity = entry.getValue();
                    if (tencentEntity != null && !StringUtils.isEmpty(tencentEntity.getUrl())) {
                        LogUtils.e(TAG, "RESULT_URL:" + tencentEntity.getUrl());
                        playlistContent.append("file " + tencentEntity.getUrl() + "\n");
                        // A non-positive duration is written as "duration 0 ".
                        if (tencentEntity.getDuration() > 0) {
                            playlistContent.append("duration " + tencentEntity.getDuration() + "\n");
                        } else {
                            playlistContent.append("duration 0 \n");
                        }
                    }
                }

                // The file is overwritten with the whole content in one write.
                fos = new FileOutputStream(file);
                fos.write(playlistContent.toString().getBytes());
                fos.close();
                fr.close();
                br.close();
                if (ijkPlayer != null) {
                    // durationMs comes from the summed segment durations, so 22.346 s gives 22346
                    // ms for the seek bar.
                    durationMs = Long.parseLong("" + (long) (totalDuration * 1000));
                    LogUtils.e(TAG, "mDuration->:" + durationMs);
                    ijkPlayer.setVideoPath("file://" + vFilePath);
                    if (startPosition > 0) {
                        ijkPlayer.seekTo(startPosition);
                    }

                } else {
                    playFallbackUrl();
                }
            } else {

                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
                if (fos != null) {
                    fos.close();
                }
                playFallbackUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            playFallbackUrl();
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                playFallbackUrl();
            }
        }
    }

    /**
     * Returns a TreeMap copy ordered by ascending integer key, so keys 3, 1, 2 iterate as 1, 2, 3;
     * a null or empty map returns null.
     */
    public Map<Integer, TencentVideoUrlEntity> sortedByKey(Map<Integer, TencentVideoUrlEntity> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<Integer, TencentVideoUrlEntity> sortMap = new TreeMap<Integer, TencentVideoUrlEntity>(new Comparator<Integer>() {
            public int compare(Integer key1, Integer key2) {
                return key1.compareTo(key2);
            }
        });
        sortMap.putAll(map);
        return sortMap;
    }

}
