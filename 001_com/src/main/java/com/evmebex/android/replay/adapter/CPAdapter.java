/*
 * Pages a list of banners, where each entry becomes either a CPVideo view or a rounded image,
 * loaded from files under a base path. Views are stored in a SparseArray keyed by position when
 * they are bound and dropped when the pager destroys them; this is what lets pauseVideoAt find a
 * page's view. setBasePath and setVideoListener must be called before pages are created and bound,
 * since the creation and binding methods read those fields at that moment. trackVideoPlay sends a
 * playback event that carries the banner's src.
 */
package com.evmebex.android.replay.adapter;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lancewu.graceviewpager.GracePagerAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.VideoEventListener;
import com.evmebex.android.video.lygvideoplayer.video.CPVideo;
import com.evmebex.cp.CPConfig;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.List;

public class CPAdapter extends GracePagerAdapter<CPConfig.BannerBean> {

    /**
     * Holds only pages that have been bound and not yet destroyed, keyed by pager position.
     */
    private SparseArray<View> views;
    private String basePath;
    private VideoEventListener videoListener;
    private List<CPConfig.BannerBean> banners;

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setVideoListener(VideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    public CPAdapter(@NonNull List<CPConfig.BannerBean> beans) {
        super(beans);
        this.banners = beans;
        views = new SparseArray<>();
    }

    /**
     * For a bound video page, hands the view and its banner to VideoBackHandler. For an image page
     * or an unbound position, it instead pauses through the global player manager's current
     * listener, if one is registered.
     */
    public void pauseVideoAt(int position) {
        View view = views.get(position);
        if (view instanceof CPVideo) {
            CPVideo videoView = (CPVideo) view;
            VideoBackHandler.handleVideo(videoView, banners.get(position));
        } else {
            if (GSYVideoManager.instance().listener() != null)
                GSYVideoManager.instance().listener().onVideoPause();
        }
    }

    public void trackVideoPlay(int position, String eventKey) {
        // A position at or beyond the list size sends nothing; for example, with three banners,
        // position 3 is ignored.
        if (banners != null && banners.size() > position){
            CPConfig.BannerBean bean = banners.get(position);
            new EventTracker()
                    .event("SpringActivity")
                    .put("SA_event_key", eventKey)
                    .put("SA_operation", "视频播放")
                    .put("SA_V_ID",bean.getSrc())
                    .track();
        }
    }

    @NonNull
    @Override
    protected View a(@NonNull ViewGroup container, CPConfig.BannerBean data, int position) {
        // This type test must match the one in the binding method below, because that method casts
        // the view to CPVideo or RoundedImageView using the same check.
        if ("video".equals(data.getType())) {
            CPVideo videoView = new CPVideo(container.getContext());
            videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setListener(videoListener);
            return videoView;
        } else {
            RoundedImageView imageView = new RoundedImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBorderColor(R.color.color_f6cc9c);
            imageView.setBorderWidth(R.dimen.dp_2);
            // The 10 dp corner radius is converted to pixels for the current screen density.
            imageView.setCornerRadius(DeviceUtils.dip2px(container.getContext(), 10));
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    }

    @Override
    protected void a(@NonNull View view, CPConfig.BannerBean data, int position, boolean isForInstantiate) {
        // Video banners are set up through VideoBackHandler with the base path. Image banners load
        // the file at basePath joined to src by plain string concatenation, so basePath must end
        // with a separator for the path to be valid.
        if ("video".equals(data.getType())) {
            CPVideo videoView = (CPVideo) view;
            VideoBackHandler.initVideo(videoView.getContext(), videoView, data, basePath, true);
        } else {
            RoundedImageView imageView = (RoundedImageView) view;
            ImageLoader.getInstance().loadFile(new File(basePath + data.getSrc()), imageView, R.drawable.trans, R.drawable.trans);
        }
        // Recorded after binding, so pauseVideoAt and destroyItem can find the view by position.
        views.put(position, view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry keeps pauseVideoAt from acting on a view that is no longer in the
        // pager.
        super.destroyItem(container, position, object);
        views.remove(position);
    }
}
