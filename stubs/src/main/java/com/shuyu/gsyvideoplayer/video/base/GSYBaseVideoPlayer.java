/*
 * Stand-in for GSYBaseVideoPlayer of GSYVideoPlayer (not served): a FrameLayout that keeps the
 * play state and talks to the shared manager (GSYVideoManager). No video is decoded or drawn: a start moves
 * straight from preparing to playing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener, GSYMediaPlayerListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected GSYSampleCallBack mVideoAllCallBack;
    /** The render view; this stand-in draws nothing, so it stays null. */
    protected RenderView mTextureView;
    protected boolean mHideKey = true;
    protected boolean mNeedLockFull;
    protected boolean mThumbPlay;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mShowFullAnimation;
    protected boolean mSetUpLazy;
    protected int mPlayPosition;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout inflated into the player, or 0 for none. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
    }

    /** Sets the video; playback starts with startPlayLogic. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public abstract void setStateAndUi(int state);

    public int getCurrentState() {
        return mCurrentState;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Makes this the manager's current player and starts it; the previous player completes. */
    protected void prepareVideo() {
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setListener(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.setPlaying(true);
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    /** Start button: starts, pauses or resumes by the current state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        }
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (isCurrentMediaListener()) {
                GSYVideoManager.instance().setPlaying(false);
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (isCurrentMediaListener()) {
                GSYVideoManager.instance().setPlaying(true);
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** The manager released this player. */
    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Releases the video if this player is the manager's current one. */
    public void release() {
        if (isCurrentMediaListener()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    protected boolean isCurrentMediaListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    /** True when a remote video would start off Wi-Fi and the tip is wanted. */
    protected boolean isShowNetConfirm() {
        return mNeedShowWifiTip && mOriginUrl != null && !mOriginUrl.startsWith("file")
                && !mOriginUrl.startsWith("/") && !NetworkUtils.isWifiConnected(getContext());
    }

    protected void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("当前非wifi网络，是否继续播放？")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    startPlayLogic();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Takes the options of GSYVideoOptionBuilder. */
    public void applyOptions(boolean isTouchWiget, boolean thumbPlay, boolean setUpLazy, boolean showFullAnimation,
                             boolean rotateViewAuto, boolean needShowWifiTip, boolean needLockFull, int playPosition,
                             GSYSampleCallBack videoAllCallBack) {
        mIsTouchWiget = isTouchWiget;
        mThumbPlay = thumbPlay;
        mSetUpLazy = setUpLazy;
        mShowFullAnimation = showFullAnimation;
        mRotateViewAuto = rotateViewAuto;
        mNeedShowWifiTip = needShowWifiTip;
        mNeedLockFull = needLockFull;
        mPlayPosition = playPosition;
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }

    /** Reapplies the show type to the render view. */
    protected void changeTextureViewShowType() {
        if (mTextureView != null) {
            mTextureView.a();
        }
    }

    /** The view that would draw the video; a() lays it out again. */
    public static class RenderView {

        private final View view;

        public RenderView(View view) {
            this.view = view;
        }

        public void a() {
            view.requestLayout();
        }
    }
}
