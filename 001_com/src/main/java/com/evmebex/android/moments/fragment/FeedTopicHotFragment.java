/*
 * Shows a pull-to-refresh list of feed items for one topic id and loads them page by page, 20
 * items per request, through FeedDataUtils. A pull or autoRefresh restarts at page 1 and puts the
 * response's hot list ahead of its feed list; load-more appends the next page. The fragment's list
 * object is stored in MyApplication under the topic id, and every resume after the first reloads
 * the adapter from that stored entry. A single Handler message ends the refresh and load-more
 * indicators and clears isRefreshing. It is sent on each response, on a missing network, or after
 * an 8-second timeout.
 */
package com.evmebex.android.moments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.entitys.TopicFeedListEntity;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.adapter.MomentItemAdapter;
import com.evmebex.android.moments.activity.FeedTopicHotActivity;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.util.ArrayList;

public class FeedTopicHotFragment extends BaseFragment {
    private Handler mHandler;
    private PullToRefreshLayout mMomentRefreshLayout;
    private PullableListView mMomentListView;
    private ArrayList<MomentItem> mMomentList;
    private MomentItemAdapter mMomentAdapter;
    /**
     * Only message type handled by mHandler; it ends both indicators, whichever operation was
     * running.
     */
    private final int MSG_REFRESH_COMPLETE = 1;
    private FeedTopicHotActivity mActivity;
    /**
     * Last page requested; it is 0 before any load, and the next load-more asks for mPage + 1.
     */
    private int mPage = 0;
    /**
     * Blocks overlapping requests; it is set before each request and cleared only by
     * MSG_REFRESH_COMPLETE.
     */
    private boolean isRefreshing = false;
    /**
     * Makes onResume auto-refresh only once per fragment instance; it is reset in onDestroy.
     */
    private boolean mHasLoad = false;
    private String mTopicId = "";
    /**
     * Stays false until the first onResume, so the stored list is reloaded only on later resumes.
     */
    private boolean isInit = false;

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_REFRESH_COMPLETE:
                            isRefreshing = false;
                            if (mMomentRefreshLayout != null) {
                                // Both finish calls are made because the same message ends either
                                // a refresh or a load-more.
                                mMomentRefreshLayout.refreshFinishSuccess();
                                mMomentRefreshLayout.loadmoreFinishSuccess();
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a FeedTopicHotActivity; any other host fails this cast.
        mActivity = (FeedTopicHotActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without topic_id yields null here, which replaces the empty default.
            mTopicId = bundle.getString("topic_id");
        }
        isInit = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_topic_fragment;
    }


    @Override
    protected void initViews(View rootView) {
        mMomentRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_content);
        mMomentListView = (PullableListView) rootView.findViewById(R.id.refresh_listview);
        mMomentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mMomentRefreshLayout.setPullText(getResources().getString(R.string.a_0348));
        mMomentRefreshLayout.setReleaseText(getResources().getString(R.string.a_0349));
        mMomentRefreshLayout.setRefreshingText(getResources().getString(R.string.a_0350));
        mMomentRefreshLayout.setOnRefreshListener(onRefreshListener);
        mMomentList = new ArrayList<>();
        // Stores the fragment's own list object under the topic id; each successful response
        // stores the list again.
        MyApplication.getInstance().addTopicHotLists(mTopicId, mMomentList);

        if (mMomentAdapter == null) {
            // The adapter survives when the view is recreated, but the list above is created anew
            // each time.
            mMomentAdapter = new MomentItemAdapter(mActivity, mMomentListView, null);
        }
        mMomentListView.setAdapter(mMomentAdapter);
    }

    @Override
    protected void initHeader(View rootView) {

    }

    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getHotTopic(true);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            getHotTopic(false);
        }
    };

    /**
     * isReset true reloads from page 1; false asks for the next page.
     */
    private void getHotTopic(boolean isReset) {
        if (isRefreshing) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (!SysUtils.isNetWorkConnected(mActivity)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
            }
            ToastUtil.show(mActivity, getResources().getString(R.string.a_0210));
            return;
        }
        if (mHandler != null) {
            // Fallback that clears isRefreshing and the indicators after 8 seconds if no response
            // arrives; a response removes it and sends the message at once.
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE, 8000);
        }
        isRefreshing = true;
        // Kept so a failed refresh can restore the page reached before it: with mPage at 3, a
        // refresh sets it to 1, and a failure sets it back to 3.
        final int prevPage = mPage;
        if (isReset) {
            mPage = 0;
        }
        mPage++;
        FeedDataUtils.getInstance().getTopicFeedHotListService(mActivity, mPage, 20, mTopicId, new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                FeedDataUtils.getInstance().cancleTopicHotFeedListService();
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_REFRESH_COMPLETE);
                    mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
                }
                if (isSucc) {
                    if (content != null && content instanceof TopicFeedListEntity) {
                        TopicFeedListEntity entity = (TopicFeedListEntity) content;
                        ArrayList<MomentItem> momentList = entity.getFeedlist();
                        // On refresh the list is cleared only after a successful, parsable
                        // response, so a failed refresh keeps the old items.
                        if (isReset) {
                            if (mMomentList != null) {
                                mMomentList.clear();
                            }
                        }
                        if (mMomentList == null) {
                            mMomentList = new ArrayList<MomentItem>();
                        }
                        if (momentList != null && momentList.size() > 0) {
                            mMomentList.addAll(momentList);
                        }
                        // Hot items go to the top only on refresh, ahead of page 1's feed;
                        // load-more pages add feed items only.
                        if (isReset && entity.getHotlist() != null) {
                            mMomentList.addAll(0, entity.getHotlist());
                        }
                        MyApplication.getInstance().addTopicHotLists(mTopicId, mMomentList);
                        // 把feed缓存到内存map中
                        MyApplication.getInstance().addFeedMap(momentList);
                        // The adapter gets a shallow copy, so later changes to mMomentList do not
                        // alter the list it holds until setData is called again.
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mMomentAdapter != null && mMomentList != null) {
                                        mMomentAdapter.setData((ArrayList<MomentItem>) mMomentList.clone());
                                    }
                                    if (isReset) {
                                        // Scrolls to the top after a refresh so the reloaded first
                                        // page is in view.
                                        mMomentListView.setSelection(0);
                                    }
                                }
                            });
                        }
                    } else {
                        // Undoes the increment so the next load more asks for the same page again;
                        // a failed page 3 leaves mPage at 2. The toast appears only when a page
                        // after the first fails. A failed refresh restores the page count it replaced.
                        mPage--;
                        if (mPage >= 1 && mActivity != null) {
                            ToastUtil.show(mActivity, getResources().getString(R.string.a_0646));
                        }
                        if (isReset) {
                            mPage = prevPage;
                        }
                    }
                } else {
                    // Same page rollback as for an unparsable response, but with no toast.
                    mPage--;
                    if (isReset) {
                        mPage = prevPage;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume triggers one automatic refresh.
        if (mMomentRefreshLayout != null && !mHasLoad) {
            mMomentRefreshLayout.autoRefresh();
            mHasLoad = true;
        }
        if (isInit) {
            // Replaces mMomentList with the entry stored under the topic id and shows a copy of
            // it; this runs on every resume after the first.
            mMomentList = MyApplication.getInstance().getTopicHotLists(mTopicId);
            mMomentAdapter.setData((ArrayList<MomentItem>) mMomentList.clone());
        }
        isInit = true;
    }

    public void refreshListView() {
        if (mMomentRefreshLayout != null) {
            mMomentRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 scrolls to the top and reloads; code 4 and all other codes do nothing
        // here.
        if (requestCode == 4) {
        } else if (requestCode == 5) {
            if (mMomentListView != null) {
                mMomentListView.setSelection(0);
            }
            if (mMomentRefreshLayout != null) {
                mMomentRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        mHasLoad = false;
        if (mHandler != null) {
            // Drops any pending timeout message; with mHandler null, a response that arrives later
            // skips the indicator update.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        FeedDataUtils.getInstance().cancleTopicHotFeedListService();
        super.onDestroy();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ArrayList<MomentItem> getFeedList(FeedTopicHotFragment fragment) {
        return fragment.mMomentList;
    }

    /**
     * Returns the list just assigned; it does not store it in MyApplication.
     */
    public static ArrayList<MomentItem> setFeedList(FeedTopicHotFragment fragment, ArrayList<MomentItem> list) {
        return fragment.mMomentList = list;
    }

    public static PullToRefreshLayout getRefreshLayout(FeedTopicHotFragment fragment) {
        return fragment.mMomentRefreshLayout;
    }

    public static PullableListView getListView(FeedTopicHotFragment fragment) {
        return fragment.mMomentListView;
    }

    public static MomentItemAdapter getAdapter(FeedTopicHotFragment fragment) {
        return fragment.mMomentAdapter;
    }

    public static Handler getHandler(FeedTopicHotFragment fragment) {
        return fragment.mHandler;
    }

    public static int getPage(FeedTopicHotFragment fragment) {
        return fragment.mPage;
    }

    /**
     * Returns the page value from before the decrement.
     */
    public static int decreasePage(FeedTopicHotFragment fragment) {
        return fragment.mPage--;
    }

    /**
     * Sets isRefreshing directly, bypassing the handler, and returns the value set.
     */
    public static boolean setLoading(FeedTopicHotFragment fragment, boolean refreshing) {
        return fragment.isRefreshing = refreshing;
    }

    /**
     * Runs the same load as a pull or load-more, including the isRefreshing and network checks.
     */
    public static void loadFeeds(FeedTopicHotFragment fragment, boolean isReset) {
        fragment.getHotTopic(isReset);
    }

    public static String getTopicId(FeedTopicHotFragment fragment) {
        return fragment.mTopicId;
    }
}
