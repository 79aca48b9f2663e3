/*
 * Shows a paged list of recommended yard items under a header of followed yards, with
 * pull-to-refresh, pull-up and scroll-triggered page loading, all fetched through the presenter.
 * refreshData and requestData post delayed cache loads and network requests, and the presenter
 * answers through callbacks such as onDataLoaded, onPageChanged, the onStatus methods and
 * onFocusYardsLoaded. Paging state (page, pageCursor, requestIdle, canRequestMore, pageOffset) is
 * shared by the scroll listener, onLoadMore, onStop, onRefresh and those callbacks. onCreateView
 * must run before onViewCreated, because it inflates the header and binds the fields that
 * onViewCreated uses.
 */
package com.evmebex.android.reyard.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.base.UserSession;
import com.evmebex.android.clickaction.selfaction.YardSelfAction;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.events.yard.EventYardRecomBindGame;
import com.evmebex.android.events.yard.EventYardRecomFront;
import com.evmebex.android.events.yard.EventYardlistRefresh;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.reyard.contract.YardRecommendContract;
import com.evmebex.android.reyard.activity.YardAllActivity;
import com.evmebex.android.reyard.activity.YardDetailActivity;
import com.evmebex.android.reyard.adapter.YardDetailAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.listener.OnGameSelectListener;
import com.evmebex.android.reyard.presenter.YardRecommendPresenter;
import com.evmebex.android.reyard.view.YardRecommendHeadView;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableRecycleView;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class YardRecommendFragment extends BaseLazyMvpFragment<YardRecommendContract.View, YardRecommendContract.Presenter> implements YardRecommendContract.View, PullToRefreshLayout.PullRefreshListener {
    public static final String TAG = YardRecommendFragment.class.getSimpleName();
    @BindView(R.id.yard_detail_go_top_IV)
    ImageView yardDetailGoTopIV;
    @BindView(R.id.yard_headview_first_loading_IV)
    ImageView yardHeadviewFirstLoadingIV;
    @BindView(R.id.yard_first_loading_IV)
    ImageView yardFirstLoadingIV;
    @BindView(R.id.yard_first_loading_LL)
    LinearLayout yardFirstLoadingLL;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.go_release)
    Button goRelease;
    @BindView(R.id.yard_recommend_RV)
    PullableRecycleView yardRecommendRV;
    @BindView(R.id.refresh_content)
    PullToRefreshLayout ptrl;
    Unbinder unbinder;
    private YardRecommendHeadView headView;
    private YardDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<YardItemBean> yardItems;
    private ArrayList<MyFocusonYardBean> focusYards;
    /**
     * First visible adapter position from the last scroll event; at 5 or more the go-top button is
     * shown.
     */
    private int firstVisiblePos;
    private int childCount, itemCount, firstVisiblePosition;
    /**
     * Adapter position that the first visible item must reach on a downward scroll before the next
     * page is requested. It grows by each later page's count and is reset to 0 on pull-to-refresh.
     */
    private int pageOffset = 0;
    /**
     * Cleared when a scroll triggers a page load, so further scroll events do not trigger again.
     * It is set again by onDataLoaded for pages above 1, by onStop and by onRefresh.
     */
    private boolean canRequestMore = true;
    /**
     * False while a page request started by loadNextPage or onLoadMore is in flight, so page is
     * not incremented twice for one request.
     */
    private boolean requestIdle = true;
    private int page = 1;


    @Override
    public YardRecommendContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_yard_recommends, container, false);
        // The header is inflated apart from the fragment layout and later handed to the adapter as
        // its header view.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.re_recycler_header_yard_recommend_item, container, false);
        headView = (YardRecommendHeadView) headerView.findViewById(R.id.mYardRecommendHeadView);
        // The empty view is not a bound field, so it is looked up by hand; showLoadFailure and
        // onDataLoaded toggle it.
        emptyView = contentView.findViewById(R.id.yard_empty_view);
        // Fills the @BindView fields. The returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Tracks the go-top button state so a fade animation is started only on a real change, not on
     * every scroll event.
     */
    private boolean goTopVisible = false;
    private View emptyView;
    private View headerView;
    /**
     * Cursor from the last onDataLoaded, sent with requests for page 2 and up. Page-1 requests
     * pass "" instead.
     */
    private String pageCursor;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        yardItems = new ArrayList<>();
        focusYards = new ArrayList<>();
        // The adapter starts with the empty yardItems list; later content arrives through
        // adapter.updateItems.
        adapter = new YardDetailAdapter(getActivity(), yardItems, false);
        headView.setData(getContext(), focusYards);
        headView.setOnItemClickListener(new OnGameSelectListener<MyFocusonYardBean>() {
            @Override
            public void onItemSelected(int position, MyFocusonYardBean yardBean) {
                // A null bean opens YardAllActivity for a result with request code 0. Otherwise
                // the bean is passed to YardDetailActivity under the extra "YardBean".
                if (yardBean == null) {
                    Intent intent = new Intent(getActivity(), YardAllActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(getActivity(), YardDetailActivity.class);
                    intent.putExtra("YardBean", yardBean);
                    startActivity(intent);
                }
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yardRecommendRV.setLayoutManager(layoutManager);

        yardRecommendRV.setAdapter(adapter);

        // The header is added after the adapter is set on the RecyclerView.
        adapter.addHeaderView(headerView);
        ptrl.setPullText(getResources().getString(R.string.a_0348));
        ptrl.setReleaseText(getResources().getString(R.string.a_0349));
        ptrl.setRefreshingText(getResources().getString(R.string.a_0350));
        ptrl.setOnRefreshListener(this);
        yardRecommendRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list is settling after a fling, and resumed on
                // drag or idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ImageLoader.getInstance().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageLoader.getInstance().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageLoader.getInstance().pause();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                childCount = layoutManager.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Only downward scrolls (dy > 0) can start a page load.
                if (dy > 0) {
                    if (firstVisiblePosition >= pageOffset) {
                        Log.e("", "onScrolled  onScrolled  pastVisiblesItems ");
                        if (canRequestMore) {
                            Log.e("", "onScrolled  onScrolled  onScrolledUp ");
                            // 加载下一页
                            loadNextPage();
                            // Cleared after the request so that later scroll events wait for
                            // onDataLoaded to re-enable loading.
                            canRequestMore = false;
                        }
                    }
                }

                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePos >= 5) {
                    showGoTop();
                } else {
                    hideGoTop();
                }
            }
        });


        new YardSelfAction(getContext()).trackHome("1");
    }

    /**
     * If no page request is in flight, advances page and requests it with the stored cursor;
     * otherwise it only ends the refresh indicators. onLoadMore follows the same steps.
     */
    public void loadNextPage() {
        if(requestIdle){
            page++;
            presenter.requestYardList(page,pageCursor);
            requestIdle = false;
            new YardSelfAction(getContext()).trackStatistics("home1",page+"");
        }else{
            finishRefresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the request in flight. If a page load was pending, page is rolled back so the
        // next attempt asks for the same page: a cancelled request for page 3 sets page back to 2,
        // and the next load requests 3 again.
        presenter.cancelRequest();
        if (!requestIdle) {
            page--;
            canRequestMore = true;
            requestIdle = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public YardRecommendContract.Presenter newPresenter() {
        return new YardRecommendPresenter();
    }

    @Subscribe
    public void onEvent(EventYardRecomFront event) {
        if (headView != null) {
            // Reloads page 1 with no cursor, and refreshes the header at once from the presenter's
            // current focus yards rather than waiting for onFocusYardsLoaded.
            presenter.requestYardList(1,"");
            headView.setDataSetChanged(presenter.getFocusYards());
        }
    }

    /**
     * FRAG：滑动到首页
     */
    public void scrollToTop() {
        // Scrolls smoothly to the first adapter position, then reloads page 1 and the focus yards.
        layoutManager.smoothScrollToPosition(yardRecommendRV, null, 0);
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new YardSelfAction(getContext()).trackHome("1");
        }
    }

    @Override
    public void refreshData() {
        // The first-load layout is shown only when the presenter holds no items yet.
        if (presenter.getYardItems() == null || presenter.getYardItems().size() <= 0)
            yardFirstLoadingLL.setVisibility(View.VISIBLE);
        // Cache loads run after 200 ms. requestData posts the page-1 network request at 100 ms and
        // the focus request at 300 ms, so the three are spread out in time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadLocalYards();
                presenter.loadLocalFocusYards();
            }
        }, 200);
        requestData();
    }

    private void requestData() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestYardList(1,"");
            }
        }, 100);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestFocusYards(UserSession.getUserId());
            }
        }, 300);
    }

    /**
     * Replaces the list with the empty view, showing the load-failure icon and text, and turns off
     * both pull gestures. Tapping the empty view calls requestData again.
     */
    private void showLoadFailure() {
        yardRecommendRV.setVisibility(View.GONE);
        yardFirstLoadingLL.setVisibility(View.GONE);
        yardHeadviewFirstLoadingIV.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_new_load_fail);
        // setCompoundDrawables draws the drawable with its current bounds, so the bounds are set
        // to its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
        emptyText.setText(getResources().getString(R.string.a_0245));
        yardRecommendRV.setCanPullUp(false);
        yardRecommendRV.setCanPullDown(false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {

    }


    @Override
    public void showNull() {

    }

    @Override
    public boolean isAlived() {
        // The presenter can use this to check whether the fragment is still attached before it
        // delivers results.
        return isAdded();
    }

    @Subscribe
    public void onEvent(EventYardDetailNewFeedBack event) {
        presenter.requestYardList(1, "");
    }

    @Subscribe
    public void onEvent(EventYardRecomBindGame event) {
        requestData();
    }

    @Subscribe
    public void onEvent(EventYardlistRefresh event) {
        // Acts only on events whose feed id is non-empty, and updates the adapter only when the
        // presenter returns a non-empty list for that id.
        if (event.getFeedInfoBean() != null && !TextUtils.isEmpty(event.getFeedInfoBean().getFeed_id())) {
            if (presenter.getItemsByFeedId("" + event.getFeedInfoBean().getFeed_id()) != null && presenter.getItemsByFeedId("" + event.getFeedInfoBean().getFeed_id()).size() > 0) {
                adapter.updateItems(presenter.getItemsByFeedId("" + event.getFeedInfoBean().getFeed_id()));
            }
        }
    }

    @Override
    public void onDataLoaded(int count, ArrayList<YardItemBean> list,String cursor) {

        // Only a scroll-triggered load of a later page moves the threshold. For example, with
        // pageOffset 0, a page-2 load returning count 20 sets pageOffset to 20, so the next load
        // starts once position 20 is first visible.
        if (!canRequestMore && page > 1) {
            pageOffset += count;
            canRequestMore = true;
        }

        yardFirstLoadingLL.setVisibility(View.GONE);
        yardRecommendRV.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        this.pageCursor = cursor;
        finishRefresh();
        // A null or empty list leaves the adapter contents and pull settings unchanged, but the
        // cursor is still stored and the request is marked finished.
        if (list != null && list.size() > 0) {
            yardRecommendRV.setCanPullUp(true);
            yardRecommendRV.setCanPullDown(true);
            adapter.updateItems(list);
        }
        requestIdle = true;
    }

    @Override
    public void onPageChanged(int page) {
        // The presenter's page value replaces the local one. A value of 0 is handled as the case
        // where no data may be available.
        this.page = page;
        requestIdle = true;
        finishRefresh();
        if (page == 0) {
            // When both lists exist, failure is shown only if both are empty. If either list is
            // null, failure is shown only when the items are missing or empty; otherwise loading
            // is hidden and both pulls are enabled.
            if (presenter.getYardItems() != null && presenter.getFocusYards() != null) {
                if (presenter.getYardItems().size() == 0 && presenter.getFocusYards().size() == 0) {
                    showLoadFailure();
                }
            } else {
                if (presenter.getYardItems() == null || presenter.getYardItems().size() == 0) {
                    showLoadFailure();
                } else {
                    yardFirstLoadingLL.setVisibility(View.GONE);
                    yardRecommendRV.setCanPullUp(true);
                    yardRecommendRV.setCanPullDown(true);
                }
            }
        } else {
            // For any non-zero page, pull-up is turned off and pull-down stays on.
            yardRecommendRV.setCanPullUp(false);
            yardRecommendRV.setCanPullDown(true);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        handleEmptyState(status);
    }

    @Override
    public void onStatusError(int status) {
        handleEmptyState(status);
    }

    @Override
    public void onStatusEmpty(int status) {
        handleEmptyState(status);
    }

    /**
     * The status value is stored as the page. For status 0, failure is shown when either presenter
     * list is null, or when both lists are empty. Any other status only ends the loading and
     * refresh state.
     */
    private void handleEmptyState(int page) {
        yardFirstLoadingLL.setVisibility(View.GONE);
        this.page = page;
        requestIdle = true;
        finishRefresh();
        if (page == 0) {
            if (presenter.getYardItems() != null && presenter.getFocusYards() != null) {
                if (presenter.getYardItems().size() == 0 && presenter.getFocusYards().size() == 0) {
                    showLoadFailure();
                }
            } else {
                showLoadFailure();
            }
        }
    }

    @Override
    public void onFocusYardsLoaded(ArrayList<MyFocusonYardBean> list) {
        if (headView != null) {
            headView.setDataSetChanged(list);
        }
    }

    @Override
    public void onListUpdated() {
        finishRefresh();
    }

    @Override
    public void onListRefreshed() {
        finishRefresh();
    }

    @Override
    public void onNoMoreData() {
        // Only the pull-up gesture is turned off; scroll-triggered loading still depends on
        // canRequestMore.
        yardRecommendRV.setCanPullUp(false);
    }

    private void finishRefresh() {
        // Presenter callbacks can arrive after unbind has cleared ptrl, so the null check guards
        // that case.
        if (ptrl != null) {
            ptrl.refreshFinish();
            ptrl.loadMoreFinish();
        }
    }

    public void showGoTop() {
        if (!goTopVisible) {
            // Fades the button in from alpha 0 to 1 over 300 ms and makes it visible when the
            // animation starts. The flag is set at once, so repeated scroll events do not restart
            // the animation.
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(yardDetailGoTopIV, "alpha", 0, 1.0f);
            showAnimator.setDuration(300);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    yardDetailGoTopIV.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            showAnimator.start();
            goTopVisible = true;
        }
    }

    public void hideGoTop() {
        if (goTopVisible) {
            // Fades the button out from alpha 1 to 0 over 300 ms and sets it to GONE only when the
            // animation ends.
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(yardDetailGoTopIV, "alpha", 1.0f, 0);
            hideAnimator.setDuration(300);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    yardDetailGoTopIV.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            hideAnimator.start();
            goTopVisible = false;
        }
    }

    @OnClick(R.id.yard_detail_go_top_IV)
    public void onViewClicked() {
        scrollToTop();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resets all paging state to the first page before requesting the focus yards and page 1
        // with no cursor.
        page = 1;
        canRequestMore = true;
        pageOffset = 0;
        presenter.requestFocusYards(UserSession.getUserId());
        presenter.requestYardList(page,"");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same guard as loadNextPage: a pull-up while a page request is in flight only closes the
        // indicators.
        if(requestIdle){
            page++;
            presenter.requestYardList(page,pageCursor);
            requestIdle = false;
            new YardSelfAction(getContext()).trackStatistics("home1",page+"");
        }else{
            finishRefresh();
        }
    }
}
