/*
 * Shows a promotion page built from a CPConfig passed in the launching intent: a banner image, a
 * caption and a tappable bottom image loaded from files in the config's directory, plus a video
 * player that plays the config's banner entries one after another. showNextBanner starts the entry
 * at bannerIndex and advances the index. The player's listener calls it again when a video
 * completes, or two seconds after an error, so playback cycles through the list without end.
 * Tapping the bottom image opens the config link and closes the page. onPause pauses the shared
 * GSYVideoManager player, and onDestroy drops pending retries and releases all videos.
 */
package com.evmebex.android.replay.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.humrousz.sequence.view.AnimatedImageView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.lygvideoplayer.video.CPVideo;
import com.evmebex.android.video.VideoEventListener;
import com.evmebex.cp.CPConfig;
import com.evmebex.image.FileImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;

public class NewCPActivity extends BaseMvpActivity {

    private ImageView backButton;
    private AnimatedImageView bannerImage;
    private RelativeLayout titleLayout;
    private CPVideo videoPlayer;
    private TextView bottomText;
    private AnimatedImageView bottomImage;
    private CPConfig config;
    /**
     * Position of the next entry to play in config.getBanner(). showNextBanner resets it to 0 once
     * it reaches the list size and increments it after each start. With three entries the played
     * positions run 0, 1, 2, 0, and after each start the field reads 1, 2, 3, 1.
     */
    private int bannerIndex;
    /**
     * Created on the thread that builds the activity, which is the main thread. It is used only
     * for the delayed move after a playback error, and onDestroy clears its queue.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The config is read before super.onCreate, so an empty config finishes the page right
        // after the base setup runs.
        if(getIntent() != null){
            config = getIntent().getParcelableExtra("cp_activity_res_key");
        }

        // Without any banner there is nothing to show.
        if(config == null || config.getBanner() == null || config.getBanner().isEmpty()){
            // Android requires super.onCreate to run even when the page closes at once, so it is
            // called before finish.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        // Records the page entry under the config title; this is reached only when the config has
        // at least one banner.
        new EventTracker().event("SpringActivity")
                .put("SA_event_key", config.getTitle())
                .put("SA_operation", "\u8fdb\u5165\u9875\u9762").track();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // The status bar gets the transparent color so the banner and header can draw behind it;
        // initView then pushes the header down.
        ImmersiveModeUtils.immersiveAboveAPI23(NewCPActivity.this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.transparent),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                false);
    }

    @Override
    public MvpPresenter createPresenter() {
        // No presenter is created; the activity handles its own views and clicks.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cp_new;
    }

    @Override
    public void initView() {
        // config stays null when the intent is missing or carried no extra, and then no view is
        // looked up or wired.
        if(config == null){
            return;
        }
        backButton = (ImageView)findViewById(R.id.cp_back);
        bannerImage = (AnimatedImageView)findViewById(R.id.banner_image);
        videoPlayer = (CPVideo)findViewById(R.id.video);
        titleLayout = (RelativeLayout)findViewById(R.id.title);
        videoPlayer = (CPVideo)findViewById(R.id.video);
        bottomText = (TextView)findViewById(R.id.bottom_text);
        bottomImage = (AnimatedImageView) findViewById(R.id.bottom_image);
        backButton.setOnClickListener(this);
        bottomImage.setOnClickListener(this);
        bottomText.setText(config.getText());
        // Paths are plain concatenations of getDir and a file name, so getDir has to end with a
        // path separator for these files to resolve.
        FileImageLoader.load(bottomImage,new File(config.getDir()+config.getBtnImg()));
        FileImageLoader.load(bannerImage,new File(config.getDir()+config.getUseBanner()));
        // The sizes depend on the laid-out screen, so they are set in a one-shot listener that
        // removes itself at its first call.
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // On API 23+ the content draws under the status bar, so push the header down.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(titleLayout.getLayoutParams() != null){
                        // The cast assumes the header's parent is a ConstraintLayout; any other
                        // parent would make it throw ClassCastException.
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)titleLayout.getLayoutParams();
                        params.topMargin = DeviceUtils.getStatusBarHeight(NewCPActivity.this);
                        titleLayout.setLayoutParams(params);
                    }
                    if(bannerImage != null){
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)bannerImage.getLayoutParams();
                        params.topMargin = DeviceUtils.getStatusBarHeight(NewCPActivity.this);
                    }
                }
                // Banner is a 3:1 strip, the bottom image keeps a 360:96 ratio.
                int width = DeviceUtils.getScreenWidth(NewCPActivity.this);
                // A 1080 px wide screen gives a 360 px banner and a 1080 / 360 * 96 = 288 px
                // bottom image.
                int height = (int)(width / 3.0f);
                if(bannerImage != null){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)bannerImage.getLayoutParams();
                    params.height = height;
                }
                if(bottomImage != null){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)bottomImage.getLayoutParams();
                    params.height = (int)(width / 360.0f * 96);
                }

            }
        });
        // Clears the border and corner radius of the player's root view when it has one.
        if(videoPlayer.getRoot() != null){
            videoPlayer.getRoot().setStrokeWidth(0);
            videoPlayer.getRoot().setRadius(0);
        }
        // The listener keeps the banner loop going: both completion and errors lead back to
        // showNextBanner.
        videoPlayer.setListener(new VideoEventListener() {

            @Override
            public void onPlayStart() {
                // bannerIndex has already moved past the banner that started, so the one playing
                // is at bannerIndex - 1.
                if (config != null && config.getBanner() != null && bannerIndex > 0 && config.getBanner().size() >= bannerIndex) {
                    CPConfig.BannerBean bannerBean = config.getBanner().get(bannerIndex - 1);
                    new EventTracker().event("SpringActivity")
                            .put("SA_event_key", config.getTitle())
                            .put("SA_operation", "\u89c6\u9891\u64ad\u653e")
                            .put("SA_V_ID", bannerBean.getSrc()).track();
                }
            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayResume() {

            }

            @Override
            public void onPlayComplete() {
                showNextBanner();
            }

            @Override
            public void onPlayError() {
                // Waits 2000 ms before moving on, so a failing entry is not started again at once.
                // With a single entry, the same video is retried every two seconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNextBanner();
                    }
                },2000);
            }
        });
        // Starts the first entry, position 0, once the views are wired.
        showNextBanner();
    }

    /**
     * Starts the entry at bannerIndex, wrapping to 0 past the end. Returns without effect when the
     * config has no banners.
     */
    private void showNextBanner(){
        if(config == null || config.getBanner() == null || config.getBanner().isEmpty()){
            return;
        }
        int size = config.getBanner().size();
        if(bannerIndex >= size){
            bannerIndex = 0;
        }
        CPConfig.BannerBean bannerBean = config.getBanner().get(bannerIndex);
        // The player is prepared with this entry and the config directory before startVideo plays
        // it.
        VideoBackHandler.setupVideo(this,videoPlayer,bannerBean,config.getDir(),false);
        VideoBackHandler.startVideo(videoPlayer, bannerBean);
        // Incremented after the start, which is why onPlayStart reads the current entry at
        // bannerIndex - 1.
        bannerIndex++;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.cp_back:
                finish();
                break;
            case R.id.bottom_image:
                final CPConfig link = this.config;
                if(link != null){
                    // When UrlParser cannot open the link, the link is shown in
                    // BaseGreenWebViewActivity under the webview_url extra.
                    if(!UrlParser.openLink(NewCPActivity.this,link.getLink())){
                        Intent intent = new Intent(NewCPActivity.this
                                , BaseGreenWebViewActivity.class);
                        intent.putExtra("webview_url", link.getLink());
                        startActivity(intent);
                    }
                    new EventTracker().event("SpringActivity")
                            .put("SA_event_key", link.getTitle())
                            .put("SA_operation", "\u6309\u94ae\u70b9\u51fb").track();
                }
                // The page closes after any tap on the bottom image, whether or not a link was
                // opened.
                finish();
                break;
            default:break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player's current listener, if one is set, when the page leaves the
        // foreground.
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending error retries are dropped before the videos are released, so showNextBanner
        // cannot run after release.
        handler.removeCallbacksAndMessages(null);
        GSYVideoManager.releaseAllVideos();
    }
}
