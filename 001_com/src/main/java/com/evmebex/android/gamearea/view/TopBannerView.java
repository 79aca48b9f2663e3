/*
 * Shows the game area's carousel of banners in a ViewPager whose pages are scaled by a transformer
 * and separated by a margin, and turns a tap on the current banner into either a file download or
 * a web page. initView, run from the superclass constructor, inflates the layout and wires up the
 * pager, touch forwarding and scroll-state listener. setData or bind then loads the banners and
 * picks the starting item. A Runnable posted on this view advances one item every
 * autoScrollInterval milliseconds and re-posts itself; dragging stops it and returning to idle
 * restarts it. The views passed to setParentView and setBannalBomLayout are hidden or shown
 * together with the pager.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.mtl.log.utils.NetworkUtil;
import com.evmebex.android.R;
import com.evmebex.android.utils.CameAreaClubSelfActionUtils;
import com.evmebex.android.link.UrlParser;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.gamearea.adapter.TopBannerAdapter;
import com.evmebex.android.gamearea.util.ViewPagerScrollDuration;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.transformer.ScalePagerTransformer;
import com.evmebex.android.gamearea.view.recyclerview.BaseHeaderView;
import com.evmebex.android.widget.CommonDialog;

import java.util.HashMap;

/**
 * banner视图
 */
public class TopBannerView extends BaseHeaderView implements TopBannerAdapter.OnBannerClickListener {
    private static final String TAG = TopBannerView.class.getName();

    private int sidePadding;
    private int pageMargin;

    /**
     * Set in initView, which runs inside the superclass constructor before this class's field
     * initializers. Giving this field or adapter an initializer would overwrite the value set
     * there.
     */
    private ViewPager viewPager;

    private TopBannerAdapter adapter;
    /**
     * Delay in milliseconds passed to postDelayed between automatic page changes.
     */
    private int autoScrollInterval = 4000;//默认4秒轮播一次

    /**
     * banner 动画效果但前还是向左
     */
    private Direction direction = Direction.LEFT;

    //定时器
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the direction field on each tick, so setDirection takes effect on the next
            // advance without restarting the timer.
            advance(direction);
        }
    };

    public void setDirection(Direction direction) { this.direction = direction; }

    public TopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBannerView(Context context) {
        super(context);
    }

    private CommonDialog dialog;

    @Override
    protected void initView() {
        // Uses the context field, which BaseHeaderView assigns before it calls initView.
        View view = inflate(context, R.layout.game_area_top_banner_section, this);
        viewPager = view.findViewById(R.id.viewPager);
        setupViews();
    }

    private void setupViews() {
        setupPager();
        setupTouchListener();
        setupPageListener();
    }

    //banner 布局参数
    private void setupPager() {
        sidePadding = getResources().getDimensionPixelSize(R.dimen.lyg_padding_27);
        pageMargin = getResources().getDimensionPixelSize(R.dimen.lyg_padding_10);

        //标准高度,viewpager
        int contentHeight = (int) ((DensityUtils.getScreenWidth() - (2 * sidePadding)) / 1.76d);
        // The height keeps a 1.76 width-to-height ratio of the screen width minus both side
        // paddings; e.g. a 1080 px screen with 81 px padding gives (1080 - 162) / 1.76 = 521.59,
        // cut to 521.
        viewPager.getLayoutParams().height = contentHeight;
        viewPager.setPageTransformer(true, new ScalePagerTransformer());
        viewPager.setPageMargin(pageMargin);
        // Keeps three pages on each side of the current one attached, so neighbouring banners stay
        // drawn while pages scroll past.
        viewPager.setOffscreenPageLimit(3);
        //加速
        ViewPagerScrollDuration.setScrollDuration(getContext(), viewPager, 300);

        adapter = new TopBannerAdapter(context, viewPager);
        viewPager.setAdapter(adapter);

        adapter.setOnBannerClickListener(this);
    }

    /**
     * Precondition: parentView and bottomLayout must already be set, since every branch calls
     * setVisibility on them. The timer is stopped first so a pending tick cannot move the pager
     * while the banners are swapped.
     */
    public void setData(GameAreaEntity entity) {
        if (entity == null
                || entity.getCarousels() == null
                || entity.getCarousels().isEmpty()
                || adapter == null) {
            parentView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        stopAutoScroll();

        //banner 数量
        int preBannerCount = adapter.getBannerCount();
        // Stays -1 when the pager had no banners before, which sends the code below into the
        // first-load branch.
        int preIndex = -1;
        if (preBannerCount > 0) {
            //viewPager 当前位置
            preIndex = viewPager.getCurrentItem();
        }
        adapter.setBanners(entity.getCarousels());

        int bannerCount = adapter.getBannerCount();
        if (bannerCount > 0) {
            parentView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // On a refresh the current item is kept, except that going from one banner to several
            // jumps to bannerCount * 1000, the same start used on first load. Going to a single
            // banner resets to item 0 without auto scroll.
            if (preIndex > -1 && preBannerCount > 0) {
                if (bannerCount > 1) {
                    if (preBannerCount == 1) {
                        viewPager.setCurrentItem(bannerCount * 1000);
                    }
                    startAutoScroll();
                } else {
                    viewPager.setCurrentItem(0);
                }

            } else {
                if (bannerCount > 1) {
                    // With several banners the pager starts at a large multiple of the banner
                    // count, e.g. 3 banners start at item 3000, and auto scroll begins; a single
                    // banner stays at item 0 without it.
                    viewPager.setCurrentItem(bannerCount * 1000);
                    startAutoScroll();
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        } else {
            parentView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void bind(GameAreaEntity entity) {
        setData(entity);
    }


    /**
     * 触控事件交给 viewPager 处理
     */
    private void setupTouchListener() {
        // Forwards every touch on this view to the pager, so swipes outside the pager's own bounds
        // still move it.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Only the banner at the pager's current item is acted on; a click whose pic_id differs from
     * it returns without tracking. After tracking, a URL the parser marks OPEN whose parsed entity
     * has type "1" starts a download, asking first when connected on a non-wifi network. Other
     * OPEN URLs open the web page, an OPEN URL that parses to null does nothing, and every other
     * action opens the web page.
     */
    @Override
    public void onBannerClick(BannerEntity banner) {
        int index = viewPager.getCurrentItem();
        BannerEntity curBanner = adapter.getBanner(index);
        if (curBanner == null || banner == null || !banner.getPic_id().equals(curBanner.getPic_id())) {
            return;
        }
        CameAreaClubSelfActionUtils.getInstance().trackBannerClick(context, gameId, banner.getPic_id());

        String web_url = banner.getWeb_url();
        AppConstants.WEBVIEW_ACTION action = UrlParser.getWebviewAction(web_url);
        if (action == AppConstants.WEBVIEW_ACTION.OPEN) {
            final OpenNewWebEntity webEntity = UrlParser.parseOpenNewWebEntity(web_url);
            if (webEntity != null) {
                if (!StringUtils.isEmpty(webEntity.getType())
                        && webEntity.getType().equalsIgnoreCase("1")) {
                    if (NetworkUtil.isConnected() && !NetworkUtil.getNetworkType().equals("wifi")) {
                        // Dismisses a dialog still showing from an earlier click, so only one
                        // confirmation is on screen.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        dialog = new CommonDialog.Builder(getContext()).setMessage(getResources().getString(R.string.a_1517))
                                .setTitle(getResources().getString(R.string.a_0112))
                                .setLeftButton(getResources().getString(R.string.a_1516), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .setRightButton(getResources().getString(R.string.a_1515), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The download starts only from the right button; the left
                                        // button just closes the dialog.
                                        dialog.dismiss();
                                        startDownload(webEntity);
                                    }
                                }).create();
                        dialog.show();
                    } else {
                        startDownload(webEntity);
                    }
                    return;
                }
                openWebView(banner.getWeb_url());
            }
        } else {
            openWebView(banner.getWeb_url());
        }

    }

    private void startDownload(OpenNewWebEntity webEntity) {
        // Hands the parsed URL and MD5 to UpdateService under the keys "filepath" and "md5".
        Intent intent = new Intent(getContext(), UpdateService.class);
        intent.putExtra("filepath", webEntity.getUrl());
        intent.putExtra("md5", webEntity.getMd5());
        getContext().startService(intent);
    }

    /**
     * 打开 banner 链接
     */
    public void openWebView(String url) {
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        // The activity receives the URL, the session's user id and token as a HashMap extra, and a
        // flag marking the game area as the caller.
        intent.putExtra("webview_url", url);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getUserId());
        params.put("token", UserSession.getToken());
        intent.putExtra("webview_params", params);
        intent.putExtra("isFromGameArea", true);
        context.startActivity(intent);
    }

    public int getBannerCount() {
        // Returns 0 before the adapter exists.
        return adapter != null ? adapter.getBannerCount() : 0;
    }


    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Idle restarts the timer and dragging cancels it, so a user's swipe pauses auto
                // scroll until the pager settles. The settling state changes nothing.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                } else if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoScroll();
                }

            }
        });
    }


    public void startAutoScroll() {
        // Removing any pending post first keeps at most one tick queued, however often this is
        // called.
        stopAutoScroll();
        postDelayed(autoScrollRunnable, autoScrollInterval);
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScrollRunnable);
    }

    /**
     * LEFT moves to the next item and RIGHT to the previous one, using adapter.getCount as the
     * bound. E.g. with count 5, LEFT from item 5 gives 6, which is above 5, so it goes to 0, and
     * RIGHT from 0 goes to 5. It then re-posts itself, which keeps the timer running even when the
     * adapter is null.
     */
    private synchronized void advance(Direction direction) {
        if (adapter != null) {
            int count = adapter.getCount();
            int index = viewPager.getCurrentItem();
            switch (direction) {
                case LEFT:
                    index += 1;
                    if (index > count) {
                        index = 0;
                    }
                    break;
                case RIGHT:
                    index -= 1;
                    if (index < 0) {
                        index = count;
                    }
                    break;
            }
            viewPager.setCurrentItem(index);
        }
        startAutoScroll();
    }

    public void setAutoScrollEnabled(boolean enabled) {
        // Does nothing unless there are at least two banners.
        if (adapter != null && adapter.getBannerCount() > 1) {
            if (enabled) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        }
    }

    /**
     * LEFT is the default and makes advance step forward; RIGHT makes it step backward.
     */
    public enum Direction {
        /**
         * Scroll from left.
         */
        LEFT,

        /**
         * Scroll from right.
         */
        RIGHT
    }
}
