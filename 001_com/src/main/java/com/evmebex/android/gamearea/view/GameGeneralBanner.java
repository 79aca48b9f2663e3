/*
 * Shows a game's cover images as a swipeable banner, with a row of thumbnails beneath it and a
 * highlight image that slides under the selected thumbnail. setBannerData turns a game's details
 * into banner entities, fills the name and developer labels, and configures the banner and the
 * thumbnail strip. Swiping the banner, tapping a thumbnail and scrolling the strip keep
 * currentIndex, the adapter's selected position and the highlight's translationX in step through
 * selectPosition and performAnimate. User interactions post EventGameDetailsExitType events on the
 * default EventBus, and tapping a page toggles the info panel.
 */
package com.evmebex.android.gamearea.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.events.gamearea.EventGameDetailsExitType;
import com.evmebex.android.gamearea.adapter.GameDetailsBannerIndicatorAdapter;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.gamearea.entity.GameDetailInfo;
import com.evmebex.android.gamearea.holder.BannerViewHolder;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.banner.HolderCreator;
import com.evmebex.widgets.banner.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameGeneralBanner extends BaseGameAreaView implements OnItemClickListener {

    private ConvenientBanner bannerView;
    private RecyclerView mRecyclerViewMedia;
    private GameDetailsBannerIndicatorAdapter mIndictorAdapter;
    /**
     * True while the thumbnail strip is being dragged or flung, and false once it is idle;
     * onScrolled moves the highlight only while this is true.
     */
    private boolean recyclerViewScrolled = false;
    /**
     * Last target translationX, in pixels, passed to performAnimate; strip scrolls shift it by
     * -dx, and onPageSelected compares it with the screen edges.
     */
    private int lastPosition = 0;
    /**
     * Index of the selected page and thumbnail; onPageSelected ignores a page equal to it.
     */
    private int currentIndex = 0;
    /**
     * Width in pixels of one thumbnail, measured from the first thumbnail view seen; 0 means it
     * has not been measured yet.
     */
    private int offset = 0;
    private ImageView ivSelectBg;
    /**
     * Created on the first non-empty data set; while it is non-null, later calls skip setPages and
     * only refresh the banner.
     */
    private HolderCreator<BannerViewHolder> mCBViewHolderCreator;
    /**
     * Whether the info panel is visible; it flips on each banner tap.
     */
    private boolean showInfo = true;
    /**
     * Stops the page change listener from being added again on repeated setBannerData calls.
     */
    private boolean pageChangeListenerAdded = false;
    /**
     * Running highlight animation, cancelled before the next one starts.
     */
    private ValueAnimator mSelectAnimator;

    private TextView tvNameCN;
    private TextView tvNameEN;
    private TextView tvDeveloperName;

    private RelativeLayout info;

    @Override
    protected int getResourceId() {
        return R.layout.view_game_general_banner;
    }

    @Override
    protected void initView(View view) {
        bannerView = (ConvenientBanner) view.findViewById(R.id.banner);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height keeps a 202:360 ratio to the screen width, e.g. a 1080 px wide screen gives 1080
        // * 202 / 360 = 606 px.
        layoutParams.height = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) * 202 / 360;
        bannerView.setLayoutParams(layoutParams);
        mRecyclerViewMedia = (RecyclerView) view.findViewById(R.id.rv_banner);
        ivSelectBg = (ImageView) view.findViewById(R.id.iv_select_bg);

        tvNameCN = (TextView) view.findViewById(R.id.tv_name_cn);
        tvNameEN = (TextView) view.findViewById(R.id.tv_name_en);
        tvDeveloperName = (TextView) view.findViewById(R.id.tv_developer_name);

        info = (RelativeLayout) view.findViewById(R.id.ll_info);
    }

    public GameGeneralBanner(@NonNull Context context) {
        this(context, null);
    }

    public GameGeneralBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each label falls back to empty text when the entity or its field is null or empty. Each
     * cover URL becomes one BannerEntity tagged with curGameId, so a null entity or an empty cover
     * list reaches the empty branch of the list overload.
     */
    public void setBannerData(String curGameId, GameDetailInfo entity) {

        String gameName = entity == null ? null : entity.getGame_name();
        tvNameEN.setText(StringUtils.isEmpty(gameName) ? "" : gameName);

        String originalName = entity == null ? null : entity.getOriginal_name();
        tvNameCN.setText(StringUtils.isEmpty(originalName) ? "" : originalName);

        String developerName = entity == null ? null : entity.getDeveloper();
        tvDeveloperName.setText(StringUtils.isEmpty(developerName) ? "" : developerName);

        List<String> gameCover = entity == null ? null : entity.getGame_cover();
        List<BannerEntity> banners = new ArrayList<>();
        int coverSize = gameCover == null ? 0 : gameCover.size();
        if (coverSize > 0) {

            for (int i = 0; i < coverSize; i++) {
                BannerEntity bannerEntity = new BannerEntity();
                bannerEntity.setCur_game_id(curGameId);
                bannerEntity.setPic_url(gameCover.get(i));
                banners.add(bannerEntity);
            }
        }
        setBannerData(banners);
    }

    /**
     * A null or empty list shows the default cover drawable and hides the thumbnail strip and the
     * highlight; a single image hides them too, and two or more images show the strip.
     */
    public void setBannerData(final List<BannerEntity> datas) {
        int size = datas == null ? 0 : datas.size();
        if (size <= 0) {
            setBackgroundResource(R.drawable.icon_gamedetail_cover);
            mRecyclerViewMedia.setVisibility(View.GONE);
            ivSelectBg.setVisibility(View.GONE);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            if (size != 1) {
                mRecyclerViewMedia.setVisibility(View.VISIBLE);
                ivSelectBg.setVisibility(View.VISIBLE);
                setRecyclerViewMediaData(datas);
            } else {
                mRecyclerViewMedia.setVisibility(View.GONE);
                ivSelectBg.setVisibility(View.GONE);
            }

            // Pages are set only on the first non-empty call; later calls keep the original pages
            // and only call notifyDataSetChanged.
            if (mCBViewHolderCreator == null) {
                mCBViewHolderCreator = new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
                    }
                };
                List<BannerEntity> mNetworkImages = new ArrayList<>();
                // The copy is a new list that holds the same entity objects, so the stripped URL
                // also replaces the one in the caller's list and in the indicator adapter's data.
                mNetworkImages.addAll(datas);
                int count = mNetworkImages == null ? 0 : mNetworkImages.size();
                // Strip the image processing suffix after the last "@"
                for (int i = 0; i < count; i++) {
                    String url = mNetworkImages.get(i).getPic_url();
                    if (url != null && url.length() > 0 && url.contains("@")) {
                        // For example, "a@b@c" becomes "a@b".
                        url = url.substring(0, url.lastIndexOf("@"));
                        mNetworkImages.get(i).setPic_url(url);
                    }
                }

                bannerView.setPages(mCBViewHolderCreator, mNetworkImages)
                    .setOnItemClickListener(this);
            }
            boolean canLoop = size > 1;
            // Looping stays off for every size, and manual swiping is allowed only when there is
            // more than one page.
            bannerView.setCanLoop(false);
            bannerView.setManualPageable(canLoop);
            bannerView.setPointViewVisible(false);
            bannerView.notifyDataSetChanged();
            if (!pageChangeListenerAdded) bannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // The exit-type 2 event is posted once, on the first scroll of the banner.
                boolean firstScroll = true;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (firstScroll) {
                        EventBus.getDefault().post(new EventGameDetailsExitType(2));
                        firstScroll = false;
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // This runs only when the thumbnail strip is shown, that is, with two or more
                    // images.
                    if (mRecyclerViewMedia.getVisibility() == View.VISIBLE) {
                        WrapContentLinearLayoutManager linearLayoutManager = (WrapContentLinearLayoutManager) mRecyclerViewMedia.getLayoutManager();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        if (currentIndex != position) {
                            // A fully visible thumbnail gets an animated highlight move through
                            // selectPosition. Its setCurrentItem call then finds currentIndex
                            // already equal to position.
                            if (firstVisibleItemPosition <= position && position <= lastVisibleItemPosition) {
                                View view = linearLayoutManager.findViewByPosition(position);
                                if (offset == 0) {
                                    offset = view.getWidth();
                                }
                                selectPosition(position, view);
                            } else {
                                // Otherwise the highlight jumps with no animation. It goes to 0
                                // when its last target was left of the screen, and to the screen
                                // width minus offset when it would overflow the right edge or the
                                // page moved forward; it goes to 0 when the page moved back. For
                                // example, width 1080, offset 200 and lastPosition 950 give 950 +
                                // 200 > 1080, so it jumps to 880. The strip then scrolls that
                                // thumbnail into view.
                                if (lastPosition < 0) {
                                    performAnimate(ivSelectBg, lastPosition, 0, 0);
                                } else {
                                    if (lastPosition + offset > DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext())) {
                                        performAnimate(ivSelectBg, lastPosition, DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - offset, 0);
                                    } else if (position > currentIndex) {
                                        performAnimate(ivSelectBg, lastPosition, DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - offset, 0);
                                    } else if (position < currentIndex) {
                                        performAnimate(ivSelectBg, lastPosition, 0, 0);
                                    }
                                }
                                mRecyclerViewMedia.scrollToPosition(position);
                            }
                            currentIndex = position;
                            if (mIndictorAdapter != null) {
                                // notifyDataSetChanged is skipped while the RecyclerView is
                                // computing a layout, because RecyclerView throws
                                // IllegalStateException for an adapter change at that time.
                                if (!mRecyclerViewMedia.isComputingLayout()) {
                                    mIndictorAdapter.setSelectedPosition(currentIndex);
                                    mIndictorAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            pageChangeListenerAdded = true;
        }
    }

    /**
     * The first call builds the adapter, a horizontal layout manager and the scroll and click
     * listeners; later calls only swap the adapter's data.
     */
    public void setRecyclerViewMediaData(List<BannerEntity> datas) {
        if (mIndictorAdapter == null) {
            mIndictorAdapter = new GameDetailsBannerIndicatorAdapter(datas);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerViewMedia.setLayoutManager(linearLayoutManager);
            mRecyclerViewMedia.setNestedScrollingEnabled(false);
            mRecyclerViewMedia.setAdapter(mIndictorAdapter);
            mRecyclerViewMedia.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean firstScroll = true;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Drags and flings set recyclerViewScrolled and idle clears it. A programmatic
                    // scrollToPosition leaves the state idle, so it does not shift the highlight.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            LogUtils.d("", "recyclerview已经停止滚动");
                            recyclerViewScrolled = false;
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            recyclerViewScrolled = true;
                            LogUtils.d("", "recyclerview正在依靠惯性滚动");
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            LogUtils.d("", "recyclerview正在被拖拽");
                            recyclerViewScrolled = true;
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (firstScroll) {
                        EventBus.getDefault().post(new EventGameDetailsExitType(2));
                        firstScroll = false;
                    }
                    // The highlight follows the strip by moving against the scroll without
                    // animation, e.g. lastPosition 300 and dx 40 move it to 260.
                    if (recyclerViewScrolled) {
                        performAnimate(ivSelectBg, lastPosition, lastPosition - dx, 0);
                        if (offset == 0){
                            WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) mRecyclerViewMedia.getLayoutManager();
                            View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                            offset = view.getWidth();
                        }
                    }
                }
            });
            mIndictorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (offset == 0) {
                        offset = view.getWidth();
                    }
                    // currentIndex is read before selectPosition overwrites it, so the exit-type 3
                    // event is posted only when the tap picks a different thumbnail.
                    int previousIndex = currentIndex;
                    selectPosition(position, view);
                    if (position != previousIndex) {
                        EventBus.getDefault().post(new EventGameDetailsExitType(3));
                    }
                }
            });
        } else {
            mIndictorAdapter.setNewData(datas);
        }
    }

    /**
     * Animates the highlight over 300 ms from its own on-screen x to the thumbnail's on-screen x,
     * using these screen coordinates directly as translationX values. It then marks the thumbnail
     * selected and moves the banner to the same page, and does nothing when there is no adapter or
     * no view.
     */
    private void selectPosition(int position, View view) {
        if (mIndictorAdapter != null) {
            if (view == null) {
                return;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int[] locationArray = new int[2];
            ivSelectBg.getLocationOnScreen(locationArray);
            performAnimate(ivSelectBg, locationArray[0], location[0], 300);
            currentIndex = position;
            if (mIndictorAdapter != null) {
                if (!mRecyclerViewMedia.isComputingLayout()) {
                    mIndictorAdapter.setSelectedPosition(currentIndex);
                    mIndictorAdapter.notifyDataSetChanged();
                }
            }
            bannerView.setCurrentItem(position);
        }
    }

    /**
     * Stores the target in the lastPosition field, because the parameter shadows it, and cancels
     * any running animation. It then animates translationX from from to the target, or sets it at
     * once when duration is 0 or less.
     */
    private void performAnimate(View view, int from, int lastPosition, int duration) {
        this.lastPosition = lastPosition;
        if (mSelectAnimator != null) {
            mSelectAnimator.cancel();
            mSelectAnimator = null;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, lastPosition);
        if (duration > 0) {
            valueAnimator.setDuration(duration);
            valueAnimator.setTarget(view);
            mSelectAnimator = valueAnimator;
            valueAnimator.start();
            valueAnimator.addUpdateListener(animation -> {
                view.setTranslationX((float) animation.getAnimatedValue());
            });
        } else {
            view.setTranslationX(from);
            view.setTranslationX(lastPosition);
        }

    }


    /**
     * Tapping a banner page posts the exit-type 3 event and toggles the info panel between gone
     * and visible.
     */
    @Override
    public void onItemClick(int i) {
        EventBus.getDefault().post(new EventGameDetailsExitType(3));
        if (showInfo) {
            info.setVisibility(GONE);
            showInfo = !showInfo;
        } else {
            info.setVisibility(VISIBLE);
            showInfo = !showInfo;
        }
    }
}
