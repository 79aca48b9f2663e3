/* Stand-in for GSYVideoOptionBuilder of GSYVideoPlayer (not served): collects player options and applies them in build. */
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoOptionBuilder {

    private boolean isTouchWiget = true;
    private View thumbImageView;
    private boolean thumbPlay;
    private boolean setUpLazy;
    private boolean cacheWithPlay;
    private boolean showFullAnimation;
    private boolean rotateViewAuto = true;
    private boolean needShowWifiTip = true;
    private boolean needLockFull;
    private int playPosition;
    private GSYSampleCallBack videoAllCallBack;
    private String url;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
        return this;
    }

    public GSYVideoOptionBuilder setSetUpLazy(boolean setUpLazy) {
        this.setUpLazy = setUpLazy;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /** Applies the options to the player; a set url is handed to setUp. */
    public void build(GSYVideoPlayer player) {
        player.applyOptions(isTouchWiget, thumbPlay, setUpLazy, showFullAnimation, rotateViewAuto,
                needShowWifiTip, needLockFull, playPosition, videoAllCallBack);
        if (thumbImageView != null && player.getThumbImageViewLayout() != null) {
            if (thumbImageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) thumbImageView.getParent()).removeView(thumbImageView);
            }
            player.getThumbImageViewLayout().removeAllViews();
            player.getThumbImageViewLayout().addView(thumbImageView);
        }
        if (url != null) {
            player.setUp(url, cacheWithPlay, null);
        }
    }
}
