/*
 * Shows a paged list of hot comments for one feed, with pull-to-refresh, load-more and a tappable
 * empty state that retries. onCreate binds the views, reads the intent extras, sets up the list
 * and requests the first page. loadComments sends a request through the presenter, which replies
 * via onHotCommentsLoaded or onLoadFailed; both end in finishLoading. Three pieces of state are
 * shared across these paths: loading blocks overlapping requests, page holds the next page to ask
 * for, and hasMore turns load-more into a no-op after an empty page. An event-bus subscriber
 * replaces single comments and adjusts the header's comment count when an event matches this
 * screen.
 */
package com.evmebex.android.reyard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.HotCommentEntity;
import com.evmebex.android.events.yard.EventRefreshComment;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.adapter.CommentListAdapter;
import com.evmebex.android.reyard.contract.CommentContract;
import com.evmebex.android.reyard.presenter.HotCommentPresenter;
import com.evmebex.android.reyard.view.HotCommentHeaderView;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class YardHotCommentActivity extends YardBaseActivity implements CommentContract.CommentView {
    private Unbinder unbinder;
    @BindView(R.id.hot_comment_TB)
    TitleBarWhite commentTB;
    @BindView(R.id.comment_listview)
    ListView commentListview;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout refreshContent;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_layout)
    FrameLayout emptyLayout;
    /**
     * Read from the "type" extra with default 0; the value 3 selects the news variant of the
     * request, and events whose type differs are ignored.
     */
    private int type;
    private String yardId;
    private String feedId;
    private String userRight;
    /**
     * Kept as the string from the intent and parsed on every change; if it cannot be parsed,
     * updates leave it as is.
     */
    private String commentCount;
    private HotCommentHeaderView headerView;
    private CommentListAdapter adapter;
    /**
     * True from sending a request until finishLoading, so refresh or load-more triggers in between
     * are dropped.
     */
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Next page to request, starting at 1; full loads and pull-to-refresh reset it.
     */
    private int page = 1;

    /**
     * Returns the contract type, and loadComments casts the presenter field to that type, so the
     * two must agree.
     */
    public CommentContract.CommentPresenter newPresenter() {
        return new HotCommentPresenter();
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yard_hot_comment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setTitleBar and setupViews use commentTB, refreshContent and
        // commentListview.
        unbinder = ButterKnife.bind(this);
        super.setTitleBar(commentTB);
        // Extras are read before setupViews because the adapter is built from type, feedId, yardId
        // and userRight.
        readIntentExtras();
        setupViews();
        // The first load passes loading=true, which shows the cancelable spinner and resets the
        // page counter.
        loadComments(true, false);
    }

    @Override
    public void onEmptyHook() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound fields are null; finishLoading checks refreshContent for null so
        // a late presenter reply does not touch a cleared view.
        unbinder.unbind();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // Reports false once finish() has been called.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        yardId = intent.getStringExtra("yardId");
        feedId = intent.getStringExtra("feedId");
        userRight = intent.getStringExtra("userRight");
        commentCount = intent.getStringExtra("commentCount");
    }

    private void setupViews() {
        // The back handler closes the screen and returns true to mark the press as handled.
        setTitleWithBackHandler(getString(R.string.a_1230), new BaseActivity.BackPressInterceptor() {
            @Override
            public boolean handleBackPress() {
                finish();
                return true;
            }
        });
        refreshContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                // Pull-to-refresh clears the no-more-data state and reloads with
                // pullToRefresh=true, which resets page and hasMore without showing the spinner.
                refreshEvent.resetNoMoreData();
                loadComments(false, true);
            }
        });
        refreshContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                // With no more pages, load-more only closes the indicators and sends no request.
                if (hasMore) {
                    loadComments(false, false);
                } else {
                    finishLoading();
                }
            }
        });
        headerView = new HotCommentHeaderView(this);
        // The header is added before setAdapter, an order that older Android ListView versions
        // require.
        commentListview.addHeaderView(headerView);
        adapter = new CommentListAdapter(this, type, feedId, "");
        adapter.updateKeys(yardId, userRight);
        commentListview.setAdapter(adapter);
    }

    @OnClick(R.id.empty_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.empty_layout:
                loadComments(true, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request code 4097 returns RESULT_OK, that result is passed on to this screen's own
        // caller and the screen closes.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameter loading means a full load with spinner and reset, pullToRefresh means a reset
     * without spinner, and both false means the next page; the field this.loading is the in-flight
     * flag. When offline, a toast is shown, the empty state appears only for full loads, and the
     * indicators close.
     */
    private void loadComments(boolean loading, boolean pullToRefresh) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0210));
            if (loading) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            finishLoading();
        } else if (!this.loading) {
            if (loading) {
                showCancelableLoading();
            }
            // Either kind of reload restarts from page 1 and allows load-more again.
            if (loading || pullToRefresh) {
                this.page = 1;
                hasMore = true;
            }
            this.loading = true;
            // A type of 3 requests news hot comments; any other type requests yard hot comments,
            // both for the same feedId and page.
            if (type == 3) {
                ((CommentContract.CommentPresenter) presenter).loadNewsHotComments(feedId, page);
            } else {
                ((CommentContract.CommentPresenter) presenter).loadHotComments(feedId, page);
            }
        }
    }

    /**
     * A null entity is handled as a failure. Page 1 replaces the list and takes userRight from the
     * response; later pages append. page advances whenever the list ends up non-empty. Example:
     * page 1 returns 10 rows, so page becomes 2; page 2 returns none, so hasMore becomes false, a
     * toast is shown, and page becomes 3.
     */
    @Override
    public void onHotCommentsLoaded(HotCommentEntity entity) {
        if (entity == null) {
            onLoadFailed();
        } else {
            if (page == 1) {
                adapter.clearComments();
                // The rights value from the first page replaces the one from the intent and is
                // passed to the adapter before the rows are set.
                userRight = entity.getIs_right();
                adapter.setSecondKey(userRight);
                adapter.setComments(entity.getItem_list());
                // The header shows commentCount from the intent or from later events, not a count
                // taken from the response.
                refreshCommentNum();
            } else {
                List<FeedCommentEntity> commentEntities = entity.getItem_list();
                if (commentEntities == null || commentEntities.isEmpty()) {
                    hasMore = false;
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0716));
                } else {
                    adapter.addComments(commentEntities);
                }
            }
            // An empty adapter shows the empty state and leaves page unchanged, so the next full
            // load asks for the same page.
            if (adapter.getCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                page++;
            }
            finishLoading();
        }
    }

    @Override
    public void onLoadFailed() {
        // Rows already shown stay after a failure; the empty state appears only when nothing is
        // listed, and page is not advanced.
        if (adapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        finishLoading();
    }

    /**
     * Closes both indicators, clears the in-flight flag so the next request can go out, and hides
     * the spinner.
     */
    private void finishLoading() {
        if (refreshContent != null) {
            refreshContent.finishRefresh();
            refreshContent.finishLoadMore();
        }
        loading = false;
        hideCancelableLoading();
    }

    @Subscribe
    public void onEventMainThread(EventRefreshComment event) {
        // Only events with the same type and feedId as this screen are applied.
        if (event == null) {
            return;
        }
        if (event.getType() != type) {
            return;
        }
        if (!feedId.equals(event.getFeedId())) {
            return;
        }
        // The comment in the event replaces the adapter row at the event's position.
        adapter.replaceComment(event.getCommentEntity(), event.getPosition());
        int commentChanged = event.getCommentChange();
        // 1: a comment was added, 2: a comment was removed
        if (commentChanged == 1) {
            updateCommentCount(true);
        } else if (commentChanged == 2) {
            updateCommentCount(false);
        }
    }

    /**
     * 更新评论数
     */
    @Override
    public void updateCommentCount(boolean increase) {
        // Example: "5" with increase gives "6"; "0" with decrease gives -1, which is clamped to
        // "0".
        try {
            int commentCount = Integer.parseInt(this.commentCount);
            if (increase) {
                commentCount++;
            } else {
                commentCount--;
            }
            this.commentCount = String.valueOf(commentCount < 0 ? 0 : commentCount);
            refreshCommentNum();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void refreshCommentNum() {
        // Pushes the current string count into the list header.
        headerView.changeCommentNum(commentCount);
    }
}
