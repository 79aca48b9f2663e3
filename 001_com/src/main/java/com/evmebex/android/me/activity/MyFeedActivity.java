/*
 * Shows a paged list of feed items, either for the signed-in user (no "query_user_id" extra) or
 * for another user, and sets up the title bar and empty view to match. initView binds the recycler
 * to the refresh layout and asks the presenter for the user and for page 1. The presenter then
 * calls back into this view: setFeedList replaces the shown items, the stop methods end the
 * refresh animations, and onNoMoreData turns load-more off. pageNo is shared between the gesture
 * handlers and the failure callbacks. Load-more raises it before each request, failures lower it
 * again, and refresh or a new-feed event resets it to 1. isLoadingMore blocks further load-more
 * requests until resetLoadingMore is called.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.events.yard.EventYardlistRefresh;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.MyFeedContract;
import com.evmebex.android.me.view.MyRecyclerView;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.activity.YardNewMomentActivity;
import com.evmebex.android.reyard.adapter.YardRecommendsAdapter;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MyFeedActivity extends BaseMvpActivity
        implements MyFeedContract.View, OnLoadMoreListener, OnRefreshListener {
    private TitleBarWhite titleBar;//标题栏

    private MyRecyclerView recyclerView;

    private YardRecommendsAdapter adapter;
    /**
     * The same list instance is handed to the adapter and later edited in place, so the adapter
     * and the event handler that removes items always work on one list.
     */
    private ArrayList<YardItemBean> feedList = new ArrayList<>();

    private EvmeBexRefreshLayout refreshLayout;
    private View emptyView;
    private TextView emptyText;

    /**
     * Number of the page most recently requested. It starts at 1, load-more raises it before
     * requesting, and failed pages roll it back, but never below 1.
     */
    private int pageNo = 1;
    /**
     * Stays null when no extra is given, then initView fills it with the session user's id, so
     * every presenter call gets a concrete id.
     */
    private String userId;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isAlived() {
        // Reports the view as gone as soon as finishing has begun, not only after destruction.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return MyFeedActivity.this;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),
                R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.feed_empty_view);
        emptyText = findViewById(R.id.empty_text);
        titleBar = findViewById(R.id.fragment_container_TB);
        if (null != getIntent()) {
            Intent intent = getIntent();
            if (intent.hasExtra("query_user_id")) {
                userId = intent.getStringExtra("query_user_id");
            }
        }
        // No target user means this is the signed-in user's own feed. It gets its own title and
        // empty text, a publish button, a compose icon and the session id.
        if (StringUtils.isEmpty(userId)) {
            titleBar.setHeaderTitle(getString(R.string.a_0695));
            emptyText.setText(getResources().getString(R.string.a_2467));
            Button btn = findViewById(R.id.go_release);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the chat room float window is showing, ask before opening the editor
                    if (null != FloatWindow.get("CHATROOM") && FloatWindow.get("CHATROOM").isShowing()) {
                        ChatRoomDialogUtil.showExitDialog(MyFeedActivity.this, new ChatRoomCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(MyFeedActivity.this, YardNewMomentActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        Intent intent = new Intent(MyFeedActivity.this, YardNewMomentActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Set here, before the loads at the end of initView, so the first requests already use
            // the session user's id.
            userId = UserSession.getUserId();
            titleBar.setUpRightImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_yard_sendmonment), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyFeedActivity.this,YardNewMomentActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            titleBar.setHeaderTitle(getString(R.string.a_1411));
            emptyText.setText(getResources().getString(R.string.a_1412));
            // The add-friend icon appears only for users who are not already friends; otherwise
            // the right side of the title bar stays empty.
            if (!DaoHelper.getFriendManager().isFriend(userId)) {
                titleBar.setUpRightImage(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_add_haoyou), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyFeedActivity.this, InviteAddFriendActivity.class);
                        intent.putExtra("invite_user_id", userId);
                        startActivity(intent);
                    }
                });
            }
        }

        titleBar.setLeftImageVisiable(true);
        titleBar.setUpLeftImage(() -> {
            finish();
            return false;
        });


        recyclerView = findViewById(R.id.me_feed_recycler_view);
        refreshLayout = findViewById(R.id.refresh_content);

        // The adapter receives feedList itself, not a copy, so later clear/addAll and remove calls
        // change what it holds.
        adapter = new YardRecommendsAdapter(this, feedList, true, 8);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setxRefreshLayout(refreshLayout);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // A zero change duration makes item updates redraw at once instead of cross-fading.
        itemAnimator.setChangeDuration(0);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(adapter);
        // Both listeners are attached before the first load is requested, so pull and load-more
        // gestures work as soon as the list appears.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        ((MyFeedContract.Presenter) presenter).loadUser(userId);
        ((MyFeedContract.Presenter) presenter).loadFeeds(pageNo, userId);
    }

    public MyFeedContract.Presenter newPresenter() {
        return new com.evmebex.android.me.presenter.MyFeedPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_feed;
    }

    /**
     * Set when a load-more request is sent and cleared by resetLoadingMore. While it is true,
     * onLoadMore ignores further triggers, so pageNo cannot run ahead of the pages that have
     * actually arrived.
     */
    private boolean isLoadingMore;

    @Override
    public void setFeedList(ArrayList<YardItemBean> list) {
        // The visible list becomes exactly the given list: items are replaced in place, not
        // appended, so any page merging must already be done in the list that is passed in.
        feedList.clear();
        feedList.addAll(list);
        adapter.setList(feedList);
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void stopRefreshing() {
        // Ends both the pull-to-refresh and the load-more indicators, because either one may be
        // running when the request completes.
        if (recyclerView != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void stopLoading() {
        if (recyclerView != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onNoMoreData() {
        // Ends the current load-more and disables further ones. Only enableLoadMore turns it back
        // on, and that runs on refresh or on a new-feed event.
        if (recyclerView != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
    }

    public void enableLoadMore() {
        if (recyclerView != null) {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    public void setLoadingMore() {
        isLoadingMore = true;
    }

    @Override
    public void resetLoadingMore() {
        isLoadingMore = false;
    }

    @Override
    public void onNetworkError() {
        // Nothing shown yet on page 1: the empty view becomes a retry prompt that refreshes when
        // tapped. In every other case a toast appears and the page is rolled back. For example, if
        // page 3 fails, pageNo returns to 2 and the next load-more asks for 3 again; if page 1
        // fails with items already shown, only the toast appears.
        if (pageNo == 1 && feedList.isEmpty()) {
            Drawable errorIcon = ContextCompat.getDrawable(this, R.drawable.icon_network_fail);
            // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
            // first or the icon has no size.
            errorIcon.setBounds(0, 0, errorIcon.getMinimumWidth(), errorIcon.getMinimumHeight());
            emptyText.setCompoundDrawables(null, errorIcon, null, null);
            emptyText.setText(getString(R.string.a_0245));
            emptyText.setOnClickListener((view)->{
                onRefresh(refreshLayout);
            });
        } else {
            ToastUtil.showToast(this, getString(R.string.a_1439));
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    @Override
    public void onLoadPageFailed() {
        // Same rollback as for network errors but with no UI, so the next load-more retries the
        // same page.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * A new feed item was posted. The first page is reloaded, and load-more and its guard are
     * reset, so paging starts fresh.
     */
    @Subscribe
    public void onEvent(EventYardDetailNewFeedBack eventYardDetailNewFeedBack) {
        pageNo = 1;
        ((MyFeedContract.Presenter) presenter).loadFeeds(pageNo,userId);
        enableLoadMore();
        resetLoadingMore();
    }

    /**
     * A position of -1 means there is no item to remove. Otherwise the item at that index in
     * feedList is removed and the adapter is updated; an out-of-range index throws inside the try
     * and is only printed.
     */
    @Subscribe
    public void onEvent(EventYardlistRefresh event){
        int position = event.getPosition();
        try {
            if(event.getPosition() != -1) {
                DaoHelper.getYardDao().refresh(userId);
                feedList.remove(position);
                adapter.setList(feedList);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onRefresh(com.evmebex.refresh.lib.api.RefreshEvent refresh) {
        // The guard and page are reset before the request goes out. resetNoMoreData and
        // enableLoadMore undo an earlier onNoMoreData, so load-more works again after a refresh.
        resetLoadingMore();
        pageNo = 1;
        ((MyFeedContract.Presenter) presenter).loadFeeds(pageNo, userId);
        refreshLayout.resetNoMoreData();
        enableLoadMore();
    }

    @Override
    public void onLoadMore(com.evmebex.refresh.lib.api.RefreshEvent loadMore) {
        // pageNo is raised before the request, so from pageNo 1 the presenter is asked for page 2.
        // The guard is then set, so further triggers do nothing until resetLoadingMore runs.
        if (!isLoadingMore) {
            pageNo += 1;
            ((MyFeedContract.Presenter) presenter).loadFeeds(pageNo, userId);
            setLoadingMore();
        }
    }

}
