/*
 * Shows a pull-to-refresh list of moment items that a feed service fetches one page at a time,
 * under a title taken from the launching intent. Pull-down and load-more both go through
 * refresh(), which allows one request at a time, checks the network, arms an 8-second fallback
 * that ends the loading animation, moves the page counter and queues the request with
 * ServiceManager. The response callback replaces or extends mMomentList, then posts
 * MSG_NOTIFY_FEED_LIST so the handler hands the adapter a copy of the list. onResume starts the
 * first automatic refresh only once, and onDestroy drops pending messages and cancels the request.
 */
package com.evmebex.android.moments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.FeedRecommentListService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.adapter.MomentItemAdapter;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.util.ArrayList;

public class OfficialSelectionActivity extends BaseActivity {

    /**
     * Extra key read in onCreate; its value becomes the title text set in initData.
     */
    public static final String INTENT_TITLE_KEY = "title";

    private String mTitleStr;

    private PullToRefreshLayout mMomentRefreshLayout;
    private PullableListView mMomentListView;
    private MomentItemAdapter mMomentAdapter;
    /**
     * Items gathered across all loaded pages; the adapter sees them only as a clone sent through
     * MSG_NOTIFY_FEED_LIST.
     */
    private ArrayList<MomentItem> mMomentList;

    private final int MSG_REFRESH_COMPLETE = 1;
    private final int MSG_NOTIFY_FEED_LIST = 2;
    private Handler mHandler;

    private FeedRecommentListService feedRecommentListService;
    /**
     * Page number of the latest request: it starts at 0, so the first request asks for page 1.
     */
    private int mPage = 0;
    /**
     * Set while a request is running, so refresh() ignores a second pull until the response or the
     * fallback message clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Makes onResume auto-refresh only on the first resume that finds the layout ready.
     */
    private boolean mHasLoad = false;

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == MSG_REFRESH_COMPLETE) {
                        isRefreshing = false;
                        if (mMomentRefreshLayout != null) {
                            // Both finish calls run because the message does not record whether a
                            // pull-down or a load-more started the refresh.
                            mMomentRefreshLayout.refreshFinishSuccess();
                            mMomentRefreshLayout.loadmoreFinishSuccess();
                        }
                    } else if (msg.what == MSG_NOTIFY_FEED_LIST) {
                        if (mMomentAdapter != null) {
                            if (mMomentList == null) {
                                mMomentList = new ArrayList<MomentItem>();
                            }
                            // The adapter gets a shallow clone, so later changes to mMomentList in
                            // the callback stay hidden until the next notify message.
                            mMomentAdapter.setData((ArrayList<MomentItem>) mMomentList
                                    .clone());
                        }
                    }
                }
                // Returning false means the Handler also runs its own handleMessage after this
                // callback.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mTitleStr = intent.getStringExtra(INTENT_TITLE_KEY);
        }
        setContentView(R.layout.activity_official_selection);
        initHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume starts a full reload; later resumes only redraw rows that are already
        // loaded.
        if (mMomentRefreshLayout != null && !mHasLoad) {
            mMomentRefreshLayout.autoRefresh();
            mHasLoad = true;
        } else {
            if (mMomentAdapter != null) {
                mMomentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        mHasLoad = false;
        isRefreshing = false;
        mPage = 0;
        if (mHandler != null) {
            // Removes a pending 8-second fallback so it cannot fire after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (feedRecommentListService != null) {
            feedRecommentListService.cancel();
            feedRecommentListService = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        // Back-arrow clicks go to onClick, which closes the screen.
        ivLeft.setOnClickListener(this);

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(mTitleStr);
    }

    @Override
    protected void initViews() {
        mMomentRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
        mMomentListView = (PullableListView) findViewById(R.id.refresh_listview);

        mMomentRefreshLayout.setPullText(getResources().getString(
                R.string.a_0736));
        mMomentRefreshLayout.setReleaseText(getResources().getString(
                R.string.a_0737));
        mMomentRefreshLayout.setRefreshingText(getResources().getString(
                R.string.a_0720));
        mMomentRefreshLayout.setOnRefreshListener(onRefreshListener);

        // Starts with an empty list each time the views are built.
        mMomentList = new ArrayList<MomentItem>();

        if (mMomentAdapter == null) {
            // The adapter is created only once, even if initViews runs again.
            mMomentAdapter = new MomentItemAdapter(this, mMomentListView, null);
        }
        mMomentListView.setAdapter(mMomentAdapter);
    }

    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            refresh(true);
        }

        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refresh(false);
        }
    };

    private void refresh(final boolean isReset) {
        // A pull made while busy returns here without ending its animation; the pending response
        // or fallback message ends it.
        if (isRefreshing) {
            return;
        }
        // With no network the handler finishes the animation at once, and no request is sent.
        if (!SysUtils.isNetWorkConnected(this)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
            }
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        } else {
            // Fallback: end the refresh state if no response arrives in time
            if (mHandler != null) {
                // Removing the earlier fallback first keeps one 8-second timer pending.
                mHandler.removeMessages(MSG_REFRESH_COMPLETE);
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE, 8000);
            }
            isRefreshing = true;
            // Reset example: mPage goes 0 then 1. A load-more after page 3 raises it to 4.
            if (isReset) {
                mPage = 0;
            }
            mPage += 1;
            feedRecommentListService = new FeedRecommentListService(MyApplication.getInstance().getApplicationContext(),
                    new IVolleyRequestResult() {

                        @Override
                        public void onRequestSuccess(boolean isSucc, Object content,
                                                     ErrorMessage errMsg) {
                            // The delayed fallback is not removed here, so it still fires later
                            // and calls the same finish methods again.
                            isRefreshing = false;
                            if (mMomentRefreshLayout != null) {
                                mMomentRefreshLayout.refreshFinishSuccess();
                                mMomentRefreshLayout.loadmoreFinishSuccess();
                            }
                            // The list is updated only when this check returns true.
                            if (MyApplication.getInstance().checkNetworkAndToast(OfficialSelectionActivity.this)) {
                                if (isSucc) {
                                    final ArrayList<MomentItem> newData = (ArrayList<MomentItem>) content;
                                    // An empty or null page leaves the list as it is and shows a
                                    // message instead.
                                    if ( newData != null && newData.size() != 0) {
                                        int count = 0;
                                        if (mMomentList == null) {
                                            mMomentList = new ArrayList<MomentItem>();
                                        } else {
                                            // The size before the clear and the append, used below
                                            // to scroll to the new rows.
                                            count = mMomentList.size();
                                        }
                                        if (isReset) {
                                            mMomentList.clear();
                                        }
                                        mMomentList.addAll(newData);
                                        MyApplication.getInstance().addFeedMap(mMomentList);
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_NOTIFY_FEED_LIST);
                                        }
                                        if (isReset) {
                                            mMomentListView.setSelection(0);
                                        } else {
                                            // Example: 20 rows loaded and 20 more appended gives
                                            // setSelection(21).
                                            mMomentListView.setSelection(count + 1);
                                        }
                                    } else {
                                        ToastUtil.show(OfficialSelectionActivity.this, getResources().getString(R.string.a_0646));
                                        // Undoes the increment so the next load-more asks for the
                                        // same page again; mPage never drops below 1.
                                        if (mPage > 1) {
                                            mPage--;
                                        }
                                    }
                                } else {
                                    // A failed response undoes the page increment in the same way.
                                    if (mPage > 1) {
                                        mPage--;
                                    }
                                }
                            }
                        }
                    });
            // The user id and token go with the page number on every request.
            feedRecommentListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mPage);
            ServiceManager.getInstance().addRequest(feedRecommentListService);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left: {
                // The block braces are cosmetic: the break below it ends this case.
                finish();
            }
            break;
        }
    }
}
