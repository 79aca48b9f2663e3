/*
 * Extends StandardGSYVideoPlayer with its own layout. It adds a centre start triangle, a mute
 * toggle and a remaining-time label, and exposes share and background views through getters. init
 * lets the parent set up, then finds these views and routes their clicks to onClick. Most
 * changeUiTo* overrides run the parent first and then hide the bottom progress bar. They show the
 * top and bottom containers only in fullscreen, and show mute and time only inline. Mute state
 * lives on the GSYVideoManager singleton. startPlay queues a delayed release-and-restart on a
 * Handler, and startButtonPlay cancels that pending task.
 */
package com.vellevel.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 标准播放器
 */

public class TXMStandardVideoPlayer extends StandardGSYVideoPlayer {

    //显示正三角
    protected TextView startTriangle;
    //没有开始播放时 背景灰色图片和分享按钮父布局
    private RelativeLayout rlVideoParent;
    //头图和播放器的父布局
    private FrameLayout surfaceContainer;
    //头图 灰色背景图
    private ImageView ivVagueBg;
    //视频分享按钮
    private ImageView ivShare;
    //静音开关
    protected ImageView txmImgMute;
    //时间
    private String calculateTime;
    //是否需要开启静音按钮
    private boolean muteEnable = true;
    //计算时间
    protected TextView txmCalculateTime;
    /**
     * Created in setListener, so it is null until init has run. new Handler() binds it to the
     * looper of the thread that called init.
     */
    private Handler playHandler;
    /**
     * Last task queued by startPlay. It is cleared only by startPlay or startButtonPlay, not after
     * it runs.
     */
    private PlayRunnable playRunnable;


    public TXMStandardVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TXMStandardVideoPlayer(Context context) {
        super(context);
    }

    public TXMStandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout must define every id that initView looks up. A missing id leaves its field null,
     * and unguarded calls such as startTriangle.setVisibility would then throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.txm_sample_video_player;
    }

    @Override
    protected void init(Context context) {
        // The parent's init runs before the views are looked up and wired, so both steps depend on
        // the layout being in place by then.
        super.init(context);

        initView();
        setListener();
    }

    private void initView() {
        ivVagueBg = findViewById(R.id.iv_vague_bg);
        startTriangle = findViewById(R.id.start_triangle);
        rlVideoParent = findViewById(R.id.rl_video_parent);
        surfaceContainer = findViewById(R.id.surface_container);
        txmImgMute = findViewById(R.id.txm_img_mute);
        txmCalculateTime = findViewById(R.id.txm_calculate_time);
        ivShare = findViewById(R.id.video_share);
    }

    /**
     * Every listener set here is this player, so clicks on the triangle, the mute icon and the
     * start button all reach onClick.
     */
    private void setListener() {
        playHandler = new Handler();
        startTriangle.setOnClickListener(this);
        txmImgMute.setOnClickListener(this);
        getStartButton().setOnClickListener(this);
    }

    public ImageView getIvVagueBg() {
        return ivVagueBg;
    }

    public ImageView getIvShare() {
        return ivShare;
    }

    public TextView getStartTriangle() {
        return startTriangle;
    }

    /**
     * The text is kept in calculateTime so that changeUiToCompleteShow can put it back after
     * setProgressAndTime has overwritten the label with a countdown.
     */
    public void setTxmCalculateTime(String time) {
        this.calculateTime = time;
        if (txmCalculateTime != null) {
            txmCalculateTime.setText(time);
        }
    }

    public RelativeLayout getRlVideoParent() {
        return rlVideoParent;
    }

    public FrameLayout getSurfaceContainer() {
        return surfaceContainer;
    }

    /**
     * 显示三角形
     */
    public void showTriangle() {
        // Both branches hide the triangle and show the start button, whether or not Wi-Fi is
        // connected.
        if (CommonUtil.isWifiConnected(getContext())) {
            startTriangle.setVisibility(View.GONE);
            mStartButton.setVisibility(View.VISIBLE);
        } else {
            startTriangle.setVisibility(View.GONE);
            mStartButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 是否显示 播放三角形 和video 控制区图标
     */
    private void showTriangle(boolean isShow) {
        // true defers to showTriangle(); false hides both the triangle and the start button.
        if (isShow) {
            showTriangle();
        } else {
            startTriangle.setVisibility(View.GONE);
            mStartButton.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏UI界面，同时隐藏三角按钮
     */
    @Override
    protected void hideAllWidget() {
        // After the parent hides its widgets, the bottom progress bar and both start controls are
        // hidden as well.
        super.hideAllWidget();
        setViewShowState(mBottomProgressBar, GONE);
        showTriangle(false);
    }

    /**
     * 正常
     */
    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();

        setViewShowState(mBottomProgressBar, View.GONE);
        setViewShowState(txmImgMute, View.GONE);
        setViewShowState(txmCalculateTime, View.GONE);
        // The top and bottom containers appear only in fullscreen. Inline, the player shows
        // neither, and every later state handler repeats this rule.
        setViewShowState(mBottomContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        showTriangle(true);
    }

    /**
     * 准备中
     */
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();

        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(txmImgMute, GONE);
        setViewShowState(txmCalculateTime, GONE);
        setViewShowState(mBottomContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        showTriangle(false);
    }

    /**
     * 播放中
     */
    @Override
    protected void changeUiToPlayingShow() {
        // Unlike the other state handlers, this one does not call the parent. It sets the start
        // button, triangle, loading spinner, thumbnail and lock icon itself.
        Debuger.printfLog("changeUiToPlayingShow");

        setViewShowState(mStartButton, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(startTriangle, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        // This is overridden a few steps later with GONE, so the bar ends up fully gone.
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The lock icon appears only when the player is fullscreen and mNeedLockFull is set.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();

        setViewShowState(mBottomProgressBar, GONE);
        // The mute icon shows only inline and only while muteEnable is true; muteEnable starts
        // true and nothing shown here changes it.
        if (muteEnable) {
            setViewShowState(txmImgMute, mIfCurrentIsFullscreen ? GONE : VISIBLE);
        } else {
            setViewShowState(txmImgMute, View.GONE);
        }

        setViewShowState(txmCalculateTime, mIfCurrentIsFullscreen ? GONE : VISIBLE);
        setViewShowState(mBottomContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    /**
     * 暂停播放
     */
    @Override
    protected void changeUiToPauseShow() {
        // The start controls are shown again while paused so the user can resume.
        super.changeUiToPauseShow();
        setViewShowState(mBottomProgressBar, GONE);
        if (muteEnable) {
            setViewShowState(txmImgMute, mIfCurrentIsFullscreen ? GONE : VISIBLE);
        } else {
            setViewShowState(txmImgMute, View.GONE);
        }

        setViewShowState(txmCalculateTime, mIfCurrentIsFullscreen ? GONE : VISIBLE);
        setViewShowState(mBottomContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        showTriangle(true);
    }

    /**
     * 缓冲中
     */
    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();

        setViewShowState(mBottomProgressBar, GONE);
        if (muteEnable) {
            setViewShowState(txmImgMute, mIfCurrentIsFullscreen ? GONE : VISIBLE);
        } else {
            setViewShowState(txmImgMute, GONE);
        }
        setViewShowState(txmCalculateTime, mIfCurrentIsFullscreen ? GONE : VISIBLE);
        setViewShowState(mBottomContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);

        // The start controls stay hidden while the player buffers.
        showTriangle(false);
    }


    /**
     * 完成播放
     */
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();

        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(txmImgMute, View.GONE);
        setViewShowState(txmCalculateTime, View.GONE);
        setViewShowState(mBottomContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        // Puts back the value last passed to setTxmCalculateTime, replacing the last countdown
        // written by setProgressAndTime.
        if (txmCalculateTime != null) {
            txmCalculateTime.setText(calculateTime);
        }

        showTriangle(true);
    }

    /**
     * After an error, mute and time stay visible inline, and the start controls are shown so a tap
     * can retry.
     */
    @Override
    protected void changeUiToError() {
        super.changeUiToError();

        setViewShowState(mBottomProgressBar, GONE);
        if (muteEnable) {
            setViewShowState(txmImgMute, mIfCurrentIsFullscreen ? GONE : VISIBLE);
        } else {
            setViewShowState(txmImgMute, View.GONE);
        }
        setViewShowState(txmCalculateTime, mIfCurrentIsFullscreen ? GONE : VISIBLE);

        setViewShowState(mBottomContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
        showTriangle(true);
    }

    /**
     * The clear-state handlers change only the bottom progress bar and the top container, and
     * leave everything else as the parent set it.
     */
    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mBottomProgressBar, View.GONE);

        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mBottomProgressBar, View.GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(mBottomProgressBar, View.GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mBottomProgressBar, View.GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    /**
     * 清除时的界面显示
     */
    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mBottomProgressBar, View.GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }


    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mBottomProgressBar, View.GONE);
        setViewShowState(mTopContainer, mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        // The label counts down the time left. For example, totalTime 90000 with currentTime 30000
        // shows stringForTime(60000). When currentTime is 0 or less, the total is shown.
        if (txmCalculateTime != null && currentTime > 0) {
            txmCalculateTime.setText(CommonUtil.stringForTime(totalTime - currentTime));
        } else {
            txmCalculateTime.setText(CommonUtil.stringForTime(totalTime));
        }

    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停，重载为空方法

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Navigation keys are hidden before any click is handled, but only in fullscreen with
        // mHideKey set.
        if (mHideKey && mIfCurrentIsFullscreen) {
            CommonUtil.hideNavKey(mContext);
        }
        if (i == R.id.start) {
            startButtonPlay();
        } else if (i == R.id.surface_container && mCurrentState == CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onClickStartError");
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            prepareVideo();
        } else if (i == R.id.thumb) {
            if (mThumbPlay) {
                if (TextUtils.isEmpty(mUrl)) {
                    Debuger.printfError("********" + getResources().getString(R.string.no_url));
                    return;
                }
                // From the normal state, the network-confirm dialog may appear in place of
                // starting. From auto-complete, the tap only toggles the controls.
                if (mCurrentState == CURRENT_STATE_NORMAL) {
                    if (isShowNetConfirm()) {
                        showWifiDialog();
                        return;
                    }
                    startPlayLogic();
                } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                    onClickUiToggle();
                }
            }
        } else if (i == R.id.surface_container) {
            // Blank-tap callbacks fire only when this player is the manager's current listener.
            // The fullscreen and inline cases use separate callbacks.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickBlankFullscreen");
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);

                } else {
                    Debuger.printfLog("onClickBlank");
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                }
            }
            // Each blank tap restarts the timer that auto-hides the controls.
            startDismissControlViewTimer();
        } else if (i == R.id.start_triangle) {
            // The triangle behaves exactly like the start button, so it also cancels any pending
            // delayed play.
            startButtonPlay();
        } else if (i == R.id.txm_img_mute) {
            // The new mute state is the inverse of GSYVideoManager.instance().isNeedMute().
            setNeedMute(GSYVideoManager.instance().isNeedMute() ? false : true);
        }

    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast assumes the parent returns a TXMStandardVideoPlayer as the new fullscreen
        // player. The texture display type is then applied to that new player, not to this one.
        TXMStandardVideoPlayer tvp = (TXMStandardVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        tvp.resolveTypeUI();
        return tvp;
    }


    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // When returning from fullscreen, the texture display type is applied again, but only when
        // a player was passed in.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            resolveTypeUI();
        }
    }

    /**
     * changeTextureViewShowType always runs; the step after it is skipped while mTextureView is
     * null.
     */
    public void resolveTypeUI() {
        changeTextureViewShowType();
        if (mTextureView != null) {
            mTextureView.a();
        }
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.enlarge_full;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.quit_full;
    }

    /**
     * Playback starts only on Wi-Fi. Otherwise nothing happens, and a player that PlayRunnable has
     * already released stays released.
     */
    private void startPlayVideo(final GSYBaseVideoPlayer gsyBaseVideoPlayer, final Context context) {
        if (CommonUtil.isWifiConnected(context)) {
            gsyBaseVideoPlayer.startPlayLogic();
        }
    }

    /**
     * 设置静音带回调
     */
    public void setNeedMute(boolean needMute) {
        // When muteEnable is false this does nothing: the icon, GSYVideoManager state and listener are all
        // left unchanged.
        if (muteEnable) {
            if (!needMute) {
                txmImgMute.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_mute_open));
            } else if (needMute) {
                txmImgMute.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_mute_close));
            }
            // The mute flag lives on the GSYVideoManager singleton, and onClick reads it to pick
            // the next toggle. The icon therefore matches the manager only when changes go through
            // this method.
            GSYVideoManager.instance().setNeedMute(needMute);
            // The listener is optional and is called after GSYVideoManager.instance().setNeedMute(needMute).
            if (muteChangedListener != null) {
                muteChangedListener.onMuteChanged(needMute);
            }
        }
    }

    /**
     * Holds at most one listener; each set call replaces the previous one, and passing null
     * removes it.
     */
    private MuteChangedListener muteChangedListener;

    public void setMuteChangedListener(MuteChangedListener muteChangedListener) {
        this.muteChangedListener = muteChangedListener;
    }

    public interface MuteChangedListener {
        void onMuteChanged(boolean isMute);
    }

    /**
     * Requires init to have run so that playHandler exists. Calling it again within 400 ms cancels
     * the earlier task, so only the last call's release-and-start happens.
     */
    public void startPlay() {
        if (playRunnable != null) {
            // If a task is still pending, its player is released right away and the task is
            // removed before a new one is queued.
            if (playRunnable.player == this) {
                playRunnable.player.release();
            }
            playHandler.removeCallbacks(playRunnable);
            playRunnable = null;
        }
        playRunnable = new PlayRunnable(this);
        // After 400 ms the task releases this player and then starts it, but only on Wi-Fi.
        playHandler.postDelayed(playRunnable, 400);
    }

    public void startButtonPlay() {
        // The pending delayed play is cancelled first so it cannot release the player after the
        // user starts it by hand.
        if (playRunnable != null) {
            playHandler.removeCallbacks(playRunnable);
            playRunnable = null;
        }
        // clickStartIcon lets the parent decide, from the current state, whether to start, pause
        // or resume.
        clickStartIcon();//点击控制面板开始按钮和屏幕正中间三角形
    }

    /**
     * As a non-static inner class it also refers to the enclosing player. Its player field is the
     * one that run releases and restarts.
     */
    private class PlayRunnable implements Runnable {

        TXMStandardVideoPlayer player;

        public PlayRunnable(TXMStandardVideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // release always runs before the restart attempt, so off Wi-Fi the player ends up
            // released and is not started.
            if (player != null) {
                player.release();
                startPlayVideo(player, player.getContext());
            }
        }
    }

}
