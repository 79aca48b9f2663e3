/*
 * Binds the comment rows of a feed detail screen hosted by a FeedDetailActivity, and keeps their
 * like and reply state in step with changes made on two other screens. getView picks one of two
 * row kinds: a normal comment row, filled by fillViewHolder from the shared mData list, or a
 * single row that opens the full hot comment list, placed at the index equal to the hot comment
 * list's size. Before a row tap opens DialogueInfoListActivity or FeedHotCommentActivity, the
 * adapter registers itself as that screen's static listener. That screen later calls agree,
 * unAgree, comment or their hot variants, which edit the entities in mData in place and call
 * notifyDataSetChanged. The like button sends its request through CommentAgree and changes the
 * same entities only after the server reports success.
 */
package com.evmebex.android.moments.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.clickaction.aliaction.DynamicLikeAction;
import com.evmebex.android.clickaction.aliaction.DynamicUnlikeAction;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.ShowSwitchBigImage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.moments.activity.DialogueInfoListActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedHotCommentActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.SpanUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.LinkMovementClickMethod;
import com.evmebex.android.widget.urlspan.CommonCommentClickSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the comment list. It also acts as the agree and comment callback for both the hot
 * comment screen and the dialogue screen, so that edits made there are written back into this
 * list's entities.
 */
public class FeedCommentListAdapter extends BaseAdapter implements FeedHotCommentListAdapter.AgreeOrUnAgreeCallBack,
        FeedHotCommentListAdapter.CommentCallBack, DialogueInfoListActivity.AgreeOrUnAgreeCallBack, DialogueInfoListActivity.CommentCallBack {
    /**
     * Row type returned by getItemViewType for the single row that opens the full hot comment
     * list.
     */
    private static final int HOTMORECOMMENT = 1;
    /**
     * Row type returned by getItemViewType for every other row, each bound to one
     * FeedCommentEntity from mData.
     */
    private static final int NORMALCOMMENT = 2;
    /**
     * Host screen. Several methods cast it to FeedDetailActivity, so the adapter must only be
     * created by that activity or a ClassCastException follows.
     */
    private Activity mContext;
    /**
     * Backing list for every row. Callbacks look entries up in it by index or by comment id and
     * mutate them in place.
     */
    private ArrayList<FeedCommentEntity> mData;
    /**
     * Only its size is used, to decide which row index shows the "more hot comments" entry.
     */
    private ArrayList<FeedCommentEntity> hotCommentList;
    private String mTopic_id;
    private LayoutInflater mInflater;
    /**
     * Type of the row most recently produced by getView.
     */
    private int currentType;

    /**
     * A null data list is replaced by an empty one, so getCount and the callbacks can use mData
     * without null checks. The hot list is stored as given and may stay null. The inflater is only
     * obtained when an activity is passed, and every row is inflated through it.
     */
    public FeedCommentListAdapter(Activity cxt, ListView listView, String topic_id, ArrayList<FeedCommentEntity> data, ArrayList<FeedCommentEntity> hotCommentList) {
        mContext = cxt;
        mData = data;
        mTopic_id = topic_id;
        this.hotCommentList = hotCommentList;
        if (mData == null)
            mData = new ArrayList<>();
        if (mContext != null) {
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * 更新评论
     */
    public void setData(ArrayList data, ArrayList<FeedCommentEntity> hotCommentList) {
        // Replaces both lists and redraws. Unlike the constructor, null arguments become empty
        // lists, so after this call neither list is null.
        mData = data;
        this.hotCommentList = hotCommentList;
        if (this.hotCommentList == null) {
            this.hotCommentList = new ArrayList<>();
        }
        if (mData == null)
            mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Inflates one normal comment row and caches its child views in the holder, so fillViewHolder
     * can avoid a findViewById lookup on each bind. The per-row click span is created once here
     * and repositioned on each bind.
     */
    protected View initViewHolder(Object itemData, ViewHolder vh) {
        View contentView = mInflater.inflate(R.layout.moment_comment_item, null);
        vh.iv_user_avatar = (CircleImageView) contentView.findViewById(R.id.iv_user_avatar);
        vh.ly_username_click = (LinearLayout) contentView.findViewById(R.id.ly_username_click);
        vh.txt_user_name = (TextView) contentView.findViewById(R.id.txt_user_name);
        vh.layout_game_icons = (LinearLayout) contentView.findViewById(R.id.layout_game_icons);
        vh.txt_time = (TextView) contentView.findViewById(R.id.txt_time);
        vh.comment_info = (TextView) contentView.findViewById(R.id.comment_info);
        vh.comment_layout = contentView.findViewById(R.id.comment_layout);
        vh.divider_line = contentView.findViewById(R.id.divider_line);
        // One click span per holder. Holders are recycled across positions, so fillViewHolder
        // calls updatePosition on it every time the row is rebound.
        vh.clickSpan = new CommonCommentClickSpan(mContext, 0);
        vh.comment_info_img = (ImageView) contentView.findViewById(R.id.comment_info_img);
        vh.tow_reply = (ImageView) contentView.findViewById(R.id.tow_reply_img);
        vh.tow_praise_txt = (TextView) contentView.findViewById(R.id.tow_praise_txt);
        vh.tow_praise_img = (ImageView) contentView.findViewById(R.id.tow_praise_img);
        vh.reply_comments_total = (TextView) contentView.findViewById(R.id.reply_comments_total);
        vh.reply_comments_tow = (TextView) contentView.findViewById(R.id.reply_comments_tow);
        vh.reply_comments_one = (TextView) contentView.findViewById(R.id.reply_comments_one);
        vh.reply_comments_ll = (LinearLayout) contentView.findViewById(R.id.reply_comments_ll);
        vh.tow_praise_ll = (LinearLayout) contentView.findViewById(R.id.tow_praise_ll);
        return contentView;
    }

    /**
     * 查看热门更多
     */
    private View initViewHotCommentMore(HotCommentMoreHold hotCommentMore) {
        // Inflated fresh on every call; getView does not reuse a convertView for this row type.
        View contentView = mInflater.inflate(
                R.layout.moment_comment_hot_more_item, null);
        hotCommentMore.hot_comment_txt = (TextView) contentView.findViewById(R.id.hot_comment_txt);
        return contentView;
    }

    /**
     * Fills a recycled or new row from one FeedCommentEntity: author, time, text, the first
     * picture, like state, and up to two reply previews. It also wires every tap target. Each
     * listener captures this bind's entity and position, so rebinding a recycled row replaces
     * them.
     */
    protected void fillViewHolder(BaseViewHold viewHold, Object itemData, int position, View rootContent) {
        ViewHolder vh = (ViewHolder) viewHold;
        final FeedCommentEntity data = (FeedCommentEntity) itemData;
        // The first row has no divider above it; every later row shows one.
        if (position == 0) {
            vh.divider_line.setVisibility(View.GONE);
        } else {
            vh.divider_line.setVisibility(View.VISIBLE);
        }
        UserInfoBean userInfo = data.getUserinfo();
        if (userInfo != null) {
            ImageLoaderUtils.getInstance().load(userInfo.getAvatar(), vh.iv_user_avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            // The same listener is set on the avatar and the name area. The avatar's listener is
            // replaced a few lines below by AvatarAndNameClickListener, so only the name area
            // keeps this one.
            UserNameClick clickListener = new UserNameClick(mContext, data);
            vh.iv_user_avatar.setOnClickListener(clickListener);
            vh.ly_username_click.setOnClickListener(clickListener);
            int sex = userInfo.getGender();
            // A gender value of 2 selects comment_name_f_color; any other value, including unset
            // ones, selects comment_name_m_color.
            if (sex == 2) {
                vh.txt_user_name.setTextColor(mContext.getResources()
                        .getColor(R.color.comment_name_f_color));
            } else {
                vh.txt_user_name.setTextColor(mContext.getResources()
                        .getColor(R.color.comment_name_m_color));
            }
            // An empty or null username falls back to the a_0127 string resource, so the name
            // field is never left blank.
            vh.txt_user_name.setText(StringUtils.isEmptyOrNull(userInfo.getUsername()) ? mContext
                    .getResources().getString(R.string.a_0127) : userInfo
                    .getUsername());
            showGameIcons(vh.layout_game_icons, userInfo.getGame_icons());
            AvatarAndNameClickListener listener = new AvatarAndNameClickListener(mContext, userInfo);
            vh.iv_user_avatar.setOnClickListener(listener);
            vh.txt_user_name.setOnClickListener(listener);
        }
        final FeedCommentInfo commentEntity = data.getCommentinfo();
        // Must run before the text is built, because the span formatting below receives this
        // holder's span and must see the current row index.
        vh.clickSpan.updatePosition(mContext, position);
        if (commentEntity != null) {
            vh.txt_time.setText("");
            // Empty or null show_time clears the field instead of leaving text from a previously
            // bound row.
            vh.txt_time.setText(StringUtils.isEmptyOrNull(commentEntity
                    .getShow_time()) ? "" : commentEntity.getShow_time());
            // A comment that mentions a user needs both the mention text and its user info. With
            // only one of them, the comment falls through to plain content rendering.
            if (!StringUtils.isEmptyOrNull(commentEntity.getAt()) && commentEntity.getAt_info() != null) {
                String atContent = commentEntity.getAt();
                UserInfoBean info = commentEntity.getAt_info();
                vh.comment_info.setText(buildAtCommentSpan(atContent, commentEntity.getContent(), vh.clickSpan, info));
                // A movement method must be set on the TextView for ClickableSpans inside its text
                // to receive taps.
                vh.comment_info.setMovementMethod(LinkMovementClickMethod.getInstance());
                vh.comment_info.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmptyOrNull(commentEntity.getContent())) {
                vh.comment_info.setText(SpanUtils.convertLYGWebSpanable(mContext,
                        commentEntity.getContent(), vh.clickSpan), TextView.BufferType.SPANNABLE);
                vh.comment_info.setMovementMethod(LinkMovementClickMethod.getInstance());
                vh.comment_info.setVisibility(View.VISIBLE);
            } else {
                // With neither a mention nor content, the text view is cleared and hidden, so a
                // recycled row does not show stale text.
                vh.comment_info.setText("");
                vh.comment_info.setVisibility(View.GONE);
            }
            final ArrayList<String> commentPic = commentEntity.getImages();
            // Only the first picture is shown as a thumbnail. Tapping it opens the full list in
            // ShowSwitchBigImage, starting at index 0.
            if (commentPic != null && !commentPic.isEmpty()) {
                String picStr = commentPic.get(0);
                vh.comment_info_img.setVisibility(View.VISIBLE);
                ImageLoaderUtils.getInstance().loadPicture(picStr, vh.comment_info_img,
                        R.drawable.image_feed_default, R.drawable.image_feed_default);
                vh.comment_info_img.setOnClickListener(new ShowBigPic(commentPic));
            } else {
                vh.comment_info_img.setVisibility(View.GONE);
            }
            String agree = commentEntity.getIs_agree();
            int agreeCount = commentEntity.getAgree_count();
            String agreeCountView = commentEntity.getAgree_count_view();
            // "1" marks a comment the current user has liked, shown with praise_press; any other
            // value is treated as not liked. Counts below 999 are shown as the raw number; from
            // 999 upward the server-formatted agree_count_view is shown instead. Example: 42 shows
            // "42", 1500 shows agree_count_view.
            if (agree.equals("1")) {
                if (agreeCount < 999) {
                    vh.tow_praise_txt.setText(agreeCount + "");
                } else {
                    vh.tow_praise_txt.setText(agreeCountView);
                }
                vh.tow_praise_txt.setTextColor(mContext.getResources().getColor(
                        R.color.comment_hot_more));
                vh.tow_praise_img.setImageResource(R.drawable.praise_press);
            } else {
                vh.tow_praise_img.setImageResource(R.drawable.praise_normal);
                vh.tow_praise_txt.setTextColor(mContext.getResources().getColor(
                        R.color.comment_repaly_text));
                // Only in the not-liked state does a zero count show an empty label instead of
                // "0".
                if (agreeCount == 0) {
                    vh.tow_praise_txt.setText("");
                } else if (agreeCount < 999) {
                    vh.tow_praise_txt.setText(agreeCount + "");
                } else {
                    vh.tow_praise_txt.setText(agreeCountView);
                }
            }
        }
        // The like area gets a fresh CommentAgree each bind, carrying this row's comment, its
        // position in mData, and the icon to animate.
        vh.tow_praise_ll.setOnClickListener(new CommentAgree(commentEntity, position, vh.tow_praise_img));
        // Reply button. Like the two later taps, it registers the callbacks first and then opens
        // the dialogue screen. This is the only one that also passes softMode=true.
        vh.tow_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration must happen before startActivity, so the dialogue screen can report
                // likes and replies back to this adapter through agree, unAgree and comment.
                addDialogueInfoListActivityCaback();
                Intent mIntent = new Intent(mContext, DialogueInfoListActivity.class);
                mIntent.putExtra("Is_agree", commentEntity.getIs_agree());
                mIntent.putExtra("Comment_id", commentEntity.getId() + "");
                mIntent.putExtra("Comment_name", userInfo != null ? userInfo.getUsername() : "");
                mIntent.putExtra("Topic_id", mTopic_id);
                // The dialogue screen hands this position back in agree, unAgree and comment,
                // which index mData with it directly.
                mIntent.putExtra("position", position);
                mIntent.putExtra("softMode", true);
                mIntent.putExtra("FeedId", getFeedId());
                mContext.startActivity(mIntent);
            }
        });
        // Tapping the "all replies" label opens the same dialogue screen without the softMode
        // extra.
        vh.reply_comments_total.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addDialogueInfoListActivityCaback();
                Intent mIntent = new Intent(mContext, DialogueInfoListActivity.class);
                mIntent.putExtra("Is_agree", commentEntity.getIs_agree());
                mIntent.putExtra("Comment_id", commentEntity.getId());
                mIntent.putExtra("Comment_name", userInfo != null ? userInfo.getUsername() : "");
                mIntent.putExtra("Topic_id", mTopic_id);
                mIntent.putExtra("position", position);
                mIntent.putExtra("FeedId", getFeedId());
                mContext.startActivity(mIntent);
            }
        });
        FeedCommentInfo feedCommentEntity = data.getCommentinfo();
        int replyCount = 0;
        if (feedCommentEntity != null) {
            replyCount = feedCommentEntity.getReply_count();
        }
        // Reply previews appear only when there are at least two replies. The total label needs
        // more than three replies and a non-empty reply_count_view, formatted through the a_1224
        // string resource.
        if (replyCount > 1) {
            vh.reply_comments_ll.setVisibility(View.VISIBLE);
            ArrayList<FeedCommentEntity> feedReplyListCommetList = data.getCommentinfo().getReply_list();
            if (feedReplyListCommetList != null && !feedReplyListCommetList.isEmpty()) {
                if (replyCount > 3) {
                    String replyCountView = commentEntity.getReply_count_view();
                    if (!StringUtils.isEmptyOrNull(replyCountView)) {
                        String str = String.format(mContext.getResources().getString(R.string.a_1224), replyCountView);
                        vh.reply_comments_total.setText(str);
                        vh.reply_comments_total.setVisibility(View.VISIBLE);
                    } else {
                        vh.reply_comments_total.setVisibility(View.GONE);
                    }
                } else {
                    vh.reply_comments_total.setVisibility(View.GONE);
                }
                int size = feedReplyListCommetList.size();
                // Shows at most two replies from reply_list. With one entry the second line is
                // hidden; with more, only the first two are rendered.
                if (size == 1) {
                    getReplyText(0, feedReplyListCommetList, userInfo, vh.reply_comments_one);
                    vh.reply_comments_tow.setVisibility(View.GONE);
                    vh.reply_comments_one.setVisibility(View.VISIBLE);
                } else if (size > 1) {
                    getReplyText(0, feedReplyListCommetList, userInfo, vh.reply_comments_one);
                    getReplyText(1, feedReplyListCommetList, userInfo, vh.reply_comments_tow);
                    vh.reply_comments_tow.setVisibility(View.VISIBLE);
                    vh.reply_comments_one.setVisibility(View.VISIBLE);
                }
            }
        } else {
            vh.reply_comments_ll.setVisibility(View.GONE);
        }
        // Returning false leaves the long press unconsumed, so it is passed on.
        vh.comment_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // Tapping anywhere on the comment body opens the dialogue screen with the same extras as
        // the reply button, except softMode.
        vh.comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialogueInfoListActivityCaback();
                Intent mIntent = new Intent(mContext, DialogueInfoListActivity.class);
                mIntent.putExtra("Is_agree", commentEntity.getIs_agree());
                mIntent.putExtra("Comment_id", commentEntity.getId() + "");
                mIntent.putExtra("Topic_id", mTopic_id);
                mIntent.putExtra("FeedId", getFeedId());

                mIntent.putExtra("Comment_name", userInfo != null ? userInfo.getUsername() : "");
                mIntent.putExtra("position", position);
                mContext.startActivity(mIntent);
            }
        });
    }

    /**
     * Rebuilds the row of small game icons from scratch each bind. The passed view is the layout
     * itself, and findViewById returns a view whose own id matches, so the lookup yields that same
     * layout.
     */
    private void showGameIcons(View convertView, List<String> game_icons) {
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);
        if (null != linearLayout) {
            // Clearing first matters on recycled rows; without it, icons from the previously bound
            // comment would remain.
            linearLayout.removeAllViews();
            if (null != game_icons && game_icons.size() > 0) {
                for (String game_icon : game_icons) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each icon is 11 dp square with a 5 dp left gap, converted to pixels for the
                    // current screen density.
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
        // Counts only mData. The "more hot comments" row therefore occupies one of these positions
        // instead of adding an extra row.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an index past the end instead of throwing.
        return mData != null && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Decides the row kind before reuse. Normal rows reuse convertView through its ViewHolder
        // tag; the hot-more row is always inflated new.
        currentType = getItemViewType(position);
        if (currentType == NORMALCOMMENT) {
            Object item = getItem(position);
            ViewHolder viewHold;
            if (convertView == null) {
                viewHold = new ViewHolder();
                convertView = initViewHolder(item, viewHold);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHolder) convertView.getTag();
                // A recycled view without a holder tag is discarded and a fresh row is inflated,
                // so fillViewHolder always receives a fully populated holder.
                if (viewHold == null) {
                    viewHold = new ViewHolder();
                    convertView = initViewHolder(item, viewHold);
                    convertView.setTag(viewHold);
                }
            }
            fillViewHolder(viewHold, item, position, convertView);
        } else if (currentType == HOTMORECOMMENT) {
            final HotCommentMoreHold hotCommentMore = new HotCommentMoreHold();
            convertView = this.initViewHotCommentMore(hotCommentMore);
            hotCommentMore.hot_comment_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Registers the hot-screen callbacks before launching, so likes and replies
                    // made on FeedHotCommentActivity come back through hotAgree, hotUnAgree and
                    // hotComment.
                    addFeedHotCommentListAdapterCaback();
                    // 更多热门评论
                    FeedDetailActivity feedDetailActivity = (FeedDetailActivity) mContext;
                    // Reads the comment count and the raw count from the host activity, so the hot
                    // comment screen can show the same totals.
                    String commentCount = feedDetailActivity.getmCommentsCount();
                    Intent intent = new Intent(mContext, FeedHotCommentActivity.class);
                    intent.putExtra("feedId", getFeedId());
                    intent.putExtra("commentCount", commentCount);
                    intent.putExtra("comments_count_n", feedDetailActivity.getCommentsCountN());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * 热门评论之后的一行是跳转到全部热门评论的查看更多按钮
     */
    @Override
    public int getItemViewType(int position) {
        return hotCommentList != null && !hotCommentList.isEmpty() && hotCommentList.size() == position ? HOTMORECOMMENT : NORMALCOMMENT;
    }

    /**
     * Requires the host activity to be a FeedDetailActivity; the feed id comes from that screen.
     */
    public String getFeedId() {
        return ((FeedDetailActivity) mContext).getFeedId();
    }

    /**
     * Registers this adapter with DialogueInfoListActivity's static comment and agree listener
     * lists. It is called on each tap that opens that screen.
     */
    private void addDialogueInfoListActivityCaback() {
        DialogueInfoListActivity.addCommentListener(this);
        DialogueInfoListActivity.addAAgreeListener(this);
    }

    /**
     * Registers this adapter with FeedHotCommentListAdapter's static agree and comment listener
     * lists. It is called each time the hot comment screen is opened.
     */
    private void addFeedHotCommentListAdapterCaback() {
        FeedHotCommentListAdapter.addHotAgreeListener(this);
        FeedHotCommentListAdapter.addHotCommentListener(this);
    }

    /**
     * 动态热门评论详情页取消赞时候回调
     */
    @Override
    public void hotUnAgree(FeedCommentInfo commentEntity) {
        hotUnAgreeImmpl(commentEntity);
    }

    /**
     * Finds every entry in mData whose comment id matches and marks it not liked with "2". The
     * count is decremented only at or below 999, because above that the row shows the
     * server-formatted count. Example: 10 becomes 9.
     */
    private void hotUnAgreeImmpl(FeedCommentInfo commentEntity) {
        if (commentEntity != null) {
            String commentId = commentEntity.getId();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                FeedCommentInfo comment = mData.get(i).getCommentinfo();
                if (comment != null) {
                    String forCommentId = comment.getId();
                    // Matching is by id rather than position, because the hot screen's positions
                    // differ from this list's. Each entry's commentinfo must carry a non-null id.
                    if (forCommentId.equals(commentId)) {

                        comment.setIs_agree("2");
                        if (comment.getAgree_count() <= 999) {
                            comment.setAgree_count(comment.getAgree_count() - 1);
                            mData.get(i).setCommentinfo(comment);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 动态热门评论详情页点赞时候回调
     */
    @Override
    public void hotAgree(FeedCommentInfo commentEntity) {
        hotAgreeImmpl(commentEntity);
    }

    /**
     * Mirror of hotUnAgreeImmpl: marks matching entries liked with "1" and adds one to counts
     * below 999. Example: 10 becomes 11; 1200 is left as is.
     */
    private void hotAgreeImmpl(FeedCommentInfo commentEntity) {
        if (commentEntity != null) {
            String commentId = commentEntity.getId();
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                FeedCommentInfo comment = mData.get(i).getCommentinfo();
                if (comment != null) {
                    String forCommentId = comment.getId();
                    if (forCommentId.equals(commentId)) {
                        int agreeCount = comment.getAgree_count();
                        comment.setIs_agree("1");
                        if (agreeCount < 999) {
                            comment.setAgree_count(comment.getAgree_count() + 1);
                            mData.get(i).setCommentinfo(comment);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 动态热门评论详情页回复评论时候回调
     */
    @Override
    public void hotComment(FeedCommentEntity feedCommentEntity, int position) {
        hotCommentImpl(feedCommentEntity, position);
    }

    /**
     * Applies a reply posted on the hot screen to the matching parent comment in mData, then asks
     * the host to refresh its comment total. The parent is found by the id inside the reply
     * entity's commentinfo.
     */
    private void hotCommentImpl(FeedCommentEntity feedCommentEntity, int position) {
        if (null != mData && !mData.isEmpty()) {
            if (feedCommentEntity != null) {
                String commentId = feedCommentEntity.getCommentinfo().getId();
                int size = mData.size();
                for (int i = 0; i < size; i++) {
                    FeedCommentInfo comment = mData.get(i).getCommentinfo();
                    if (comment != null) {
                        String forCommentId = comment.getId();
                        if (forCommentId.equals(commentId)) {
                            FeedCommentEntity sfeedCommentEntity = mData.get(i);
                            FeedCommentInfo commentinfo = sfeedCommentEntity.getCommentinfo();
                            int replyCount = 0;
                            if (commentinfo != null) {
                                replyCount = commentinfo.getReply_count();
                            }
                            // With two or fewer replies, the new reply is appended to the preview
                            // list and both counts become list size plus one. Example: one preview
                            // entry becomes two, so the count is set to 3. This keeps the preview
                            // list populated while it is short.
                            if (replyCount <= 2) {
                                ArrayList<FeedCommentEntity> replyList = commentinfo.getReply_list();
                                if (replyList == null) {
                                    replyList = new ArrayList<>();
                                }
                                replyList.add(feedCommentEntity);
                                commentinfo.setReply_count(replyList.size() + 1);
                                commentinfo.setReply_count_view(replyList.size() + 1 + "");
                                commentinfo.setReply_list(replyList);
                            } else {
                                // For larger threads only the counters move. While the count is
                                // below 9999, reply_count_view must hold a plain integer; it is
                                // parsed, incremented and written back to both fields. Example:
                                // "5" becomes "6". At 9999 or more, only reply_count is
                                // incremented and the formatted view string is kept.
                                replyCount = replyCount + 1;
                                commentinfo.setReply_count(replyCount);
                                String replyCountView = commentinfo.getReply_count_view();
                                if (replyCount < 9999) {
                                    int replyCountInt = Integer.valueOf(replyCountView);
                                    replyCountInt++;
                                    commentinfo.setReply_count_view(replyCountInt + "");
                                    commentinfo.setReply_count(replyCountInt);
                                }
                            }
                            sfeedCommentEntity.setCommentinfo(commentinfo);
                            notifyDataSetChanged();
                            ((FeedDetailActivity) mContext).setCommentsCount();
                        }
                    }
                }
            }

        }

    }

    /**
     * 动态评论详情页取消赞时候回调
     */
    @Override
    public void unAgree(int position) {
        // Called by the dialogue screen with the row index it received at launch. It marks that
        // comment not liked and decrements counts at or below 999. The host's praise total is
        // reduced even when mData is empty.
        if (mData != null && !mData.isEmpty()) {
            FeedCommentInfo commentEntity = mData.get(position).getCommentinfo();
            commentEntity.setIs_agree("2");
            if (commentEntity.getAgree_count() <= 999) {
                commentEntity.setAgree_count(commentEntity.getAgree_count() - 1);
                mData.get(position).setCommentinfo(commentEntity);
            }
            notifyDataSetChanged();
        }
        ((FeedDetailActivity) mContext).setReducePraise();
    }

    /**
     * 动态评论详情页点赞时候回调
     */
    @Override
    public void agree(int position) {
        // Liked counterpart of unAgree: sets "1", increments counts below 999, redraws, and tells
        // the host to add one to its praise total.
        if (mData != null && !mData.isEmpty()) {
            FeedCommentInfo commentEntity = mData.get(position).getCommentinfo();
            int agreeCount = commentEntity.getAgree_count();
            commentEntity.setIs_agree("1");
            if (agreeCount < 999) {
                commentEntity.setAgree_count(commentEntity.getAgree_count() + 1);
                mData.get(position).setCommentinfo(commentEntity);
            }
            notifyDataSetChanged();
        }
        ((FeedDetailActivity) mContext).setAddPraise();
    }

    /**
     * 动态评论详情页回复评论时候回调
     */
    @Override
    public void comment(FeedCommentEntity feedCommentEntity, int position) {
        // Same reply bookkeeping as hotCommentImpl, but the parent is chosen by the position
        // passed back from the dialogue screen instead of by id.
        if (null != mData && !mData.isEmpty()) {
            if (feedCommentEntity != null) {
                FeedCommentEntity sfeedCommentEntity = mData.get(position);
                FeedCommentInfo commentinfo = sfeedCommentEntity.getCommentinfo();
                int replyCount = 0;
                if (commentinfo != null) {
                    replyCount = commentinfo.getReply_count();
                }
                if (replyCount <= 2) {
                    ArrayList<FeedCommentEntity> replyList = commentinfo.getReply_list();
                    if (replyList == null) {
                        replyList = new ArrayList<>();
                    }
                    replyList.add(feedCommentEntity);
                    commentinfo.setReply_count(replyList.size() + 1);
                    commentinfo.setReply_count_view(replyList.size() + 1 + "");
                    commentinfo.setReply_list(replyList);
                } else {
                    replyCount = replyCount + 1;
                    commentinfo.setReply_count(replyCount);
                    String replyCountView = commentinfo.getReply_count_view();
                    if (replyCount < 9999) {
                        int replyCountInt = Integer.valueOf(replyCountView);
                        replyCountInt++;
                        commentinfo.setReply_count_view(replyCountInt + "");
                        commentinfo.setReply_count(replyCountInt);
                    }
                }
                sfeedCommentEntity.setCommentinfo(commentinfo);
                notifyDataSetChanged();
                ((FeedDetailActivity) mContext).setCommentsCount();
            }
        }
    }

    /**
     * Parses a numeric count string, returning 0 for null or empty input. Any other non-numeric
     * text throws NumberFormatException.
     */
    public static int getReplyCount(String str) {
        int replyCount = 0;
        if (!StringUtils.isEmptyOrNull(str)) {
            replyCount = Integer.valueOf(str);
        }
        return replyCount;
    }

    /**
     * 点赞放大
     */
    private void showScaleAnimation(ImageView imageView) {
        // Scales the icon from 1.0 to 1.2 around its centre over 300 ms. Then one reversed repeat
        // shrinks it back, so the whole pulse takes 600 ms.
        ScaleAnimation animationOut = new ScaleAnimation(1, (float) 1.2, 1, (float) 1.2, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        animationOut.setDuration(300);
        animationOut.setRepeatCount(1);
        animationOut.setRepeatMode(Animation.REVERSE);
        animationOut.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(animationOut);
    }

    /**
     * Writes one reply preview into the given TextView as "name : content", or "name X target :
     * content" when the reply is addressed to someone other than the parent comment's author,
     * where X is the a_0715 string. Returns the uncoloured prefix, or an empty string when the
     * reply's user, the reply's comment, or the parent's user is null; in that case the TextView
     * is left unchanged.
     */
    public String getReplyText(int postion, ArrayList<FeedCommentEntity> feedReplyListCommetList, UserInfoBean userInfo, TextView textView) {
        String str = "";
        UserInfoBean v2UserInfo = feedReplyListCommetList.get(postion).getUserinfo();
        FeedCommentInfo feedCommentInfo = feedReplyListCommetList.get(postion).getCommentinfo();
        if (v2UserInfo != null && feedCommentInfo != null && userInfo != null) {
            String replyName = v2UserInfo.getUsername();
            String atInfoUserId = feedCommentInfo.getAt_info() != null ? feedCommentInfo.getAt_info().getUser_id() : null;
            String userId = userInfo.getUser_id();
            String content = feedReplyListCommetList.get(postion).getCommentinfo().getContent();
            String replyStr = " " + mContext.getResources().getString(R.string.a_0715) + " ";
            String replyToName = "";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            Spannable spanStr = SpanUtils.replyConvertLYGWebSpanable(mContext, content, null);
            // A reply whose mention points at the parent author shows only the replier's name; the
            // target name is added only when the ids differ.
            if (!StringUtils.isEmptyOrNull(atInfoUserId) && !atInfoUserId.equals(userId)) {
                replyToName = " " + mContext.getResources().getString(R.string.a_0715) + " " + feedCommentInfo.getAt_info().getUsername();
            }
            str = replyName + replyToName + " : ";
            SpannableString spannableStr = new SpannableString(str);
            spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!StringUtils.isEmptyOrNull(replyToName)) {
                // The second colour span starts after the replier's name and the padded a_0715
                // text, and ends before " : ". Example, with a two-character resource text: "Ann"
                // plus " xx " gives start 3+4=7; "Ann xx Bob : " has 13 characters, so the end is
                // 13-3=10, covering "Bob".
                spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), replyStr.length() + replyName.length(), str.length() - " : ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stringBuilder.append(spannableStr);
            stringBuilder.append(spanStr);
            // The coloured prefix is followed by the converted content. The result is set with a
            // NORMAL buffer type.
            textView.setText(stringBuilder, TextView.BufferType.NORMAL);
        }
        return str;
    }

    /**
     * Caches the child views of one normal comment row, plus the click span that row's text
     * formatting reuses.
     */
    private class ViewHolder extends BaseViewHold {
        private static final long serialVersionUID = -8682801642564584914L;
        private CircleImageView iv_user_avatar;
        private LinearLayout ly_username_click;
        private TextView txt_user_name;
        private LinearLayout layout_game_icons;
        private TextView txt_time;
        private TextView comment_info;
        private ImageView comment_info_img;
        private View comment_layout;
        private View divider_line;
        private ImageView tow_reply;
        private ImageView tow_praise_img;
        private TextView tow_praise_txt;
        private TextView reply_comments_total;
        private TextView reply_comments_one;
        private TextView reply_comments_tow;
        private LinearLayout reply_comments_ll;
        private LinearLayout tow_praise_ll;
        private CommonCommentClickSpan clickSpan;
    }

    /**
     * Holds the single text view of the "more hot comments" row.
     */
    private class HotCommentMoreHold extends BaseViewHold {
        private TextView hot_comment_txt;
    }

    /**
     * Like and unlike toggle for one row. The request goes to the server first; the local entity,
     * the list and the host's praise total change only after the server reports success. On
     * failure its error message is shown as a toast.
     */
    private class CommentAgree implements View.OnClickListener {
        private FeedCommentInfo commentEntity;
        private int position;
        private ImageView image;

        public CommentAgree(FeedCommentInfo commentEntity, int position, ImageView image) {
            this.commentEntity = commentEntity;
            this.position = position;
            this.image = image;
        }

        @Override
        public void onClick(View v) {
            // "2" means not liked, so the tap sends a like. Any other value sends an unlike. The
            // pulse animation and the action record happen before the request completes.
            String isAgree = commentEntity.getIs_agree();
            showScaleAnimation(image);
            if ("2".equals(isAgree)) {
                DynamicLikeAction action = new DynamicLikeAction(mContext);
                action.setParams(mTopic_id, "1");
                action.onRecord();
                FeedDataUtils.getInstance().getFeedCommentAgreeService(MyApplication.getInstance().getApplicationContext(), getFeedId(), commentEntity.getId(), new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                        if (isSucc) {
                            int agreeCount = commentEntity.getAgree_count();
                            commentEntity.setIs_agree("1");
                            if (agreeCount < 999) {
                                commentEntity.setAgree_count(commentEntity.getAgree_count() + 1);
                                // position is the row index captured at bind time and is used to
                                // index mData directly.
                                mData.get(position).setCommentinfo(commentEntity);
                            }
                            notifyDataSetChanged();
                            ((FeedDetailActivity) mContext).setAddPraise();
                        } else {
                            Toast.makeText(mContext, errMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                DynamicUnlikeAction action = new DynamicUnlikeAction(mContext);
                action.setParams(mTopic_id, "1");
                action.onRecord();
                FeedDataUtils.getInstance().getFeedCommentUnAgreeService(MyApplication.getInstance().getApplicationContext(), getFeedId(), commentEntity.getId(), new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                        if (isSucc) {
                            commentEntity.setIs_agree("2");
                            // Same rule as the callbacks: decrement only at or below 999, where
                            // the raw count is what the row displays.
                            if (commentEntity.getAgree_count() <= 999) {
                                commentEntity.setAgree_count(commentEntity.getAgree_count() - 1);
                                mData.get(position).setCommentinfo(commentEntity);
                            }
                            notifyDataSetChanged();
                            ((FeedDetailActivity) mContext).setReducePraise();
                        } else {
                            Toast.makeText(mContext, errMsg.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the profile screen of the given user with id, name and avatar, and need_finish set to
     * false. Tapping does nothing when the user info is null.
     */
    private class AvatarAndNameClickListener implements View.OnClickListener {

        private Activity activity;

        private UserInfoBean userInfo;

        public AvatarAndNameClickListener(Activity activity, UserInfoBean userInfo) {
            this.activity = activity;
            this.userInfo = userInfo;
        }

        @Override
        public void onClick(View v) {
            if (userInfo != null) {
                Intent intent = new Intent(activity, UserInfoActivity.class);
                intent.putExtra("user_id",
                        userInfo.getUser_id());
                intent.putExtra("name",
                        userInfo.getUsername());
                intent.putExtra("avatar",
                        userInfo.getAvatar());
                intent.putExtra("need_finish",
                        false);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens the full-size image viewer on the comment's picture list, always starting at the first
     * picture.
     */
    private class ShowBigPic implements View.OnClickListener {

        private ArrayList<String> commentPic;

        public ShowBigPic(ArrayList<String> commentPic) {
            this.commentPic = commentPic;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ShowSwitchBigImage.class);
            intent.putExtra("position", 0);
            intent.putExtra("messageurls", commentPic);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the profile screen of the comment's author, read from the entity at tap time. The
     * entity's userinfo must be non-null when tapped.
     */
    private class UserNameClick implements View.OnClickListener {
        private FeedCommentEntity item;
        private Context context;

        public UserNameClick(Context context, FeedCommentEntity item) {
            this.item = item;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                Intent intent = new Intent(mContext,
                        UserInfoActivity.class);
                intent.putExtra("user_id", item.getUserinfo()
                        .getUser_id());
                intent.putExtra("name", item.getUserinfo()
                        .getUsername());
                intent.putExtra("avatar", item.getUserinfo()
                        .getAvatar());
                intent.putExtra("need_finish",
                        false);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Builds the text of a comment that mentions a user: the a_0715 string, then the mention text
     * as a clickable, non-underlined span that opens that user's profile. The result is handed
     * with the comment body and the row's click span to SpanUtils.convertLYGCommentWebSpanable,
     * which returns the final Spannable.
     */
    public Spannable buildAtCommentSpan(final String atStr, String comment, CommonCommentClickSpan clickSpan, final UserInfoBean info) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannable = new SpannableString(mContext.getResources().getString(R.string.a_0715));
        // Colours the first two characters of the a_0715 string, so that resource must have at
        // least two characters or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lyg_font_color_3)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannable);
        SpannableString spannableStr = new SpannableString(atStr);
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("user_id", info.getUser_id());
                intent.putExtra("name", info.getUsername());
                intent.putExtra("avatar", info.getAvatar());
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colours the mention with lyg_font_color_4 and removes the underline that
                // clickable spans get by default.
                ds.setColor(mContext.getResources().getColor(R.color.lyg_font_color_4));
                ds.setUnderlineText(false);
            }
        }, 0, atStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(spannableStr);
        return SpanUtils.convertLYGCommentWebSpanable(mContext, stringBuilder, comment, clickSpan);
    }
}
