/*
 * Shows one topic's detail screen: a header with the topic banner, description, join count, rule,
 * share and sign buttons and a hot-post list, above a paged, pull-to-refresh list of the topic's
 * posts. onCreate reads the topic id from plain extras or from a MixedFlowEntity, paints what it
 * already knows and then triggers a refresh. Pull-down and pull-up both go through
 * getGameTopicDetail, which requests pages of 20 and, on a reset, rebuilds the header through
 * notifyTopicFeedList. Fetched latest and hot lists are stored in MyApplication keyed by topic id,
 * and onResume restores them from there or refetches when the topic is flagged for a forced
 * refresh. isRefreshing and mPage are shared state that allow one request at a time, and the
 * MSG_REFRESH_COMPLETE message clears the flag and closes the pull indicators.
 */
package com.evmebex.android.moments.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.FeedTopicSignService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.TopicFeedListEntity;
import com.evmebex.android.core.services.entitys.V2FeedGameTopicEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.main.adapter.MomentItemAdapter;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import java.util.ArrayList;

/**
 * 话题详情页面
 */
public class FeedTopicInfoActivity extends BaseActivity {
    /**
     * Title-bar text view; initData hides it, so the topic title shows only in the header's
     * topic_title.
     */
    private TextView txtTitle;
    /**
     * Created in initHandler and set to null in onDestroy, so every post is guarded by a null
     * check and is skipped after destroy.
     */
    private Handler mHandler;
    /**
     * Clears isRefreshing and ends both the pull and load-more animations. It is posted at once
     * when a request answers and also 45 seconds after a request starts, as a fallback.
     */
    private final int MSG_REFRESH_COMPLETE = 1;
    /**
     * The message's obj carries the toast text; the sign-failure callback uses it.
     */
    private final int MSG_TOAST = 2;
    /**
     * Hides the sign button after a successful sign.
     */
    private final int MSG_NOTIFY_SIGN = 3;
    /**
     * Screen width minus 15dp on each side, in pixels, computed in onCreate.
     */
    private int adH5Width;
    /**
     * adH5Width divided by imagesScale and rounded to nearest: a width of 1000 px gives 1000 /
     * 1.45 = 689.66, plus 0.5, truncated to 690.
     */
    private int adH5Height;
    /**
     * Holds a dp value until onCreate converts it to pixels; it is then added under every row in
     * getTotalHeightofListView.
     */
    private int padding5 = 5;
    private int padding15 = 15;
    /**
     * Width-to-height ratio used to derive adH5Height.
     */
    private float imagesScale = 1.45f;

    /**
     * Set in onCreate; initViews inflates its header through a local variable of the same name
     * instead.
     */
    private LayoutInflater mInflater;
    /**
     * All pages loaded so far, in order. The adapter and the onResume path receive shallow clones
     * rather than this list.
     */
    private ArrayList<MomentItem> mMomentList;
    private MomentItemAdapter mMomentAdapter;
    private PullToRefreshLayout mRefreshLayout;
    private PullableListView mListView;
    /**
     * Number of the last page requested, 1-based; 0 before any load. It is raised before each
     * request and lowered again when the request fails or returns nothing.
     */
    private int mPage = 0;
    /**
     * True while a topic request is in flight; getGameTopicDetail returns at once while it is set.
     */
    private boolean isRefreshing = false;
    /**
     * Required: onCreate finishes the screen when it is empty. It is also the key for every
     * MyApplication cache and flag used here.
     */
    private String mTopicId = "";
    private String mTopicImg;
    private String mTopicTitle;
    private String mGameId = "";
    /**
     * Stays false until the first onResume completes, so that resume does not overwrite the list
     * with cached data.
     */
    private boolean isInit;
    /**
     * Latest successful response; the write, hot-more and sign actions read its topic info.
     */
    private TopicFeedListEntity mTopicFeedListEntity;

    private ArrayList<MomentItem> mHotMomentList;

    private RelativeLayout topic_root_layout;
    private LinearLayout hot_feed_layout;
    private TextView hot_item_more;
    private ImageView topic_img;
    private TextView topic_title;
    private TextView topic_title_diver;
    private TextView topic_desc;
    private TextView topic_join_info;
    private TextView topic_share;
    private TextView topic_sign;
    private TextView topic_rule;
    private ListView hot_item_listView;
    private TextView topic_all_moment_tip;
    /**
     * At most one sign request lives here; a new one cancels the previous one first.
     */
    private FeedTopicSignService feedTopicSignService;
    /**
     * When present, its id, title and image override the plain intent extras.
     */
    private MixedFlowEntity mixedFlowEntity;
    /**
     * Title-bar background whose alpha follows the list scroll.
     */
    private View mTitleBg;

    /**
     * Builds the main-thread callback for the three message codes declared above.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // Both finish calls are made because the same message closes whichever
                    // direction, pull or load-more, started the request.
                    if (msg.what == MSG_REFRESH_COMPLETE) {
                        isRefreshing = false;
                        if (mRefreshLayout != null) {
                            mRefreshLayout.refreshFinishSuccess();
                            mRefreshLayout.loadmoreFinishSuccess();
                        }
                    } else if (msg.what == MSG_TOAST) {
                        if (msg.obj != null) {
                            ToastUtil.show(FeedTopicInfoActivity.this, msg.obj.toString());
                        }
                    } else if (msg.what == MSG_NOTIFY_SIGN) {
                        if (topic_sign != null) {
                            topic_sign.setVisibility(View.GONE);
                        }
                    }
                }
                // Returning false lets the Handler fall through to its own handleMessage as well.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        mTopicId = intent.getStringExtra("topic_id");
        mTopicImg = intent.getStringExtra("topic_img_key");
        mTopicTitle = intent.getStringExtra("topic_title");
        // Read after the plain extras so that, when present, it overrides them.
        mixedFlowEntity = (MixedFlowEntity) intent.getSerializableExtra("mixedFlowEntity");
        if (mixedFlowEntity != null) {
            mTopicId = mixedFlowEntity.getTopic_id();
            mTopicTitle = mixedFlowEntity.getTopic_title();
            mTopicImg = mixedFlowEntity.getTopic_pic();
        }
        // Without a topic id there is nothing to load, so the screen closes before any layout is
        // set; the return keeps the rest of onCreate from running.
        if (StringUtils.isEmptyOrNull(mTopicId)) {
            this.finish();
            return;
        }

        // The autoRefresh below fetches fresh data anyway, so a pending forced-refresh flag for
        // this topic is dropped.
        MyApplication.getInstance().removeForceRefreshTopicDetail(mTopicId);

        isInit = false;
        mInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_feed_topic_info);
        // Converted once here; converting again would scale the values twice.
        padding5 = SysUtils.dip2px(this, padding5);
        padding15 = SysUtils.dip2px(this, padding15);
        // Example: on a 1080 px screen at density 3, 15dp is 45 px, so the width is 1080 - 90 =
        // 990.
        adH5Width = MyApplication.getInstance().getScreen_width() - SysUtils.dip2px(this, 15) * 2;
        adH5Height = (int) (adH5Width / imagesScale + 0.5f);
        initHandler();
        // Uses header views bound in initViews, so those views must already be bound by this
        // point; it shows the intent's image and title before the network answers.
        notifySomeTopicInfo();
        // Fires onRefresh, which calls getGameTopicDetail(true) for page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        // The flag is set elsewhere in the app for this topic; clearing it first keeps the refetch
        // from running again on the next resume.
        if (MyApplication.getInstance().isForceRefreshTopicDetail(mTopicId)) {
            MyApplication.getInstance().removeForceRefreshTopicDetail(mTopicId);
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } else {
            // Only on returns to this screen: the cached lists may have been changed by other
            // screens, so copies of them replace the displayed data.
            if (isInit) {
                if (mMomentAdapter != null) {
                    // Clones the cache so that later clear and addAll calls on mMomentList do not
                    // change the cached list.
                    mMomentList = (ArrayList<MomentItem>) MyApplication.getInstance().getTopicInTopicActivityLatestLists(mTopicId).clone();
                    mMomentAdapter.setData(mMomentList);
                }
                if (mTopicFeedListEntity != null) {
                    // The hot list is restored into the entity and the header is re-rendered from
                    // it.
                    mTopicFeedListEntity.setHotlist((ArrayList<MomentItem>) MyApplication.getInstance().getTopicInTopicActivityHotLists(mTopicId).clone());
                    notifyHotFeedList(mTopicFeedListEntity.getHotlist());
                }
            }
        }
        isInit = true;
        // This is the inherited handler field, not mHandler; it gets message 5 after 100 ms on
        // every resume.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(5, 100);
        }
        super.onResume();
    }

    @Override
    protected void initData() {
        // Hides the text title; the left and right title icons both send their clicks to onClick.
        txtTitle = (TextView) this.findViewById(R.id.txt_title);
        txtTitle.setVisibility(View.GONE);
        ImageView iv_Left = (ImageView) findViewById(R.id.iv_title_left);
        iv_Left.setOnClickListener(this);
        iv_Left.setVisibility(View.VISIBLE);
        ImageView iv_Right = (ImageView) findViewById(R.id.iv_title_right);
        iv_Right.setVisibility(View.VISIBLE);
        iv_Right.setOnClickListener(this);
        iv_Right.setImageResource(R.drawable.icon_issue);
    }

    @Override
    protected void initViews() {
        mTitleBg = findViewById(R.id.title_bg);
        // Starts fully transparent so the header image shows through the title bar at the top of
        // the list.
        mTitleBg.setBackgroundColor(getResources().getColor(R.color.lyg_color_green_3));
        mTitleBg.setAlpha(0);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
        mListView = (PullableListView) findViewById(R.id.feed_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Alpha is scroll offset / 600, capped at 0.8: an offset of 120 gives 0.2, 300
                // gives 0.5, and anything from 480 upward stays at 0.8.
                if (getScrollY() == 0) {
                    mTitleBg.setAlpha(0);
                } else if (getScrollY() > 0 && getScrollY() < 200) {
                    float alpha = getScrollY() / 600f;
                    if (alpha > 0.8) {
                        alpha = 0.8f;
                    }
                    mTitleBg.setAlpha(alpha);
                } else if (getScrollY() > 200) {
                    float alpha = getScrollY() / 600f;
                    if (alpha > 0.8) {
                        alpha = 0.8f;
                    }
                    mTitleBg.setAlpha(alpha);
                }
            }
        });

        mRefreshLayout.setPullText(getResources().getString(R.string.a_0744));
        mRefreshLayout.setReleaseText(getResources().getString(R.string.a_0745));
        mRefreshLayout.setRefreshingText(getResources().getString(R.string.a_0720));
        // Pull-down resets to page 1 and pull-up loads the next page, both through
        // getGameTopicDetail.
        mRefreshLayout.setOnRefreshListener(onRefreshListener);

        LayoutInflater mInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The header holds the banner and hot list and is added to the main list, so it scrolls
        // away with the posts.
        View headerView = mInflater.inflate(R.layout.row_feed_topic_header_view, null);

        topic_root_layout = (RelativeLayout) headerView.findViewById(R.id.topic_root_layout);
        hot_feed_layout = (LinearLayout) headerView.findViewById(R.id.hot_feed_layout);
        topic_img = (ImageView) headerView.findViewById(R.id.topic_img);
        topic_title = (TextView) headerView.findViewById(R.id.topic_title);
        topic_title_diver = (TextView) headerView.findViewById(R.id.topic_title_diver);
        topic_desc = (TextView) headerView.findViewById(R.id.topic_desc);
        topic_join_info = (TextView) headerView.findViewById(R.id.topic_join_info);
        topic_share = (TextView) headerView.findViewById(R.id.topic_share);
        topic_sign = (TextView) headerView.findViewById(R.id.topic_sign);
        topic_rule = (TextView) headerView.findViewById(R.id.topic_rule);
        hot_item_listView = (ListView) headerView.findViewById(R.id.hot_item_listView);
        topic_all_moment_tip = (TextView) headerView.findViewById(R.id.topic_all_moment_tip);
        hot_item_more = (TextView) headerView.findViewById(R.id.hot_item_more);
        hot_item_more.setOnClickListener(this);

        // Added before setAdapter below, which older platform versions require for header views.
        mListView.addHeaderView(headerView);

        // Guards keep an existing list and adapter if they are already set.
        if (mMomentList == null) {
            mMomentList = new ArrayList<>();
        }
        if (mMomentAdapter == null) {
            mMomentAdapter = new MomentItemAdapter(this, mListView, mMomentList);
        }

        if (mHotMomentList == null) {
            mHotMomentList = new ArrayList<>();
        }

        mListView.setAdapter(mMomentAdapter);

        ImageView icon_feed_write = (ImageView) findViewById(R.id.icon_feed_write);
        icon_feed_write.setOnClickListener(this);
        icon_feed_write.setVisibility(View.VISIBLE);

    }

    /**
     * Shared by autoRefresh calls and user gestures; isReset selects page 1 or the next page.
     */
    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getGameTopicDetail(true);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            getGameTopicDetail(false);
        }
    };

    /**
     * Called from the network callback, so the header update is posted to the UI thread, and it is
     * skipped once the screen is finishing.
     */
    private void notifyTopicFeedList() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTopicFeedListEntity != null) {
                        // A non-empty server title replaces the intent title; the write and
                        // hot-more intents then carry it.
                        if (!StringUtils.isEmptyOrNull(mTopicFeedListEntity.getTitle())) {
                            mTopicTitle = mTopicFeedListEntity.getTitle();
                        }
                        // The "more" link shows only when the server sends hotmore == 1.
                        if (mTopicFeedListEntity.getHotmore() == 1) {
                            hot_item_more.setVisibility(View.VISIBLE);
                        } else {
                            hot_item_more.setVisibility(View.GONE);
                        }
                        topic_all_moment_tip.setVisibility(View.VISIBLE);
                        notifyTopicInfo(mTopicFeedListEntity.getTopicinfo());
                        notifyHotFeedList(mTopicFeedListEntity.getHotlist());
                        // Caches the hot list under the topic id so onResume can restore it.
                        MyApplication.getInstance().addTopicInTopicActivityHotLists(mTopicId, mTopicFeedListEntity.getHotlist());
                    }
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 scrolls back to the top and reloads page 1.
        if (requestCode == 4) {
        } else if (requestCode == 5) {
            if (mListView != null) {
                mListView.setSelection(0);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 获取话题详情内容，和话题下面的内容
     * isReset true 重新加载内容，false加载更多
     */
    private void getGameTopicDetail(final boolean isReset) {
        // Drops the call while another request is in flight, so a pull cannot start a second load.
        if (isRefreshing) {
            return;
        }
        // With no network, the complete message closes the pull indicator, a toast is shown, and
        // mPage is left unchanged.
        if (!SysUtils.isNetWorkConnected(this)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
            }
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
            return;
        }

        if (mHandler != null) {
            // Fallback that clears isRefreshing and the indicators if no answer arrives within 45
            // seconds.
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE, 45000);
        }

        isRefreshing = true;
        // Reset sets the page to 0 so the increment below requests page 1. Otherwise, after pages
        // 1 and 2 are loaded, the next request is for page 3.
        if (isReset) {
            mPage = 0;
        }
        mPage = mPage + 1;

        FeedDataUtils.getInstance().getTopicDetailFromServer(FeedTopicInfoActivity.this, mPage, 20, mTopicId, new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                // The request service is cancelled once it has answered, then the pending 45 s
                // fallback is replaced by an immediate complete message.
                FeedDataUtils.getInstance().cancelFeedTopicDetailService();
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_REFRESH_COMPLETE);
                    mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
                }
                if (isSucc) {
                    // Fresh data has arrived, so any forced-refresh flag for this topic is no
                    // longer needed.
                    MyApplication.getInstance().removeForceRefreshTopicDetail(mTopicId);
                    if (content != null && content instanceof TopicFeedListEntity) {
                        mTopicFeedListEntity = (TopicFeedListEntity) content;
                        ArrayList<MomentItem> momentList = mTopicFeedListEntity.getFeedlist();
                        // On reset the header is rebuilt and the old posts are cleared, so page 1
                        // replaces the list instead of being appended to it.
                        if (isReset) {
                            notifyTopicFeedList();
                            if (mMomentList != null) {
                                mMomentList.clear();
                            }
                        } else {
                            // An empty next page rolls mPage back, so the same page is asked for
                            // next time. Example: page 3 empty leaves mPage at 2 and shows a
                            // toast. The return leaves the list and cache untouched.
                            if (momentList == null || momentList.size() == 0) {
                                mPage = mPage - 1;
                                if (mPage >= 1) {
                                    ToastUtil.show(FeedTopicInfoActivity.this, getResources().getString(R.string.a_0646));
                                }
                                return;
                            }
                        }
                        if (mMomentList == null) {
                            mMomentList = new ArrayList<>();
                        }
                        // A missing feed list on reset counts as empty, leaving the cleared list
                        // empty.
                        if (momentList == null) {
                            momentList = new ArrayList<>();
                        }
                        mMomentList.addAll(momentList);
                        // The whole accumulated list, not just the new page, is stored as the
                        // topic's latest list.
                        MyApplication.getInstance().addTopicInTopicActivityLatestLists(mTopicId, mMomentList);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mMomentAdapter != null && mMomentList != null) {
                                    // The adapter gets a clone so later changes to mMomentList
                                    // reach it only through setData.
                                    mMomentAdapter.setData((ArrayList<MomentItem>) mMomentList.clone());
                                }
                                if (isReset) {
                                    // After a reset the list jumps back to the top, where the new
                                    // page 1 begins.
                                    mListView.setSelection(0);
                                }
                            }
                        });
                    } else {
                        // Success without a TopicFeedListEntity rolls the page back; past page 1
                        // it shows the same toast as an empty page, otherwise the server's error
                        // text.
                        mPage = mPage - 1;
                        if (mPage >= 1) {
                            ToastUtil.show(FeedTopicInfoActivity.this, getResources().getString(R.string.a_0646));
                        } else {
                            ToastUtil.show(FeedTopicInfoActivity.this, errMsg.getErrorMsg());
                        }
                    }
                } else {
                    // Failed request: the server's error text is shown and the page increment is
                    // undone.
                    ToastUtil.show(FeedTopicInfoActivity.this, errMsg.getErrorMsg());
                    mPage = mPage - 1;
                }
            }
        });
    }

    /**
     * The hot list is a ListView inside the main list's header and cannot scroll there, so its
     * height is set to the measured total of its rows. A null or empty list hides the whole hot
     * section.
     */
    private void notifyHotFeedList(ArrayList<MomentItem> momentItems) {
        if (momentItems != null && momentItems.size() > 0) {
            hot_feed_layout.setVisibility(View.VISIBLE);
            hot_item_listView.setAdapter(new MomentItemAdapter(this, hot_item_listView, momentItems));
            int height = getTotalHeightofListView(hot_item_listView);
            ViewGroup.LayoutParams layoutParams = hot_item_listView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = height;
            hot_item_listView.setLayoutParams(layoutParams);
        } else {
            hot_feed_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Measures each row by inflating it with getView and no recycled view under UNSPECIFIED specs,
     * adds padding5 per row, then adds dividers between rows. Example: 3 rows of 100 px, padding5
     * of 10 px and a 2 px divider give 3 * 110 + 2 * 2 = 334. With no adapter it returns 0.
     */
    public int getTotalHeightofListView(ListView listView) {
        int mCount = 0;

        ListAdapter mAdapter = listView.getAdapter();

        if (mAdapter == null) {
            return mCount;
        }
        int count = mAdapter.getCount();

        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight() + padding5;
        }
        mCount = totalHeight + (listView.getDividerHeight() * (count - 1));

        return mCount;
    }

    /**
     * Fills the header from intent data only; the default topic background stands in when no image
     * URL was passed.
     */
    private void notifySomeTopicInfo() {
        topic_root_layout.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmptyOrNull(mTopicImg)) {
            ImageLoaderUtils.getInstance().load(mTopicImg, topic_img, R.drawable.bg_feed_topic, R.drawable.bg_feed_topic);
        } else {
            topic_img.setImageDrawable(getResources().getDrawable(R.drawable.bg_feed_topic));
        }
        // An empty title leaves whatever text the layout already holds.
        if (!StringUtils.isEmptyOrNull(mTopicTitle)) {
            topic_title.setText(mTopicTitle);
        }
    }

    /**
     * Replaces the header with the server's topic info; a null topic hides the whole header block.
     */
    private void notifyTopicInfo(final V2FeedGameTopicEntity topicEntity) {
        if (topicEntity != null) {
            topic_root_layout.setVisibility(View.VISIBLE);
            String topic_iamge = topicEntity.getImages();
            ImageLoaderUtils.getInstance().load(topic_iamge, topic_img, R.drawable.bg_feed_topic, R.drawable.bg_feed_topic);
            topic_title.setText(topicEntity.getTopic_title());
            topic_desc.setText(topicEntity.getContent());
            topic_join_info.setText(topicEntity.getNumber());
            // The rule line shows only when the server sends non-empty rule text.
            if (!StringUtils.isEmptyOrNull(topicEntity.getOperation_rule())) {
                topic_rule.setVisibility(View.VISIBLE);
                topic_rule.setText(topicEntity.getOperation_rule());
            } else {
                topic_rule.setVisibility(View.GONE);
            }
            topic_share.setVisibility(View.VISIBLE);
            topic_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs both a topic id and a share URL, and the URL must parse to the
                    // SHARE action; the parsed entity is tagged with click_type 2 and the topic id
                    // as ext.
                    if (!StringUtils.isEmptyOrNull(topicEntity.getTopic_id()) && !StringUtils.isEmptyOrNull(topicEntity.getShareurl())) {
                        if (WebViewUtils.getWebViewAction(topicEntity.getShareurl()) == AppConstants.WEBVIEW_ACTION.SHARE) {
                            ShareEntity mShareEntity = WebViewUtils.getShareEntity(topicEntity.getShareurl());
                            mShareEntity.setClick_type(2);
                            mShareEntity.setExt(topicEntity.getTopic_id());
                            showShare(mShareEntity);
                        }
                    }
                }
            });

            // The sign button shows unless sign_type is empty or "1"; "1" is the value topicSign
            // writes after a successful sign.
            if (!StringUtils.isEmptyOrNull(topicEntity.getSign_type()) && !topicEntity.getSign_type().equals("1")) {
                topic_sign.setVisibility(View.VISIBLE);
                topic_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmptyOrNull(mTopicId)) {
                            topicSign();
                        }
                    }
                });
            } else {
                topic_sign.setVisibility(View.GONE);
            }

        } else {
            topic_root_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the entity's platform code to a share target. Code 0 passes null, codes 1 to 5 pass the
     * NAME constant of the matching share-SDK platform class, and any other code does nothing.
     */
    private void showShare(ShareEntity mShareEntity) {
        if (mShareEntity != null) {
            switch (mShareEntity.getPlatform()) {
                case 0:
                    ShareUtil.shareAll(this, mShareEntity, null);
                    break;
                case 1:
                    ShareUtil.shareAll(this, mShareEntity, WechatMoments.NAME);
                    break;
                case 2:
                    ShareUtil.shareAll(this, mShareEntity, Wechat.NAME);
                    break;
                case 3:
                    ShareUtil.shareAll(this, mShareEntity, SinaWeibo.NAME);
                    break;
                case 4:
                    ShareUtil.shareAll(this, mShareEntity, QQ.NAME);
                    break;
                case 5:
                    ShareUtil.shareAll(this, mShareEntity, QZone.NAME);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends message 6 on the inherited handler before the request and message 7 when its callback
     * arrives. Any earlier sign request is cancelled so only one callback can update the screen.
     */
    private void topicSign() {
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
        if (feedTopicSignService != null) {
            feedTopicSignService.cancel();
            feedTopicSignService = null;
        }
        feedTopicSignService = new FeedTopicSignService(FeedTopicInfoActivity.this);
        // The request carries the current user id and token together with this topic's id.
        feedTopicSignService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mTopicId);
        feedTopicSignService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (feedTopicSignService != null) {
                    feedTopicSignService.cancel();
                    feedTopicSignService = null;
                }
                if (isSucc) {
                    // Marks the cached topic as signed so a later header rebuild keeps the button
                    // hidden, hides it now through MSG_NOTIFY_SIGN, and raises the app-wide
                    // game-topic refresh flag.
                    V2FeedGameTopicEntity topicEntity = mTopicFeedListEntity.getTopicinfo();
                    topicEntity.setSign_type("1");
                    mTopicFeedListEntity.setTopicinfo(topicEntity);
                    // Recreates the handler if it is null, so the hide message can still be
                    // posted.
                    if (mHandler == null) {
                        initHandler();
                    }
                    mHandler.sendEmptyMessage(MSG_NOTIFY_SIGN);
                    MyApplication.getInstance().setForceRefreshGameTopic(true);
                } else {
                    // Failure text goes through mHandler so the toast is shown from the main
                    // thread.
                    if (mHandler != null && errMsg != null) {
                        mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                    }
                }
            }
        });

        ServiceManager.getInstance().addRequest(feedTopicSignService);
    }

    @Override
    protected void onDestroy() {
        // Cancels both kinds of request and removes every pending message, including the 45 s
        // fallback, so nothing touches the screen after it is destroyed.
        FeedDataUtils.getInstance().cancelFeedTopicDetailService();
        if (feedTopicSignService != null) {
            feedTopicSignService.cancel();
            feedTopicSignService = null;
        }
        isRefreshing = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // With mHandler null, callbacks that arrive late skip all their handler posts.
        mHandler = null;

        if (mMomentList != null) {
            mMomentList.clear();
        }
        mMomentList = null;
        isInit = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The write icon and the right title icon both open the create screen, but only once
            // topic info with a game id, a title and a topic id is loaded.
            case R.id.icon_feed_write://写一新消息
            case R.id.iv_title_right:
                if (mTopicFeedListEntity != null && mTopicFeedListEntity.getTopicinfo() != null &&
                        !StringUtils.isEmptyOrNull(mTopicFeedListEntity.getTopicinfo().getGame_id()) &&
                        !StringUtils.isEmptyOrNull(mTopicTitle) && !StringUtils.isEmptyOrNull(mTopicId)) {
                    Intent create_intent = new Intent(this, FeedCreateActivity.class);
                    create_intent.putExtra("topic_game_id_key", mTopicFeedListEntity.getTopicinfo().getGame_id());
                    create_intent.putExtra("topic_game_name_key", mTopicFeedListEntity.getTopicinfo().getGame_name());
                    create_intent.putExtra("topic_title", mTopicTitle);
                    create_intent.putExtra("topic_id", mTopicId);
                    // The select-game flag is added whenever the game id is anything other than
                    // "999".
                    if (!"999".equals(mTopicFeedListEntity.getTopicinfo().getGame_id())) {
                        create_intent.putExtra("feed_create_select_game", true);
                    }
                    startActivity(create_intent);
                }
                break;
            case R.id.iv_title_left:
                this.finish();
                break;
            // Opens the hot-posts screen under the same conditions as the write action, with the
            // same topic and game extras except the select-game flag.
            case R.id.hot_item_more:
                if (mTopicFeedListEntity != null && mTopicFeedListEntity.getTopicinfo() != null &&
                        !StringUtils.isEmptyOrNull(mTopicFeedListEntity.getTopicinfo().getGame_id()) &&
                        !StringUtils.isEmptyOrNull(mTopicTitle) && !StringUtils.isEmptyOrNull(mTopicId)) {
                    Intent hot_intent = new Intent(this, FeedTopicHotActivity.class);
                    hot_intent.putExtra("topic_id", mTopicId);
                    hot_intent.putExtra("topic_title", mTopicTitle);
                    hot_intent.putExtra("topic_game_id_key", mTopicFeedListEntity.getTopicinfo().getGame_id());
                    hot_intent.putExtra("topic_game_name_key", mTopicFeedListEntity.getTopicinfo().getGame_name());
                    startActivity(hot_intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Estimates the list's scroll offset as first visible position times the first child's height
     * minus that child's top. Example: position 2, height 300 and top -50 give 650. It returns 0
     * before any child is laid out, and the estimate is exact only when rows share one height.
     */
    public int getScrollY() {
        View c = mListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static TopicFeedListEntity getFeedListEntity(FeedTopicInfoActivity activity) {
        return activity.mTopicFeedListEntity;
    }

    /**
     * Each setter assigns the field and returns the assigned value.
     */
    public static TopicFeedListEntity setFeedListEntity(FeedTopicInfoActivity activity, TopicFeedListEntity entity) {
        return activity.mTopicFeedListEntity = entity;
    }

    public static ArrayList<MomentItem> getFeedItems(FeedTopicInfoActivity activity) {
        return activity.mMomentList;
    }

    public static ArrayList<MomentItem> setFeedItems(FeedTopicInfoActivity activity, ArrayList<MomentItem> items) {
        return activity.mMomentList = items;
    }

    public static MomentItemAdapter getFeedAdapter(FeedTopicInfoActivity activity) {
        return activity.mMomentAdapter;
    }

    public static PullableListView getListView(FeedTopicInfoActivity activity) {
        return activity.mListView;
    }

    public static PullToRefreshLayout getRefreshLayout(FeedTopicInfoActivity activity) {
        return activity.mRefreshLayout;
    }

    public static int getPage(FeedTopicInfoActivity activity) {
        return activity.mPage;
    }

    /**
     * Postfix decrement: returns the page number before it is lowered by one.
     */
    public static int getAndDecrementPage(FeedTopicInfoActivity activity) {
        return activity.mPage--;
    }

    public static TextView getHotButton(FeedTopicInfoActivity activity) {
        return activity.hot_item_more;
    }

    public static String setTopicTitle(FeedTopicInfoActivity activity, String title) {
        return activity.mTopicTitle = title;
    }

    public static String getTopicId(FeedTopicInfoActivity activity) {
        return activity.mTopicId;
    }

    /**
     * Goes through the same in-flight and network checks as a pull gesture.
     */
    public static void loadFeedList(FeedTopicInfoActivity activity, boolean isReset) {
        activity.getGameTopicDetail(isReset);
    }

    public static Handler getHandler(FeedTopicInfoActivity activity) {
        return activity.mHandler;
    }

    /**
     * Sets isRefreshing to the given value, which need not be false, and returns it.
     */
    public static boolean clearLoading(FeedTopicInfoActivity activity, boolean refreshing) {
        return activity.isRefreshing = refreshing;
    }

    public static void bindBanner(FeedTopicInfoActivity activity, V2FeedGameTopicEntity topicEntity) {
        activity.notifyTopicInfo(topicEntity);
    }

    public static void renderHotListOf(FeedTopicInfoActivity activity, ArrayList<MomentItem> momentItems) {
        activity.notifyHotFeedList(momentItems);
    }

    public static void shareToPlatform(FeedTopicInfoActivity activity, ShareEntity shareEntity) {
        activity.showShare(shareEntity);
    }
}
