package com.evmebex.playvideo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.playvideo.bean.VideoPicBean;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.playvideo.view.BasePlayVideoView;
import com.evmebex.playvideo.view.MasterPicView;
import com.evmebex.playvideo.view.MasterVideoView;
import com.evmebex.playvideo.view.MasterVideoPicView;

import java.util.ArrayList;
import java.util.List;

/**
 * The media of one master page, side by side: its videos (type 2) or its pictures (type 1). The
 * item on screen is shown while the page is; the next one takes over when a video or a
 * picture's time ends ({@link #isIntoNextPage()}).
 */
public class MasterVideoPicAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final Context context;
    private final MasterVideoPicView parent;
    private final SparseArray<BasePlayVideoView> views = new SparseArray<>();
    private List<VideoPicBean> data = new ArrayList<>();
    private int type;
    /** The master page (position) the media belong to; -1 before any. */
    private int position = -1;
    private int listenerPosition = -1;
    private OperationListener operationListener;
    private VideoPicListener videoPicListener;
    private boolean hidden = true;
    private int current;
    private boolean pagerListening;

    public MasterVideoPicAdapter(Context context, MasterVideoPicView parent) {
        this.context = context;
        this.parent = parent;
    }

    public void setListeners(OperationListener operationListener, VideoPicListener videoPicListener, int position) {
        this.operationListener = operationListener;
        this.videoPicListener = videoPicListener;
        this.listenerPosition = position;
    }

    /** Shows media (type 2 videos, 1 pictures) from the first. */
    public void setData(List<VideoPicBean> media, int type) {
        releaseViews();
        this.data = media == null ? new ArrayList<>() : new ArrayList<>(media);
        this.type = type;
        this.position = listenerPosition;
        this.current = 0;
        notifyDataSetChanged();
        ViewPager pager = pager();
        if (pager != null) {
            if (!pagerListening) {
                pager.addOnPageChangeListener(this);
                pagerListening = true;
            }
            pager.setCurrentItem(0, false);
        }
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getDataSize() {
        return data.size();
    }

    /** Shows or hides the item on screen. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        BasePlayVideoView view = getCurrentView();
        if (view != null) {
            view.onHiddenChanged(hidden);
        }
    }

    /** The item on screen, or null. */
    public BasePlayVideoView getCurrentView() {
        return views.get(current);
    }

    /** Moves to the next item (the first after the last); true when there is another item. */
    public boolean isIntoNextPage() {
        if (data.size() <= 1) {
            return false;
        }
        int next = (current + 1) % data.size();
        ViewPager pager = pager();
        if (pager != null) {
            pager.setCurrentItem(next, next != 0);
        } else {
            select(next);
        }
        return true;
    }

    private ViewPager pager() {
        return parent == null ? null : parent.getViewPager();
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        BasePlayVideoView old = views.get(current);
        current = index;
        if (old != null) {
            old.onHiddenChanged(true);
        }
        BasePlayVideoView now = views.get(current);
        if (now != null && !hidden) {
            now.onHiddenChanged(false);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        VideoPicBean bean = data.get(index);
        BasePlayVideoView view;
        if (type == 2) {
            MasterVideoView video = new MasterVideoView(context);
            video.setMasterVideo(bean, position, index, videoPicListener, operationListener);
            view = video;
        } else {
            MasterPicView picture = new MasterPicView(context);
            picture.setMasterPic(bean, position, index, videoPicListener, operationListener);
            view = picture;
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.put(index, view);
        if (index == current && !hidden) {
            view.onHiddenChanged(false);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int index, Object object) {
        BasePlayVideoView view = (BasePlayVideoView) object;
        view.onHiddenChanged(true);
        view.destroy();
        container.removeView(view);
        if (views.get(index) == view) {
            views.remove(index);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // rebuilt after setData
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        select(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).pageScrollStateChanged(state, current, false);
        }
    }

    private void releaseViews() {
        for (int i = 0; i < views.size(); i++) {
            BasePlayVideoView view = views.valueAt(i);
            view.onHiddenChanged(true);
            view.destroy();
        }
        views.clear();
    }

    /** Lets go of the items (the page goes away). */
    public void release() {
        releaseViews();
        data = new ArrayList<>();
        ViewPager pager = pager();
        if (pager != null && pagerListening) {
            pager.removeOnPageChangeListener(this);
            pagerListening = false;
        }
        notifyDataSetChanged();
    }
}
