/*
 * Stand-in for GSYVideoPlayer of GSYVideoPlayer (not served): finds the control views of the
 * inflated layout by id name (start, surface_container, thumb, layout_top, layout_bottom, loading,
 * bottom_progressbar, lock_screen, back, title, fullscreen; any may be missing), wires their
 * clicks and opens or leaves a full-screen copy of the player.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    private static final int DISMISS_CONTROL_DELAY = 2500;

    protected View mStartButton;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mLoadingProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected boolean mLockCurr;
    protected LockClickListener mLockClickListener;
    /** While this player is shown full screen: the full-screen copy. */
    protected GSYVideoPlayer mFullPlayer;
    /** In a full-screen copy: the player it was opened from. */
    protected GSYVideoPlayer mSmallPlayer;

    private Runnable dismissControlTask;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = find("start");
        mThumbImageViewLayout = find("thumb");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mLoadingProgressBar = find("loading");
        mBottomProgressBar = find("bottom_progressbar");
        mLockScreen = find("lock_screen");
        mBackButton = find("back");
        mTitleTextView = find("title");
        mFullscreenButton = find("fullscreen");
        View surface = find("surface_container");
        if (surface != null) {
            surface.setOnClickListener(this);
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(v -> {
                mLockCurr = !mLockCurr;
                mLockScreen.setSelected(mLockCurr);
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurr);
                }
            });
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(v -> {
                if (mSmallPlayer != null) {
                    backFromFull();
                } else if (!mIfCurrentIsFullscreen) {
                    startWindowFullscreen(getContext(), true, true);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    private boolean isId(View v, String idName) {
        return v.getId() == getResources().getIdentifier(idName, "id", getContext().getPackageName());
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return super.setUp(url, cacheWithPlay, title);
    }

    @Override
    public void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    /** Back to the idle look. */
    public void initUIState() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        if (isId(v, "start")) {
            clickStartIcon();
        } else if (isId(v, "surface_container")) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                }
            }
            onClickUiToggle();
            startDismissControlViewTimer();
        } else if (isId(v, "thumb")) {
            if (mThumbPlay && mCurrentState == CURRENT_STATE_NORMAL) {
                startPlayLogic();
            } else {
                onClickUiToggle();
            }
        }
    }

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void hideAllWidget();

    protected abstract void onClickUiToggle();

    /** Hides the controls a moment after they were shown while playing. */
    protected void startDismissControlViewTimer() {
        if (dismissControlTask == null) {
            dismissControlTask = this::hideAllWidget;
        }
        removeCallbacks(dismissControlTask);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            postDelayed(dismissControlTask, DISMISS_CONTROL_DELAY);
        }
    }

    /** A double tap: start, pause or resume. */
    protected void touchDoubleUp() {
        clickStartIcon();
    }

    /** The start button shows "pause" (selected) while playing. */
    protected void updateStartImage() {
        if (mStartButton != null) {
            mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Progress in percent and times in milliseconds. */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
            mBottomProgressBar.setSecondaryProgress(secProgress);
        }
    }

    /** Opens a full-screen copy of this player over the activity's content. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        CommonUtil.hideSupportActionBar(context, actionBar, statusBar);
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A player needs a (Context, Boolean) constructor", e);
        }
        full.copyFrom(this);
        full.mSmallPlayer = this;
        mFullPlayer = full;
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(full);
        }
        full.setStateAndUi(mCurrentState);
        if (full.mFullscreenButton != null && getShrinkImageRes() != 0) {
            full.mFullscreenButton.setImageResource(getShrinkImageRes());
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Leaves full screen: the player it came from takes the state back. */
    protected void backFromFull() {
        mSmallPlayer.resolveNormalVideoShow(this, (ViewGroup) getParent(), this);
    }

    /** Called on the small player: removes the full-screen view oldF from vp and takes its state. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null && oldF.getParent() == vp) {
            vp.removeView(oldF);
        }
        mFullPlayer = null;
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.mSmallPlayer = null;
            if (GSYVideoManager.instance().listener() == gsyVideoPlayer) {
                GSYVideoManager.instance().setListener(this);
            }
            setStateAndUi(gsyVideoPlayer.mCurrentState);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    private void copyFrom(GSYVideoPlayer from) {
        mUrl = from.mUrl;
        mOriginUrl = from.mOriginUrl;
        mTitle = from.mTitle;
        mCache = from.mCache;
        mVideoAllCallBack = from.mVideoAllCallBack;
        mNeedLockFull = from.mNeedLockFull;
        mThumbPlay = from.mThumbPlay;
        mNeedShowWifiTip = from.mNeedShowWifiTip;
        mRotateViewAuto = from.mRotateViewAuto;
        mLockClickListener = from.mLockClickListener;
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
    }

    /** The player on screen: the full-screen copy while there is one. */
    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }
}
