/*
 * Shows one tab of a yard's game list as a paged, pull-to-refresh RecyclerView: requests go
 * through the YardContract presenter and replies come back in showData, which turns them into
 * typed rows. A load starts only when the tab is visible (setUserVisibleHint) and its views are
 * built (initViews), both checked in refreshFirstPage. loadRequested records that a first load
 * went out, so later visibility changes only redraw. The page counter is shared state: refresh and
 * pull reset it to 1, load-more raises it, and handleData clears the list only on page 1. Scroll
 * position toggles the go-top button of a YardGameDetailActivity host.
 */
package com.evmebex.android.reyard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.reyard.contract.YardContract;
import com.evmebex.android.reyard.activity.YardGameDetailActivity;
import com.evmebex.android.reyard.activity.YardNewMomentActivity;
import com.evmebex.android.reyard.adapter.YardGameDetailAdapter;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.ForumVideoBean;
import com.evmebex.android.reyard.bean.TopTopicBean;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.presenter.YardGamePresenter;
import com.evmebex.android.reyard.view.RecycleViewDivider;
import com.evmebex.android.reyard.view.YardDetialHeadView;
import com.evmebex.android.share.ShareInfoBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.refresh.lib.listener.OnRefreshLoadMoreListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class YardGameTypeFragment extends BaseMvpFragment implements YardContract.View {
    public static final String TAG = YardGameTypeFragment.class.getSimpleName();
    private String yardId;
    /**
     * type picks the list variant, the adapter column style and the empty-view text; page is the
     * last page requested and is read again by handleData when the reply arrives.
     */
    private int type = 1, page = 1;
    private View rootView;
    private EvmeBexRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private YardGameDetailAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    private ArrayList<YardItemBean> items;
    private YardDetialHeadView headView;
    private boolean userVisible; // 是否可见
    /**
     * Set by initViews and cleared in onDestroyView; refreshFirstPage and setUserVisibleHint both
     * need it before touching views.
     */
    private boolean initialized;
    private boolean loaded = false;
    private boolean loadRequested; // 是否已经请求过数据
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Recomputed on each scroll and whenever the tab becomes visible; a value of 5 or more shows
     * the host's go-top button.
     */
    private int firstVisiblePosition;
    /**
     * Null until the first reply; after that, each reply's timestamp is sent back with every later
     * request.
     */
    private String timestamp;
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Keys match those written by newInstance.
        yardId = bundle.getString("yardid");
        type = bundle.getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yard_game_type, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because refreshFirstPage returns early unless initialized is
        // true; loadData still sends nothing if the tab is not yet visible.
        initViews();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending list requests are cancelled and the flags reset, so a rebuilt view passes the
        // visibility and init checks again and reloads page 1.
        if (presenter !=null) ((YardContract.Presenter) presenter).cancelRequestOnDestroy();
        userVisible = false;
        initialized = false;
        loadRequested = false;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public YardContract.Presenter newPresenter() {
        return new YardGamePresenter();
    }

    public static YardGameTypeFragment newInstance(String yardid, int type) {
        YardGameTypeFragment fragment = new YardGameTypeFragment();
        Bundle args = new Bundle();
        args.putString("yardid", yardid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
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
    public boolean isAlived() {
        // Tied to isAdded, so this turns false once the fragment leaves its activity.
        return isAdded();
    }

    private void initViews() {
        items = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.yardgame_type_recyclerview);
        refreshLayout = (EvmeBexRefreshLayout) rootView.findViewById(R.id.yardgame_type_refresh);
        initEmptyView();
        // Added as the adapter header; showData fills it with top topics.
        headView = new YardDetialHeadView(getContext());
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                // page rises before the request, so when the reply arrives handleData sees a page
                // other than 1 and appends instead of clearing.
                page++;
                requestPage(page);
            }

            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                // Same request as requestPage(1), sent straight to the presenter.
                page = 1;
                ((YardContract.Presenter) presenter).loadGameList(yardId, type, page, timestamp);
            }
        });

        adapter = new YardGameDetailAdapter(getContext(), items);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setHeaderView(headView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.chat_notify_text)));
        adapter.setEditable(true);
        // Column style from type: 1 gives 4, 2 gives 5, 3 gives 6, and any other value gives 4.
        adapter.setStyle(getColumnCount(type));
        initialized = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
                super.onScrollStateChanged(recyclerview, newState);
                switch (newState) {
                    // Image requests resume when idle or dragging and pause only while the list
                    // settles after a fling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageLoader.getInstance().resumeRequests(getActivity());
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ImageLoader.getInstance().resumeRequests(getActivity());
                        break;
                    //滑翔状态
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageLoader.getInstance().pauseRequests(getActivity());
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Example: first visible item 7 calls showGoTop, item 3 calls hideGoTop; any other
                // host activity gets neither call.
                if (firstVisiblePosition >= 5) {
                    if (getActivity() != null && getActivity() instanceof YardGameDetailActivity) {
                        ((YardGameDetailActivity) getActivity()).showGoTop();
                    }
                } else {
                    if (getActivity() != null && getActivity() instanceof YardGameDetailActivity)
                        ((YardGameDetailActivity) getActivity()).hideGoTop();
                }
            }
        });
    }

    private int getColumnCount(int type) {
        int column = 0;
        switch (type) {
            case 1:
                column = 4;
                break;
            case 2:
                column = 5;
                break;
            case 3:
                column = 6;
                break;
            default:
                column = 4;
                break;

        }
        return column;
    }

    /**
     * Unlike refreshFirstPage, this skips the visibility and init checks and leaves loadRequested
     * as it is; it also uses layoutManager and refreshLayout, which exist only after initViews.
     */
    public void refresh() {
        page = 1;
        layoutManager.smoothScrollToPosition(recyclerView, null,0);
        refreshLayout.autoRefresh();
        ((YardContract.Presenter) presenter).loadGameList(yardId, type, page, timestamp);
    }

    /**
     * The tab is being left: any pull or load in flight on it stops.
     */
    public void onTabLeave() {
        // refreshLayout is still null before initViews, so a leave at that point does nothing.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Loads the tab again from its first page.
     */
    public void lazyLoad() {
        // Goes through refreshFirstPage, so it still does nothing unless the tab is visible and
        // initialized.
        refreshFirstPage();
    }

    public void resetParentScroll() {
        // Checks getAttachedActivity and the host type before hiding the go-top button.
        if (getAttachedActivity() != null && getActivity() != null && getActivity() instanceof YardGameDetailActivity) {
            ((YardGameDetailActivity) getActivity()).hideGoTop();
        }
    }

    private void loadData() {
        refreshFirstPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // First time visible: load. If this arrives before the views exist, refreshFirstPage
        // returns early and loadRequested stays false, so loadData in onActivityCreated sends the
        // request instead.
        if (isVisibleToUser && !loadRequested) {
            refreshFirstPage();
        } else if (isVisibleToUser && initialized && adapter != null && emptyView.getVisibility() == View.GONE) {
            adapter.notifyDataSetChanged();
            if(adapter.getItemCount()<=0){
                refreshFirstPage();
            }

        }
        // Brings the go-top button back in line with the scroll position the tab had when it was
        // left.
        if (isVisibleToUser && initialized && loadRequested) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition >= 5) {
                if (getActivity() != null && getActivity() instanceof YardGameDetailActivity) {
                    ((YardGameDetailActivity) getActivity()).showGoTop();
                }
            } else {
                if (getActivity() != null && getActivity() instanceof YardGameDetailActivity) {
                    ((YardGameDetailActivity) getActivity()).hideGoTop();
                }
            }
        }
    }

    /**
     * 刷新第一页数据
     */
    private void refreshFirstPage() {
        if (!userVisible || !initialized) {
            return;
        }
        page = 1;
        requestPage(page);
        // The request goes out before the refresh indicator starts, and loadRequested is set only
        // when a request was really sent.
        refreshLayout.autoRefresh();
        loadRequested = true;
    }

    private void requestPage(int page) {
        ((YardContract.Presenter) presenter).loadGameList(yardId, type, page, timestamp);
    }

    @Override
    public void showData(YardBean bean) {
        // Both are finished because this reply may answer either a pull-refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Stored before handleData so the next request carries this reply's timestamp.
        timestamp = bean.getTimestamp();
        handleData(bean);
        // Passes the same items list that handleData has just changed.
        adapter.setNewData(items);
        List<TopTopicBean> top_three = bean.getTop_three();
        // An empty or null top list leaves the header as it was.
        if (top_three!=null&&!top_three.isEmpty()) headView.setTopTopicView(top_three);
    }

    public void handleData(YardBean bean) {
        // Page 1 replaces the list; later pages append. Example: page 2 with 10 games gives 20
        // rows after 10 from page 1.
        if (page == 1 && items != null) {
            items.clear();
        }
        ArrayList<YardItemBean> game_list = bean.getGame_list();
        // On an empty reply the adapter gets emptyView and nothing is added; page 1 has already
        // been cleared above, while later pages keep the earlier rows.
        if (game_list == null || game_list.isEmpty()) {
            adapter.setEmptyView(emptyView);
            return;
        } else {
            for (YardItemBean itemBean : game_list) {
                if (itemBean != null) {
                    FeedInfoBean feedInfoBean = itemBean.getFeedinfo();
                    ArrayList<String> images = null;
                    ForumVideoBean forum_videos = null;
                    if (feedInfoBean != null) {
                        images = feedInfoBean.getImages();
                        forum_videos = feedInfoBean.getForum_videos();
                    }

                    ShareInfoBean shareInfoBean = itemBean.getShareinfo();
                    // Row type by priority: video 3, share info 4, non-empty images 2, otherwise
                    // 1. Example: an item with both images and share info becomes 4.
                    if (forum_videos != null) {
                        itemBean.setYardDetialType(3);
                    } else if (shareInfoBean != null) {
                        itemBean.setYardDetialType(4);
                    } else if (images != null && !images.isEmpty()) {
                        itemBean.setYardDetialType(2);
                    } else {
                        itemBean.setYardDetialType(1);
                    }
                } else {
                    // Null entries are skipped and never added.
                    continue;
                }
                items.add(itemBean);
            }
        }
    }
    public void initEmptyView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The RecyclerView's parent supplies layout params, but with false the view is not
        // attached; the adapter shows it.
        emptyView = inflater.inflate(R.layout.common_view_empty, (ViewGroup) recyclerView.getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.mTv_show);
        emptyImage = (ImageView) emptyView.findViewById(R.id.mImage_show);
        emptyImage.setImageResource(R.drawable.icon_data_null);
        // Type 3 shows a release button that opens YardNewMomentActivity; every other type makes
        // the whole empty view a tap-to-refresh target.
        if (type == 3) {
            emptyText.setText(getContext().getResources().getString(R.string.yard_type_empty_release));
            Button goRelease = (Button) emptyView.findViewById(R.id.go_release);
            goRelease.setVisibility(View.VISIBLE);
            goRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), YardNewMomentActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            emptyText.setText(getContext().getResources().getString(R.string.yard_type_empty_refresh));
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls refresh, which scrolls to the top and requests page 1 without the
                    // visibility check.
                    refresh();
                }
            });
        }
    }
}
