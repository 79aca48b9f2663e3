/*
 * Full-screen player for a network video, launched through start() with a PlayVideoEntity in the
 * "video_entity" extra. onCreate hides the action bar and runs initView. If there is no network,
 * initView shows a toast and finishes. Otherwise it reads the entity, finds the player view and
 * calls setupPlayer and then playWithTransition. setupPlayer wires OrientationUtils, the lock and
 * fullscreen buttons, a VideoPlayHelper given the entity, and the title, back and share controls.
 * The lifecycle methods pause, resume, reset brightness and release the player, and onBackPressed
 * leaves the current screen mode before closing.
 */
package com.evmebex.android.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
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

/**
 * 视频播放
 */
public class PlayActivity extends AppCompatActivity {

    private String title = null;
    /**
     * Read from the "TRANSITION" extra. start() never sets that extra, so launches through start()
     * get false here.
     */
    private boolean isTransition;

    private TXMFullScreenVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    private VideoPlayHelper playerManager;
    private PlayVideoEntity videoEntity;
    private ShareEntity shareEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //hide ActionBar
        CommonUtil.hideSupportActionBar(this, true, true);

        setContentView(R.layout.activity_play);

        initView();
    }

    private void initView() {
        // Finishing here returns before any field is set, so videoPlayer and orientationUtils stay
        // null; onPause, onResume and onDestroy check for that.
        if (!DeviceUtils.isNetWorkConnected(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            finish();
            return;
        }
        Intent intent = getIntent();
        isTransition = intent.getBooleanExtra("TRANSITION", false);
        // PlayVideoEntity is Serializable: start() puts it with putExtra.
        videoEntity = (PlayVideoEntity) intent.getSerializableExtra("video_entity");
        title = videoEntity.getTitle();

        //视频播放器
        videoPlayer = (TXMFullScreenVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setIfCurrentIsFullscreen(true);

        setupPlayer();
        playWithTransition();
    }

    private void setupPlayer() {
        // The share link is optional: with no share_url, shareEntity stays null and the share icon
        // is hidden further down.
        if (videoEntity.getShare_url() != null) {
            shareEntity = ShareEntityParser.parse(videoEntity.getShare_url());
        }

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
        // Builds the options with no thumbnail and play position 0 and applies them to the player;
        // the same builder is handed to VideoPlayHelper below.
        GSYVideoOptionBuilder gsyVideoOptionBuilder = createVideoConfig(videoPlayer, null, 0, videoAllCallBack);

        // Locking the screen turns off sensor rotation and auto-rotate on the current player;
        // unlocking turns both back on.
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


        //视频播放控制器
        playerManager = new VideoPlayHelper(gsyVideoOptionBuilder, videoPlayer, null);
        playerManager.setPosition(0);
        playerManager.bindVideo(videoEntity);

        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(view -> onBackPressed());

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setText(title);

        if (shareEntity == null) {
            videoPlayer.getIvShare().setVisibility(View.GONE);
        } else {
            videoPlayer.getIvShare().setVisibility(View.VISIBLE);
            videoPlayer.getIvShare().setOnClickListener(view -> VideoBackHandler.share(this, shareEntity));
        }
    }

    /**
     * Resets the player UI, turns mute off and sets a static show type of 0, then returns a
     * builder already applied to the player through build(). The touch widget, the Wi-Fi tip and
     * auto-rotate are off. Lazy setup, play-while-caching, thumbnail play, the full-screen
     * animation and the full-screen lock are on. imageView becomes the thumbnail and playPosition
     * the play position.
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
     * On each tap OrientationUtils switches the orientation first, and the icon then follows
     * getIsLand(): the enlarge icon when it returns 0, the quit icon otherwise.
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
        // Pauses only when the current player's state is 2. The null check covers an initView that
        // returned early.
        if (videoPlayer != null && videoPlayer.getCurrentPlayer().getCurrentState() == 2) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the current player's state is 5, so this hook and onPause act on
        // different states.
        if (videoPlayer != null && videoPlayer.getCurrentPlayer().getCurrentState() == 5) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears any window brightness override once the screen is no longer visible, handing
        // brightness back to the system setting.
        resetBrightness();
    }

    @TargetApi(19)
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // The release is static on GSYVideoManager, not tied to this screen's player object.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When getScreenType() is 0, a back press only clicks the fullscreen button, which rotates
        // the screen and swaps the icon, and the screen stays open.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
        } else {
            GSYVideoManager.releaseAllVideos();
            // With a transition on Lollipop or later, the system back handling runs the return
            // transition. Otherwise finish waits 500 ms after the release and then uses the fade
            // animations.
            if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.onBackPressed();
            } else {
                new Handler().postDelayed(() -> {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }, 500);
            }
        }
    }

    protected void resetBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
    }

    /**
     * 与Activity 切换动画配合
     **/
    private void playWithTransition() {
        // Names the player view "IMG_TRANSITION" between postponing and starting the enter
        // transition. This branch does not call startPlayLogic, while the other branch starts
        // playback at once.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * Puts the entity under the "video_entity" key that initView reads back, then opens this
     * screen from the given activity.
     */
    public static void start(Activity activity, PlayVideoEntity entity) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayActivity.class);
        intent.putExtra("video_entity", entity);
        activity.startActivity(intent);
    }
}
