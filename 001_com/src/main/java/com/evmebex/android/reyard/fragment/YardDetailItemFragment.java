/*
 * Shows one yard's feed list for one sort type as a paged RecyclerView inside an XRefreshLayout,
 * loaded lazily and driven by a YardDetailPresenter. onLazyLoad asks for cached items when nothing
 * is held yet, then requests the current page. The presenter answers through showFirstLoading,
 * showCachedItems, showYardData or showError, and these switch between four panels: no feed,
 * error, first loading and the list. Paging state is page, which starts at 1, and timestamp, taken
 * from each response and sent with the next request; loadFirstPage resets both. The host must be a
 * YardDetailActivity, which receives go-top and tab-scroll calls.
 */
package com.evmebex.android.reyard.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.clickaction.selfaction.YardSelfAction;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.reyard.contract.YardDetailContract;
import com.evmebex.android.reyard.activity.YardDetailActivity;
import com.evmebex.android.reyard.adapter.YardDetailAdapter;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.presenter.YardDetailPresenter;
import com.evmebex.android.widget.refreshlayout.XRefreshLayout;

import java.util.ArrayList;

public class YardDetailItemFragment extends BaseLazyMvpFragment implements YardDetailContract.View {
    /**
     * Also returned as the page name.
     */
    public static final String TAG = YardDetailItemFragment.class.getSimpleName();
    @BindView(R.id.yard_detail_no_feed_go_publish_TV)
    TextView yardDetailNoFeedGoPublishTV;
    @BindView(R.id.yard_detail_no_feed_LL)
    LinearLayout yardDetailNoFeedLL;
    @BindView(R.id.yard_detail_no_feed_IV)
    ImageView yardDetailNoFeedIV;
    @BindView(R.id.yard_detail_no_feed_TV)
    TextView yardDetailNoFeedTV;
    @BindView(R.id.yard_detail_error_LL)
    LinearLayout yardDetailErrorLL;
    @BindView(R.id.yard_detail_item_refresh_Layout)
    XRefreshLayout yardDetailItemRefreshLayout;
    @BindView(R.id.yard_detail_first_loading_LL)
    LinearLayout yardDetailFirstLoadingLL;
    @BindView(R.id.yard_detail_item_RV)
    RecyclerView yardDetailItemRV;
    /**
     * Read from the arguments in onCreate and sent with every load, stats call and cache call.
     */
    private String yardId;
    /**
     * Values 1, 2 and 3 choose the reply, new and hot stats labels; 3 also picks the hot-list
     * empty panel.
     */
    private int sortType;
    private YardDetailAdapter adapter;
    Unbinder unbinder;
    private ArrayList<YardItemBean> yardItems;
    /**
     * One-based number of the next page to request.
     */
    private int page;
    /**
     * Set only by loadFirstPage and cleared when a response or error arrives, so a reload from the
     * top is not started twice.
     */
    boolean loading = false;
    /**
     * Null at first, "" after a reset; otherwise the value from the last response.
     */
    private String timestamp;
    private LinearLayoutManager layoutManager;
    /**
     * Last first-visible row seen while scrolling, reused by updateTopBar.
     */
    private int firstVisiblePosition;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The "type" argument becomes sortType in onCreate.
     */
    public static YardDetailItemFragment newInstance(String id, int type) {
        YardDetailItemFragment f = new YardDetailItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("yardId", id);
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public YardDetailContract.Presenter newPresenter() {
        return new YardDetailPresenter();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the adapter so the adapter starts with a non-null list.
        yardItems = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            yardId = bundle.getString("yardId");
            sortType = bundle.getInt("type");
        }
        page = 1;
        adapter = new YardDetailAdapter(getActivity(), yardItems, true);
        // Reports a visit to this yard each time the fragment is created.
        new YardSelfAction(getContext()).trackForum(yardId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.re_fragment_yard_detail_item, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built again around the current yardItems, and this is the one attached to
        // the list.
        adapter = new YardDetailAdapter(getActivity(), yardItems, true);
        layoutManager = new LinearLayoutManager(getContext());
        //设置排列方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        yardDetailItemRV.setLayoutManager(layoutManager);
        yardDetailItemRV.setAdapter(adapter);
        yardDetailItemRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while a fling settles and resumes on drag or idle, which
                // saves work on rows that only pass by.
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
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // From the sixth row on, for example position 5, the host shows its go-top button;
                // above that it hides it.
                if (firstVisiblePosition >= 5) {
                    ((YardDetailActivity) getActivity()).showGoTop();
                } else {
                    ((YardDetailActivity) getActivity()).hideGoTop();
                }
            }

        });

        // Both pull gestures start off; showYardData turns on load-more only after it gets a
        // non-empty result.
        yardDetailItemRefreshLayout.setPullRefreshEnable(false);
        yardDetailItemRefreshLayout.setPullLoadEnable(false);
        yardDetailItemRefreshLayout.setOnRefreshListener(new XRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The stats key is the sort label plus yardId, with the page about to be loaded;
                // other sort types skip the stats call but still load.
                if (sortType == 1) {
                    new YardSelfAction(getContext()).trackStatistics("reply" + yardId, page + "");
                } else if (sortType == 2) {
                    new YardSelfAction(getContext()).trackStatistics("new" + yardId, page + "");
                } else if (sortType == 3) {
                    new YardSelfAction(getContext()).trackStatistics("hot" + yardId, page + "");
                }
                ((YardDetailContract.Presenter) presenter).loadFeeds(yardId, sortType, page, timestamp);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Drops any pending request once the fragment is no longer visible.
        super.onStop();
        ((YardDetailContract.Presenter) presenter).cancelRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    @Override
    public void onLazyLoad() {
        // Cache is used only on a first page with nothing shown yet; the network request for the
        // current page always follows.
        if (page == 1 && (yardItems == null || yardItems.size() == 0)) {
            ((YardDetailContract.Presenter) presenter).loadCachedFeeds(yardId, sortType);

        }
        ((YardDetailContract.Presenter) presenter).loadFeeds(yardId, sortType, page, timestamp);
    }

    @OnClick(R.id.yard_detail_no_feed_go_publish_TV)
    public void goToNewFeed() {
        ((YardDetailActivity) getActivity()).openNewMoment();
    }

    @OnClick(R.id.yard_detail_error_LL)
    public void retry() {
        ((YardDetailContract.Presenter) presenter).loadFeeds(yardId, sortType, page, timestamp);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String message) {
        // On the first page the error panel replaces everything; on later pages the list stays and
        // only the load-more spinner stops.
        ToastUtils.show(message);

        if (page == 1) {
            yardDetailErrorLL.setVisibility(View.VISIBLE);
            yardDetailNoFeedLL.setVisibility(View.GONE);
            yardDetailItemRefreshLayout.setVisibility(View.GONE);
            yardDetailFirstLoadingLL.setVisibility(View.GONE);
        }
        yardDetailItemRefreshLayout.stopLoadMore();
        ((YardDetailActivity) getActivity()).resetTabScroll();
        // Lets loadFirstPage run again after a failure.
        loading = false;
    }

    @Override
    public void showNull() {


    }

    @Override
    public boolean isAlived() {
        // Callbacks check this so they do not touch views once the fragment is detached.
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so callbacks must not use them after this.
        unbinder.unbind();
    }

    @Override
    public void showYardData(YardBean data) {
        // A null response is ignored as a whole, so loading stays as it was.
        if (data != null) {
            loading = false;
            if (isAlived()) {
                this.timestamp = data.getTimestamp();
                if (this.yardItems == null) {
                    this.yardItems = new ArrayList<>();
                }
                if (data.getGame_list() != null) {
                    // The first page replaces the list with the response's own list; later pages
                    // append to it.
                    if (page == 1) {
                        this.yardItems = data.getGame_list();
                    } else {
                        this.yardItems.addAll(data.getGame_list());
                    }
                }

                // An empty first page shows the no-feed panel; sort type 3 hides the publish
                // button and uses its own picture and text.
                if (page == 1 && (this.yardItems == null || this.yardItems.size() == 0)) {
                    yardDetailNoFeedLL.setVisibility(View.VISIBLE);
                    yardDetailItemRefreshLayout.setVisibility(View.GONE);
                    yardDetailErrorLL.setVisibility(View.GONE);
                    yardDetailFirstLoadingLL.setVisibility(View.GONE);
                    yardDetailItemRefreshLayout.setPullLoadEnable(false);
                    if (sortType == 3) {
                        yardDetailNoFeedIV.setImageResource(R.drawable.bind_game_no_find_server);
                        yardDetailNoFeedTV.setText(R.string.a_1405);
                        yardDetailNoFeedGoPublishTV.setVisibility(View.GONE);
                    } else {
                        yardDetailNoFeedIV.setImageResource(R.drawable.my_msg_no_data);
                        yardDetailNoFeedTV.setText(R.string.a_1404);
                        yardDetailNoFeedGoPublishTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    yardDetailNoFeedLL.setVisibility(View.GONE);
                    yardDetailItemRefreshLayout.setVisibility(View.VISIBLE);
                    yardDetailErrorLL.setVisibility(View.GONE);
                    yardDetailFirstLoadingLL.setVisibility(View.GONE);
                    yardDetailItemRefreshLayout.setPullLoadEnable(true);
                    if (page == 1) {
                        ((YardDetailContract.Presenter) presenter).saveFeeds(yardId, sortType, this.yardItems);
                    }
                    // Runs for any later page even when it is empty; for example, after page 1
                    // succeeds, the next load-more asks for page 2.
                    page++;
                    adapter.setItems(this.yardItems);
                }
                // An empty response turns off load-more, even after a non-empty first list.
                if(data.getGame_list() == null || data.getGame_list().size() == 0){
                    yardDetailItemRefreshLayout.setPullLoadEnable(false);
                }
                yardDetailItemRefreshLayout.stopLoadMore();
                ((YardDetailActivity) getActivity()).resetTabScroll();
            }
        }
    }

    @Override
    public void showCachedItems(ArrayList<YardItemBean> yardItems) {
        // page is not changed, so the network's first page still replaces these cached items when
        // it arrives.
        if (isAlived()) {
            yardDetailNoFeedLL.setVisibility(View.GONE);
            yardDetailItemRefreshLayout.setVisibility(View.VISIBLE);
            yardDetailErrorLL.setVisibility(View.GONE);
            yardDetailFirstLoadingLL.setVisibility(View.GONE);
            this.yardItems = yardItems;
            adapter.setItems(this.yardItems);

        }
    }

    @Override
    public void showFirstLoading() {
        yardDetailNoFeedLL.setVisibility(View.GONE);
        yardDetailItemRefreshLayout.setVisibility(View.GONE);
        yardDetailErrorLL.setVisibility(View.GONE);
        yardDetailFirstLoadingLL.setVisibility(View.VISIBLE);
    }

    /**
     * Also reloads from the first page, so going to the top refreshes the list.
     */
    public void scrollToTop() {
        layoutManager.smoothScrollToPosition(yardDetailItemRV, null, 0);
        loadFirstPage();
    }

    /**
     * Applies the go-top state again from the last recorded scroll position, skipping it while
     * there is no host.
     */
    public void updateTopBar() {
        if (firstVisiblePosition >= 5) {
            if (getHostActivity() != null) {
                ((YardDetailActivity) getHostActivity()).showGoTop();
            }
        } else {
            if (getHostActivity() != null) {
                ((YardDetailActivity) getHostActivity()).hideGoTop();
            }
        }
    }

    public void loadFirstPage() {
        // Ignored while a first-page load is in flight; otherwise it resets page to 1 and
        // timestamp to "" before requesting.
        if (loading == false) {
            loading = true;
            page = 1;
            timestamp = "";
            ((YardDetailContract.Presenter) presenter).loadFeeds(yardId, sortType, page, timestamp);
        }
    }

    public void removeFeed(String id) {
        for (YardItemBean bean : yardItems) {
            // Stops at the first match. Breaking right after the removal avoids advancing the
            // iterator over a list that has just changed, which would throw.
            if (bean.getFeedinfo().getFeed_id().equals(id)) {
                yardItems.remove(bean);
                adapter.setItems(yardItems);
                break;
            }
        }
    }
}
