/*
 * Shows a pull-to-refresh list of feed messages, loaded 20 per page through FeedDataUtils. The
 * screen first draws any list cached under key "1" and then reloads page 1. startRefresh and the
 * pull listener call getFeedMessage, whose callback merges the results into mFeedMessageList,
 * hands the list to FeedMessageAdapter, rewrites the cache and posts MSG_REFRESH_COMPLETE to a
 * Handler that clears isRefreshing and closes the pull indicators. The adapter draws each entity
 * by its message type and sends taps to a dialogue screen, a feed detail screen, a profile or an
 * image viewer. Static accessors at the end read and drive the same page, flag and list state.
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
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.CommentInfoEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.CardUtils;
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

/***
 * @ClassName: FeedMessageListActivity 动态消息列表界面（回复我的）
 *
 */
public class FeedMessageListActivity extends BaseActivity {
    /**
     * The list shown by the adapter. initViews replaces it with the cached list for key "1", which
     * may be null. A reset response clears it and refills it in place. onDestroy clears it and
     * sets it to null.
     */
    private ArrayList<FeedMessageEntity> mFeedMessageList;
    /**
     * Kept only so onDestroy can drop the reference; rows are bound through mAdapter.
     */
    private PullableListView mMenuListView;
    private PullToRefreshLayout mMenuRefreshLayout;
    private FeedMessageAdapter mAdapter;

    /**
     * Set to true when a page-1 reload starts and back to false only by MSG_REFRESH_COMPLETE.
     * While it is true, startRefresh ignores further requests, so overlapping reloads are not
     * sent.
     */
    private boolean isRefreshing;
    /**
     * Values of Message.what understood by the callback in initHandler. No other values are
     * handled.
     */
    private final int MSG_REFRESH_COMPLETE = 1;
    private final int MSG_NOTIFY_LOADING_FAIL = 3;
    /**
     * Number of the last page requested. getFeedMessage increments it before each request and the
     * callback decrements it again when a page fails. Zero means nothing has been requested yet,
     * so the next request asks for page 1.
     */
    private int mPage = 0;

    private Handler mHandler;
    private ProgressBar progressBar;

    private RelativeLayout mRel_layout;
    private TextView tv_hint;

    /**
     * Builds the Handler that applies finish and failure messages to the views. It is created from
     * onCreate, so its messages are handled on the main thread.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == MSG_REFRESH_COMPLETE) {
                        // Clearing the flag here, not in the network callback, lets the same
                        // message serve both the real response and the eight-second fallback that
                        // startRefresh posts.
                        isRefreshing = false;
                        if (mMenuRefreshLayout != null) {
                            mMenuRefreshLayout.refreshFinishSuccess();
                            // Both indicators are closed because this one message ends a pull-down
                            // refresh and a pull-up load-more alike.
                            mMenuRefreshLayout.loadmoreFinishSuccess();
                        }
                    } else if (msg.what == MSG_NOTIFY_LOADING_FAIL) {
                        // Shows the tappable retry layout. Its click handler in onClick hides it
                        // again and starts a new refresh.
                        mRel_layout.setVisibility(View.VISIBLE);
                        tv_hint.setText(getResources().getString(R.string.a_0244));
                    }
                }
                // Returning false leaves the message to the Handler's own handleMessage as well.
                // Nothing is overridden there, so the messages end here.
                return false;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler must exist before the first refresh, because startRefresh and the response
        // callback post to it and skip posting when it is null.
        initHandler();
        isRefreshing = false;
        mPage = 0;
        setContentView(R.layout.activity_feed_messagelist);
        // Clears the cached unread-message record when the screen opens, before any list is
        // loaded.
        FeedDataUtils.deleteFeedUnreadMessageFromCache();
    }

    /**
     * Reloads page 1 unless a reload is already running. Without a network connection it only
     * shows a toast through checkNetworkAndToast, ends the refresh state and, when nothing is on
     * screen, shows the retry hint instead of an empty list.
     */
    private void startRefresh() {
        if (!MyApplication.getInstance().checkNetworkAndToast(this)) {
            hideProgressBar();
            if (mHandler != null) {
                // Closes any pull indicator that a pull gesture opened, even though no request is
                // made.
                mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
            }
            if (mFeedMessageList == null || mFeedMessageList.size() <= 0) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_LOADING_FAIL);
            }
        } else {
            // The "1" cache entry is kept while reloading. A successful response rewrites it.
            if (!isRefreshing) {
                isRefreshing = true;
                if (mHandler != null) {
                    // An eight-second fallback. If no response arrives, this message still clears
                    // isRefreshing and closes the pull indicators, so a later refresh is not
                    // blocked forever. The response callback removes it before sending its own
                    // finish message.
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE, 8000);
                }
                // Setting the page to 0 before getFeedMessage makes its increment request page 1
                // every time, whatever page a load-more had reached.
                mPage = 0;
                getFeedMessage(true);
            }
        }
    }

    /**
     * Requests the next page and handles the answer. isReset true (a page-1 reload) makes a good
     * response replace the list; false (load more) appends it. Example: after a reload mPage is 1;
     * a load-more asks for page 2 and appends its entries after the first 20.
     */
    private void getFeedMessage(final boolean isReset) {
        mPage++;
        FeedDataUtils.getInstance().getFeedMessageListService(this, mPage, 20, new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // Every response, good or bad, first calls this service cancel and then ends the
                // refresh state, so the pull indicators never stay open after an answer.
                FeedDataUtils.getInstance().cancleFeedDetailService();
                if (mHandler != null) {
                    // Removing the delayed fallback first leaves one pending finish message, so
                    // the fallback cannot fire later during a newer refresh.
                    mHandler.removeMessages(MSG_REFRESH_COMPLETE);
                    mHandler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
                }
                hideProgressBar();

                if (isSucc) {
                    if (content != null && content instanceof ArrayList<?>) {
                        @SuppressWarnings("unchecked")
                        ArrayList<FeedMessageEntity> messageList = (ArrayList<FeedMessageEntity>) content;
                        // Guards against initViews having set the field to null when the cache
                        // held no list for key "1".
                        if (mFeedMessageList == null)
                            mFeedMessageList = new ArrayList<FeedMessageEntity>();
                        if (isReset && mFeedMessageList != null) {
                            mFeedMessageList.clear();
                        }
                        // For a reset the list now holds only page 1. Otherwise the new page is
                        // appended after the entries already shown.
                        mFeedMessageList.addAll(messageList);
                        // The adapter is updated from the UI thread because it calls
                        // notifyDataSetChanged.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (mAdapter != null) {
                                    mAdapter.setData(mFeedMessageList);
                                }
                            }
                        });
                        // The merged list is written both without a key and under key "1". Key "1"
                        // is the entry initViews reads to draw the list at once on the next visit.
                        FeedDataUtils.addFeedMessageListInCache(mFeedMessageList);
                        FeedDataUtils.addFeedMessageListInCache("1", mFeedMessageList);
                    } else {
                        // A successful call with no list content undoes the increment so the same
                        // page is asked for again. Example: a load-more for page 3 gets no list,
                        // so mPage drops back to 2; 2 is above 1, so the a_0743 toast is shown.
                        // Failing on page 2 leaves 1 and no toast.
                        mPage--;
                        if (mPage > 1) {
                            ToastUtil.show(FeedMessageListActivity.this, getResources().getString(R.string.a_0743));
                        }
                    }
                } else {
                    // A failed request also undoes the increment, with no toast.
                    mPage--;
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mMenuListView != null) {
            mMenuListView = null;
        }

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
        // Cancels the list request so its callback is not waiting on a closed screen.
        FeedDataUtils.getInstance().cancleFeedMessageListService();
    }

    @Override
    protected void initData() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.a_0682));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
    }

    /**
     * Shown only while a cached list is on screen and its reload is running. hideProgressBar is
     * called on every response and when there is no network.
     */
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        mRel_layout = (RelativeLayout) findViewById(R.id.mRel_layout);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

        mMenuListView = (PullableListView) findViewById(R.id.feed_message_listview);
        mMenuRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_content);
        mMenuRefreshLayout.setPullText(getResources().getString(R.string.a_0736));
        mMenuRefreshLayout.setReleaseText(getResources().getString(R.string.a_0737));
        mMenuRefreshLayout.setRefreshingText(getResources().getString(R.string.a_0720));
        mMenuRefreshLayout.setOnRefreshListener(onRefreshListener);
        // The adapter is created with an empty list so it always has data to count before the
        // cache is read.
        mFeedMessageList = new ArrayList<FeedMessageEntity>();

        mRel_layout.setOnClickListener(this);

        mAdapter = new FeedMessageAdapter(this, mMenuListView, mFeedMessageList);
        mMenuListView.setAdapter(mAdapter);
        // This replaces the field, so the adapter's list and the field can differ until setData
        // runs below.
        mFeedMessageList = FeedDataUtils.getFeedMessageListFromCache("1");
        if (mFeedMessageList != null && mFeedMessageList.size() > 0) {
            showProgressBar();
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.setData(mFeedMessageList);
                    }
                }
            });
            startRefresh();
        } else {
            mMenuRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRel_layout:
                // Tapping the retry layout requests page 1 again and hides the layout. If there is
                // still no network, startRefresh shows it again through MSG_NOTIFY_LOADING_FAIL.
                mPage = 0;
                startRefresh();
                mRel_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_title_left:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Pull-down reloads page 1 through startRefresh, which is guarded by isRefreshing. Pull-up
     * appends the next page through getFeedMessage(false) with no such guard.
     */
    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            startRefresh();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            getFeedMessage(false);
        }
    };

    /**
     * Binds FeedMessageEntity rows into moment_message_item views with one view type. Click
     * listeners are set on every bind and read their entity from the view tag, so a recycled row
     * acts on the entity it shows now.
     */
    public class FeedMessageAdapter extends BaseAdapter {
        private Activity mContext;
        private ArrayList<FeedMessageEntity> mData;
        private LayoutInflater mInflater;

        /**
         * The listView argument is not stored. A null list becomes an empty one, and the inflater
         * is fetched only when a context is given.
         */
        public FeedMessageAdapter(Activity cxt, ListView listView, ArrayList<FeedMessageEntity> data) {
            this.mContext = cxt;
            this.mData = data;
            if (mData == null) {
                mData = new ArrayList<FeedMessageEntity>();
            }
            if (mContext != null) {
                mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        }

        /**
         * Takes the list without copying it, so later changes to mFeedMessageList show up on the
         * next redraw. A null argument becomes an empty list so getCount never fails.
         */
        public void setData(ArrayList data) {
            mData = data;
            if (mData == null) {
                mData = new ArrayList<FeedMessageEntity>();
            }
            notifyDataSetChanged();

        }


        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            return mData != null && position < mData.size() ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            if (convertView == null) {
                convertView = initViewHolder(item);
            }
            BaseViewHold viewHold = (BaseViewHold) convertView.getTag();
            viewHold.setTag(item);
            fillViewHolder(viewHold, item, position, convertView);
            convertView.setTag(viewHold);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // One view type is reported, so any recycled view can be reused for any row.
            return 0;
        }


        /**
         * Inflates a row and caches its child views in a ViewHolder stored as the view's tag. Each
         * holder gets its own CommonCommentClickSpan, created with position 0 and moved to the
         * real row by fillViewHolder.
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
         * Fills one row. The user header and feed thumbnail are set from the entity, then
         * messageinfo's type picks the body: "1" like icon, "2" comment, "3" reply, "4" like with
         * a quoted comment, and any other type plain text with smileys. Because views are reused,
         * each branch sets the visibility of every body view it touches.
         */
        protected void fillViewHolder(BaseViewHold viewHold, Object itemData, int position, View rootContent) {
            final ViewHolder vh = (ViewHolder) viewHold;

            final FeedMessageEntity data = (FeedMessageEntity) itemData;

            // 消息内容整体点击
            vh.comment_info_layout.setTag(data);
            vh.comment_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null && tag instanceof FeedMessageEntity) {
                        FeedMessageEntity messageEntity = (FeedMessageEntity) tag;
                        CommentInfoEntity feedCommentInfo = messageEntity.getCommentinfo();
                        CommentInfoEntity ReplyCommentInfo = messageEntity.getReplylistinfo();
                        FeedCommentInfo messageInfo = messageEntity.getMessageinfo();
                        if (messageInfo != null && !StringUtils.isEmptyOrNull(messageInfo.getType())) {
                            // Types "3" and "4" open DialogueInfoListActivity addressed to a
                            // target comment. ReplyCommentInfo adds Comment_id and Comment_name
                            // only when present.
                            if (messageInfo.getType().equalsIgnoreCase("3") || messageInfo.getType().equalsIgnoreCase("4")) {
                                Intent mIntent = new Intent(mContext, DialogueInfoListActivity.class);
                                MomentItem momentItem = new MomentItem();
                                momentItem.setFeedinfo(messageEntity.getFeedinfo());
                                momentItem.setUserinfo(messageEntity.getUserinfo());
                                // The target comment id comes from the message itself when the
                                // comment info is a reply ("3") or missing, and from the comment
                                // info otherwise. Only that first case sets softMode.
                                if (feedCommentInfo == null || feedCommentInfo.getType().equalsIgnoreCase("3")) {
                                    mIntent.putExtra("at_Comment_id", messageInfo.getComment_id() + "");
                                    mIntent.putExtra("softMode", true);
                                } else {
                                    mIntent.putExtra("at_Comment_id", feedCommentInfo.getComment_id() + "");
                                }
                                mIntent.putExtra("FeedId", messageEntity.getFeedinfo().getId());
                                mIntent.putExtra("at_Comment_name", messageEntity.getUserinfo().getUsername());
                                if (ReplyCommentInfo != null) {
                                    mIntent.putExtra("Comment_id", ReplyCommentInfo.getId());
                                    mIntent.putExtra("Comment_name", ReplyCommentInfo.getUsername());
                                }
                                mIntent.putExtra("type", "1");
                                mIntent.putExtra("moment_item_key", momentItem);
                                mContext.startActivity(mIntent);
                            } else if (messageInfo.getType().equalsIgnoreCase("2")) {
                                Intent mIntent = new Intent(mContext,
                                        DialogueInfoListActivity.class);
                                MomentItem momentItem = new MomentItem();
                                momentItem.setFeedinfo(messageEntity.getFeedinfo());
                                momentItem.setUserinfo(messageEntity.getUserinfo());
                                mIntent.putExtra("Comment_id", messageInfo.getComment_id() + "");
                                mIntent.putExtra("FeedId", messageEntity.getFeedinfo().getId());
                                mIntent.putExtra("Comment_name", messageEntity.getUserinfo().getUsername());
                                mIntent.putExtra("softMode", true);
                                mIntent.putExtra("type", "1");
                                mIntent.putExtra("moment_item_key", momentItem);
                                mContext.startActivity(mIntent);
                            } else {
                                // Any other type opens the feed detail, but only when the feed has
                                // an id. The MomentItem's user is the signed-in user, built from
                                // CardUtils and UserInfoUtils, not the message's sender.
                                if (messageEntity != null &&messageEntity.getFeedinfo()!=null&& !StringUtils.isEmptyOrNull(messageEntity.getFeedinfo().getId())) {
                                    MomentItem momentItem = new MomentItem();
                                    V2UserInfo userInfo = new V2UserInfo();
                                    userInfo.setAvatar(CardUtils.getmAvatar());
                                    userInfo.setUser_id(UserInfoUtils.getUserId());
                                    userInfo.setUsername(UserInfoUtils.getmNickName());
                                    userInfo.setGouhao(UserInfoUtils.getGouHao());

                                    // needfill 0 passes the full feed info. Any other value passes
                                    // a new V2FeedInfo holding only the id.
                                    if(messageEntity.getNeedfill() == 0){
                                        momentItem.setFeedinfo(messageEntity.getFeedinfo());
                                    }else{
                                        //仅传递feed_id
                                        V2FeedInfo feedInfo = new V2FeedInfo();
                                        feedInfo.setId(messageEntity.getFeedinfo().getId());
                                        momentItem.setFeedinfo(feedInfo);
                                    }

                                    momentItem.setUserinfo(userInfo);
                                    Intent intent = new Intent(mContext, FeedDetailActivity.class);
                                    intent.putExtra("moment_item_key", momentItem);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }
                }
            });

            //Feed 点击
            vh.feed_info_layout.setTag(data);
            // Tapping the feed area always opens the feed detail in the same way as the fallback
            // branch above, whatever the message type.
            vh.feed_info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null && tag instanceof FeedMessageEntity) {
                        FeedMessageEntity messageEntity = (FeedMessageEntity) tag;
                        if (messageEntity != null && messageEntity.getFeedinfo() != null && !StringUtils.isEmptyOrNull(messageEntity.getFeedinfo().getId())) {
                            MomentItem momentItem = new MomentItem();
                            V2UserInfo userInfo = new V2UserInfo();
                            userInfo.setAvatar(CardUtils.getmAvatar());
                            userInfo.setUser_id(UserInfoUtils.getUserId());
                            userInfo.setUsername(UserInfoUtils.getmNickName());
                            userInfo.setGouhao(UserInfoUtils.getGouHao());

                            if(messageEntity.getNeedfill() == 0){
                                momentItem.setFeedinfo(messageEntity.getFeedinfo());
                            }else{
                                //仅传递feed_id
                                V2FeedInfo feedInfo = new V2FeedInfo();
                                feedInfo.setId(messageEntity.getFeedinfo().getId());
                                momentItem.setFeedinfo(feedInfo);
                            }

                            momentItem.setUserinfo(userInfo);
                            Intent intent = new Intent(mContext,
                                    FeedDetailActivity.class);
                            intent.putExtra("moment_item_key", momentItem);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });

            if (data != null) {
                V2UserInfo userInfo = data.getUserinfo();
                if (userInfo != null) {
                    ImageLoaderUtils.getInstance().load(userInfo.getAvatar(),
                            vh.iv_user_avatar,
                            R.drawable.img_default_avatar,
                            R.drawable.img_default_avatar);

                    // An empty or missing username is replaced by the a_0127 string.
                    vh.txt_user_name.setText(StringUtils.isEmptyOrNull(userInfo.getUsername()) ? FeedMessageListActivity.this.getResources().getString(R.string.a_0127) : userInfo.getUsername());

                    ArrayList<String> game_icons = userInfo.getGame_icons();
                    showGameIcons(vh.layout_game_icons,
                            game_icons);

                    // A new listener holding this row's user is set on each bind, so avatar and
                    // name open that user's profile.
                    AvatarAndNameClickListener listener = new AvatarAndNameClickListener(
                            mContext, data.getUserinfo());
                    vh.iv_user_avatar.setOnClickListener(listener);
                    vh.txt_user_name.setOnClickListener(listener);
                }

                V2FeedInfo feedInfo = data.getFeedinfo();
                // Time and feed text are blanked first so a recycled row never shows the previous
                // row's values. Time is filled again below from messageinfo.
                vh.txt_time.setText("");
                vh.txt_feed_content.setText("");

                // A missing user counts as gender 0. Only 2 picks comment_name_f_color; every
                // other value picks comment_name_m_color.
                int sex = userInfo != null ? userInfo.getGender() : 0;
                if (sex == 2) {// 女性
                    //设置颜色
                    vh.txt_user_name.setTextColor(mContext.getResources().getColor(R.color.comment_name_f_color));
                } else {
                    vh.txt_user_name.setTextColor(mContext.getResources().getColor(R.color.comment_name_m_color));
                }

                if (feedInfo != null) {
                    String url = null;
                    ArrayList<String> imageList = feedInfo.getImages();
                    // Only the first image of the feed is used as the thumbnail.
                    if (imageList != null && imageList.size() > 0) {
                        url = imageList.get(0);
                    }
                    if (!StringUtils.isEmptyOrNull(url)) {
                        vh.iv_feed_image.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.getInstance().load(url, vh.iv_feed_image, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                        vh.txt_feed_content.setVisibility(View.GONE);
                    } else {
                        // INVISIBLE rather than GONE keeps the thumbnail's space, so the text sits
                        // in the same place as on rows with an image.
                        vh.iv_feed_image.setVisibility(View.INVISIBLE);
                        vh.txt_feed_content.setVisibility(View.VISIBLE);
                        String feddContent = feedInfo.getContent();
                        if (StringUtils.isEmptyOrNull(feddContent)) {
                            vh.txt_feed_content.setText("");
                        } else {
                            // Newlines become spaces so the preview stays on one line. Example:
                            // "hi\nthere" becomes "hi there".
                            feddContent = feddContent.replaceAll("\n", " ");
                            vh.txt_feed_content.setText(feddContent);
                        }
                    }
                }
            }

            FeedCommentInfo feedCommentInfo = data.getMessageinfo();
            CommentInfoEntity commentInfoEntity = data.getCommentinfo();
            // Points the row's shared click span at the current position before any comment text
            // is built with it.
            vh.clickSpan.updatePosition(mContext, position);
            if (feedCommentInfo != null) {
                vh.txt_time.setText(StringUtils.isEmptyOrNull(feedCommentInfo.getShow_time()) ? "" : feedCommentInfo.getShow_time());
                if (!StringUtils.isEmptyOrNull(feedCommentInfo.getType()) && feedCommentInfo.getType().equalsIgnoreCase("1")) {// 点赞/喜欢
                    vh.txt_comment_content.setVisibility(View.GONE);
                    vh.txt_replay_comment.setVisibility(View.GONE);
                    vh.icon_like.setVisibility(View.VISIBLE);
                    vh.icon_like.setImageResource(R.drawable.icon_praise_on);
                    vh.tv_lookimg.setVisibility(View.GONE);
                } else if (!StringUtils.isEmptyOrNull(feedCommentInfo.getType()) && feedCommentInfo.getType().equalsIgnoreCase("2")) {// 评论
                    vh.txt_comment_content.setVisibility(View.VISIBLE);
                    vh.txt_replay_comment.setVisibility(View.GONE);
                    vh.icon_like.setVisibility(View.GONE);
                    if (StringUtils.isEmptyOrNull(feedCommentInfo.getContent())) {
                        vh.txt_comment_content.setText("");
                    } else {
                        vh.txt_comment_content.setText(SpanUtils.convertLYGWebSpanable(mContext, feedCommentInfo.getContent(), vh.clickSpan), TextView.BufferType.SPANNABLE);
                        vh.txt_comment_content.setMovementMethod(LinkMovementClickMethod.getInstance());
                    }
                    // The look-image link opens ShowSwitchBigImage at image 0 with all of the
                    // comment's image URLs.
                    if (feedCommentInfo != null && feedCommentInfo.getImages() != null && feedCommentInfo.getImages().size() > 0) {
                        final ArrayList<String> avatarList = feedCommentInfo.getImages();
                        vh.tv_lookimg.setVisibility(View.VISIBLE);
                        vh.tv_lookimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext,
                                        ShowSwitchBigImage.class);
                                intent.putExtra("position", 0);
                                intent.putExtra("messageurls", avatarList);
                                startActivity(intent);
                            }
                        });
                    } else {
                        vh.tv_lookimg.setVisibility(View.GONE);
                    }
                } else if (!StringUtils.isEmptyOrNull(feedCommentInfo.getType()) && feedCommentInfo.getType().equalsIgnoreCase("3")) {// 回复评论
                    vh.tv_lookimg.setVisibility(View.GONE);
                    vh.txt_comment_content.setVisibility(View.VISIBLE);
                    vh.icon_like.setVisibility(View.GONE);
                    if (StringUtils.isEmptyOrNull(feedCommentInfo.getContent())) {
                        vh.txt_comment_content.setText("");
                    } else if (commentInfoEntity != null && !StringUtils.isEmptyOrNull(commentInfoEntity.getUsername())) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append(FeedMessageListActivity.this.getResources().getString(R.string.a_0715));
                        SpannableString spannable = new SpannableString(commentInfoEntity.getUsername() + ": ");
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, commentInfoEntity.getUsername().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.append(spannable);
                        Spannable span = SpanUtils.convertLYGWebSpanable(mContext, feedCommentInfo.getContent(), vh.clickSpan);
                        stringBuilder.append(span);
                        vh.txt_comment_content.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                        vh.txt_comment_content.setMovementMethod(LinkMovementClickMethod.getInstance());
                        // The quoted reply line is hidden only when the comment has no content and
                        // the message has no images. With images, a_0120 is appended to the quoted
                        // content.
                        if (StringUtils.isEmptyOrNull(commentInfoEntity.getContent()) && (feedCommentInfo == null || feedCommentInfo.getImages() == null || feedCommentInfo.getImages().size() <= 0)) {
                            vh.txt_replay_comment.setVisibility(View.GONE);
                        } else {
                            vh.txt_replay_comment.setVisibility(View.VISIBLE);
                            String mContent;
                            if (feedCommentInfo != null && feedCommentInfo.getImages() != null && feedCommentInfo.getImages().size() > 0) {
                                mContent = commentInfoEntity.getContent() + mContext.getResources().getString(R.string.a_0120);
                            } else {
                                mContent = commentInfoEntity.getContent();
                            }
                            Spannable spanStr = SpanUtils.replyConvertLYGWebSpanable(mContext, mContent, null);
                            // With a last_username, the reply line reads last_username (coloured),
                            // a space, a_0715, "username: ", then the quote. Without it, the line
                            // is just "username: " and the quote. The builder is cleared and
                            // reused for this line.
                            if (!StringUtils.isEmptyOrNull(commentInfoEntity.getLast_username())) {
                                stringBuilder.clear();
                                SpannableString spannableStr = new SpannableString(commentInfoEntity.getLast_username());
                                spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, commentInfoEntity.getLast_username().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.append(spannableStr);
                                stringBuilder.append(" " + getResources().getString(R.string.a_0715));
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
                        // With content but no username to quote, the body falls back to
                        // smiley-converted text and the reply line is hidden.
                        Spannable span = SmileUtils.getSmiledText(mContext, feedCommentInfo.getContent());
                        vh.txt_comment_content.setText(span, TextView.BufferType.SPANNABLE);
                        vh.txt_replay_comment.setVisibility(View.GONE);
                    }
                } else if (!StringUtils.isEmptyOrNull(feedCommentInfo.getType()) && feedCommentInfo.getType().equalsIgnoreCase("4")) {// 回复喜欢/点赞
                    vh.txt_comment_content.setVisibility(View.GONE);
                    vh.txt_replay_comment.setVisibility(View.GONE);
                    vh.icon_like.setVisibility(View.VISIBLE);
                    vh.icon_like.setImageResource(R.drawable.praise_press);
                    vh.tv_lookimg.setVisibility(View.GONE);
                    // Without comment info the method returns here, so the row shows only the
                    // header, the time and the praise_press icon.
                    if (commentInfoEntity == null) {
                        return;
                    }
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append(FeedMessageListActivity.this.getResources().getString(R.string.a_0715));
                    // Unlike type "3", this branch does not check for an empty username before
                    // reading it.
                    SpannableString spannable = new SpannableString(commentInfoEntity.getUsername() + ": ");
                    spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, commentInfoEntity.getUsername().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(spannable);
                    Spannable span = SpanUtils.convertLYGWebSpanable(mContext, feedCommentInfo.getContent(), vh.clickSpan);
                    stringBuilder.append(span);
                    vh.txt_comment_content.setText(stringBuilder, TextView.BufferType.SPANNABLE);
                    vh.txt_comment_content.setMovementMethod(LinkMovementClickMethod.getInstance());
                    if (StringUtils.isEmptyOrNull(commentInfoEntity.getContent()) && (feedCommentInfo == null || feedCommentInfo.getImages() == null || feedCommentInfo.getImages().size() <= 0)) {
                        vh.txt_replay_comment.setVisibility(View.GONE);
                    } else {
                        vh.txt_replay_comment.setVisibility(View.VISIBLE);
                        String mContent;
                        if (feedCommentInfo != null && feedCommentInfo.getImages() != null && feedCommentInfo.getImages().size() > 0) {
                            mContent = commentInfoEntity.getContent() + mContext.getResources().getString(R.string.a_0120);
                        } else {
                            mContent = commentInfoEntity.getContent();
                        }
                        Spannable spanStr = SpanUtils.replyConvertLYGWebSpanable(mContext, mContent, null);
                        if (!StringUtils.isEmptyOrNull(commentInfoEntity.getLast_username())) {
                            stringBuilder.clear();
                            SpannableString spannableStr = new SpannableString(commentInfoEntity.getLast_username());
                            spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, commentInfoEntity.getLast_username().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.append(spannableStr);
                            stringBuilder.append(FeedMessageListActivity.this.getResources().getString(R.string.a_0715));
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
                    // Any unknown type is drawn as plain smiley text, with the like icon, image
                    // link and reply line hidden.
                    Spannable span = SmileUtils.getSmiledText(mContext, feedCommentInfo.getContent());
                    vh.txt_comment_content.setVisibility(View.VISIBLE);
                    vh.icon_like.setVisibility(View.GONE);
                    vh.tv_lookimg.setVisibility(View.GONE);
                    vh.txt_comment_content.setText(span, TextView.BufferType.SPANNABLE);
                    vh.txt_replay_comment.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The argument is already the layout_game_icons view, and View.findViewById returns the
         * view itself when the id matches. Old icons are removed first so recycled rows do not
         * pile them up. Each URL then adds an 11dp square image with a 5dp left margin, centred
         * vertically, loaded with no placeholder.
         */
        private void showGameIcons(View convertView, ArrayList<String> game_icons) {
            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
            if (linearLayout != null) {
                linearLayout.removeAllViews();
                if (game_icons != null && game_icons.size() > 0) {
                    for (String game_icon : game_icons) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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

        private class ViewHolder extends BaseViewHold {
            private static final long serialVersionUID = 392951860732547292L;
            /* 头像 */
            CircleImageView iv_user_avatar;
            TextView txt_user_name;
            /*游戏图标*/
            LinearLayout layout_game_icons;
            TextView txt_time;
            /* 评论内容 */
            TextView txt_comment_content;
            /* 回复评论内容 */
            TextView txt_replay_comment;
            CommonCommentClickSpan clickSpan;
            /* 动态内容 */
            TextView txt_feed_content;
            /* 动态图片 */
            ImageView iv_feed_image;
            /* 点赞图标 */
            ImageView icon_like;
            TextView tv_lookimg;
            View root_layout;
            View comment_info_layout;
            View feed_info_layout;
        }

        /**
         * Opens the profile of the user it was built with, passing user_id, name, avatar and
         * need_finish false. A null user makes the tap do nothing. The intent is started through
         * the outer activity, not the stored one.
         */
        private class AvatarAndNameClickListener implements View.OnClickListener {
            private Activity activity;
            private V2UserInfo userInfo;

            public AvatarAndNameClickListener(Activity activity, V2UserInfo item) {
                this.activity = activity;
                this.userInfo = item;
            }

            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    Intent intent = new Intent(activity, UserInfoActivity.class);
                    intent.putExtra("user_id", userInfo.getUser_id());
                    intent.putExtra("name", userInfo.getUsername());
                    intent.putExtra("avatar", userInfo.getAvatar());
                    intent.putExtra("need_finish", false);
                    startActivity(intent);
                }
            }

        }

    }

    /**
     * Opens the same screen the row's message click would open, for the entity at the given
     * adapter position. It uses the same routing by messageinfo type, launched from this activity.
     */
    public void changeComment(int position) {
        FeedMessageEntity messageEntity = (FeedMessageEntity) mAdapter.getItem(position);
        CommentInfoEntity feedCommentInfo = messageEntity.getCommentinfo();
        CommentInfoEntity ReplyCommentInfo = messageEntity.getReplylistinfo();
        FeedCommentInfo messageInfo = messageEntity.getMessageinfo();
        if (messageInfo != null && !StringUtils.isEmptyOrNull(messageInfo.getType())) {
            if (messageInfo.getType().equalsIgnoreCase("3") || messageInfo.getType().equalsIgnoreCase("4")) {
                Intent mIntent = new Intent(this, DialogueInfoListActivity.class);
                MomentItem momentItem = new MomentItem();
                momentItem.setFeedinfo(messageEntity.getFeedinfo());
                momentItem.setUserinfo(messageEntity.getUserinfo());
                if (feedCommentInfo == null || feedCommentInfo.getType().equalsIgnoreCase("3")) {
                    mIntent.putExtra("at_Comment_id", messageInfo.getComment_id() + "");
                    mIntent.putExtra("softMode", true);
                } else {
                    mIntent.putExtra("at_Comment_id", feedCommentInfo.getComment_id() + "");
                }
                mIntent.putExtra("FeedId", messageEntity.getFeedinfo().getId());
                mIntent.putExtra("at_Comment_name", messageEntity.getUserinfo().getUsername());
                if (ReplyCommentInfo != null) {
                    mIntent.putExtra("Comment_id", ReplyCommentInfo.getId());
                    mIntent.putExtra("Comment_name", ReplyCommentInfo.getUsername());
                }
                mIntent.putExtra("type", "1");
                mIntent.putExtra("moment_item_key", momentItem);
                startActivity(mIntent);
            } else if (messageInfo.getType().equalsIgnoreCase("2")) {
                Intent mIntent = new Intent(this,
                        DialogueInfoListActivity.class);
                MomentItem momentItem = new MomentItem();
                momentItem.setFeedinfo(messageEntity.getFeedinfo());
                momentItem.setUserinfo(messageEntity.getUserinfo());
                mIntent.putExtra("Comment_id", messageInfo.getComment_id() + "");
                mIntent.putExtra("FeedId", messageEntity.getFeedinfo().getId());
                mIntent.putExtra("Comment_name", messageEntity.getUserinfo().getUsername());
                mIntent.putExtra("softMode", true);
                mIntent.putExtra("type", "1");
                mIntent.putExtra("moment_item_key", momentItem);
                startActivity(mIntent);
            } else {
                if (messageEntity != null &&messageEntity.getFeedinfo()!=null&& !StringUtils.isEmptyOrNull(messageEntity.getFeedinfo().getId())) {
                    MomentItem momentItem = new MomentItem();
                    V2UserInfo userInfo = new V2UserInfo();
                    userInfo.setAvatar(CardUtils.getmAvatar());
                    userInfo.setUser_id(UserInfoUtils.getUserId());
                    userInfo.setUsername(UserInfoUtils.getmNickName());
                    userInfo.setGouhao(UserInfoUtils.getGouHao());

                    if(messageEntity.getNeedfill() == 0){
                        momentItem.setFeedinfo(messageEntity.getFeedinfo());
                    }else{
                        //仅传递feed_id
                        V2FeedInfo feedInfo = new V2FeedInfo();
                        feedInfo.setId(messageEntity.getFeedinfo().getId());
                        momentItem.setFeedinfo(feedInfo);
                    }

                    momentItem.setUserinfo(userInfo);
                    Intent intent = new Intent(this, FeedDetailActivity.class);
                    intent.putExtra("moment_item_key", momentItem);
                    startActivity(intent);
                }
            }
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ArrayList<FeedMessageEntity> getFeedList(FeedMessageListActivity activity) {
        return activity.mFeedMessageList;
    }

    /**
     * Replaces the field and returns the new list. The adapter keeps showing its own list until
     * setData is called.
     */
    public static ArrayList<FeedMessageEntity> setFeedList(FeedMessageListActivity activity, ArrayList<FeedMessageEntity> list) {
        return activity.mFeedMessageList = list;
    }

    public static PullToRefreshLayout getRefreshLayout(FeedMessageListActivity activity) {
        return activity.mMenuRefreshLayout;
    }

    public static FeedMessageAdapter getAdapter(FeedMessageListActivity activity) {
        return activity.mAdapter;
    }

    /**
     * Returns null after onDestroy, so callers must check before posting.
     */
    public static Handler getHandler(FeedMessageListActivity activity) {
        return activity.mHandler;
    }

    public static int getPage(FeedMessageListActivity activity) {
        return activity.mPage;
    }

    /**
     * Post-decrement: returns the page before it is lowered. Example: page 3 returns 3 and leaves
     * 2.
     */
    public static int decrementPage(FeedMessageListActivity activity) {
        return activity.mPage--;
    }

    /**
     * Returns the page just set.
     */
    public static int resetPage(FeedMessageListActivity activity, int page) {
        return activity.mPage = page;
    }

    /**
     * Sets the isRefreshing guard that startRefresh checks. Leaving it true blocks pull-down
     * reloads until a MSG_REFRESH_COMPLETE clears it.
     */
    public static boolean setLoading(FeedMessageListActivity activity, boolean refreshing) {
        return activity.isRefreshing = refreshing;
    }

    /**
     * Runs the same guarded page-1 reload as a pull-down.
     */
    public static void startLoading(FeedMessageListActivity activity) {
        activity.startRefresh();
    }

    /**
     * Increments the page before requesting, so to reload page 1 the page must first be 0, as
     * startRefresh does.
     */
    public static void reloadFeeds(FeedMessageListActivity activity, boolean isReset) {
        activity.getFeedMessage(isReset);
    }
}
