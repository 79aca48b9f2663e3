/*
 * Shows a tag's news in a pull-to-refresh list. A Handler built in onCreate around
 * TagNewsMessageHandler drives loading: lazyLoad posts message 5, or defers it through pendingLoad
 * until initHandler runs. The handler, item-click and refresh listeners reach the list, adapter,
 * news list, tag and handler through the static accessors and call requestPage(fragment, refresh).
 * That runs loadPage, which keeps the page and offset counters and sends a type 1
 * TagPageListService request answered through TagNewsRequestCallback. The tag survives recreation
 * through the saved-state bundle.
 */
package com.evmebex.android.tag.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2NewsEntity;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagPageListService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.NewsAdapter;
import unnamed.TagNewsMessageHandler;
import unnamed.TagNewsItemClickListener;
import unnamed.TagNewsLoadMoreTask;
import unnamed.TagNewsRequestCallback;
import unnamed.TagNewsRefreshListener;
import unnamed.TagNewsRefreshTask;

/**
 * 标签的资讯列表
 */
public class TagNewsFragment extends BaseFragment {
    /**
     * Tag whose news is listed, set by setTags or restored in onCreate; while it is null, loadPage
     * sends nothing.
     */
    private V2Tags tags;
    /**
     * Held for the callback classes, which read and replace it through getNews and setNews.
     */
    private ArrayList<V2NewsEntity> newsList;
    private NewsAdapter adapter;

    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;

    private Handler handler;
    /**
     * Set once lazyLoad has posted its load message, so later calls post nothing; nothing in this
     * class clears it.
     */
    private boolean requesting;
    private boolean pendingLoad;

    private TagPageListService pageService;

    /**
     * page is the last page number asked for; offset is sent with it, reset on refresh and moved
     * on through setOffset.
     */
    private int page = 0;
    private long offset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tag_news;
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_content);
        listView = (PullableListView)view.findViewById(R.id.list_news);
        listView.setOnItemClickListener(new TagNewsItemClickListener(this));

        refreshLayout.setOnRefreshListener(new TagNewsRefreshListener(this));
        refreshLayout.setPullText("下拉刷新");
        refreshLayout.setReleaseText("松开可以刷新");
        refreshLayout.setRefreshingText("正在刷新,请稍候");
    }

    /**
     * Example: a refresh posts message 2 with an 8-second delay and asks for page 1 with offset 0;
     * a load-more posts message 3 and asks for the next page with the stored offset.
     */
    private void loadPage(boolean refresh) {
        if (refresh) {
            page = 0;
            offset = 0;
        }

        if (refresh) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2, 8 * 1000);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3, 8 * 1000);
            }
        }

        ++page;

        // No tag: both delayed messages are posted and the increment is undone, so the page number
        // is unchanged.
        if (tags == null) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3, 8 * 1000);
                handler.sendEmptyMessageDelayed(2, 8 * 1000);
            }

            --page;
            return;
        }

        // Type 1 selects the news list in the shared TagPageListService; the callback is told
        // whether this was a refresh.
        requestPage(tags.getId(), page + "", offset + "", 1, new TagNewsRequestCallback(this, refresh));

        // The refresh or load-more task is submitted only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            if (refresh) {
                TagNewsRefreshTask refreshTask = new TagNewsRefreshTask(getActivity());
                refreshTask.setTagId(tags.getId());
                refreshTask.submit();
            } else {
                TagNewsLoadMoreTask loadMoreTask = new TagNewsLoadMoreTask(getActivity());
                loadMoreTask.setTagId(tags.getId());
                loadMoreTask.submit();
            }
        }
    }

    /**
     * Cancels any tracked request before queuing the new one on the shared ServiceManager, so only
     * one request is tracked at a time.
     */
    public void requestPage(String tagId, String page,String offset, int type, IVolleyRequestResult result){
        cancelRequest();

        pageService =
                new TagPageListService(MyApplication.getInstance().getApplicationContext());
        pageService.setParams(
                MyApplication.getInstance().getUserId2(),
                MyApplication.getInstance().getToken(),
                tagId,
                type,
                offset,
                page);
        pageService.setCallback(result);
        ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(pageService);
    }

    @Override
    public void lazyLoad() {
        // Posts message 5 at most once per fragment, or defers it until the handler exists.
        if (!requesting) {
            if (handler != null) {
                handler.sendEmptyMessage(5);
                requesting = true;
            } else {
                // the handler is not created yet; load once it is
                pendingLoad = true;
            }
        }
    }

    public void cancelRequest() {
        if (pageService != null) {
            pageService.cancel();
            pageService = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setTags(V2Tags tags) {
        this.tags = tags;
    }

    /**
     * Called from onCreate after the tag is restored; replays a lazyLoad that ran too early.
     */
    private void initHandler() {
        handler = new Handler(new TagNewsMessageHandler(this));

        if (pendingLoad) {
            lazyLoad();
            pendingLoad = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved tag is used only if it is a V2Tags with a non-empty id; otherwise whatever
            // setTags stored stays.
            Serializable s = savedInstanceState.getSerializable("taginfo");
            if (s != null && s instanceof V2Tags) {
                V2Tags saved = (V2Tags)s;
                if (!StringUtils.isEmptyOrNull(saved.getId())) {
                    tags = saved;
                }
            }
        }
        initHandler();
        Map<String, String> umengStatistics = new HashMap<>();
        umengStatistics.put("page_name", "message_tag_news");
        setStatisticsParams(umengStatistics);
    }

    @Override
    public void onDestroy() {
        // Removes every pending message, including the delayed ones loadPage posted, before the
        // tracked request is cancelled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        cancelRequest();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }

        // Read back by onCreate under the same key.
        outState.putSerializable("taginfo", tags);


        super.onSaveInstanceState(outState);
    }

    // ---- accessors of the handler callback, page callback and listeners (unnamed.TagNews*)

    public static ArrayList<V2NewsEntity> getNews(TagNewsFragment fragment) {
        return fragment.newsList;
    }

    public static void setNews(TagNewsFragment fragment, ArrayList<V2NewsEntity> news) {
        fragment.newsList = news;
    }

    public static NewsAdapter getAdapter(TagNewsFragment fragment) {
        return fragment.adapter;
    }

    public static void setAdapter(TagNewsFragment fragment, NewsAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static PullableListView getListView(TagNewsFragment fragment) {
        return fragment.listView;
    }

    public static PullToRefreshLayout getRefreshLayout(TagNewsFragment fragment) {
        return fragment.refreshLayout;
    }

    public static V2Tags getTag(TagNewsFragment fragment) {
        return fragment.tags;
    }

    public static Handler getHandler(TagNewsFragment fragment) {
        return fragment.handler;
    }

    /**
     * Loads the first page again (refresh) or the next page.
     */
    public static void requestPage(TagNewsFragment fragment, boolean refresh) {
        // Gives the listeners and callbacks access to the private loadPage.
        fragment.loadPage(refresh);
    }
}
