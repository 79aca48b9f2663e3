/*
 * Hosts the master's videos or pictures in a horizontal pager and coordinates them with the danmu
 * view, the master's voice clip and the page's visibility. setMasterData turns the entity's video
 * and image URL lists into beans once. Unless lazy loading is on, it then gives the adapter the
 * videos if there are any, otherwise the images, otherwise it reports empty data. Visibility
 * changes go through enforceHiddenChanged, which hides at once but delays showing by 100 ms on the
 * listener's handler when videos exist. The first show starts the voice and loads the danmu, and
 * later shows and hides resume or pause them.
 */
package com.evmebex.playvideo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.media.AudioPlayer;
import com.evmebex.base.UserSession;
import com.evmebex.events.TopToastEvent;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.adapter.MasterVideoPicAdapter;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.bean.VideoPicBean;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatService;
import com.evmebex.widgets.viewpagerhorizontal.HSuperViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频图片实现
 */
public class MasterVideoPicView extends BasePlayVideoView {

    private HSuperViewPager viewPager;//横向viewPager
    private MasterVideoPicAdapter videoPicAdapter;

    /**
     * Source entity; videoAndPicData reads its lists once, and the danmu and voice calls use its
     * ids and audio fields.
     */
    private MasterDetailsEntity masterEntity;
    /**
     * Null when the entity has no videos; getVideoSize treats null as 0.
     */
    private List<VideoPicBean> videoList;
    /**
     * Null when the entity has no images; getImageSize treats null as 0.
     */
    private List<VideoPicBean> imageList;
    private MasterDanmuView danmuView;//弹幕
    /**
     * True from initView until the first show, and false again after destroy. hiddenChanged uses
     * it to tell the first show (start voice, load danmu) from later ones (resume danmu). Hiding,
     * network changes and refresh clicks are ignored before the first show.
     */
    private boolean isVideoPicData;//是否是第一次接收数据
    /**
     * Pending delayed show, removed on every visibility change so that only the latest one can
     * run.
     */
    private HiddenChangedRunnable hiddenRunnable;
    /**
     * Last network state forwarded to a video page; it is updated only when a forward happens.
     */
    private int lastNetState;

    public HSuperViewPager getViewPager() {
        return viewPager;
    }

    /**
     * setMasterData hands the listeners stored here on to the adapter, so they need to be set
     * before it.
     */
    public void setMasterDanmuAndListener(MasterDanmuView danmuView, VideoPicListener videoPicListener, OperationListener operationListener) {
        this.danmuView = danmuView;
        this.videoPicListener = videoPicListener;
        this.operationListener = operationListener;
        if (this.danmuView != null) {
            this.danmuView.setOnMasterDetailListener(videoPicListener, operationListener);
        }
    }

    public Handler getCurHandler() {
        return videoPicListener == null ? null : videoPicListener.getHandler();
    }

    public MasterVideoPicView(Context context) {
        super(context);
    }

    public MasterVideoPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterVideoPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_master_videopic;
    }

    @Override
    protected void initView(View rootView) {
        isVideoPicData = true;
        viewPager = (HSuperViewPager) rootView.findViewById(R.id.masterpicvideo_viewpager);
        videoPicAdapter = new MasterVideoPicAdapter(mContext, this);
        viewPager.setAdapter(videoPicAdapter);
    }


    /**
     * 接收数据
     *
     * @param masterEntity
     * @param position
     */
    public void setMasterData(MasterDetailsEntity masterEntity, int position) {
        this.masterEntity = masterEntity;
        this.position = position;
        // Passes the current listeners and page position to the adapter before any data is set on
        // it.
        videoPicAdapter.setListeners(operationListener,videoPicListener,position);
        videoAndPicData();
        // In lazy mode playback waits for the first show in hiddenChanged.
        if (operationListener != null && operationListener.isLazyLoad()) {
            return;
        }
        playVideoAndPic();
    }

    /**
     * 获取视频图片数据
     */
    private void videoAndPicData() {
        // Builds the lists only once: it returns if either list already has items or there is no
        // entity, so a later entity keeps the first lists, and the danmu setup runs only on that
        // first build.
        if (getImageSize() > 0 || getVideoSize() > 0 || masterEntity == null) {
            return;
        }
        if (danmuView != null) {
            danmuView.setMasterData(masterEntity.getGame_id(), masterEntity.getGod_id(), masterEntity.getComments_cnt(), position);
        }
        List<String> videos = masterEntity.getVideos();
        List<String> images = masterEntity.getGod_show_images();
        int vSize = videos == null ? 0 : videos.size();
        int iSize = images == null ? 0 : images.size();
        if (vSize > 0) {
            videoList = new ArrayList<>();
            for (int i = 0; i < vSize; i++) {
                // Type 2 marks a video bean and type 1 below marks an image bean, matching the
                // type passed to the adapter in videoLoopPlay and picLoopPlay.
                VideoPicBean bean = new VideoPicBean(2);
                bean.setVideoUrl(videos.get(i));
                videoList.add(bean);
            }
        } else {
            videoList = null;
        }
        if (iSize > 0) {
            imageList = new ArrayList<>();
            for (int i = 0; i < iSize; i++) {
                VideoPicBean bean = new VideoPicBean(1);
                bean.setImageUrl(images.get(i));
                imageList.add(bean);
            }
        } else {
            imageList = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        enforceHiddenChanged(hidden);
    }

    public void enforceHiddenChanged(boolean hidden) {
        if (this.isHiddenChanged != hidden) {
            this.isHiddenChanged = hidden;
            // With no handler the change applies at once and nothing is delayed.
            if (getCurHandler() == null) {
                hiddenChanged(hidden);
            } else {
                // A newer change cancels a show that is still waiting, so a quick show then hide
                // leaves only the hide.
                if (hiddenRunnable != null) {
                    getCurHandler().removeCallbacks(hiddenRunnable);
                    hiddenRunnable = null;
                }
                if (hidden) {
                    hiddenChanged(hidden);
                } else {
                    // Example: with 2 videos a show runs 100 ms later through
                    // HiddenChangedRunnable; with only images it runs at once.
                    if (getVideoSize() > 0) {
                        //需要延迟开启
                        hiddenRunnable = new HiddenChangedRunnable(hidden);
                        getCurHandler().postDelayed(hiddenRunnable, 100);
                    } else {
                        hiddenChanged(hidden);
                    }
                }
            }
        }
    }

    private void hiddenChanged(boolean hidden) {
        if (videoPicAdapter != null)
            videoPicAdapter.setHidden(hidden);
        if (hidden == false) {
            //打开的状态
            if (operationListener != null && operationListener.isLazyLoad()) {
                playVideoAndPic();
            }
            // The first show starts the voice and loads the danmu; later shows only resume the
            // danmu.
            if (isVideoPicData) {
                masterVoiceStart();
                if (danmuView != null)
                    danmuView.loadDanmuData();
            } else {
                danmuResume();
            }
            isVideoPicData = false;
        } else {
            //隐藏的状态，停止语音并暂停弹幕
            if (isVideoPicData == false) {
                masterVoiceStop();
                danmuPause();
            }
        }
    }

    class HiddenChangedRunnable implements Runnable {
        private final boolean hidden;

        public HiddenChangedRunnable(boolean hidden) {
            this.hidden = hidden;
        }

        @Override
        public void run() {
            hiddenChanged(hidden);
        }
    }

    /**
     * 播放视频或者图片
     */
    public void playVideoAndPic() {
        if (getVideoSize() > 0) {
            videoLoopPlay(videoList);
        } else if (getImageSize() > 0) {
            picLoopPlay(imageList);
        } else {
            noVideopic();
        }
    }

    /**
     * 播放图片
     *
     * @param pos
     */
    public void mobilePlayPic(int pos) {
        // Only the page whose position matches acts; other pages ignore the call. The voice starts
        // only while visible.
        if (pos == position) {
            if (getImageSize() > 0) {
                picLoopPlay(imageList);
                if (isHiddenChanged == false) {
                    masterVoiceStart();
                }
            } else {
                noVideopic();
            }
        }
    }

    /**
     * 弹幕暂停
     */
    public void danmuPause() {
        if (danmuView != null) {
            danmuView.danmuPause();
        }
    }


    /**
     * 弹幕开始
     */
    public void danmuResume() {
        if (danmuView != null) {
            danmuView.danmuResume();
        }
    }

    public boolean isIntoNextPage() {
        return videoPicAdapter == null ? false : videoPicAdapter.isIntoNextPage();
    }

    public int getVideoPicCount() {
        return videoPicAdapter == null ? 0 : videoPicAdapter.getDataSize();
    }

    /**
     * 没有视频图片
     */
    private void noVideopic() {
        if (videoPicListener != null) {
            videoPicListener.onEmptyData();
        }
    }

    private void picLoopPlay(List<VideoPicBean> images) {
        if (videoPicAdapter != null) {
            // 如果当前已经是这个
            if(videoPicAdapter.getPosition() == position && videoPicAdapter.getType() == 1) return;
            videoPicAdapter.setData(images, 1);
        }
    }

    private void videoLoopPlay(List<VideoPicBean> videos) {
        if (videoPicAdapter != null) {
            // 如果当前已经是这个
            if(videoPicAdapter.getPosition() == position && videoPicAdapter.getType() == 2) return;
            videoPicAdapter.setData(videos, 2);
        }
    }

    public int getVideoSize() {
        return videoList == null ? 0 : videoList.size();
    }

    public int getImageSize() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void destroy() {
        if (videoPicAdapter != null)
            videoPicAdapter.release();
        // Clearing the lists makes getVideoSize and getImageSize return 0 again.
        if (videoList != null) {
            videoList.clear();
            videoList = null;
        }
        if (imageList != null) {
            imageList.clear();
            imageList = null;
        }
        if (danmuView != null) {
            danmuView.destroy();
        }
        isVideoPicData = false;
        videoPicAdapter = null;
        // The pending show is removed from the shared handler so it cannot call hiddenChanged
        // after destroy.
        if (getCurHandler() != null && hiddenRunnable != null)
            getCurHandler().removeCallbacks(hiddenRunnable);
        hiddenRunnable = null;
        super.destroy();
    }

    @Override
    public void netStateChange(int netState) {
        // Ignored until the first show. Only a video adapter (type 2) gets the change, which is
        // forwarded to its current page.
        if (isVideoPicData == false) {
            if (netState != lastNetState) {
                if (masterEntity != null && videoPicAdapter != null) {
                    if (videoPicAdapter.getType() == 2) {
                        BasePlayVideoView baseVideo = videoPicAdapter.getCurrentView();
                        baseVideo.netStateChange(netState);
                        lastNetState = netState;
                    }
                }
            }
        }
    }

    @Override
    public void emptyRefreshClick() {
        if (isVideoPicData == false) {
            if (masterEntity != null && videoPicAdapter != null) {
                // A refresh is forwarded to the current page only when there is something to show.
                if (getVideoSize() > 0 || getImageSize() > 0) {
                    BasePlayVideoView baseVideo = videoPicAdapter.getCurrentView();
                    if (baseVideo != null)
                        baseVideo.emptyRefreshClick();
                }
            }
        }
    }

    public int getVideoPicType() {
        return videoPicAdapter == null ? 0 : videoPicAdapter.getType();
    }

    /**
     * 是否是语音播放状态
     *
     * @return
     */
    private boolean isMasterPicPlay() {
        // True only when the adapter holds at least one image (type 1), so the voice clip plays
        // with pictures and not with videos.
        return getVideoPicType() == 1 ? videoPicAdapter.getDataSize() > 0 : false;
    }

    /**
     * 语音停止
     */
    private void masterVoiceStop() {
        if (isMasterPicPlay()) {
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * 语音播放
     */
    private void masterVoiceStart() {
        if (masterEntity == null) {
            return;
        }
        if (isMasterPicPlay() == false) {
            return;
        }
        // Pauses the chat service if it is active for the current user, then starts the voice.
        ChatService chatService = AppServices.getInstance().getChatService();
        if (chatService != null && chatService.isActive(UserSession.getUserId()))
            chatService.setPaused(true);
        // Starts only if nothing is playing, so a running voice is not restarted. The callback is
        // set only in that case, and it turns playback errors into a TopToastEvent on the
        // EventBus.
        if (AudioPlayer.getInstance().isPlaying() == false) {
            AudioPlayer.getInstance().play(mContext, masterEntity.getAac(), masterEntity.getVoice(), String.valueOf(masterEntity.getGod_id()), false);
            AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayerCallback() {
                @Override
                public void onPlaying(boolean isPlaying) {
                }

                @Override
                public void onError(String message) {
                    EventBus.getDefault().post(new TopToastEvent(message));
                }

                @Override
                public void onPaused(boolean isPause) {
                }
            });
        }
    }
}
