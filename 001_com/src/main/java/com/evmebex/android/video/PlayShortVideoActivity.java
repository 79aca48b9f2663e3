/*
 * Full-screen player screen for one short video, entered through the static start() with a
 * PlayVideoEntity and an optional shared-element transition. onCreate lays out the window, then
 * initData checks the network, reads the two intent extras and runs initClickListeners,
 * setupTransition and setupPlayer in that order. The order matters because the click listeners
 * create playerHelper, which onBackPressed and onDestroy later use. Lifecycle callbacks pause or
 * resume the player by comparing its current state code, and leaving releases all players before
 * the screen closes.
 */
package com.evmebex.android.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.video.lygvideoplayer.utils.PlayerConfig;
import com.evmebex.android.video.lygvideoplayer.utils.PlayerHelper;
import com.evmebex.android.video.lygvideoplayer.utils.ScreenUtils;
import com.evmebex.android.video.lygvideoplayer.VideoPlayerManager;
import com.evmebex.android.video.lygvideoplayer.video.SamplePlayShortVideo;
import com.evmebex.android.video.lygvideoplayer.video.base.LYGVideoPlayer;
import com.evmebex.dialog.ToastUtils;

public class PlayShortVideoActivity extends AppCompatActivity {

    /**
     * True only when the launcher set the TRANSITION extra; it decides both whether the entry
     * transition is set up and how the back press closes the screen.
     */
    private boolean transitionEnabled;
    private String title = null;
    private SamplePlayShortVideo videoPlayer;
    /**
     * Created in initClickListeners; it stays null when initData finishes early for lack of
     * network.
     */
    PlayerHelper playerHelper;
    private ShortVideoController videoController;

    private PlayVideoEntity videoEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setupWindow(this, true, true);
        setContentView(R.layout.activity_play_short_video);
        initData();
    }

    /**
     * Must run before setupPlayer and onBackPressed, since it creates playerHelper, which both the
     * fullscreen button and the back handling depend on.
     */
    private void initClickListeners() {
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        playerHelper = new PlayerHelper(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerHelper.toggleOrientation();
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        // Without a network the screen closes at once, before videoPlayer and playerHelper are
        // assigned, which is why the lifecycle methods null-check them.
        if(!DeviceUtils.isNetWorkConnected(MyApplication.getInstance())){
            ToastUtils.show(MyApplication.getInstance(),getResources().getString(R.string.a_0210));
            finish();
            return;
        }
        // check if should transition
        transitionEnabled = getIntent().getBooleanExtra("TRANSITION", false);
        // The "video_entity" and "TRANSITION" keys must match the ones start() writes.
        // PlayVideoEntity is Serializable: start() and the web pages put it with putExtra.
        videoEntity = (PlayVideoEntity) getIntent().getSerializableExtra("video_entity");

        title = videoEntity.getTitle();

        // The layout's player view must be a SamplePlayShortVideo, or this cast throws
        // ClassCastException.
        videoPlayer = (SamplePlayShortVideo) findViewById(R.id.video_short_player);
        videoPlayer.setVisibility(View.VISIBLE);
        initClickListeners();
        setupTransition();
        setupPlayer();
    }

    private void setupPlayer() {
        videoPlayer.setmTitle(title);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setNeedLockFull(false);
        videoPlayer.setNeedChangeBrightness(false);
        videoPlayer.setNeedChangeVolume(false);
        // The controller is prepared with the entity here but does not start playback; the start
        // button's else branch calls play later.
        videoController = new ShortVideoController(null, videoPlayer, null);
        videoController.setPosition(0);
        videoController.prepare(videoEntity);
        PlayerConfig.setPlayMode(0);
        // Replaces the player's own start handling with a three-way toggle: resume from state 5,
        // pause from state 2, and for any other state a fresh play of the same entity.
        videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // state 5: paused, state 2: playing
                if (videoPlayer.getCurrentPlayer().getCurrentState() == 5) {
                    VideoPlayerManager.resume();
                } else if (videoPlayer.getCurrentPlayer().getCurrentState() == 2) {
                    VideoPlayerManager.pause();
                } else {
                    videoController.play(videoEntity);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same state codes as the start button, so only a playing video is paused and
        // only a paused one is resumed when the screen returns.
        if(videoPlayer!=null&&videoPlayer.getCurrentPlayer().getCurrentState() == 2){
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoPlayer!=null&&videoPlayer.getCurrentPlayer().getCurrentState() == 5){
            videoPlayer.onVideoResume();
        }
    }

    @Override
    @TargetApi(19)
    protected void onDestroy() {
        super.onDestroy();

        // playerHelper is null when initData finished early, so the release is guarded.
        if (playerHelper != null) {
            playerHelper.release();
        }
        LYGVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When getScreenType returns 0, the back press only performs a fullscreen-button click,
        // which toggles orientation through playerHelper, and the screen stays open.
        if(playerHelper.getScreenType() == 0){
            videoPlayer.getFullscreenButton().performClick();
        }else {
            // The callback is cleared before releasing all players, so the release does not call
            // back into a screen that is closing.
            videoPlayer.setStandardVideoAllCallBack(null);
            LYGVideoPlayer.releaseAllVideos();
            // This mirrors the condition in setupTransition: only when the shared-element entry
            // ran does the default back press reverse it; otherwise the screen finishes after a
            // 500 ms delay with a fade.
            if(transitionEnabled&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                super.onBackPressed();
            }else {
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                }, 500);
            }
        }
    }

    private void setupTransition() {
        if (transitionEnabled&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            // The name must equal the one start() pairs with the source image view, or the
            // shared-element animation finds no matching view.
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            startPostponedEnterTransition();
        }
    }

    public static void start(View imgView, Activity context, PlayVideoEntity videoEntity) {
        Intent intent = new Intent();
        intent.setClass(context, PlayShortVideoActivity.class);
        intent.putExtra("video_entity",  videoEntity);
        intent.putExtra("TRANSITION", true);
        // SDK versions above KITKAT_WATCH are LOLLIPOP and later, the same range setupTransition
        // checks, so both sides agree on whether a scene transition is used; older devices get a
        // plain fade.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                            new Pair<View, String>(imgView, "IMG_TRANSITION")).toBundle());
        } else {
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }
}
