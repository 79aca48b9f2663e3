/*
 * An auto-rotating image banner built on ConvenientBanner that shows a list of BannerBean pages.
 * setBannerData either hides the whole view for a null or empty list, or sets up pages,
 * indicators, click handling and rotation, and it returns whether the banner ended up hidden.
 * Clicking a page first offers its URL to UrlParser, falls back to opening it in
 * BaseGreenWebViewActivity, and records an analytics event in both cases. BannerViewHolder
 * instances inflate each page with the shared inflater and load the page image through
 * ImageLoader.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.replay.bean.BannerBean;
import com.evmebex.analytics.EventTracker;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.BannerHolder;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.banner.HolderCreator;
import com.evmebex.widgets.banner.OnItemClickListener;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class DatePlayBannerLayout extends ConvenientBanner {
    private static final String TAG = DatePlayBannerLayout.class.getSimpleName();
    private Context mContext;
    /**
     * Created in initView and shared by every BannerViewHolder to inflate page views.
     */
    private LayoutInflater mInflater;
    private int bannerHeight;

    /**
     * Mirrors the result of the last setBannerData call; destroy resets it to false.
     */
    private boolean bannerHidden = false;

    public DatePlayBannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DatePlayBannerLayout(Context context) {
        this(context, null);
    }

    public DatePlayBannerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setBannerHeight(int height) {
        this.bannerHeight = height;
    }

    public boolean isBannerHidden() {
        return bannerHidden;
    }

    /**
     * Returns true when the list was null or empty and the view was set to GONE. Returns false
     * when pages were installed and rotation started.
     */
    public boolean setBannerData(final List<BannerBean> banners) {
        if (banners == null || banners.isEmpty()) {
            setVisibility(View.GONE);
            bannerHidden = true;
            return bannerHidden;
        }
        bannerHidden = false;
        setVisibility(View.VISIBLE);

        // HolderCreator supplies a new BannerViewHolder whenever the banner asks for one.
        setPages(new HolderCreator() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, banners)
                .setPageIndicator(new int[]{
                        R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicatorBottom(7)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (banners != null && banners.size() > 0) {
                            // The URL comes from the clicked page. When UrlParser.handleUrl
                            // returns false, the URL is passed to the web view activity under the
                            // "webview_url" extra and UserSession.updateFlag(-1) is called.
                            String strUrl = banners.get(position).getJ_url();

                            if (!UrlParser.handleUrl(mContext, strUrl)) {
                                Intent intent = new Intent(mContext, BaseGreenWebViewActivity.class);
                                intent.putExtra("webview_url", strUrl);
                                DatePlayBannerLayout.this.mContext.startActivity(intent);
                                UserSession.updateFlag(-1);
                            }
                        }

                        // Tracking runs whether or not UrlParser handled the URL, and records the
                        // banner's id and title under the PeiwanBanner event.
                        BannerBean bannerBean = banners.get(position);
                        if (bannerBean != null) {
                            new EventTracker().event("PeiwanBanner")
                                    .put("bannerID", bannerBean.getId())
                                    .put("bannerName", bannerBean.getTitle())
                                    .put("Point", "即时约首页")
                                    .track();
                        }
                    }
                });
        // 多于一张时才可循环、手动翻页并显示指示点
        setCanLoop(banners.size() > 1);
        setManualPageable(banners.size() > 1);
        setPointViewVisible(banners.size() > 1);
        // 设置自动切换（同时设置了切换时间间隔）
        startTurning(3000);
        // Reached only for a non-empty list, so this line always returns false.
        return bannerHidden;
    }

    /**
     * Only clears the hidden flag; the pages and the rotation are left as they are.
     */
    public void destroy() {
        bannerHidden = false;
    }

    /**
     * createView stores the image view, and updateView later fills it for the page's data.
     */
    class BannerViewHolder implements BannerHolder<BannerBean> {

        CircleImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = mInflater.inflate(R.layout.view_dateplay_banner_item, null);
            bannerImage = (CircleImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void updateView(Context context, int position, BannerBean data) {
            // Loads data.getPic() into the page image, passing game_area_image_bg for both
            // drawable arguments.
            ImageLoader.getInstance().load(data.getPic(), bannerImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        }
    }
}
