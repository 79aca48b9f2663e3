/*
 * Shows a tag's moments in a pull-to-refresh list, with a write button that opens
 * FeedCreateActivity for the tag. A Handler built in onCreate around TagMomentHandlerCallback
 * drives loading: lazyLoad posts message 4, and a successful return from the write screen posts
 * message 5. The callback and listeners reach the list, adapter, moments, tag, sort type and
 * handler through the static accessors and call requestPage(fragment, refresh). That runs loadPage
 * and sends a type 3 TagPageListService request answered through TagMomentLoadCallback. onResume
 * fills the adapter from the moments MyApplication keeps for the tag and sort type.
 */
package com.evmebex.android.tag.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagPageListService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.MomentListAdapter;
import unnamed.TagMomentHandlerCallback;
import unnamed.TagMomentItemClickListener;
import unnamed.TagMomentLoadMoreTask;
import unnamed.TagMomentLoadCallback;
import unnamed.TagMomentRefreshListener;
import unnamed.TagMomentRefreshTask;

/**
 * 标签的动态列表
 */
public class TagMomentFragment extends BaseFragment {
    private V2Tags tags;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    /**
     * Write button; its click starts FeedCreateActivity for a result.
     */
    private ImageView writeButton;

    private MomentListAdapter adapter;
    /**
     * List last read from MyApplication for this tag and sort type; onResume hands the adapter
     * clones of it, so adding or removing items in the adapter's list leaves this one unchanged.
     */
    private ArrayList<MomentItem> moments;

    private TagPageListService pageService;

    private Handler handler;
    private boolean requesting;
    /**
     * Set when lazyLoad runs before onCreate has built the handler; initHandler then replays
     * lazyLoad once.
     */
    private boolean pendingLoad;

    /**
     * page is the last page number asked for and is incremented before each request; offset is
     * sent with it, reset on refresh and moved on through setOffset.
     */
    private int page = 0;
    private long offset = 0;
    /**
     * Used with the tag id as the key into MyApplication's stored moments in onResume; set by
     * setSortType and read by the callback through getFilter.
     */
    private int sortType = 0;

    /**
     * Chooses which branch onResume takes; onDestroy clears it.
     */
    private boolean resumePending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tag_moment;
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_content);
        listView = (PullableListView)view.findViewById(R.id.list_moments);
        listView.setOnItemClickListener(new TagMomentItemClickListener(this));

        refreshLayout.setOnRefreshListener(new TagMomentRefreshListener(this));
        refreshLayout.setPullText("下拉刷新");
        refreshLayout.setReleaseText("松开可以刷新");
        refreshLayout.setRefreshingText("正在刷新,请稍候");

        writeButton = (ImageView) view.findViewById(R.id.icon_feed_write);
        writeButton.setOnClickListener(this);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setTags(V2Tags tags) {
        this.tags = tags;
    }

    /**
     * Refresh resets page and offset; message 2 (refresh) or 3 (load more) is posted with an
     * 8-second delay before the request. Example: a refresh followed by two load-more calls asks
     * for pages 1, 2 and 3.
     */
    private void loadPage(boolean refresh){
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

        // No tag means no request: both delayed messages are posted and the page number is
        // restored.
        if (tags == null) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3, 8 * 1000);
                handler.sendEmptyMessageDelayed(2, 8 * 1000);
            }

            --page;
            return;
        }

        // A refresh or load-more task for the tag is also submitted, only while the fragment is
        // attached to an activity.
        requestPage(tags.getId(), page + "", offset + "", 3, new TagMomentLoadCallback(this, refresh));
        if (getActivity() != null) {
            if (refresh) {
                TagMomentRefreshTask refreshTask = new TagMomentRefreshTask(getActivity());
                refreshTask.setTagId(tags.getId());
                refreshTask.submit();
            } else {
                TagMomentLoadMoreTask loadMoreTask = new TagMomentLoadMoreTask(getActivity());
                loadMoreTask.setTagId(tags.getId());
                loadMoreTask.submit();
            }
        }
    }

    /**
     * Replaces any tracked request and queues a new one on the shared ServiceManager with the
     * current user id and token.
     */
    public void requestPage(String tagId, String page, String offset, int type, IVolleyRequestResult result){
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
        // Message 4 starts the first load here; requesting is only ever set, so it is posted at
        // most once per fragment.
        if (!requesting) {
            if (handler != null) {
                handler.sendEmptyMessage(4);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult in onClick; only RESULT_OK posts
        // message 5, and only while the handler exists.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (handler != null) {
                handler.sendEmptyMessage(5);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_feed_write:
                // Without a tag there is no id to pass to the write screen, so the click is
                // ignored.
                if (tags == null) return;

                Intent intent = new Intent(getActivity(), FeedCreateActivity.class);
                intent.putExtra("tag_id", tags.getId());
                // Started for a result so onActivityResult can react when the write screen
                // returns.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void initHandler() {
        handler = new Handler(new TagMomentHandlerCallback(this));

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
        // The handler is built after the tag is restored, so a replayed lazyLoad runs with the
        // restored tag.
        initHandler();
        Map<String, String> umengStatistics = new HashMap<>();
        umengStatistics.put("page_name", "message_tag_feed");
        setStatisticsParams(umengStatistics);
    }

    @Override
    public void onDestroy() {
        // Removes all pending and delayed messages and drops the handler, so a later lazyLoad only
        // sets pendingLoad.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        cancelRequest();

        resumePending = false;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This branch only swaps a fresh clone of the stored moments into an existing adapter and
        // leaves the moments field as it was.
        if (resumePending) {
            if (adapter != null) {
                adapter.setData((ArrayList<MomentItem>)MyApplication.getInstance().getPairMoments(tags.getId(), sortType + "").clone());
            }
            resumePending = true;
        } else {
            // Without a tag, the previous list is kept; a null list becomes empty, so the adapter
            // always gets a non-null list.
            if (tags != null) {
                moments = MyApplication.getInstance().getPairMoments(tags.getId(), sortType + "");
            }

            if (moments == null) {
                moments = new ArrayList<>();
            }

            // The adapter is created once, bound to the list view; later resumes only replace its
            // data.
            if (adapter == null) {
                adapter = new MomentListAdapter(getActivity(), listView, (ArrayList<MomentItem>)moments.clone());
            }

            adapter.setData((ArrayList<MomentItem>)moments.clone());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle is replaced so the tag can still be written before the super call.
        if (outState == null) {
            outState = new Bundle();
        }

        outState.putSerializable("taginfo", tags);

        super.onSaveInstanceState(outState);
    }


    // ---- accessors of the handler callback, page callback and listeners (unnamed.TagMoment*)

    public static ArrayList<MomentItem> getMoments(TagMomentFragment fragment) {
        return fragment.moments;
    }

    public static void setMoments(TagMomentFragment fragment, ArrayList<MomentItem> moments) {
        fragment.moments = moments;
    }

    public static MomentListAdapter getAdapter(TagMomentFragment fragment) {
        return fragment.adapter;
    }

    public static void setAdapter(TagMomentFragment fragment, MomentListAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static PullableListView getListView(TagMomentFragment fragment) {
        return fragment.listView;
    }

    public static PullToRefreshLayout getRefreshLayout(TagMomentFragment fragment) {
        return fragment.refreshLayout;
    }

    public static V2Tags getTag(TagMomentFragment fragment) {
        return fragment.tags;
    }

    /**
     * The sort order of the moments (0 newest, or the tag's other orders).
     */
    public static int getFilter(TagMomentFragment fragment) {
        return fragment.sortType;
    }

    public static Handler getHandler(TagMomentFragment fragment) {
        return fragment.handler;
    }

    /**
     * Loads the first page again (refresh) or the next page.
     */
    public static void requestPage(TagMomentFragment fragment, boolean refresh) {
        // Same name as the instance requestPage, but takes the fragment and a refresh flag and
        // goes through loadPage.
        fragment.loadPage(refresh);
    }
}
