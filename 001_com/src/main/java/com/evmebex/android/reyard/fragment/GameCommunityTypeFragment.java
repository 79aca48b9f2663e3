/*
 * Shows one tab of a game community's item list, paged through a presenter, and loads the first
 * page only once the fragment is both visible and has built its views. The yard id and type come
 * from the arguments set by newInstance. onActivityCreated builds the views and then tries the
 * first load, and setUserVisibleHint retries it. The presenter answers through onDataLoaded, which
 * stores the returned timestamp, gives each item a detail type and fills the adapter: page 1
 * replaces the list, later pages append. The page, the timestamp and three readiness flags are
 * shared across these paths, and onDestroyView resets the flags.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.reyard.activity.YardNewMomentActivity;
import com.evmebex.android.reyard.adapter.YardGameDetailAdapter;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.ForumVideoBean;
import com.evmebex.android.reyard.bean.TopTopicBean;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.contract.YardContract;
import com.evmebex.android.reyard.presenter.YardGamePresenter;
import com.evmebex.android.reyard.view.RecycleViewDivider;
import com.evmebex.android.reyard.view.YardDetialHeadView;
import com.evmebex.android.share.ShareInfoBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 游戏圈域类型页面
 */

public class GameCommunityTypeFragment extends BaseMvpFragment implements BaseQuickAdapter.RequestLoadMoreListener, YardContract.View {

    private String yardId;

    /**
     * Copied from the last response and sent back with every list request; null until the first
     * response arrives.
     */
    private String timestamp;

    /**
     * One-based page number: refresh and first load set it to 1 and load-more adds one. bindItems
     * reads it to choose between clearing and appending, so it must match the request whose result
     * is arriving.
     */
    private int page = 1;

    //类型
    private int type = 1;

    /**
     * Together with viewCreated, gates loadFirstPageIfReady: a request goes out only when both are
     * true.
     */
    private boolean userVisible;

    private boolean viewCreated;

    /**
     * Set after the first page has been requested, so that later visibility changes do not fetch
     * it again.
     */
    private boolean dataRequested;

    //列表适配器
    private YardGameDetailAdapter adapter;

    /**
     * The same list object is cleared and refilled in place by bindItems and handed to the adapter
     * each time.
     */
    private ArrayList<YardItemBean> items;

    private RecyclerView recyclerView;

    private WrapContentLinearLayoutManager layoutManager;
    //刷新组件
    private EvmeBexRefreshLayout refreshLayout;

    public static final String TAG = GameCommunityTypeFragment.class.getSimpleName();

    //无数据视图
    private View emptyView;
    //无数据标题
    private TextView emptyText;
    //无数据图片
    private ImageView emptyImage;
    //头部置顶视图
    private YardDetialHeadView headView;

    @Override
    public MvpPresenter createPresenter() {
        // Other methods cast presenter to YardContract.Presenter, so the presenter created here
        // must implement it.
        return createYardPresenter();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Needs the arguments set by newInstance, because getArguments returns null without them.
        // A missing type key yields 0, which mapViewType treats as style 4.
        this.yardId = args.getString("yardid");
        this.type = args.getInt("type");
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yard_game_type, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first: it sets viewCreated and creates refreshLayout, and the first
        // load depends on both.
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests so no callback reaches the torn-down views. Clearing the flags
        // makes the next view creation run a fresh first load.
        if (presenter != null) {
            ((YardContract.Presenter) presenter).cancelRequestOnDestroy();
        }
        userVisible = false;
        viewCreated = false;
        dataRequested = false;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public YardContract.Presenter createYardPresenter() {
        return new YardGamePresenter();
    }

    /**
     * @param yardId 游戏域id;
     * @param type   类型;
     */
    public static GameCommunityTypeFragment newInstance(String yardId, int type) {
        GameCommunityTypeFragment fragment = new GameCommunityTypeFragment();
        Bundle args = new Bundle();
        args.putString("yardid", yardId);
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
    public void showError(String error) {

    }

    @Override
    public boolean isAlived() {
        // The presenter's view counts as alive while the fragment is attached to its activity.
        return isAdded();
    }

    private void initViews() {
        items = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.yardgame_type_recyclerview);
        refreshLayout = rootView.findViewById(R.id.yardgame_type_refresh);
        // initEmptyView uses recyclerView.getParent(), so recyclerView must already be found.
        initEmptyView();
        headView = new YardDetialHeadView(getContext());
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshLayout) {
                // Load-more through the refresh layout is switched off below, so paging in
                // practice goes through the adapter's listener at the end of this method.
                page++;
                requestPage(page);
            }

            @Override
            public void onRefresh(RefreshEvent refreshLayout) {
                // Resetting to page 1 makes bindItems clear the list before filling it with the
                // response.
                page = 1;
                ((YardContract.Presenter) presenter).loadGameList(yardId, type, page, timestamp);
            }
        });
        refreshLayout.setEnableLoadMore(false);
        adapter = new YardGameDetailAdapter(getContext(), items);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setHeaderView(headView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.VERTICAL,
                ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.chat_notify_text)));
        adapter.setEditable(true);
        adapter.setStyle(mapViewType(type));

        // Set only after every view above exists, because loadFirstPageIfReady and
        // setUserVisibleHint use them without null checks.
        viewCreated = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerView scroll states: 0 is idle, 1 is dragging, 2 is settling. Image
                // loading is paused during a fling and resumed when the list stops or the finger
                // is down.
                switch (newState) {
                    case 0:
                        //滑动停止
                        ImageLoader.getInstance().resumeRequests(getActivity());
                        break;
                    case 1:
                        // 按住屏幕拖动
                        ImageLoader.getInstance().resumeRequests(getActivity());
                        break;
                    case 2:
                        // 抬手之后的惯性滑动
                        ImageLoader.getInstance().pauseRequests(getActivity());
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    // 页面类型映射为列表样式
    private int mapViewType(int evType) {
        // Maps page type to adapter style: 1 gives 4, 2 gives 5, 3 gives 6, and any other value
        // keeps the default 4.
        int type = 4;
        switch (evType) {
            case 1:
                type = 4;
                break;
            case 2:
                type = 5;
                break;
            case 3:
                type = 6;
                break;
        }
        return type;
    }

    /**
     * 刷新
     */
    public void refresh() {
        page = 1;
        // Scrolls back to the top and shows the refresh indicator, then asks for page 1 so the
        // response replaces the list.
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
        refreshLayout.autoRefresh();
        ((YardContract.Presenter) presenter).loadGameList(yardId, type, page, timestamp);
    }

    private void initData() {
        loadFirstPageIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // The first time the fragment becomes visible, try the first load. setUserVisibleHint can
        // arrive before the views exist, in which case onActivityCreated makes the attempt later.
        if (isVisibleToUser && !dataRequested) {
            loadFirstPageIfReady();
        } else if (isVisibleToUser && viewCreated) {
            // emptyView is non-null here because it is created in initViews before viewCreated is
            // set. When the empty view is hidden, the list is redrawn, and a list with no items
            // triggers another first-page load.
            if (adapter != null && emptyView.getVisibility() == View.GONE) {
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() <= 0) {
                    loadFirstPageIfReady();
                }
            }

        }
    }

    private void loadFirstPageIfReady() {
        // Both conditions are needed: visibility alone may come before refreshLayout exists, and
        // views alone would load tabs the user has not opened.
        if (userVisible && viewCreated) {
            page = 1;
            requestPage(page);
            refreshLayout.autoRefresh();
            dataRequested = true;
        }
    }

    private void requestPage(int page) {
        ((YardContract.Presenter) presenter).loadGameList(yardId, type, page, timestamp);
    }

    @Override
    public void onDataLoaded(YardBean result) {
        // Pull-to-refresh is turned off after the first response. After that, the list reloads
        // only through refresh(), for example from a tap on the empty view.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.finishRefresh();
        // Stored before binding so that the next request, including load-more, carries this
        // response's timestamp.
        this.timestamp = result.getTimestamp();
        this.bindItems(result);
        List<TopTopicBean> lst = result.getTop_three();
        // The header changes only when a non-empty top list arrives; otherwise it keeps what it
        // last showed.
        if (lst != null && !lst.isEmpty()) {
            headView.setTopTopicView(lst);
        }
    }

    public void bindItems(YardBean result) {
        // Page 1 replaces the current items and later pages append. If the response has no items,
        // the list stays empty after this clear.
        if (page == 1 && items != null) {
            items.clear();
        }

        ArrayList<YardItemBean> list = result.getGame_list();

        if (list != null && !list.isEmpty()) {

            for (YardItemBean bean : list) {
                if (bean != null) {
                    ArrayList<String> images = null;
                    ForumVideoBean videoBean = null;
                    FeedInfoBean feedInfoBean = bean.getFeedinfo();
                    if (feedInfoBean != null) {
                        images = feedInfoBean.getImages();
                        videoBean = feedInfoBean.getForum_videos();
                    }

                    ShareInfoBean shareinfo = bean.getShareinfo();

                    // The checks run in priority order: video gives 3, share info gives 4, images
                    // give 2, and anything else gives 1. For example, an item with both a video
                    // and images becomes 3.
                    if (videoBean != null) {
                        bean.setYardDetialType(3);
                    } else if (shareinfo != null) {
                        bean.setYardDetialType(4);
                    } else if (images != null && !images.isEmpty()) {
                        bean.setYardDetialType(2);
                    } else {
                        bean.setYardDetialType(1);
                    }
                } else {
                    // 跳过空条目
                    continue;
                }
                // Null entries never reach this line because of the continue above.
                items.add(bean);
            }

            // Passes the whole accumulated list, not just the new page, so the adapter shows every
            // loaded page.
            adapter.setNewData(items);
        } else {
            // An empty later page ends the adapter's load-more; an empty first page shows the
            // empty view instead.
            if (page > 1) {
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
            } else {
                adapter.setEmptyView(emptyView);
            }
        }

    }

    public void initEmptyView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyView = inflater.inflate(R.layout.common_view_empty, (ViewGroup) recyclerView.getParent(), false);
        emptyText = emptyView.findViewById(R.id.mTv_show);
        emptyImage = emptyView.findViewById(R.id.mImage_show);
        emptyImage.setImageResource(R.drawable.icon_data_null);
        // Type 3 shows a button that opens YardNewMomentActivity. Other types make the whole empty
        // view a tap target that reloads page 1.
        if (type == 3) {
            emptyText.setText(getContext().getResources().getString(R.string.a_1405));
            Button btn = emptyView.findViewById(R.id.go_release);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), YardNewMomentActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            emptyText.setText(getContext().getResources().getString(R.string.a_1404));
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refresh();
                }
            });
        }

    }


    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before requesting it, so bindItems sees page greater than 1 and
        // appends.
        page++;
        requestPage(page);
    }

}
