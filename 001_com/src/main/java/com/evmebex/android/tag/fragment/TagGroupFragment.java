/*
 * Shows a tag's groups in a pull-to-refresh list, with a header button that opens group creation
 * for that tag. A Handler built in onCreate around TagGroupMessageCallback drives loading:
 * lazyLoad posts message 5, or sets pendingLoad so initHandler can replay it once the handler
 * exists. The callback and listeners reach the list, adapter, group list and handler through the
 * static accessors and call loadData. That runs loadPage, which keeps the page and offset counters
 * and sends a type 2 TagPageListService request answered through TagGroupRequestCallback. The tag
 * survives recreation through the saved-state bundle under "taginfo".
 */
package com.evmebex.android.tag.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagPageListService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.CreatePersonalGroupActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.GroupInfoAdapter;
import unnamed.TagGroupMessageCallback;
import unnamed.TagGroupItemClickListener;
import unnamed.TagGroupLoadMoreTask;
import unnamed.TagGroupRequestCallback;
import unnamed.TagGroupRefreshListener;
import unnamed.TagGroupRefreshTask;

public class TagGroupFragment extends BaseFragment {
    /**
     * Tag whose groups are listed, set by setTags or restored in onCreate; while it is null,
     * loadPage sends nothing and the create button is ignored.
     */
    private V2Tags tags;

    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;

    private GroupInfoAdapter adapter;
    private ArrayList<V2CreateGroupInfo> groupList;

    private Handler handler;
    /**
     * Set once lazyLoad has posted its load message, so later lazyLoad calls post nothing; nothing
     * in this class clears it.
     */
    private boolean requesting;
    /**
     * Set when lazyLoad runs before onCreate has built the handler; initHandler then replays
     * lazyLoad once.
     */
    private boolean pendingLoad;

    /**
     * The request in flight, kept so cancelRequest can cancel it; null when none is tracked.
     */
    private TagPageListService pageService;

    /**
     * Number of the last page asked for; loadPage increments it before each request, so a refresh
     * asks for page 1.
     */
    private int page = 0;
    /**
     * Sent with each request as a string and reset to 0 on refresh; setOffset lets the request
     * callback move it on between pages.
     */
    private long offset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tag_group;
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_content);
        listView = (PullableListView)view.findViewById(R.id.list_group);
        // The listeners receive this fragment so they can use the static accessors below.
        listView.setOnItemClickListener(new TagGroupItemClickListener(this));

        refreshLayout.setOnRefreshListener(new TagGroupRefreshListener(this));
        refreshLayout.setPullText("下拉刷新");
        refreshLayout.setReleaseText("松开可以刷新");
        refreshLayout.setRefreshingText("正在刷新,请稍候");

        // The header is inflated with the application context and no parent, added to the list,
        // and its create button is routed to onClick.
        final View headerView = ((LayoutInflater)MyApplication.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.tag_group_add_header, null);
        listView.addHeaderView(headerView);

        headerView.findViewById(R.id.group_create).setOnClickListener(this);
    }

    /**
     * Example: a refresh sets page 0 and offset 0, posts message 2 with an 8-second delay, then
     * requests page 1 with offset 0; a following load-more posts message 3 and requests page 2
     * with whatever offset setOffset stored.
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

        // Without a tag, both delayed messages are posted and the increment is undone, so the next
        // call asks for the same page number again.
        if (tags == null) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3, 8 * 1000);
                handler.sendEmptyMessageDelayed(2, 8 * 1000);
            }

            --page;
            return;
        }

        // Type 2 selects this list in the shared TagPageListService; the callback is told whether
        // this was a refresh. A refresh or load-more task for the tag is also submitted, but only
        // while the fragment is attached to an activity.
        requestPage(tags.getId(), page + "", offset + "", 2, new TagGroupRequestCallback(this, refresh));
        if (getActivity() != null) {
            if (refresh) {
                TagGroupRefreshTask refreshTask = new TagGroupRefreshTask(getActivity());
                refreshTask.setTagId(tags.getId());
                refreshTask.submit();
            } else {
                TagGroupLoadMoreTask loadMoreTask = new TagGroupLoadMoreTask(getActivity());
                loadMoreTask.setTagId(tags.getId());
                loadMoreTask.submit();
            }
        }
    }

    /**
     * Cancels the earlier request first, so only one request is tracked, then queues a new one on
     * the shared ServiceManager with the current user id and token plus tag, type, offset and
     * page.
     */
    public void requestPage(String tagId, String page, String offset, int type, IVolleyRequestResult result) {
        cancelRequest();

        pageService = new TagPageListService(MyApplication.getInstance().getApplicationContext());
        pageService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), tagId, type, offset, page);

        pageService.setCallback(result);
        ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(pageService);
    }

    @Override
    public void lazyLoad() {
        // Posts load message 5 at most once per fragment, because requesting is only ever set
        // here.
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
            case R.id.group_create:
                // Without a tag there is no id to pass to the creation screen, so the click is
                // ignored.
                if (tags == null) return;

                Intent it = new Intent(getActivity(), CreatePersonalGroupActivity.class);
                it.putExtra("tag_id", tags.getId());
                startActivity(it);
                break;
        }
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setTags(V2Tags tags) {
        this.tags = tags;
    }

    /**
     * Called from onCreate; replaying a deferred lazyLoad here is why pendingLoad exists.
     */
    private void initHandler() {
        handler = new Handler(new TagGroupMessageCallback(this));

        if (pendingLoad) {
            lazyLoad();
            pendingLoad = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved tag is used only if it is a V2Tags with a non-empty id; otherwise whatever
        // setTags stored stays.
        if (savedInstanceState != null) {
            Serializable s = savedInstanceState.getSerializable("taginfo");
            if (s != null && s instanceof V2Tags) {
                V2Tags saved = (V2Tags)s;
                if (!StringUtils.isEmptyOrNull(saved.getId())) {
                    tags = saved;
                }
            }
        }
        // The handler is built after the tag is restored, so a replayed lazyLoad runs with the
        // restored tag in place.
        initHandler();
        Map<String, String> umengStatistics = new HashMap<>();
        umengStatistics.put("page_name", "message_tag_group");
        setStatisticsParams(umengStatistics);
    }

    @Override
    public void onDestroy() {
        // Removes every pending message, including the delayed ones from loadPage, and drops the
        // handler so a later lazyLoad only sets pendingLoad; the live request is then cancelled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        cancelRequest();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle is replaced so the tag can still be written before the super call.
        if (outState == null) {
            outState = new Bundle();
        }

        // Read back by onCreate under the same key.
        outState.putSerializable("taginfo", tags);

        super.onSaveInstanceState(outState);
    }

    // ---- accessors of the handler callback, page callback and listeners (unnamed.TagGroup*)

    public static ArrayList<V2CreateGroupInfo> getGroups(TagGroupFragment fragment) {
        return fragment.groupList;
    }

    public static void setGroups(TagGroupFragment fragment, ArrayList<V2CreateGroupInfo> groups) {
        fragment.groupList = groups;
    }

    public static GroupInfoAdapter getAdapter(TagGroupFragment fragment) {
        return fragment.adapter;
    }

    public static void setAdapter(TagGroupFragment fragment, GroupInfoAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static PullableListView getListView(TagGroupFragment fragment) {
        return fragment.listView;
    }

    public static PullToRefreshLayout getRefreshLayout(TagGroupFragment fragment) {
        return fragment.refreshLayout;
    }

    public static Handler getHandler(TagGroupFragment fragment) {
        return fragment.handler;
    }

    /**
     * Loads the first page again (refresh) or the next page.
     */
    public static void loadData(TagGroupFragment fragment, boolean refresh) {
        // Gives the refresh listener and callbacks access to the private loadPage.
        fragment.loadPage(refresh);
    }
}
