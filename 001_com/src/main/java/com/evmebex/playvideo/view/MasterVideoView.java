/*
 * Plays one video inside a list item through a ShortVideo player and keeps playback in step with
 * visibility and network changes. setMasterVideo stores the data and listeners. initVideoData then
 * parses the video URL into a PlayVideoEntity and routes the player's events back to the
 * VideoPicListener, unless lazy loading defers that until onHiddenChanged shows the view. Each
 * start goes through startPlayVideo, which uses the network state to either play, ask with a
 * CommonDialog before using mobile data, or show the empty state. Pausing and resuming go through
 * the shared GSYVideoManager, and the static hasPauseDanmu flag is shared by all instances.
 */
package com.evmebex.playvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.lygvideoplayer.video.ShortVideo;
import com.evmebex.android.video.VideoEventListener;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.playvideo.bean.VideoPicBean;
import com.evmebex.playvideo.utils.MasterUtils;
import com.evmebex.project.prefs.PreferenceUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class MasterVideoView extends BasePlayVideoView {
    public MasterVideoView(Context context) {
        super(context);
    }

    public MasterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ShortVideo mastervideo;
    /**
     * Position passed to closeVideo and returned by getParentPos.
     */
    private int parentPos;
    private VideoPicBean videoData;
    /**
     * Set once initVideoData has started setting up the player with non-null data; together with a
     * non-null videoEntity it stops repeat setup, and destroy clears it so the next start sets up
     * again.
     */
    private boolean isInitData;
    /**
     * The mobile data prompt currently referenced; dismissDialog closes it and drops the
     * reference, so at most one is kept.
     */
    private CommonDialog commonDialog;
    /**
     * Network state from the last start or change event; netStateChange treats a previous value of
     * 0 as the cue to retry loading when wifi returns.
     */
    private int lastNetState;
    // Set when the danmu was paused at the end of a video, so it resumes with the next start
    private static boolean hasPauseDanmu;
    private PlayVideoEntity videoEntity;

    @Override
    protected int getResourceId() {
        return R.layout.view_master_video_item;
    }

    @Override
    protected void initView(View rootView) {
        mastervideo = rootView.findViewById(R.id.view_mastervideo);
    }

    public void setMasterVideo(VideoPicBean dataBean,int videoPos,
                               int position,
                               VideoPicListener videoPicListener,
                               OperationListener operationListener){
        this.videoPicListener = videoPicListener;
        this.operationListener = operationListener;
        this.parentPos = videoPos;
        this.position = position;
        videoData = dataBean;
        // In lazy mode the data is only stored; onHiddenChanged calls initVideoData when the view
        // is first shown.
        if(this.operationListener !=null &&
                this.operationListener.isLazyLoad()){// data is loaded once the view becomes visible
            return;
        }
        initVideoData();
    }

    /**
     * Prepares the player with the current video data.
     */
    private void initVideoData() {
        // Setup runs again only after destroy cleared isInitData or when parsing left videoEntity
        // null.
        if(isInitData && videoEntity !=null){
            return;
        }
        if(videoPicListener!=null)
            videoPicListener.onVideoInit();
        // With no data isInitData stays false, so each later startPlayVideo retries setup and ends
        // in the empty state again.
        if(videoData == null){
            setVideoEmpty();
        }else {
            // Set before parsing; if parsing yields null, startPlayVideo sees the null entity,
            // calls this again and then shows the empty state.
            isInitData = true;
            videoEntity = UrlParser.parsePlayVideo(videoData.getVideoUrl());
            VideoBackHandler.initVideo(mContext,mastervideo, videoEntity,
                    new VideoEventListener() {

                        @Override
                        public void onPlayStart() {
                            if (videoPicListener != null) {
                                videoPicListener.onVideoPlaying();
                                // The flag is static, so a danmu paused when one instance's video
                                // completed is resumed by whichever instance starts playing next,
                                // then cleared so it resumes only once.
                                if(hasPauseDanmu){
                                    videoPicListener.resumeDanmu();
                                    hasPauseDanmu = false;
                                }
                            }
                        }

                        @Override
                        public void onPlayPause() {

                        }

                        @Override
                        public void onClickStart() {
                            // Manual starts record this playAuto value, while startVideo records a
                            // different one, so the two kinds of start can be told apart.
                            new EventTracker().setEventName("GodPlayVideo")
                                    .put("playAuto", "\u624b\u52a8\u70b9\u51fb")
                                    .commit();
                        }

                        @Override
                        public void onPlayComplete() {
                            if (videoPicListener != null) {
                                videoPicListener.pauseDanmu();
                                hasPauseDanmu = true;
                            }
                            playNextVideo();
                        }

                        @Override
                        public void onBackClick() {
                            videoPicListener.closeVideo(parentPos);
                        }
                    });
        }
    }

    // Replays the current video unless the listener moved on to another one
    private void playNextVideo(){
        if(videoPicListener !=null &&videoPicListener.switchToNextVideo()){
            return;
        }
        startPlayVideo();
    }

    private void setVideoEmpty(){
        mastervideo.setVisibility(GONE);
        if(videoPicListener !=null)
            videoPicListener.onVideoEmpty();
    }

    @Override
    protected void emptyRefreshClick() {
        // After the base refresh, setup is retried, and playback starts only while the inherited
        // isHiddenChanged flag says the view is shown.
        super.emptyRefreshClick();
        initVideoData();
        if(!isHiddenChanged){
            startPlayVideo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The base class is told about every call, but a repeated value stops here so no pause or
        // start is issued twice.
        if(this.isHiddenChanged == hidden){
            return;
        }
        this.isHiddenChanged = hidden;
        if(!this.isHiddenChanged &&
                operationListener !=null &&
                operationListener.isLazyLoad()){
            initVideoData();
        }
        if(this.isHiddenChanged){
            pauseVideo();
            return;
        }
        startPlayVideo();
    }

    @Override
    protected void videoPicItemViewState(boolean isPause) {
        super.videoPicItemViewState(isPause);
        if(isPause){
            pauseVideo();
            return;
        }
        startPlayVideo();
    }

    private void startPlayVideo(){
        // Setup is retried whenever the entity is missing, so a start still works after lazy
        // loading or earlier empty data skipped it.
        if (!isInitData || videoEntity == null) {
            initVideoData();
        }
        if (videoEntity == null) {
            setVideoEmpty();
        }else {
            if(mastervideo.getVisibility() != View.VISIBLE)
                mastervideo.setVisibility(VISIBLE);
            // Values other than 0, 1 and 2 leave playback untouched but are still recorded in
            // lastNetState.
            int netstate = MasterUtils.getNetState(mContext);
            if(netstate == 1){// wifi
                startVideo(false);
            }else if(netstate ==2){// mobile data
                // The per-user key defaults to true, so the user is asked until they choose the
                // neutral button, which stores false and lets later mobile starts skip the prompt.
                boolean mobile_tag = PreferenceUtil.getBoolean(mContext,"set_wifi_sp"+ UserSession.getUserId(),true);// ask before playing over mobile data
                if (mobile_tag) {
                    mobileVideoToast(false);
                } else {
                    startVideo(false);
                }
            }else if(netstate == 0){// no network
                setVideoEmpty();
            }
            lastNetState = netstate;
        }
    }

    /**
     * Asks whether the video may be played over mobile data.
     */
    private void mobileVideoToast(boolean showToast) {
        // The previous dialog is closed first so only one prompt is shown and referenced.
        dismissDialog();
        commonDialog = new CommonDialog.Builder(mContext)
                .setContent(getResources().getString(R.string.a_8005))
                .setNeutralButton(getResources().getString(R.string.a_0805), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        PreferenceUtil.putBoolean(mContext, "set_wifi_sp" + UserSession.getUserId(), false);
                        startVideo(true);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        // The network is read again at click time: if wifi came back while the
                        // prompt was open the video plays, otherwise the parent is asked to close
                        // it.
                        if (MasterUtils.getNetState(mContext) == 1) {
                            startVideo(true);
                        } else {
                            videoPicListener.closeVideo(parentPos);
                        }
                    }
                })
                .show();
    }

    /**
     * Resumes a paused video, otherwise starts playback.
     */
    private void startVideo(boolean flag) {
        if(mastervideo.getVisibility() != View.VISIBLE)
            mastervideo.setVisibility(View.VISIBLE);
        // A paused player is resumed through the shared manager and keeps its position; any other
        // state gets a fresh startPlay, which is logged with the automatic playAuto value.
        if(mastervideo.getCurrentState()== 5){// paused
            GSYVideoManager.instance().start();
            mastervideo.setStateAndUi(2);// playing
        }else {
            VideoBackHandler.startPlay(mastervideo,videoEntity);
            new EventTracker().setEventName("GodPlayVideo")
                    .put("playAuto", "\u81ea\u52a8\u64ad\u653e")
                    .commit();
        }
        if(videoPicListener !=null){
            videoPicListener.onVideoStart();
        }
    }

    private void pauseVideo(){
        // Only a player that is set up and not already paused is paused, via the global
        // GSYVideoManager; its start button is then hidden.
        if(isInitData && mastervideo !=null &&mastervideo.getCurrentState()
                != 5){// not already paused
            GSYVideoManager.onPause();
            if(mastervideo.getStartButton() !=null){
                mastervideo.getStartButton().setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void netStateChange(int netState) {
        // While hidden, network changes are ignored and lastNetState is left unchanged.
        if(isHiddenChanged){
            return;
        }
        // On mobile data the video is paused and the prompt shown only if this user has not turned
        // the prompt off.
        if(netState == 2){
            if(PreferenceUtil.getBoolean(mContext,"set_wifi_sp"+ UserSession.getUserId(),true)){
                pauseVideo();
                mobileVideoToast(false);
            }
        }else if(netState == 1){
            if(commonDialog !=null && commonDialog.isDialogShowing()){// back on wifi while the mobile data prompt is open
                dismissDialog();
                startVideo(false);
            }else if(lastNetState == 0 && !GSYVideoManager.instance().isPlaying()){
                emptyRefreshClick();
            }
        }
        lastNetState = netState;
    }

    @Override
    public int getParentPos() {
        return parentPos;
    }

    @Override
    public void destroy() {
        dismissDialog();
        // Cleared so that a later start parses and sets up the video again.
        isInitData =false;
        super.destroy();
    }

    private void dismissDialog(){
        if (commonDialog != null && commonDialog.isDialogShowing()) {
            commonDialog.dismiss();
        }
        // The reference is dropped even when the dialog was not showing, so later checks see null.
        commonDialog = null;
    }
}
