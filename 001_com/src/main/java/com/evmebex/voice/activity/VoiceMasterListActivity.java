/*
 * Shows a vertical, paged list of masters under a tappable animated header, in which the row that
 * comes to rest in a fixed slot below the header is selected and its voice toggled. Pages are
 * fetched through the MasterListContract.Presenter by requestMasters, which lets only one request
 * run at a time using the loading flag and requestPage. Results come back through
 * onMasterListLoaded, onLoadMastersFailed or onNoMoreMasters. Sizes are worked out in initView2,
 * and the arrows and random background are placed after the first layout of the left arrow. A
 * settled scroll, a resume, a click or a fresh first page then snaps the list through
 * scrollToItem, which pads the footer, scrolls, selects through bindItem and may reload the header
 * image.
 */
package com.evmebex.voice.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.humrousz.sequence.view.AnimatedImageView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.file.FileHelper;
import com.evmebex.image.FileImageLoader;
import com.evmebex.empty.LygEmptyView;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.voice.R;
import com.evmebex.voice.adapter.VoiceMasterListAdapter;
import com.evmebex.voice.contract.MasterListContract;
import com.evmebex.voice.presenter.MasterListPresenter;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.decoration.LinearLayoutTopBottomItemDecoration;
import com.evmebex.widgets.rc.RCRelativeLayout;

import java.io.File;
import java.util.List;

public class VoiceMasterListActivity extends BaseMvpActivity implements MasterListContract.View{

    public static final String TAG = VoiceMasterListActivity.class.getSimpleName();


    private TitleBarWhite titleBar;
    private View randomBg;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LygEmptyView emptyView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private AnimatedImageView headerImage;
    private View footerView;
    private WrapContentLinearLayoutManager layoutManager;

    private int paddingSmall;
    private int paddingMedium;
    private int paddingLarge;
    private int sideMargin;
    private int screenWidth;
    private int screenHeight;
    /**
     * Width of the list area: the screen width minus sideMargin on each side. For example, 1080 −
     * 2 × 96 = 888 px.
     */
    private int contentWidth;
    /**
     * Header keeps a 296:90 aspect to the content width. With 888 px this gives 888 × 90 / 296 =
     * 270 px; multiplying before dividing keeps the integer result exact for such widths.
     */
    private int headerHeight;
    private int itemHeight;
    /**
     * Distance from the top of the list area to the arrows, set once in layoutArrows.
     */
    private int arrowTopMargin;
    /**
     * Space left on screen below the selection slot. It stays 0 until layoutArrows runs, and while
     * it is 0 updateFooterHeight always sets the footer to 0.
     */
    private int footerSpacerHeight;

    private VoiceMasterListAdapter adapter;
    /**
     * Page asked for by load-more; it becomes requestPage + 1 after each successful load.
     */
    private int nextPage = 1;
    /**
     * True while a request is outstanding; every callback from the presenter resets it.
     */
    private boolean loading = false;
    /**
     * Page of the request in flight, used by onMasterListLoaded to choose between replacing and
     * appending rows.
     */
    private int requestPage;

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public MvpPresenter createPresenter() {
        return initHandler();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voicemasterlist;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.color_2e2e2e),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation), false);
    }

    public MasterListContract.Presenter initHandler() {
        return new MasterListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCancelableLoading();
        // layoutArrows reads leftArrow, so the views must already be bound when this line runs.
        requestMasters(1);
        layoutArrows();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String errMsg) {
        ToastUtil.showToast(VoiceMasterListActivity.this, errMsg);
    }

    @Override
    public Context getContext() {
        return VoiceMasterListActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseResources();
        }
    }

    @Override
    public void initView2(){
         titleBar =  findViewById(R.id.voicemaster_title);
         randomBg =  findViewById(R.id.view_random_bg);
         refreshLayout =  findViewById(R.id.refresh_layout);
         recyclerView =  findViewById(R.id.master_recyclerView);
         emptyView =  findViewById(R.id.master_emptyview);
         leftArrow =  findViewById(R.id.master_leftarrow);
         rightArrow =  findViewById(R.id.master_rightarrow);


        //设置标题栏
        titleBar.setTitleBarBackground(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.color_2e2e2e));
        titleBar.setTitleBarWithLeftImage(ResUtil.getString(R.string.a_9001));
        titleBar.setTitleColor(ResUtil.getColor(R.color.lyg_white));
        titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.btn_title_white_back));

        paddingSmall = ResUtil.getDimens(this, R.dimen.lyg_padding_7);
        paddingMedium = ResUtil.getDimens(this, R.dimen.lyg_padding_10);
        paddingLarge = ResUtil.getDimens(this, R.dimen.lyg_padding_15);
        sideMargin = ResUtil.getDimens(this, R.dimen.lyg_padding_32);
        screenWidth = DeviceUtils.getScreenWidth(this);
        screenHeight = DeviceUtils.getScreenHeight(this);
        contentWidth = screenWidth - sideMargin * 2;

        // The cast requires refreshLayout to sit in a ConstraintLayout. The width is set
        // explicitly to contentWidth along with both margins.
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
        params2.leftMargin = sideMargin;
        params2.rightMargin = sideMargin;
        params2.width = contentWidth;
        refreshLayout.setLayoutParams(params2);
        headerHeight = contentWidth * 90 / 296;
        itemHeight = ResUtil.getDimens(this, R.dimen.lyg_padding_185);

    }

    @Override
    public void initData(){
        // Pull-to-refresh stays off until the first page arrives, when onMasterListLoaded enables
        // it.
        refreshLayout.setEnabled(false);
        //设置recyclerView固定每行一个item
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VoiceMasterListAdapter(VoiceMasterListActivity.this, randomBg, itemHeight);
        // Because the header is added before any data, adapter position 0 is the header, and
        // masters start at getHeaderLayoutCount().
        adapter.addHeaderView(createHeaderView(headerHeight));
        adapter.addFooterView(createFooterView());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearLayoutTopBottomItemDecoration(paddingSmall, paddingLarge, adapter.getFooterLayoutCount() + 1));

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off, so the notifyItemChanged after an append rebinds the row in
        // place without a cross-fade. Only moves get a short 50 ms animation.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setAddDuration(0);
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setMoveDuration(50);
        itemAnimator.setChangeDuration(0);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes arriving while a request is outstanding are dropped. requestMasters
                // applies the same guard.
                if (!loading) {
                    requestMasters(1);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestMasters(nextPage);
            }
        }, recyclerView);

        emptyView.setOnCusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's retry shows the cancelable dialog again and restarts from page
                // 1.
                showCancelableLoading();
                requestMasters(1);
            }
        });

        adapter.setListener(new VoiceMasterListAdapter.OnMasterSelectListener() {
            @Override
            public void onMasterSelected(int pos) {
                scrollToItem(pos);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The click position is an index into the data, so adding the header count turns
                // it into the adapter position that scrollToItem expects.
                scrollToItem(VoiceMasterListActivity.this.adapter.getHeaderLayoutCount() + i);
            }
        });
    }


    /**
     * Only the transition to idle is handled, so the list snaps once each drag or fling ends, not
     * during motion.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    onScrollSettled();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private View createHeaderView(int height) {
        RCRelativeLayout layout = new RCRelativeLayout(this);
        layout.setClipBackground(true);
        layout.setRadius(paddingMedium);

        headerImage = new AnimatedImageView(this);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A non-positive height leaves the image at wrap_content.
        if (height > 0) {
            params.height = height;
        }
        layout.addView(headerImage, params);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.startVoiceMatch();
                }
            }
        });
        return layout;
    }

    private View createFooterView() {
        RelativeLayout layout = new RelativeLayout(this);
        // The footer spacer starts empty; updateFooterHeight later sets its height so the last
        // rows can still reach the selection slot.
        footerView = new View(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(footerView, params);
        return layout;
    }

    // Pads the footer when one of the last items is selected so it can still scroll up to the selection slot
    private void updateFooterHeight(int pos) {
        if (pos < 0 || adapter == null) {
            return;
        }
        int totalCount = adapter.getItemCount();
        // Number of rows, each itemHeight + paddingLarge tall, needed to fill the spacer, rounded
        // up. With a 800 px spacer and 200 px rows this is 4; with 850 px it is 5.
        int visibleItemCount = footerSpacerHeight % (itemHeight + paddingLarge) == 0
                ? footerSpacerHeight / (itemHeight + paddingLarge)
                : footerSpacerHeight / (itemHeight + paddingLarge) + 1;
        // Positions at or past this index get the full spacer height, and earlier ones get none.
        // For example, with 12 items (1 header), no load-more view and 4 visible rows the index is
        // 12 − 1 − 1 − 4 − 0 = 6.
        int firstNewLineVisibleItemIndex = totalCount - 1
                - adapter.getHeaderLayoutCount()
                - visibleItemCount
                - adapter.getLoadMoreViewCount();
        int height = pos < firstNewLineVisibleItemIndex ? 0 : footerSpacerHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
        params.height = height;
        footerView.setLayoutParams(params);
    }

    private void layoutArrows() {
        leftArrow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the margins and spacer are computed from
                // the first layout only.
                leftArrow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect visibleRect = new Rect();
                leftArrow.getGlobalVisibleRect(visibleRect);
                int arrowHeight = leftArrow.getHeight();
                // Falls back to the measured height when the laid-out height is still 0.
                if (arrowHeight <= 0) {
                    arrowHeight = leftArrow.getMeasuredHeight();
                }
                // Centres the arrows on the selection slot: top padding, header and gap, plus half
                // a row, minus half the arrow. For example, 20 + 270 + 40 + 100 − 30 = 400.
                arrowTopMargin = paddingSmall + headerHeight + paddingLarge
                        + itemHeight / 2 - arrowHeight / 2;
                ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) leftArrow.getLayoutParams();
                leftParams.topMargin = arrowTopMargin;
                leftArrow.setLayoutParams(leftParams);

                ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) rightArrow.getLayoutParams();
                rightParams.topMargin = arrowTopMargin;
                rightArrow.setLayoutParams(rightParams);

                ConstraintLayout.LayoutParams bgParams = (ConstraintLayout.LayoutParams) randomBg.getLayoutParams();
                // The random background starts paddingMedium above the arrows' top margin.
                bgParams.topMargin = arrowTopMargin - paddingMedium;
                randomBg.setLayoutParams(bgParams);
                // The spacer equals the screen height minus the arrow's on-screen top, as measured
                // in this layout pass, minus the height from the list top to the bottom of the
                // slot row.
                footerSpacerHeight = screenHeight - visibleRect.top
                        - (paddingSmall + headerHeight + paddingLarge + itemHeight);
            }
        });
    }

    private void onScrollSettled() {
        if (layoutManager == null) {
            bindItem(firstVisibleIndex());
            return;
        }
        // Snaps to the first completely visible position, which is 0 when the header is fully
        // shown.
        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        scrollToItem(firstVisibleItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits for the next pre-draw so the snap uses laid-out positions after returning to the
        // screen.
        waitForLayoutThenScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopOtherPlayback();
        }
    }

    private void waitForLayoutThenScroll() {
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A one-shot listener. Returning false cancels this frame so the list is drawn
                // already scrolled.
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                scrollToItem(firstVisibleIndex());
                return false;
            }
        });
    }

    private void scrollToItem(int index) {
        if (adapter == null || layoutManager == null) {
            return;
        }
        // Counts the header and the masters but not the footer or load-more views, so only the
        // header or a master row can be a target.
        int listSize = adapter.getItemCount()
                - adapter.getLoadMoreViewCount()
                - adapter.getFooterLayoutCount();
        if (index < 0 || index >= listSize) {
            return;
        }
        updateFooterHeight(index);
        // The header target scrolls smoothly to the top. Any other row is placed at an offset of
        // top padding + header + gap, for example 20 + 270 + 40 = 330 px, which puts it in the
        // selection slot.
        if (index == 0) {
            layoutManager.smoothScrollToPosition(recyclerView, null, index);
        } else {
            layoutManager.scrollToPositionWithOffset(index, paddingSmall + headerHeight + paddingLarge);
        }
        bindItem(index);
        loadHeaderImage(index);
    }

    private void bindItem(int index) {
        if (adapter == null || recyclerView == null
                || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        int listSize = adapter.getMasterCount();
        if (index < 0 || listSize <= 0) {
            return;
        }
        // Index 0 (the header) maps to the first master's position. The voice is toggled only when
        // selectPosition returns true, and getItem takes a data index, hence the header count is
        // subtracted.
        int position = index != 0 ? index : adapter.getHeaderLayoutCount();
        if (adapter.selectPosition(position)) {
            adapter.toggleVoicePlay(adapter.getAnimView(position),
                    adapter.getItem(position - adapter.getHeaderLayoutCount()),
                    position,
                    false);
        }
    }

    private int firstVisibleIndex() {
        // Returns -1 when there is nothing to select, which bindItem and scrollToItem both reject.
        return layoutManager == null || adapter == null
                || adapter.getMasterCount() <= 0
                ? -1 :
                layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    private void loadHeaderImage(int pos) {
        // The header image is reloaded only for the header or the first master and never while its
        // animation is running.
        if (headerImage == null || adapter == null || layoutManager == null
                || pos > adapter.getHeaderLayoutCount()
                || headerImage.isRunning()) {
            return;
        }
        // The stored string is first tried as a local file. Otherwise it is passed to
        // ImageLoader.loadImage with the header icon given for both drawable arguments.
        String url = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), "key_radio_img", "");
        File file = FileHelper.getFile(url);
        if (file != null && file.exists()) {
            FileImageLoader.load(headerImage, file);
        } else {
            ImageLoader.getInstance().loadImage(url, headerImage, R.drawable.icon_mastervoice_list_header, R.drawable.icon_mastervoice_list_header);
        }
    }

    private void requestMasters(int page) {
        if (loading) {
            //正在加载的话直接返回不处理
            return;
        }
        // Setting the flag before calling the presenter drops overlapping triggers from refresh,
        // load-more and retry until a callback clears it.
        loading = true;
        requestPage = page;
        ((MasterListContract.Presenter)presenter).loadMasterList(page);
    }

    @Override
    public void onMasterListLoaded(List<MasterDetailsEntity> masterList, int sum) {
        // A first page replaces the list, re-enables load-more, snaps after the next layout and
        // turns pull-to-refresh on.
        if (requestPage == 1) {
            adapter.setNewData(masterList);
            adapter.setEnableLoadMore(true);
            waitForLayoutThenScroll();
            refreshLayout.setEnabled(true);
        } else {
            // Count before the append. Subtracting the footer and load-more views and 1 gives the
            // last row shown before the append, which is rebound. For example, 13 − 1 − 1 − 1 =
            // 10.
            int newLineIndex = adapter.getItemCount();
            adapter.addData(masterList);
            adapter.notifyItemChanged(newLineIndex
                    - adapter.getFooterLayoutCount()
                    - adapter.getLoadMoreViewCount() - 1);
        }
        // A sum of 0 ends load-more; any other value allows further pages.
        if (sum == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        refreshLayout.setRefreshing(false);
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        dismissLoadingDialog();
        // nextPage follows the page just loaded, so a refresh of page 1 makes the next load-more
        // ask for page 2.
        nextPage = requestPage;
        ++nextPage;
        loading = false;
    }

    @Override
    public void onLoadMastersFailed() {
        // The empty view appears only when no masters are held; a failed later page leaves the
        // list as it is, and loadMoreComplete lets load-more fire again.
        if (adapter.getMasterCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        dismissLoadingDialog();
        loading = false;
    }

    @Override
    public void onNoMoreMasters() {
        // Same handling as a failure, except loadMoreEnd stops further load-more requests.
        if (adapter.getMasterCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
        adapter.loadMoreEnd();
        dismissLoadingDialog();
        loading = false;
    }
}
