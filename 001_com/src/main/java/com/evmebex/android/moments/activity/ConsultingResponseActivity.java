/*
 * Shows a paged list of feed messages for the signed-in user. Each row is built from a
 * FeedMessageEntity whose message type decides how it is drawn and where a tap leads. On open,
 * initViews shows any list cached under key "2" and refreshes it, or starts the pull-to-refresh
 * layout's own refresh when nothing is cached. getTagMessage sends one
 * TagMessageRespondListService request of 20 items per page and counts pages in mPage. Its
 * callback clears or extends mFeedMessageList, hands it to FeedMessageAdapter and rewrites the
 * caches, while the Handler ends the animations and shows a retry panel when nothing could be
 * loaded.
 */
package com.evmebex.android.moments.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagMessageRespondListService;
import com.evmebex.android.core.services.entitys.CommentInfoEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;
import com.evmebex.android.core.services.entitys.InformationEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.NewsDetailActivity;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.SpanUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.LinkMovementClickMethod;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;
import com.evmebex.android.widget.urlspan.CommonCommentClickSpan;

import java.util.ArrayList;

/**
 * Shared state across the refresh paths. mPage and isRefreshing pace the requests,
 * mTagMessageRespondListService holds the request in flight, and mFeedMessageList is the list
 * given to the adapter after each successful answer.
 */
public class ConsultingResponseActivity extends BaseActivity {

    private PullToRefreshLayout mMenuRefreshLayout;
    private PullableListView mMenuListView;
    private FeedMessageAdapter mAdapter;
    /**
     * True from the moment startRefresh sends a request until MSG_REFRESH_COMPLETE is handled,
     * whether that message comes from the callback or from the 8-second timeout.
     */
    private boolean isRefreshing;
    /**
     * Handler message codes. MSG_REFRESH_COMPLETE clears the flag and ends both animations, and
     * MSG_NOTIFY_LOADING_FAIL shows the retry panel.
     */
    private final int MSG_REFRESH_COMPLETE = 1;
    private final int MSG_NOTIFY_LOADING_FAIL = 3;
    private Handler mHandler;
    /**
     * Starts as the empty list handed to the adapter, then is replaced by the cached list, which
     * can be null. On success it is created if needed before the new page is merged in.
     */
    private ArrayList<FeedMessageEntity> mFeedMessageList;
    /**
     * The request in flight, or null. Each new request, and each callback, cancels and clears it
     * first.
     */
    private TagMessageRespondListService mTagMessageRespondListService;
    /**
     * Last page number requested. It is 0 before the first request and after a reset, so the next
     * getTagMessage asks for page 1.
     */
    private int mPage = 0;
    /**
     * Retry panel shown over an empty list after a failed load. Tapping it reloads from page 1
     * through onClick.
     */
    private RelativeLayout mRel_layout;
    private TextView tv_hint;

    /**
     * The Handler is built on the thread that calls this, the UI thread from onCreate, so the view
     * changes for both messages run on the UI thread.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == MSG_REFRESH_COMPLETE) {
                        // Clearing the flag here lets the next startRefresh send a request again.
                        // Both finish calls are made because the same message ends a
                        // pull-to-refresh and a load-more.
                        isRefreshing = false;
                        if (mMenuRefreshLayout != null) {
                            mMenuRefreshLayout.refreshFinishSuccess();
                            mMenuRefreshLayout.loadmoreFinishSuccess();
                        }
                    } else if (msg.what == MSG_NOTIFY_LOADING_FAIL) {
                        // Only sent when there is nothing to show. The panel stays visible until
                        // the user taps it.
                        mRel_layout.setVisibility(View.VISIBLE);
                        tv_hint.setText(getResources().getString(R.string.a_0244));
                    }
                }
                // Returning false passes the message on to the Handler's own handleMessage, which
                // is the empty default for a plain Handler.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        // Resets the refresh flag and the page so that the first request asks for page 1.
        isRefreshing = false;
        mPage = 0;
        setContentView(R.layout.activity_feed_messagelist);
        FeedDataUtils.deleteFeedUnreadMessageFromCache();
    }

    /**
     * Reloads from page 1. Callers set mPage to 0 first, or call it while mPage is still 0, and a
     * call made while a refresh is pending sends nothing.
     */
    private void startRefresh() {
        // With no network, checkNetworkAndToast shows the toast, and the animations end at once.
        // The retry panel appears only if the list is null or empty, so a cached list stays on
        // screen.
        if (!MyApplication.getInstance().checkNetworkAndToast(this)) {
            hideProgressBar();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
            }
            if (mFeedMessageList == null || mFeedMessageList.size() <= 0) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_LOADING_FAIL);
            }

        } else {
            // The cached list for key "2" is kept while loading. A successful answer rewrites it.
            // This guard stops a second refresh request while one is pending. Load-more does not
            // pass through here.
            if (!isRefreshing) {
                isRefreshing = true;
                if (mHandler != null) {
                    // Timeout: if no callback arrives within 8000 ms, this message still clears
                    // isRefreshing and stops the spinner. When the callback runs first, it removes
                    // this message.
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE, 8000);
                }
                getTagMessage(true);
            }
        }
    }


    private void getTagMessage(final boolean isReset) {
        // Drops any older request before starting a new one. A load-more sent during a refresh
        // therefore takes its place, while mPage keeps counting.
        if (mTagMessageRespondListService != null) {
            mTagMessageRespondListService.cancel();
            mTagMessageRespondListService = null;
        }
        // The page is raised before the request and lowered again on failure. Example: a refresh
        // takes mPage from 0 to 1, and a load-more takes it to 2. If page 2 fails, mPage goes back
        // to 1, so the next load-more asks for page 2 again.
        mPage++;

        mTagMessageRespondListService = new TagMessageRespondListService(this);
        // Requests page mPage with 20 items per page, using the stored user id and token.
        mTagMessageRespondListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mPage, 20);
        mTagMessageRespondListService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // The request has answered, so the reference is dropped, and a later getTagMessage
                // finds nothing to cancel.
                if (mTagMessageRespondListService != null) {
                    mTagMessageRespondListService.cancel();
                    mTagMessageRespondListService = null;
                }
                hideProgressBar();
                if (mHandler != null) {
                    // Removes the pending 8-second timeout and ends the animations now, for both
                    // successful and failed answers.
                    mHandler.removeMessages(MSG_REFRESH_COMPLETE);
                    mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
                }
                if (isSucc) {
                    // The "2" cache is removed on every successful answer, before the content is
                    // checked. It is written back below only when a list arrives.
                    FeedDataUtils.deleteFeedMessageListFromCache("2");
                    if (content != null && content instanceof ArrayList<?>) {
                        ArrayList<FeedMessageEntity> messageList = (ArrayList<FeedMessageEntity>) content;
                        // The field can be null here when initViews found nothing cached.
                        if (mFeedMessageList == null) {
                            mFeedMessageList = new ArrayList<FeedMessageEntity>();
                        }
                        // A reset answer (page 1) replaces the list, and a load-more answer is
                        // appended. An empty page still counts as success and leaves mPage raised.
                        if (isReset && mFeedMessageList != null) {
                            mFeedMessageList.clear();
                        }
                        mFeedMessageList.addAll(messageList);
                        // Posts the adapter update to the UI thread, because notifyDataSetChanged
                        // redraws the ListView.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (mAdapter != null) {
                                    mAdapter.setData(mFeedMessageList);
                                }
                            }

                        });
                        // Both caches receive the whole merged list. After two full pages the "2"
                        // cache holds 40 items, and those are shown first on the next open.
                        FeedDataUtils.addFeedMessageListInCache(mFeedMessageList);
                        FeedDataUtils.addFeedMessageListInCache("2", mFeedMessageList);
                    } else {
                        // A successful answer without a list is treated as a failed page. The
                        // toast shows only when mPage is still above 1 after the rollback: a
                        // failed page 3 leaves mPage at 2 and shows it, while a failed page 2
                        // leaves mPage at 1 and stays silent.
                        mPage--;
                        if (mPage > 1) {
                            ToastUtil.show(ConsultingResponseActivity.this, ConsultingResponseActivity.this.getResources().getString(R.string.a_0743));
                        }
                    }

                } else {
                    // Failed request: the page number is rolled back without a toast, so the same
                    // page is requested next time.
                    mPage--;
                }
            }
        });
        ServiceManager.getInstance().addRequest(mTagMessageRespondListService);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message, including the 8-second timeout, keeps the Handler from
        // touching views after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mMenuListView != null) {
            mMenuListView = null;
        }
        // Empties and drops the shared list. If the adapter was last given this same list through
        // setData, it is emptied as well.
        if (mFeedMessageList != null) {
            mFeedMessageList.clear();
            mFeedMessageList = null;
        }
        mPage = 0;
        isRefreshing = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Cancels and drops any request still pending at teardown.
        if (mTagMessageRespondListService != null) {
            mTagMessageRespondListService.cancel();
            mTagMessageRespondListService = null;
        }
    }

    @Override
    protected void initData() {
        // Sets the title and keeps the progress bar for showProgressBar and hideProgressBar.
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.a_1231));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        // Taps on the back icon reach onClick below through this activity.
        ivLeft.setOnClickListener(this);
    }

    private ProgressBar progressBar;

    /**
     * The null check lets this be called before initData has found the view.
     */
    public void showProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the callback and the offline path. It does nothing while the bar is null.
     */
    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // Wires the list, the adapter and the refresh texts, then picks the first load based on
        // the cache.
        mRel_layout = (RelativeLayout) findViewById(R.id.mRel_layout);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        mMenuListView = (PullableListView) findViewById(R.id.feed_message_listview);
        mMenuRefreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_content));
        mMenuRefreshLayout.setPullText(getResources().getString(R.string.a_0736));
        mMenuRefreshLayout.setReleaseText(getResources().getString(R.string.a_0737));
        mMenuRefreshLayout.setRefreshingText(getResources().getString(R.string.a_0720));
        mMenuRefreshLayout.setOnRefreshListener(onRefreshListener);
        // The adapter is built on a fresh empty list. The field is then replaced by the cached
        // list, which the adapter only sees through setData.
        mFeedMessageList = new ArrayList<FeedMessageEntity>();
        mRel_layout.setOnClickListener(this);
        mAdapter = new FeedMessageAdapter(this, mMenuListView, mFeedMessageList);
        mMenuListView.setAdapter(mAdapter);
        mFeedMessageList = FeedDataUtils.getFeedMessageListFromCache("2");
        if (mFeedMessageList != null && mFeedMessageList.size() > 0) {
            // A cached list is shown at once with the progress bar over it, then refreshed from
            // page 1. hideProgressBar runs when the answer comes or when there is no network.
            showProgressBar();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.setData(mFeedMessageList);
                    }
                }

            });
            startRefresh();
        } else {
            // Nothing cached: the refresh layout's own auto refresh is used instead of
            // startRefresh.
            mMenuRefreshLayout.autoRefresh();
        }
    }


    /**
     * Pull-down resets to page 1 and passes through the isRefreshing guard. Pull-up goes straight
     * to getTagMessage with no guard and no timeout.
     */
    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            mPage = 0;
            startRefresh();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Requests the page after mPage and appends it. The callback's MSG_REFRESH_COMPLETE
            // also ends the load-more animation.
            getTagMessage(false);
        }
    };

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK and cancels the pending request before finishing. super.onBackPressed
        // is not called.
        setResult(RESULT_OK);
        if (mTagMessageRespondListService != null) {
            mTagMessageRespondListService.cancel();
            mTagMessageRespondListService = null;
        }
        finish();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.mRel_layout:
                // Retry from the panel: reloads page 1 and hides the panel. If there is still no
                // network, the queued MSG_NOTIFY_LOADING_FAIL is handled after this line and shows
                // the panel again.
                mPage = 0;
                startRefresh();
                mRel_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_title_left:
                // Same result code as the back key, but any pending request is left for onDestroy
                // to cancel.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Adapter over the message list. All rows share one layout, and every getView rebinds the
     * holder's views.
     */
    public class FeedMessageAdapter extends BaseAdapter {
        private Activity mContext;
        private ArrayList<FeedMessageEntity> mData;
        private LayoutInflater mInflater;

        /**
         * Keeps the list by reference, so later changes show after the next notify. Null becomes
         * an empty list, so getCount never sees null.
         */
        public void setData(ArrayList data) {
            mData = data;
            if (mData == null) {
                mData = new ArrayList<FeedMessageEntity>();
            }
            notifyDataSetChanged();
        }

        /**
         * cxt must be non-null, because mInflater is only set from it and initViewHolder inflates
         * every row with it.
         */
        public FeedMessageAdapter(Activity cxt, ListView listView, ArrayList<FeedMessageEntity> data) {
            mContext = cxt;
            mData = data;
            if (mData == null) {
                mData = new ArrayList<FeedMessageEntity>();
            }
            if (mContext != null) {
                mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

        }

        /**
         * Holds a row's views, looked up once in initViewHolder, plus a click span that is reused
         * for every item the row shows.
         */
        private class ViewHolder extends BaseViewHold {

            private static final long serialVersionUID = 392951860732547292L;

            CircleImageView iv_user_avatar;
            TextView txt_user_name;
            ImageView iv_feed_image, icon_like;
            TextView txt_feed_content;
            TextView txt_time;

            TextView txt_comment_content;

            TextView txt_replay_comment;

            TextView tv_lookimg;

            CommonCommentClickSpan clickSpan;

            LinearLayout layout_game_icons;

            View root_layout;

            View comment_info_layout, feed_info_layout;
        }

        /**
         * Inflates a row with no parent and stores its holder as the view's tag. getView reads
         * that tag back when the row is reused.
         */
        protected View initViewHolder(Object itemData) {
            View contentView = mInflater.inflate(R.layout.moment_message_item, null);
            ViewHolder vh = new ViewHolder();
            vh.iv_user_avatar = (CircleImageView) contentView.findViewById(R.id.iv_user_avatar);
            vh.txt_user_name = (TextView) contentView.findViewById(R.id.txt_user_name);
            vh.layout_game_icons = (LinearLayout) contentView.findViewById(R.id.layout_game_icons);
            vh.txt_time = (TextView) contentView.findViewById(R.id.txt_time);
            vh.txt_comment_content = (TextView) contentView.findViewById(R.id.txt_comment_content);
            vh.txt_replay_comment = (TextView) contentView.findViewById(R.id.txt_replay_comment);
            vh.tv_lookimg = (TextView) contentView.findViewById(R.id.tv_lookimg);
            // One click span per row. fillViewHolder updates its position on each bind, so it
            // carries the current item's position.
            vh.clickSpan = new CommonCommentClickSpan(mContext, 0);
            vh.txt_feed_content = (TextView) contentView.findViewById(R.id.txt_feed_content);
            vh.iv_feed_image = (ImageView) contentView.findViewById(R.id.iv_feed_image);
            vh.icon_like = (ImageView) contentView.findViewById(R.id.icon_like);
            vh.root_layout = contentView.findViewById(R.id.root_layout);
            vh.comment_info_layout = contentView.findViewById(R.id.comment_info_layout);
            vh.feed_info_layout = contentView.findViewById(R.id.feed_info_layout);
            contentView.setTag(vh);
            return contentView;
        }

        /**
         * Binds one entity: the tap handlers first, then the user, the news item, and last the
         * layout for the message type. Rows are reused for items of other types, so the branches
         * below set the visibility of the views they use.
         */
        protected void fillViewHolder(BaseViewHold viewHold, final Object itemData, final int position, View rootContent) {
            ViewHolder vh = (ViewHolder) viewHold;
            final FeedMessageEntity data = (FeedMessageEntity) itemData;
            // The entity goes on the view's tag and the listener reads it back, so a reused row
            // opens the item it now shows.
            vh.comment_info_layout.setTag(data);
            vh.comment_info_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null || !(tag instanceof FeedMessageEntity)) {
                        return;
                    }
                    FeedMessageEntity messageEntity = (FeedMessageEntity) tag;
                    CommentInfoEntity feedCommentInfo = messageEntity.getCommentinfo();
                    CommentInfoEntity ReplyCommentInfo = messageEntity.getReplylistinfo();
                    FeedCommentInfo messageInfo = messageEntity.getMessageinfo();
                    // A null message info or an empty type opens nothing. Type "2" opens the
                    // dialogue list for that comment. Type "1" and unknown types fall past the
                    // check below and also do nothing.
                    if (messageInfo == null || StringUtils.isEmptyOrNull(messageInfo.getType()) || messageInfo.getType().equalsIgnoreCase("2")) {
                        if (messageInfo != null && "2".equalsIgnoreCase(messageInfo.getType())) {
                            Intent mIntent = new Intent(FeedMessageAdapter.this.mContext, DialogueInfoListActivity.class);
                            MomentItem momentItem = new MomentItem();
                            momentItem.setFeedinfo(messageEntity.getFeedinfo());
                            momentItem.setUserinfo(messageEntity.getUserinfo());
                            // The comment id is sent as a string, with soft mode on and screen
                            // type "3". FeedId here is the raw feed id, so feedinfo and userinfo
                            // must be non-null.
                            mIntent.putExtra("Comment_id", "" + messageInfo.getComment_id());
                            mIntent.putExtra("FeedId", messageEntity.getFeedinfo().getId());
                            mIntent.putExtra("Comment_name", messageEntity.getUserinfo().getUsername());
                            mIntent.putExtra("softMode", true);
                            mIntent.putExtra("type", "3");
                            mIntent.putExtra("moment_item_key", momentItem);
                            FeedMessageAdapter.this.mContext.startActivity(mIntent);
                        }
                        return;
                    }

                    // Only message types "3" and "4" open the dialogue screen from here. A missing
                    // comment info or one of type "3" uses the message's comment id and soft mode,
                    // and other types use the comment's own id.
                    if (messageInfo.getType().equalsIgnoreCase("3") || messageInfo.getType().equalsIgnoreCase("4")) {
                        Intent mIntent = new Intent(FeedMessageAdapter.this.mContext, DialogueInfoListActivity.class);
                        MomentItem momentItem = new MomentItem();
                        momentItem.setFeedinfo(messageEntity.getFeedinfo());
                        momentItem.setUserinfo(messageEntity.getUserinfo());
                        if (feedCommentInfo == null || "3".equalsIgnoreCase(feedCommentInfo.getType())) {
                            mIntent.putExtra("at_Comment_id", "" + messageInfo.getComment_id());
                            mIntent.putExtra("softMode", true);
                        } else {
                            mIntent.putExtra("at_Comment_id", "" + feedCommentInfo.getComment_id());
                        }
                        // FeedId falls back to the comment's information id when the feed id is
                        // missing, and to "" when there is no comment info either. Example: with
                        // no feedinfo and a comment whose information id is 57, FeedId is "57".
                        if (messageEntity.getFeedinfo() != null && messageEntity.getFeedinfo().getId() != null) {
                            mIntent.putExtra("FeedId", messageEntity.getFeedinfo().getId() + "");
                        } else {
                            mIntent.putExtra("FeedId", feedCommentInfo == null ? "" : feedCommentInfo.getInformation_id() + "");
                        }
                        // userinfo must be non-null here.
                        mIntent.putExtra("at_Comment_name", messageEntity.getUserinfo().getUsername());
                        // When reply info is present, it adds the replied-to comment's id and user
                        // name.
                        if (ReplyCommentInfo != null) {
                            mIntent.putExtra("Comment_id", ReplyCommentInfo.getId());
                            mIntent.putExtra("Comment_name", ReplyCommentInfo.getUsername());
                        }
                        mIntent.putExtra("type", "3");
                        mIntent.putExtra("moment_item_key", momentItem);
                        FeedMessageAdapter.this.mContext.startActivity(mIntent);
                    }
                }
            });

            vh.feed_info_layout.setTag(data);
            vh.feed_info_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null || !(tag instanceof FeedMessageEntity)) {
                        return;
                    }
                    FeedMessageEntity messageEntity = (FeedMessageEntity) tag;

                    // Opens the news detail screen only when the message carries an information
                    // item with a non-empty id.
                    if (messageEntity == null || messageEntity.getInformation() == null || StringUtils.isEmptyOrNull(messageEntity.getInformation().getId())) {
                        return;
                    }
                    Intent intent = new Intent(FeedMessageAdapter.this.mContext, NewsDetailActivity.class);
                    if (!StringUtils.isEmptyOrNull(messageEntity.getInformation().getId())) {
                        // Both extras carry the same information id.
                        intent.putExtra("new_id", messageEntity.getInformation().getId());
                    }
                    if (!StringUtils.isEmptyOrNull(messageEntity.getInformation().getId())) {
                        intent.putExtra("tag_id", messageEntity.getInformation().getId());
                    }
                    startActivity(intent);
                }
            });

            if (data != null) {
                V2UserInfo userInfo = data.getUserinfo();
                if (userInfo != null) {
                    // The avatar uses the default drawable while loading and on error.
                    ImageLoaderUtils.getInstance().load(userInfo.getAvatar(), vh.iv_user_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                    // An empty user name shows a fallback string.
                    vh.txt_user_name.setText(StringUtils.isEmptyOrNull(userInfo.getUsername()) ? ConsultingResponseActivity.this.getResources().getString(R.string.a_0127) : userInfo.getUsername());
                    showGameIcons(vh.layout_game_icons, userInfo.getGame_icons());

                    // The avatar and the name open the user's profile. These listeners are set
                    // only when user info exists.
                    AvatarAndNameClickListener listener = new AvatarAndNameClickListener(mContext, data.getUserinfo());

                    vh.iv_user_avatar.setOnClickListener(listener);
                    vh.txt_user_name.setOnClickListener(listener);
                }
                InformationEntity mInformation = data.getInformation();
                // Clears the time and title left over from a reused row before the branches below
                // fill them.
                vh.txt_time.setText("");
                vh.txt_feed_content.setText("");
                // Gender 2 gets one name colour. Any other value, including 0 when there is no
                // user info, gets the other.
                int sex = userInfo == null ? 0 : userInfo.getGender();
                if (sex == 2) {
                    vh.txt_user_name.setTextColor(mContext.getResources().getColor(R.color.comment_name_f_color));
                } else {
                    vh.txt_user_name.setTextColor(mContext.getResources().getColor(R.color.comment_name_m_color));
                }

                if (mInformation != null) {

                    // With a picture, the image takes the title's place. Without one, the image is
                    // INVISIBLE rather than GONE so it keeps its space, and the title shows with
                    // newlines turned into spaces.
                    if (!StringUtils.isEmptyOrNull(mInformation.getPic())) {
                        vh.iv_feed_image.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.getInstance().load(mInformation.getPic(), vh.iv_feed_image, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                        vh.txt_feed_content.setVisibility(View.GONE);
                    } else {
                        vh.iv_feed_image.setVisibility(View.INVISIBLE);
                        vh.txt_feed_content.setVisibility(View.VISIBLE);
                        String feddContent = mInformation.getTitle();
                        if (StringUtils.isEmptyOrNull(feddContent)) {
                            vh.txt_feed_content.setText("");
                        } else {
                            feddContent = feddContent.replaceAll("\n", " ");
                            vh.txt_feed_content.setText(feddContent);
                        }
                    }
                }
            }

            // Message info sets the time and picks the body by type. "1" and "4" show a like icon,
            // "2" shows the comment text, and "3" and "4" build a quoted-comment text.
            FeedCommentInfo feedCommentInfo = data.getMessageinfo();
            CommentInfoEntity commentInfoEntity = data.getCommentinfo();
            // Updates the reused click span to this row's current position.
            vh.clickSpan.updatePosition(mContext, position);
            if (feedCommentInfo != null) {
                vh.txt_time.setText(StringUtils.isEmptyOrNull(feedCommentInfo.getShow_time()) ? "" : feedCommentInfo.getShow_time());
                if (!StringUtils.isEmptyOrNull(feedCommentInfo.getType()) && feedCommentInfo.getType().equalsIgnoreCase("1")) { //点赞
                    // Type "1" shows only the like icon. The comment, reply and tv_lookimg views
                    // are hidden.
                    vh.txt_comment_content.setVisibility(View.GONE);
                    vh.txt_replay_comment.setVisibility(View.GONE);
                    vh.icon_like.setVisibility(View.VISIBLE);
                    vh.icon_like.setImageResource(R.drawable.icon_praise_on);
                    vh.tv_lookimg.setVisibility(View.GONE);
                } else if (!StringUtils.isEmptyOrNull(feedCommentInfo.getType()) && feedCommentInfo.getType().equalsIgnoreCase("2")) { //评论
                    vh.txt_comment_content.setVisibility(View.VISIBLE);
                    vh.txt_replay_comment.setVisibility(View.GONE);
                    vh.icon_like.setVisibility(View.GONE);
                    if (StringUtils.isEmptyOrNull(feedCommentInfo.getContent())) {
                        vh.txt_comment_content.setText("");
                    } else {
                        // Content goes through SpanUtils with the row's click span, and the
                        // movement method makes its links tappable.
                        vh.txt_comment_content.setText(SpanUtils.convertLYGWebSpanable(mContext, feedCommentInfo.getContent(), vh.clickSpan), TextView.BufferType.SPANNABLE);
                        vh.txt_comment_content.setMovementMethod(LinkMovementClickMethod.getInstance());
                    }

                    // When the comment has images, tv_lookimg appears and opens ShowSwitchBigImage
                    // at the first of them.
                    if (feedCommentInfo != null && feedCommentInfo.getImages() != null && feedCommentInfo.getImages().size() > 0) {
                        final ArrayList<String> avatarList = feedCommentInfo.getImages();
                        vh.tv_lookimg.setVisibility(View.VISIBLE);
                        vh.tv_lookimg.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(FeedMessageAdapter.this.mContext, ShowSwitchBigImage.class);
                                intent.putExtra("position", 0);
                                intent.putExtra("messageurls", avatarList);
                                startActivity(intent);
                            }
                        });
                    } else {
                        vh.tv_lookimg.setVisibility(View.GONE);
                    }
                } else if (!StringUtils.isEmptyOrNull(feedCommentInfo.getType()) && feedCommentInfo.getType().equalsIgnoreCase("3")) { //引用评论
                    // Type "3" shows the comment text with the quoted comment, and no like icon.
                    vh.tv_lookimg.setVisibility(View.GONE);
                    vh.txt_comment_content.setVisibility(View.VISIBLE);
                    vh.icon_like.setVisibility(View.GONE);
                    if (StringUtils.isEmptyOrNull(feedCommentInfo.getContent())) {
                        vh.txt_comment_content.setText("");
                    } else if (commentInfoEntity != null && !StringUtils.isEmptyOrNull(commentInfoEntity.getUsername())) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        // Builds " <a_0715 text> " + "name : " + content. The colour span covers
                        // the name plus two characters: for "Ann" the string is "Ann : " (6
                        // chars), and the span runs from 0 to 5, colouring "Ann :" but not the
                        // trailing space.
                        stringBuilder.append(" " + ConsultingResponseActivity.this.getResources().getString(R.string.a_0715) + " ");
                        SpannableString spannable = new SpannableString(commentInfoEntity.getUsername() + " : ");
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, commentInfoEntity.getUsername().length() + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.append(spannable);
                        Spannable span = SpanUtils.convertLYGWebSpanable(mContext, feedCommentInfo.getContent(), vh.clickSpan);
                        stringBuilder.append(span);

                        // stringBuilder is cleared and reused for the reply line below. That
                        // relies on setText with SPANNABLE making its own copy of the text.
                        vh.txt_comment_content.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                        vh.txt_comment_content.setMovementMethod(LinkMovementClickMethod.getInstance());
                        String mContent;
                        // The reply line is hidden only when the quoted comment has no content and
                        // the message has no images.
                        if (StringUtils.isEmptyOrNull(commentInfoEntity.getContent()) && (feedCommentInfo == null || feedCommentInfo.getImages() == null || feedCommentInfo.getImages().size() <= 0)) {

                            vh.txt_replay_comment.setVisibility(View.GONE);
                        } else {
                            vh.txt_replay_comment.setVisibility(View.VISIBLE);
                            if (feedCommentInfo != null && feedCommentInfo.getImages() != null && feedCommentInfo.getImages().size() > 0) {
                                // When the message has images, the a_0120 string is appended to
                                // the quoted content.
                                mContent = commentInfoEntity.getContent() + mContext.getResources().getString(R.string.a_0120);

                            } else {
                                mContent = commentInfoEntity.getContent();
                            }
                            Spannable spanStr = SpanUtils.replyConvertLYGWebSpanable(mContext, mContent, null);
                            // With a last user name, the reply line reads "<last name> <a_0715
                            // text>", then the coloured "name : ", then the content. Without one,
                            // it is just "name : " and the content, and the same spannable is
                            // reused, so its colour carries over.
                            if (!StringUtils.isEmptyOrNull(commentInfoEntity.getLast_username())) {
                                stringBuilder.clear();
                                SpannableString spannableStr = new SpannableString(commentInfoEntity.getLast_username());
                                spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, commentInfoEntity.getLast_username().length()
                                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.append(spannableStr);
                                stringBuilder.append(" " + ConsultingResponseActivity.this.getResources().getString(R.string.a_0715));
                                stringBuilder.append(spannable);
                                stringBuilder.append(spanStr);
                                vh.txt_replay_comment.setText(stringBuilder, TextView.BufferType.NORMAL);
                            } else {
                                stringBuilder.clear();
                                stringBuilder.append(spannable);
                                stringBuilder.append(spanStr);
                                vh.txt_replay_comment.setText(stringBuilder, TextView.BufferType.NORMAL);
                            }
                        }
                    } else {
                        // Fallback when the quoted user name is missing: smiley-converted content,
                        // with no reply line.
                        Spannable span = SmileUtils.getSmiledText(mContext, feedCommentInfo.getContent());
                        vh.txt_comment_content.setText(span, TextView.BufferType.SPANNABLE);
                        vh.txt_replay_comment.setVisibility(View.GONE);
                    }
                } else if (!StringUtils.isEmptyOrNull(feedCommentInfo.getType()) && feedCommentInfo.getType().equalsIgnoreCase("4")) {
                    vh.txt_comment_content.setVisibility(View.GONE);
                    vh.txt_replay_comment.setVisibility(View.GONE);
                    vh.icon_like.setVisibility(View.VISIBLE);
                    vh.icon_like.setImageResource(R.drawable.praise_press);
                    vh.tv_lookimg.setVisibility(View.GONE);
                    if (commentInfoEntity != null && !StringUtils.isEmptyOrNull(commentInfoEntity.getUsername())) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append(ConsultingResponseActivity.this.getResources().getString(R.string.a_0715));
                        SpannableString spannable = new SpannableString(commentInfoEntity.getUsername() + " : ");
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, commentInfoEntity.getUsername().length() + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.append(spannable);
                        Spannable span = SpanUtils.convertLYGWebSpanable(mContext, feedCommentInfo.getContent(), vh.clickSpan);
                        stringBuilder.append(span);
                        vh.txt_comment_content.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                        vh.txt_comment_content.setMovementMethod(LinkMovementClickMethod.getInstance());
                        String mContent;
                        // Same visibility rule for the reply line as in type "3".
                        if (StringUtils.isEmptyOrNull(commentInfoEntity.getContent()) && (feedCommentInfo == null || feedCommentInfo.getImages() == null || feedCommentInfo.getImages().size() <= 0)) {

                            vh.txt_replay_comment.setVisibility(View.GONE);
                        } else {
                            vh.txt_replay_comment.setVisibility(View.VISIBLE);
                            if (feedCommentInfo != null && feedCommentInfo.getImages() != null && feedCommentInfo.getImages().size() > 0) {
                                mContent = commentInfoEntity.getContent() + mContext.getResources().getString(R.string.a_0120);

                            } else {
                                mContent = commentInfoEntity.getContent();
                            }
                            Spannable spanStr = SpanUtils.replyConvertLYGWebSpanable(mContext, mContent, null);
                            if (!StringUtils.isEmptyOrNull(commentInfoEntity.getLast_username())) {
                                stringBuilder.clear();
                                SpannableString spannableStr = new SpannableString(commentInfoEntity.getLast_username());
                                spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, commentInfoEntity.getLast_username().length()
                                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.append(spannableStr);
                                stringBuilder.append(ConsultingResponseActivity.this.getResources().getString(R.string.a_0715));
                                stringBuilder.append(spannable);
                                stringBuilder.append(spanStr);
                                vh.txt_replay_comment.setText(stringBuilder, TextView.BufferType.NORMAL);
                            } else {
                                stringBuilder.clear();
                                stringBuilder.append(spannable);
                                stringBuilder.append(spanStr);
                                vh.txt_replay_comment.setText(stringBuilder, TextView.BufferType.NORMAL);
                            }
                        }
                    } else {
                        Spannable span = SmileUtils.getSmiledText(mContext, feedCommentInfo.getContent());
                        vh.txt_comment_content.setText(span, TextView.BufferType.SPANNABLE);
                        vh.txt_replay_comment.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Opens the profile of one user. A new listener is built on each bind with the row's
         * current user info.
         */
        private class AvatarAndNameClickListener implements View.OnClickListener {
            private Activity activity;
            private V2UserInfo userInfo;

            public AvatarAndNameClickListener(Activity activity, V2UserInfo data) {
                this.activity = activity;
                this.userInfo = data;
            }

            @Override
            public void onClick(View v) {
                // Does nothing without user info. It passes the user id, name and avatar, with
                // need_finish set to false.
                if (userInfo != null) {
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra("user_id", userInfo.getUser_id());
                    intent.putExtra("name", userInfo.getUsername());
                    intent.putExtra("avatar", userInfo.getAvatar());
                    intent.putExtra("need_finish", false);//true 需要finish 上层页面， false 无需finish
                    startActivity(intent);
                }
            }
        }

        /**
         * Rebuilds the row's game-icon strip from the list of icon URLs.
         */
        private void showGameIcons(View convertView, ArrayList<String> game_icons) {
            // convertView is already the game-icon layout. findViewById returns a view itself when
            // its own id matches, so this is that same layout.
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
            if (linearLayout != null) {
                // Removing the old icons first stops a reused row from piling up icons from
                // earlier items. A null or empty list leaves the strip empty.
                linearLayout.removeAllViews();
                if (game_icons != null && game_icons.size() > 0) {
                    for (String game_icon : game_icons) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each icon is 11 dp square with a 5 dp left gap, converted to pixels for
                        // the screen.
                        layoutParams.width = SysUtils.dip2px(mContext, 11);
                        layoutParams.height = SysUtils.dip2px(mContext, 11);
                        layoutParams.leftMargin = SysUtils.dip2px(mContext, 5);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        imageView.setLayoutParams(layoutParams);
                        ImageLoaderUtils.getInstance().load(game_icon, imageView, 0, 0);
                        linearLayout.addView(imageView);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end of the list instead of throwing.
            return mData != null && position < mData.size() ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            if (convertView == null) {
                // A new row is inflated only when the ListView has none to reuse.
                convertView = initViewHolder(item);
            }
            BaseViewHold viewHold = (BaseViewHold) convertView.getTag();
            // The holder's own tag is set to the item before binding, and the holder is then
            // stored back on the row.
            viewHold.setTag(item);
            fillViewHolder(viewHold, item, position, convertView);
            convertView.setTag(viewHold);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // There is only one view type, so any recycled row can show any message type.
            return 0;
        }
    }

    /**
     * Routes the item at position to the dialogue screen, using the same rules and extras as the
     * comment-area tap in fillViewHolder, so a change to one belongs in the other. position must
     * be inside the list, since getItem returns null past the end.
     */
    public void changeComment(int position) {
        FeedMessageEntity messageEntity = (FeedMessageEntity) mAdapter.getItem(position);
        CommentInfoEntity feedCommentInfo = messageEntity.getCommentinfo();
        CommentInfoEntity ReplyCommentInfo = messageEntity.getReplylistinfo();
        FeedCommentInfo messageInfo = messageEntity.getMessageinfo();
        // In this first branch, only type "2" opens a screen. A null message info or an empty type
        // returns without one.
        if (messageInfo == null || StringUtils.isEmptyOrNull(messageInfo.getType()) || messageInfo.getType().equalsIgnoreCase("2")) {
            if (messageInfo != null && "2".equalsIgnoreCase(messageInfo.getType())) {
                Intent mIntent = new Intent(ConsultingResponseActivity.this, DialogueInfoListActivity.class);
                MomentItem momentItem = new MomentItem();
                momentItem.setFeedinfo(messageEntity.getFeedinfo());
                momentItem.setUserinfo(messageEntity.getUserinfo());
                mIntent.putExtra("Comment_id", "" + messageInfo.getComment_id());
                mIntent.putExtra("FeedId", messageEntity.getFeedinfo().getId());
                mIntent.putExtra("Comment_name", messageEntity.getUserinfo().getUsername());
                mIntent.putExtra("softMode", true);
                mIntent.putExtra("type", "3");
                mIntent.putExtra("moment_item_key", momentItem);
                startActivity(mIntent);
            }
            return;
        }

        if (messageInfo.getType().equalsIgnoreCase("3") || messageInfo.getType().equalsIgnoreCase("4")) {
            Intent mIntent = new Intent(ConsultingResponseActivity.this, DialogueInfoListActivity.class);
            MomentItem momentItem = new MomentItem();
            momentItem.setFeedinfo(messageEntity.getFeedinfo());
            momentItem.setUserinfo(messageEntity.getUserinfo());
            // A missing comment info or one of type "3" sends the message's comment id with soft
            // mode. Other types send the comment's own id.
            if (feedCommentInfo == null || "3".equalsIgnoreCase(feedCommentInfo.getType())) {
                mIntent.putExtra("at_Comment_id", "" + messageInfo.getComment_id());
                mIntent.putExtra("softMode", true);
            } else {
                mIntent.putExtra("at_Comment_id", "" + feedCommentInfo.getComment_id());
            }
            // Both branches here send FeedId as a string, unlike the type "2" branch above, which
            // sends the raw id.
            if (messageEntity.getFeedinfo() != null && messageEntity.getFeedinfo().getId() != null) {
                mIntent.putExtra("FeedId", "" + messageEntity.getFeedinfo().getId());
            } else {
                mIntent.putExtra("FeedId", feedCommentInfo == null ? "" : "" + feedCommentInfo.getInformation_id());
            }
            // userinfo must be non-null here. The reply extras below are added only when reply
            // info exists.
            mIntent.putExtra("at_Comment_name", messageEntity.getUserinfo().getUsername());
            if (ReplyCommentInfo != null) {
                mIntent.putExtra("Comment_id", ReplyCommentInfo.getId());
                mIntent.putExtra("Comment_name", ReplyCommentInfo.getUsername());
            }
            mIntent.putExtra("type", "3");
            mIntent.putExtra("moment_item_key", momentItem);
            startActivity(mIntent);
        }
    }
}
