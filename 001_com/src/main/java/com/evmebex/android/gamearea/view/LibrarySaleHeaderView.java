/*
 * Builds the header for the game library's upcoming-release list: a titled horizontal pager of
 * videos with a "more" link and a divider. setVideo binds the list and shows or hides those parts
 * as a group. On each page change the header pauses playback, tries to start the video on the new
 * page, and logs an exposure event for it. destroy detaches the page listener and releases all
 * players.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.adapter.LibrarySaleVideoAdapter;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.List;

/**
 * <p>
 * Description:游戏库即将发售界面头顶的视频
 */
public class LibrarySaleHeaderView extends RelativeLayout implements RecyclerViewPager.OnPageChangedListener {

    private List<MixedFlowEntity> video;
    private TextView hot;
    private RecyclerViewPager banner;
    private TextView moreText;
    private View line;
    private LibrarySaleVideoAdapter adapter;
    private TextView mostHope;

    /**
     * Every constructor ends in init, so the views exist whichever way the header is created.
     */
    public LibrarySaleHeaderView(Context context) {
        super(context);
        init();
    }

    public LibrarySaleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LibrarySaleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LibrarySaleHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.view_library_sale_header, this);
        setBackgroundColor(Color.WHITE);
        hot = contentView.findViewById(R.id.hot);
        moreText = contentView.findViewById(R.id.hot_video_more);
        // The "more" text opens the full hot-video list.
        moreText.setOnClickListener(v -> GameNavigator.openHotVideoList(v.getContext()));
        banner = contentView.findViewById(R.id.banner);
        line = contentView.findViewById(R.id.line);
        mostHope = contentView.findViewById(R.id.most_hope);
        // These two pager settings control how the last page and the left edge line up.
        banner.setLastFullSize(false);
        banner.setLeftAdjust(ResUtil.getDimens(getContext(), R.dimen.dp_6));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        banner.setLayoutManager(layoutManager);
        banner.setHasFixedSize(true);
        adapter = new LibrarySaleVideoAdapter(getContext());
        banner.setAdapter(adapter);
        banner.addOnPageChangedListener(this);
    }

    /**
     * The second argument is used as the new page index and is checked against the list bounds
     * before use.
     */
    @Override
    public void onPageChanged(int i, int i1) {
        // The old page's playback is paused before the new page's video is started.
        GSYVideoManager.onPause();
        playCurrentVideo();
        if (video != null && i1 >= 0 && i1 < video.size()) {
            MixedFlowEntity data = video.get(i1);
            if (data!=null){
                new EventTracker()
                        .event("bannerExposure")
                        .put("onetabName", "游戏库")
                        .put("twotabName", "即将发售")
                        .put("gameID", data.getCur_game_id())
                        .put("bannerID", data.getFeed_id())
                        .put("bannerName", data.getContent_title())
                        .track();
            }
        }
    }

    public void setMostHopeVisibility(int visibility){
        if (mostHope!=null)mostHope.setVisibility(visibility);
    }

    public void playCurrentVideo(){
        // Autoplay happens only when DeviceUtils.getNetworkType returns 1; otherwise pages change
        // without starting playback.
        if(banner == null
                || adapter == null
                || 1 != com.evmebex.android.lib.utils.DeviceUtils.getNetworkType(getContext())) return;
        int position = banner.getCurrentPosition();
        LinearLayoutManager layoutManager = (LinearLayoutManager) banner.getLayoutManager();
        if (layoutManager == null) return;
        // Only a page view that is already laid out and is a GameLibraryVideo can be started;
        // otherwise nothing happens.
        View v = layoutManager.findViewByPosition(position);
        if(v == null || !(v instanceof GameLibraryVideo)) return;
        // Playback starts by simulating a tap on the item's start button, after the global show
        // type is set.
        GSYVideoType.setShowType(-4);
        ((GameLibraryVideo)v).getGameAreaSampleVideoideo().getStartButton().callOnClick();
    }

    /**
     * The list reference is kept for exposure lookups in onPageChanged.
     */
    public void setVideo(List<MixedFlowEntity> video) {
        this.video = video;
        // An empty or null list hides the title, the link, the pager and the divider together.
        if(video==null||video.isEmpty()){
            hot.setVisibility(GONE);
            moreText.setVisibility(GONE);
            banner.setVisibility(GONE);
            line.setVisibility(GONE);
            return;
        }
        hot.setVisibility(VISIBLE);
        moreText.setVisibility(VISIBLE);
        banner.setVisibility(VISIBLE);
        line.setVisibility(VISIBLE);

        adapter.setVideoList(video);
        adapter.notifyDataSetChanged();
        // After a rebind the pager scrolls back to the first page.
        banner.smoothScrollToPosition(0);
    }

    /**
     * Removes the page listener so no callbacks arrive after teardown, calls GSYVideoManager.releaseAllVideos(), and drops
     * the video list.
     */
    public void destroy(){
        if (banner!=null){
            banner.removeOnPageChangedListener(this);
        }
        GSYVideoManager.releaseAllVideos();
        if (video!=null){
            // Clearing empties the same list object that was passed to setVideo, because the field
            // holds that reference.
            video.clear();
            video = null;
        }
    }
}
