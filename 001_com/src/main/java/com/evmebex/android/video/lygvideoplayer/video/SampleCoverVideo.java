package com.evmebex.android.video.lygvideoplayer.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.video.VideoEventListener;
import com.evmebex.android.video.VideoStateListener;
import com.evmebex.image.ImageLoader;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.vellevel.video.TXMStandardVideoPlayer;

/**
 * The app's list and page player: the TXM player with a cover image, the options it was set up
 * with, and listeners told of its state changes (start, pause, resume, end, error, release).
 */
public class SampleCoverVideo extends TXMStandardVideoPlayer {

    // No field initialisers: the super constructor runs init() before they would be applied.
    private ImageView coverImage;
    private String richEditData;
    private GSYVideoOptionBuilder optionBuilder;
    private VideoEventListener listener;
    private VideoStateListener stateListener;
    private boolean looping;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (getBackButton() != null) {
            getBackButton().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBackClick();
                }
            });
        }
    }

    /** The cover shown in the thumb area until the video plays; made on first use. */
    public ImageView getCoverImage() {
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        RelativeLayout thumb = getThumbImageViewLayout();
        if (thumb != null && coverImage.getParent() != thumb) {
            if (coverImage.getParent() instanceof ViewGroup) {
                ((ViewGroup) coverImage.getParent()).removeView(coverImage);
            }
            thumb.removeAllViews();
            thumb.addView(coverImage, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return coverImage;
    }

    /** Shows the picture at url (or nothing for an empty url) as the cover. */
    public void loadCoverImage(String url) {
        ImageView cover = getCoverImage();
        if (TextUtils.isEmpty(url)) {
            cover.setImageDrawable(null);
        } else {
            ImageLoader.getInstance().load(url, cover);
        }
    }

    /**
     * Sets the video up with the options: the url is kept (see {@link #getRichEditData()}) and
     * handed to the player; playback starts with startPlayLogic.
     */
    public void initVideoView(String url, GSYVideoOptionBuilder builder) {
        richEditData = url;
        optionBuilder = builder != null ? builder : new GSYVideoOptionBuilder();
        optionBuilder.setUrl(url).build(this);
    }

    /** The url given to {@link #initVideoView}. */
    public String getRichEditData() {
        return richEditData;
    }

    public void setRichEditData(String richEditData) {
        this.richEditData = richEditData;
    }

    /** The options given to {@link #initVideoView}, or null. */
    public GSYVideoOptionBuilder getLYGVideoOptionBuilder() {
        return optionBuilder;
    }

    public void setLYGVideoOptionBuilder(GSYVideoOptionBuilder builder) {
        this.optionBuilder = builder;
    }

    /** The row of a list this player sits in. */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getUrl() {
        return mOriginUrl;
    }

    public void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public VideoEventListener getListener() {
        return listener;
    }

    /** The list row told when this player's video starts and stops. */
    public void setStateListener(VideoStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public VideoStateListener getStateListener() {
        return stateListener;
    }

    /** Whether the video starts again when it reaches its end. */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    /** True while this is the full-screen copy of a player. */
    public boolean isWindowFull() {
        return mSmallPlayer != null;
    }

    /** Leaves full screen if this is the full-screen copy; true when it did. */
    public boolean backFromWindowFull() {
        if (mSmallPlayer == null) {
            return false;
        }
        backFromFull();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == getStartButton() && listener != null && mCurrentState != CURRENT_STATE_PLAYING) {
            listener.onClickStart();
        }
        super.onClick(v);
    }

    @Override
    public void setStateAndUi(int state) {
        int previous = mCurrentState;
        super.setStateAndUi(state);
        if (previous == state) {
            return;
        }
        VideoEventListener l = listener;
        VideoStateListener s = stateListener;
        switch (state) {
            case CURRENT_STATE_PLAYING:
                if (previous == CURRENT_STATE_PAUSE || previous == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    if (l != null) {
                        l.onPlayResume();
                    }
                } else {
                    if (l != null) {
                        l.onPlayStart();
                    }
                    if (s != null) {
                        s.videoStart();
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (l != null) {
                    l.onPlayPause();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (l != null) {
                    l.onPlayComplete();
                }
                if (s != null) {
                    s.onAutoComplete(mOriginUrl);
                    s.videoStop();
                }
                if (looping) {
                    post(this::startPlayLogic);
                }
                break;
            case CURRENT_STATE_ERROR:
                if (l != null) {
                    l.onPlayError();
                }
                if (s != null) {
                    s.videoStop();
                }
                break;
            case CURRENT_STATE_NORMAL:
                if (previous != CURRENT_STATE_AUTO_COMPLETE && previous != CURRENT_STATE_ERROR) {
                    if (l != null) {
                        l.onPlayRelease();
                    }
                    if (s != null) {
                        s.videoStop();
                    }
                }
                break;
            default:
                break;
        }
    }
}
