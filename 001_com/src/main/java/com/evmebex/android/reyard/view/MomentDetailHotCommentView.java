/*
 * Renders the like and comment block of a feed detail screen: like count with up to five liker
 * avatars, comment count, a two-state sort toggle, and up to three hot comment rows. Callers fill
 * it through setYardItemBean for counts, setLikeList for avatars, setHotList for hot rows, and
 * setFeedIdAndYardId and setUserRight for the ids that rows and launched screens need. Counts live
 * as strings in the bean's FeedInfoBean. changeCommentCount and changeLikeCount parse them, adjust
 * by one, clamp at zero, write them back and reapply the show/hide rules. updateLikeList edits the
 * stored like list for the session user, then redraws the avatars and adjusts the like count.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.clickaction.selfaction.YardSelfAction;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.services.entitys.FeedHotCommentEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.moments.activity.FeedHotCommentActivity;
import com.evmebex.android.reyard.activity.YardLikesListActivity;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * The view is its own click listener; onClick dispatches on the clicked view id for the sort
 * label, the liker strip and the all-hot button.
 */
public class MomentDetailHotCommentView extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private Context context;
    /**
     * Set true at the end of every setHotList call, even for null input. Until then
     * setFeedIdAndYardId skips walking the hot rows.
     */
    private boolean hotListLoaded;
    private TextView praiseNumText;
    private LinearLayout likeAvatarLayout;
    private LinearLayout yardLikeLayout;
    private TextView commentNumText;
    private TextView commentText;
    private LinearLayout hotCommentLayout;
    private TextView commentAllHotBtn;
    private View likeListLayout;
    private ImageView moreIcon;
    private Drawable descDrawable;
    private Drawable aseDrawable;
    /**
     * Only 0 or 1 is ever assigned. Starts at 0 and changes only in onClick, and only when a sort
     * listener is registered.
     */
    private int commentSort = 0;
    private CommentSortListener sortListener;
    /**
     * Upper bound on avatar views built by refreshLikeAvatars, whatever the list length.
     */
    private int maxAvatarCount = 5;
    private YardItemBean yardItemBean;
    /**
     * Holds the same list reference passed to setLikeList, so updateLikeList's inserts and
     * removals also change the caller's list.
     */
    private ArrayList<V2UserInfoModel> likeList;
    private LinearLayout commentHotAllLayout;
    private FeedHotCommentEntity hotComment;
    private String feedId;
    private String yardId;
    private String userRight;
    private RelativeLayout commentAllLayout;

    public int getCommentSort() {
        return commentSort;
    }

    public MomentDetailHotCommentView(@NonNull Context context) {
        this(context, null);
    }

    public MomentDetailHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentDetailHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view and
        // the lookups below search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_moment_detail_hot_comment, this, true);
        praiseNumText = (TextView) rootView.findViewById(R.id.txt_praise_num);
        likeAvatarLayout = (LinearLayout) rootView.findViewById(R.id.like_avatar_layout);
        moreIcon = (ImageView)rootView.findViewById(R.id.icon_more);
        likeListLayout = rootView.findViewById(R.id.feed_detail_like_list_layout);
        likeListLayout.setOnClickListener(this);
        yardLikeLayout = (LinearLayout) rootView.findViewById(R.id.yard_like_layout);

        commentAllLayout = (RelativeLayout) rootView.findViewById(R.id.comment_all_layout);
        commentAllHotBtn = (TextView)rootView.findViewById(R.id.comment_all_hot_btn);
        commentAllHotBtn.setOnClickListener(this);
        hotCommentLayout =(LinearLayout) rootView.findViewById(R.id.comment_hot_layout);

        commentNumText = (TextView) rootView.findViewById(R.id.txt_comment_num);
        commentHotAllLayout = (LinearLayout) rootView.findViewById(R.id.comment_hot_all_layout);
        commentText = (TextView) rootView.findViewById(R.id.comment_text);
        commentText.setOnClickListener(this);
        // Both drawables are loaded once here and swapped on each refresh. setCompoundDrawables
        // draws nothing without bounds, which is why refreshCommentText sets bounds before each
        // use.
        descDrawable = this.context.getResources().getDrawable(R.drawable.image_comment_desc);
        aseDrawable = this.context.getResources().getDrawable(R.drawable.image_comment_ase);
        // Shows the initial state for commentSort 0 before any click.
        refreshCommentText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comment_text:
                // Toggles the comment sort order between 0 and 1
                if (sortListener != null){
                    // Switching to 1 reports "2" to trackSorting and switching to 0 reports "1";
                    // the listener then receives the new value. Without a listener none of this
                    // runs, and only the label refresh below happens.
                    if (commentSort == 0){
                        commentSort = 1;
                        new YardSelfAction(getContext()).trackSorting(yardId, feedId, "2");
                    }else if (commentSort == 1){
                        commentSort = 0;
                        new YardSelfAction(getContext()).trackSorting(yardId, feedId, "1");
                    }
                    sortListener.onCommentSortChanged(commentSort);
                }
                refreshCommentText();
                break;
            case R.id.feed_detail_like_list_layout:
                // The likes screen opens only when StringUtils.isEmpty says feedId is not empty;
                // otherwise the tap does nothing.
                if (!StringUtils.isEmpty(feedId)){
                    Intent likeListIntent = new Intent(context, YardLikesListActivity.class);
                    likeListIntent.putExtra("yard_feed_id", feedId);
                    context.startActivity(likeListIntent);
                }
                break;
            case R.id.comment_all_hot_btn:
                // feedId and yardId go in as currently stored, so they are null if
                // setFeedIdAndYardId has not run. The comment count extra is added only when the
                // bean and its feed info exist.
                Intent commentAllHotIntent = new Intent(context, FeedHotCommentActivity.class);
                commentAllHotIntent.putExtra("feedId", feedId);
                commentAllHotIntent.putExtra("yard_id", yardId);
                if (yardItemBean != null && yardItemBean.getFeedinfo() != null) {
                    commentAllHotIntent.putExtra("commentCount", yardItemBean.getFeedinfo().getComments_count_view());
                }
                context.startActivity(commentAllHotIntent);
                break;
        }
    }

    private void refreshCommentText(){
        // Any commentSort other than 0 or 1 would leave the label and icon unchanged. Only those
        // two values are ever set.
        if (commentSort == 1){
            descDrawable.setBounds(0, 0, descDrawable.getMinimumWidth(), descDrawable.getMinimumHeight());
            commentText.setCompoundDrawables(descDrawable, null, null, null);
            commentText.setText(R.string.a_1380);
        }else if (commentSort == 0){
            aseDrawable.setBounds(0, 0, aseDrawable.getMinimumWidth(), aseDrawable.getMinimumHeight());
            commentText.setCompoundDrawables(aseDrawable, null, null, null);
            commentText.setText(R.string.a_1381);
        }
    }

    /**
     * yardItemBean must not be null, since getFeedinfo is called on it at once; null feed info
     * leaves the views untouched. For each count, a blank string or exactly "0" hides its block,
     * and any other string is shown as given, e.g. "12" shows the like block with text "12".
     */
    public void setYardItemBean(YardItemBean yardItemBean) {
        this.yardItemBean = yardItemBean;
        final FeedInfoBean feedInfoBean = yardItemBean.getFeedinfo();
        if (feedInfoBean != null){
            String zanCount = feedInfoBean.getLikes_count_view();
            if (!StringUtils.isBlank(zanCount)){
                if (zanCount.equals("0")){
                    yardLikeLayout.setVisibility(GONE);
                }else{
                    yardLikeLayout.setVisibility(VISIBLE);
                    praiseNumText.setText(zanCount);
                }
            }else {
                yardLikeLayout.setVisibility(GONE);
            }
            String commentCount = feedInfoBean.getComments_count_view();
            if (!StringUtils.isBlank(commentCount)){
                if (commentCount.equals("0")){
                    commentAllLayout.setVisibility(GONE);
                }else{
                    commentAllLayout.setVisibility(VISIBLE);
                    // The raw count string is substituted into the a_1379 format resource rather
                    // than shown alone.
                    commentNumText.setText(context.getString(R.string.a_1379, commentCount));
                }
            }else {
                commentAllLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the reference first so later updateLikeList calls edit this same list.
     */
    public void setLikeList(ArrayList<V2UserInfoModel> likeList) {
        this.likeList = likeList;
        refreshLikeAvatars(likeList);
    }

    /**
     * Rebuilds the avatar strip from scratch each call. For 8 likers, count is capped to 5 and
     * five 36dp circles are added, each after the first with a 10dp left margin. A null or empty
     * list hides the whole like list layout instead.
     */
    private void refreshLikeAvatars(ArrayList<V2UserInfoModel> likeList) {
        if (likeList != null && likeList.size() > 0) {
            likeListLayout.setVisibility(VISIBLE);
            int count = likeList.size();
            count = count>maxAvatarCount?maxAvatarCount:count;
            if(likeAvatarLayout != null){
                likeAvatarLayout.removeAllViews();
                for (int i = 0; i < count; i++) {
                    CircleImageView avatar;

                    avatar = new CircleImageView(context, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.width = DensityUtils.dip2px(context, 36);
                    lp.height = DensityUtils.dip2px(context, 36);
                    if (i != 0) {
                        lp.leftMargin = DensityUtils.dip2px(context, 10);
                    }

                    avatar.setLayoutParams(lp);

                    likeAvatarLayout.addView(avatar);
                    // A null entry still gets its empty avatar view added above; only the image
                    // load is skipped.
                    if (likeList.get(i) != null){
                        V2UserInfoModel likeEntitie = likeList.get(i);
                        // Loads by user id and update time, passing img_default_avatar for both of
                        // the last two drawable arguments.
                        ImageLoader.getInstance().loadAvatar(avatar, likeEntitie.getUser_id(), likeEntitie.getUpdate_time(), R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                    }
                }
            }
        } else {
            likeListLayout.setVisibility(GONE);
        }
    }

    /**
     * Clears old rows first so repeated calls replace rather than append. A non-empty list shows
     * the section and at most its first three entries, e.g. five items give three rows. The
     * all-hot button shows only when getIs_more() returns exactly 1. A null entity or empty list
     * hides the whole section.
     */
    public void setHotList(FeedHotCommentEntity hotComment) {
        hotCommentLayout.removeAllViews();
        this.hotComment = hotComment;
        if (hotComment != null){
            ArrayList<FeedCommentEntity> hotList = hotComment.getItem_list();
            if (hotList != null && !hotList.isEmpty()) {
                commentHotAllLayout.setVisibility(View.VISIBLE);
                if (hotComment.getIs_more() == 1) {
                    commentAllHotBtn.setVisibility(View.VISIBLE);
                } else {
                    commentAllHotBtn.setVisibility(View.GONE);
                }
                int count = hotList.size();
                count = count>3?3:hotList.size();
                if (count > 0){
                    hotCommentLayout.setVisibility(View.VISIBLE);
                }else{
                    hotCommentLayout.setVisibility(View.GONE);
                }
                for (int i = 0 ; i < count ; i++){
                    FeedCommentEntity feedCommentEntity = hotList.get(i);
                    CommentFloorItemView itemView = new CommentFloorItemView(context);
                    itemView.setCurrentClass(this);
                    // Each row gets the ids and userRight stored at this moment, plus an empty
                    // string as the fourth argument. Later changes reach rows only through
                    // setFeedIdAndYardId.
                    itemView.setFeedIdAndTopic(feedId, yardId, userRight, "");
                    itemView.setPosition(i);
                    itemView.setCommentEntity(feedCommentEntity);
                    hotCommentLayout.addView(itemView, i);
                }
            } else {
                commentHotAllLayout.setVisibility(GONE);
            }
        }else{
            commentHotAllLayout.setVisibility(GONE);
        }
        // Marks that rows may exist, so setFeedIdAndYardId knows to update them.
        hotListLoaded = true;
    }

    /**
     * Besides storing the ids, this re-sends feedId, yardId and the current userRight to every hot
     * row. Calling it after setUserRight is therefore the way to refresh existing rows. Children
     * that are not CommentFloorItemView are skipped.
     */
    public void setFeedIdAndYardId(String feedId, String yardId) {
        this.feedId = feedId;
        this.yardId = yardId;
        if (hotListLoaded){
            int count = hotCommentLayout.getChildCount();
            if (count > 0){
                for (int j = 0 ; j < count ; j++) {
                    View view = hotCommentLayout.getChildAt(j);
                    if (view != null && view instanceof CommentFloorItemView){
                        CommentFloorItemView itemView = (CommentFloorItemView) view;
                        itemView.setFeedIdAndTopic(feedId, yardId, userRight, "");
                    }
                }
            }
        }
    }

    /**
     * Only stores the value; rows already built keep their old userRight until setHotList or
     * setFeedIdAndYardId runs again.
     */
    public void setUserRight(String userRight){
        this.userRight = userRight;
    }

    public void setCommentSortListener(CommentSortListener sortListener){
        this.sortListener = sortListener;
    }

    /**
     * Requires setYardItemBean to have been called, since yardItemBean is dereferenced directly.
     * Example: "5" with isAdd false becomes 4 and shows the layout; "0" with isAdd false gives -1,
     * is clamped to 0 and hides it. A null or non-integer string makes parseInt throw
     * NumberFormatException, which is caught and printed, leaving the count and views unchanged.
     */
    public void changeCommentCount(boolean isAdd){
        FeedInfoBean feedInfoBean = yardItemBean.getFeedinfo();
        if (feedInfoBean != null){
            String commentCountStr = feedInfoBean.getComments_count_view();
            try {
                int commentCount = Integer.parseInt(commentCountStr);
                if (isAdd){
                    commentCount++;
                }else{
                    commentCount--;
                }
                commentCount = commentCount<0?0:commentCount;
                feedInfoBean.setComments_count_view(String.valueOf(commentCount));
                // Reads back the value just written and applies the same blank-or-"0" hiding rule
                // as setYardItemBean.
                String commentCountStr2 = feedInfoBean.getComments_count_view();
                if (!StringUtils.isBlank(commentCountStr2)){
                    if (commentCountStr2.equals("0")){
                        commentAllLayout.setVisibility(GONE);
                    }else{
                        commentAllLayout.setVisibility(VISIBLE);
                        commentNumText.setText(context.getString(R.string.a_1379, commentCountStr2));
                    }
                }else {
                    commentAllLayout.setVisibility(GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parse, step, clamp-at-zero and write-back flow as changeCommentCount, applied to the
     * like count and the like block. A non-integer string again leaves everything unchanged.
     */
    public void changeLikeCount(boolean isAdd){
        FeedInfoBean feedInfoBean = yardItemBean.getFeedinfo();
        if (feedInfoBean != null){
            String likeCountStr = feedInfoBean.getLikes_count_view();
            try {
                int likeCount = Integer.parseInt(likeCountStr);
                if (isAdd){
                    likeCount++;
                }else{
                    likeCount--;
                }
                likeCount = likeCount<0?0:likeCount;

                feedInfoBean.setLikes_count_view(String.valueOf(likeCount));
                String likeCountStr2 = feedInfoBean.getLikes_count_view();
                if (!StringUtils.isBlank(likeCountStr2)){
                    if (likeCountStr2.equals("0")){
                        yardLikeLayout.setVisibility(GONE);
                    }else{
                        yardLikeLayout.setVisibility(VISIBLE);
                        praiseNumText.setText(likeCountStr2);
                    }
                }else {
                    yardLikeLayout.setVisibility(GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the list if setLikeList was never called. Removing drops only the first entry whose
     * user id matches the session user id ignoring case. Adding inserts the user info from
     * UserInfoManager at index 0, so it becomes the first avatar. If that lookup yields null, the
     * avatar strip shows an empty slot for it.
     */
    public void updateLikeList(boolean add){
        if (likeList == null){
            likeList = new ArrayList<>();
        }
        if (!add){
            // Removes the current user from the like list
            V2UserInfoModel removeItem = null;
            for (V2UserInfoModel item : likeList){
                if (item != null && item.getUser_id() != null && item.getUser_id().equalsIgnoreCase(UserSession.getUserId())){
                    removeItem = item;
                    break;
                }
            }
            if (removeItem != null){
                likeList.remove(removeItem);
            }
        }else{
            V2UserInfoModel selfUser = UserInfoManager.getInstance().getUserInfo(UserSession.getUserId());
            likeList.add(0, selfUser);
        }
        // Avatars are redrawn from the edited list, then the displayed like count moves by one in
        // the same direction.
        refreshLikeAvatars(likeList);
        changeLikeCount(add);
    }

    /**
     * Called from onClick with the new sort value, which is always 0 or 1.
     */
    public interface CommentSortListener{
        void onCommentSortChanged(int postType);
    }
}
