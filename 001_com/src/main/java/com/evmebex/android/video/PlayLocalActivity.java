/*
 * Full-screen player for a local video file whose path comes from the "video_path" extra. If that
 * path is empty, initView logs and finishes. Otherwise it finds the player view and runs
 * setupPlayer. setupPlayer wires OrientationUtils and the lock, fullscreen and back buttons, hides
 * the title, sets the file path as the source and starts playback. The lifecycle methods pause,
 * resume, reset brightness and release the player, and onBackPressed leaves the current screen
 * mode before closing.
 */
package com.evmebex.android.video;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vellevel.video.R;
import com.vellevel.video.TXMFullScreenVideoPlayer;
import com.vellevel.video.TXMStandardVideoPlayer;

import java.io.File;

/**
 * 本地视频播放
 */
public class PlayLocalActivity extends AppCompatActivity {

    private TXMFullScreenVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;

    private String videoPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //hide ActionBar
        CommonUtil.hideSupportActionBar(this, true, true);

        setContentView(R.layout.activity_play);
        initView();
    }

    private void initView() {
        videoPath = this.getIntent().getStringExtra("video_path");
        // An empty or missing path ends the screen before videoPlayer and orientationUtils are
        // set; the null checks in the lifecycle methods rely on that.
        if (StringUtils.isEmpty(videoPath)) {
            LogUtils.e("PlayLocalActivity", "video path null");
            finish();
            return;
        }

        //视频播放器
        videoPlayer = (TXMFullScreenVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setIfCurrentIsFullscreen(true);

        setupPlayer();
    }

    private void setupPlayer() {
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(true);

        GSYSampleCallBack videoAllCallBack = new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // The overrides of onPrepared and onEnterFullscreen only delegate to super. This one also calls
                // backToProtVideo.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        };
        // Applies the options without a source; the URL is added further down on this same
        // builder.
        GSYVideoOptionBuilder gsyVideoOptionBuilder = createVideoConfig(videoPlayer, null, 0, videoAllCallBack);

        // Locking stops sensor rotation and auto-rotate on the current player, and unlocking
        // restores them.
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                    videoPlayer.getCurrentPlayer().setRotateViewAuto(!lock);
                }
            }
        });
        //设置全屏按键功能
        setFullscreenClick(videoPlayer);

        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(view -> onBackPressed());

        videoPlayer.getTitleTextView().setVisibility(View.GONE);

        // Turns the path into a file Uri and passes on its getPath(), so the player gets a plain
        // path rather than a file URL; for example, /sdcard/a.mp4 stays /sdcard/a.mp4.
        Uri uri = Uri.fromFile(new File(videoPath));

        //设置播放源
        gsyVideoOptionBuilder.setUrl(uri.getPath()).build(videoPlayer);

        // Playback starts right away, because this screen has no enter transition to wait for.
        videoPlayer.startPlayLogic();
    }

    /**
     * Resets the player UI, turns mute off and sets a static show type of 0, applies the options
     * through build() and returns the builder. setupPlayer then adds the URL to that builder and
     * builds again.
     */
    public GSYVideoOptionBuilder createVideoConfig(TXMStandardVideoPlayer gsyVideoPlayer, ImageView imageView, int playPosition, GSYSampleCallBack videoAllCallBack) {
        gsyVideoPlayer.initUIState();
        gsyVideoPlayer.setNeedMute(false);
        GSYVideoType.setShowType(0);
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setThumbPlay(true)
                .setSetUpLazy(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(true)
                .setRotateViewAuto(false)
                .setNeedShowWifiTip(false)
                .setNeedLockFull(true)
                .setPlayPosition(playPosition)
                .setVideoAllCallBack(videoAllCallBack)
                .build(gsyVideoPlayer);
        return gsyVideoOptionBuilder;
    }

    /**
     * On each tap OrientationUtils switches the orientation; the icon becomes enlarge when
     * getIsLand() returns 0 and quit otherwise.
     */
    private void setFullscreenClick(StandardGSYVideoPlayer detailPlayer) {
        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();

            if (orientationUtils.getIsLand() == 0) {
                detailPlayer.getFullscreenButton().setImageResource(R.drawable.enlarge_full);
            } else {
                detailPlayer.getFullscreenButton().setImageResource(R.drawable.quit_full);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only in state 2, while onResume acts only in state 5. The null check covers an
        // initView that ended early.
        if (videoPlayer != null && videoPlayer.getCurrentPlayer().getCurrentState() == 2) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null && videoPlayer.getCurrentPlayer().getCurrentState() == 5) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes any window brightness override so the system brightness applies again after the
        // screen stops.
        resetBrightness();
    }

    @TargetApi(19)
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (orientationUtils != null)
            orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // With screen type 0, a back press only clicks the fullscreen button. Otherwise all videos
        // are released and the screen finishes 500 ms later, with no custom animation.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
        } else {
            GSYVideoManager.releaseAllVideos();
            new Handler().postDelayed(() -> {
                finish();
            }, 500);
        }
    }

    protected void resetBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
    }
}
