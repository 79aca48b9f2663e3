/*
 * Base layout for play-page items. Construction inflates the layout named by getResourceId() into
 * this view, or builds the view without a layout when that id is 0. Subclasses fill in the empty
 * hooks. Page-scroll changes reach pageScrollStateChanged, which turns drag and settle events for
 * the current page into videoPicItemViewState calls. The two listeners it needs are set through
 * setOnMasterDetailListener. destroy detaches drawable callbacks through the whole view tree and
 * empties it.
 */
package com.evmebex.playvideo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.listener.VideoPicListener;

public class BasePlayVideoView extends RelativeLayout {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Starts true, so pageScrollStateChanged ignores every event until this is cleared.
     */
    protected boolean isHiddenChanged = true;
    // 滑动状态: 0 静止, 1 拖动, 2 惯性滑动
    protected int scrollState = 0;
    protected int position;
    protected OperationListener operationListener;
    protected VideoPicListener videoPicListener;


    public BasePlayVideoView(Context context) {
        this(context, null);
    }

    public BasePlayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnMasterDetailListener(VideoPicListener videoPicListener, OperationListener operationListener) {
        this.videoPicListener = videoPicListener;
        this.operationListener = operationListener;
    }

    /**
     * Runs from the constructor, so getResourceId and initView overrides in subclasses execute
     * before the subclass's own field initializers have run.
     */
    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        int resourceId = getResourceId();
        if (resourceId > 0) {
            View v = inflate(mContext, resourceId, this);
            initView(v);
        } else {
            initView();
        }
    }

    protected int getResourceId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initView(View view) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    protected void netStateChange(int netType) {
    }

    protected void emptyRefreshClick() {
    }

    public int getPosition() {
        return position;
    }

    public int getParentPos() {
        return 0;
    }

    /**
     * Acts only on the current page (currPos equals position) and only when both listeners are
     * set. Trace 1 → 2 → 0: state 1 calls videoPicItemViewState(true) and stores 1. State 2 is
     * stored because the previous state was 1. State 0 sees 2 and calls
     * videoPicItemViewState(false).
     */
    public void pageScrollStateChanged(int _scrollState, int currPos, boolean isBackClick) {
        if (!isHiddenChanged && currPos == position) {
            if (operationListener == null || videoPicListener == null) return;
            if (_scrollState == 1) {
                videoPicItemViewState(true);
            }
            // When the previous state was 1, the idle-to-false call is skipped if the return to
            // rest came from a back click. When the previous state was 2, the call is made
            // regardless of the back click.
            if (_scrollState == 0) {//从1或2到0
                if (scrollState == 2) {
                    videoPicItemViewState(false);
                } else if (!isBackClick) {
                    if (scrollState == 1) {
                        videoPicItemViewState(false);
                    }
                }
            }
            // A state of 2 is recorded only when it follows a drag. A jump from 0 straight to 2
            // leaves 0 stored, so the later 0 triggers nothing.
            if (_scrollState == 2) {//从1到2
                if (scrollState == 1) {
                    scrollState = _scrollState;
                }
            } else {
                scrollState = _scrollState;
            }
        }
    }

    protected void videoPicItemViewState(boolean isVideoIdle) {
    }

    public void destroy() {
        unbindDrawables(this);
    }

    /**
     * Recurses depth-first. It clears background and image drawable callbacks, then removes each
     * group's children after visiting them. AdapterView is excluded because it does not support
     * removeAllViews.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                Drawable bgDrawable = view.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.setCallback(null);
                }
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            } else if (view instanceof ImageView) {
                Drawable imgDrawable = ((ImageView) view).getDrawable();
                if (imgDrawable != null) {
                    imgDrawable.setCallback(null);
                }
            }
        }
    }
}
