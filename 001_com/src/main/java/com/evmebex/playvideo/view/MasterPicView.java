/*
 * Shows one picture of the master's gallery as a pager page. The image and an animation resource
 * from the operation listener are loaded once, either when the data arrives or, in lazy mode, when
 * the page is first shown. Each animation start also posts a timer on the picture listener's
 * handler. After three seconds the timer stops the animation and reports the picture as finished.
 * Showing the page again and a network change from state 0 to 1 or 2 restart this cycle only when
 * the listener reports more than one picture, while pause and resume calls start or stop it
 * whatever the count.
 */
package com.evmebex.playvideo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.bean.VideoPicBean;

/**
 * 大神视图 - 图片
 */
public class MasterPicView extends BasePlayVideoView {

    /**
     * Display time of one picture; the finish timer posted in imageAnimStart fires after this many
     * milliseconds.
     */
    private static final long ANIM_PLAY_MILLIS = 3000L;

    private VideoPicBean picData;//图片Data
    private ImageView imageView;//图片
    private int parentPos;
    /**
     * Guards loadMasterPic so the image and animation load only once; imageAnimStop also returns
     * early while it is false, and destroy resets it.
     */
    private boolean isLoadData;//是否加载完数据
    private Animation picAnimation;//动画效果
    /**
     * Pending finish timer, created on demand and set to null in imageAnimStop when a handler is
     * present, so each stop leads to a fresh timer on the next start.
     */
    private ImageAnimRunnable imageRunnable;//动画效果结束计时
    /**
     * Last network state seen while visible; it starts at 0, so the first change to 1 or 2 counts
     * as a recovery.
     */
    private int lastNetState;

    public MasterPicView(Context context) {
        super(context);
    }

    public MasterPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Timers run on the listener's handler; this is null without a listener, and callers then skip
     * posting or removing timers.
     */
    public Handler getCurHandler() {
        return videoPicListener == null ? null : videoPicListener.getHandler();
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_master_pic_item;
    }

    @Override
    protected void initView(View rootView) {
        imageView = (ImageView) rootView.findViewById(R.id.view_masterpic);
    }


    /**
     * 接收数据
     *
     * @param picData
     * @param parentPos
     * @param position
     * @param videoPicListener
     * @param operationListener
     */
    public void setMasterPic(VideoPicBean picData, int parentPos, int position, VideoPicListener
            videoPicListener, OperationListener
                                     operationListener) {
        this.videoPicListener = videoPicListener;
        this.operationListener = operationListener;
        this.parentPos = parentPos;
        this.position = position;
        this.picData = picData;
        // In lazy mode the load waits until onHiddenChanged reports the page as shown.
        if (this.operationListener != null && this.operationListener.isLazyLoad()) {
            return;
        }
        loadMasterPic();
    }

    private void loadMasterPic() {
        // Repeated calls from setMasterPic, emptyRefreshClick, onHiddenChanged and netStateChange
        // all return here after the first load.
        if (isLoadData) {
            return;
        }
        isLoadData = true;
        if (picData != null) {
            ImageLoader.getInstance().loadImage(picData.getImageUrl(), imageView, 0, 0);
            if (operationListener != null) {
                // The animation loads only when an operation listener exists; without one,
                // imageAnimStart skips startAnimation but still posts the finish timer.
                picAnimation = AnimationUtils.loadAnimation(mContext,
                        operationListener.getPicAnimRes());
            }
        } else if (videoPicListener != null) {
            videoPicListener.onEmptyData();
        }
        // onPicLoaded is reported both after a real load and after the empty-data case.
        if (videoPicListener != null) {
            videoPicListener.onPicLoaded();
        }
    }

    @Override
    protected void emptyRefreshClick() {
        super.emptyRefreshClick();
        loadMasterPic();
        // The cycle restarts only while visible and with more than one picture, since a single
        // picture has nothing to advance to.
        if (isHiddenChanged == false) {
            if ((videoPicListener == null ? 0 : videoPicListener.getPicCount()) > 1) {
                imageAnimStart();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only on a real change, so repeated calls with the same value do nothing.
        if (this.isHiddenChanged != hidden) {
            this.isHiddenChanged = hidden;
            if (isHiddenChanged == false && operationListener != null && operationListener.isLazyLoad()) {
                loadMasterPic();
            }
            //多个播放才会判断动画
            if ((videoPicListener == null ? 0 : videoPicListener.getPicCount()) > 1) {
                if (isHiddenChanged) {
                    imageAnimStop();
                } else {
                    // Becoming visible restarts the animation and its timer, then tells the
                    // listener the picture resumed.
                    imageAnimStart();
                    if (videoPicListener != null)
                        videoPicListener.onPicResumed();
                }
            }
        }
    }

    /**
     * 暂停播放
     */
    @Override
    protected void videoPicItemViewState(boolean isPause) {
        super.videoPicItemViewState(isPause);
        if (isPause) {
            //暂停播放
            imageAnimStop();
        } else {
            //开始播放
            imageAnimStart();
        }
    }

    /**
     * 执行动画
     */
    private void imageAnimStart() {
        // mContext is cast to Activity, so this view needs an Activity context; nothing starts
        // once that Activity is finishing.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (picAnimation != null) {
            imageView.startAnimation(picAnimation);
        }
        if (getCurHandler() != null) {
            if (imageRunnable == null) {
                imageRunnable = new ImageAnimRunnable();
            }
            // Each start posts another timer; imageAnimStop removes it, which is why
            // netStateChange stops before it starts again.
            getCurHandler().postDelayed(imageRunnable, ANIM_PLAY_MILLIS);
        }
        if (videoPicListener != null)
            videoPicListener.onPicAnimStart();
    }

    /**
     * 停止动画
     */
    private void imageAnimStop() {
        // Before any load there is no animation or timer to cancel.
        if (isLoadData == false) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        imageView.clearAnimation();
        if (getCurHandler() != null) {
            if (imageRunnable != null) {
                getCurHandler().removeCallbacks(imageRunnable);
            }
            imageRunnable = null;
        }
    }

    @Override
    protected void netStateChange(int netState) {
        if (isHiddenChanged == false) {
            // Example: states 0 then 2 reload and restart the cycle, while 1 then 2 only records
            // 2; changes that arrive while hidden are not recorded.
            if (lastNetState == 0 && (netState == 2 || netState == 1)) {
                loadMasterPic();
                if ((videoPicListener == null ? 0 : videoPicListener.getPicCount()) > 1) {
                    imageAnimStop();
                    imageAnimStart();
                }
            }
            lastNetState = netState;
        }
    }

    /**
     * Fires ANIM_PLAY_MILLIS after a start, clears the animation and timer through imageAnimStop,
     * then reports the finish.
     */
    class ImageAnimRunnable implements Runnable {
        @Override
        public void run() {
            //图片动画结束
            imageAnimStop();
            if (videoPicListener != null)
                videoPicListener.onPicPlayFinished();
        }
    }

    @Override
    public int getParentPos() {
        return parentPos;
    }

    @Override
    public void destroy() {
        // Cancels the timer before resetting the flag, because imageAnimStop returns early once
        // isLoadData is false.
        imageAnimStop();
        isLoadData = false;
        super.destroy();
    }
}
