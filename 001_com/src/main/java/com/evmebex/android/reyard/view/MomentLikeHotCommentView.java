/*
 * Shows a moment's like button and like count, a grid of liker avatars, a linked-feed block and an
 * embedded hot-comment section, and keeps them in step as the user likes, unlikes or comments.
 * Callers load data through setYardItemBean, setLikeList, setHotCommentList and setLinkFeed; the
 * change methods then edit the cached FeedInfoBean counts and the adapter's user list and redraw.
 * notifyLikeList sizes the avatar grid from the cell size computed in init and hands the list to
 * LikeAdapter, which caps it at fifteen avatars plus a more arrow. Most comment settings pass
 * straight through to the MomentHotCommentView.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedHotCommentEntity;
import com.evmebex.android.greendao.UserInfoDaoHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态点赞和热门评论
 */
public class MomentLikeHotCommentView extends FrameLayout {
    /**
     * With 15 avatars plus the more arrow the grid holds 16 cells, exactly two full rows of eight.
     */
    private static final int LIKE_SHOW_MAX_NUM = 15;           //显示最大列表数量
    /**
     * Lists at or under this size get a single row with one column per user.
     */
    private static final int LIKE_LINE_MAX_NUM = 8;            //每行显示最大数量
    private Context mContext;
    private View rootView;
    private LinearLayout praisBtn;
    private TextView txtPraiseNum;
    private NoScrollRecyclerView praiseRecycle;
    private YardMomentRecView momentRecView;
    private MomentHotCommentView hotCommentLayout;
    private MomentHotCommentView.CommentSortListener onCommentSortListener;

    /**
     * Column count chosen by notifyLikeList: the user count for short lists, eight for longer
     * ones.
     */
    private int spanNum = 8;

    private String yardId;
    private String isRight;
    private LikeAdapter likeAdapter;
    private String feedId;
    private YardItemBean yardItemBean;
    private AnimationDrawable praisAnimation;
    /**
     * Kept so a repeated tap can cancel the pending end-of-animation task before posting a new
     * one; the task clears it when it runs.
     */
    private PraiseRunnable praisRunnable;
    /**
     * Side of one grid cell in pixels, shared by the grid sizing and the avatar sizing in
     * LikeViewHolder.
     */
    private int likeItemViewH;

    private int padding10;

    public MomentLikeHotCommentView(@NonNull Context context) {
        this(context, null);
    }

    public MomentLikeHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentLikeHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the view with no attributes, then pushes feedId into the hot comment section.
     */
    public MomentLikeHotCommentView(Context context, String feedId, String yardId) {
        this(context, null);
        setFeedId(feedId);
    }

    private void init(Context context) {
        this.mContext = context;
        padding10 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10);
        // One eighth of the screen width left after a padding10 margin on each side, e.g. (1080 -
        // 2*30) / 8 = 127 with integer division.
        likeItemViewH = (DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext())-2*padding10)/8;
        // Inflates with this view as parent and attaches the layout to it, so rootView is this
        // view.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_moment_like_hot_comment, this, true);
        praisBtn = (LinearLayout) rootView.findViewById(R.id.moment_praise_btn);
        txtPraiseNum = (TextView) rootView.findViewById(R.id.txt_praise_num);
        praiseRecycle = (NoScrollRecyclerView) rootView.findViewById(R.id.recyclerview_like);
        likeAdapter = new LikeAdapter(mContext);
        praiseRecycle.setAdapter(likeAdapter);
        momentRecView = (YardMomentRecView) rootView.findViewById(R.id.moment_rec_layout);
        // The linked-feed block stays hidden until setLinkFeed receives a non-empty list.
        momentRecView.setVisibility(GONE);
        hotCommentLayout = (MomentHotCommentView) rootView.findViewById(R.id.hot_comment_layout);
        hotCommentLayout.setIsShowSortView(true);

        // Tapping the like button only calls onSortCleared on the sort listener, and does nothing
        // if no listener has been set.
        praisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentSortListener != null) {
                    onCommentSortListener.onSortCleared();
                }

            }
        });


    }

    public void setRightAndYardId(String yardId, String isRight) {
        this.yardId = yardId;
        this.isRight = isRight;

        if (hotCommentLayout != null) {
            hotCommentLayout.setRightAndYardId(yardId, isRight);
        }
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
        if (hotCommentLayout != null) {
            hotCommentLayout.setTypeAndFeedId(1, feedId);
        }
    }

    /**
     * 改变点赞按钮的背景图片
     *
     * @param state 状态
     */
    public void changePraiseDrawable(String state) {
        // Only the exact string "1" picks the liked background; null, empty or any other value
        // shows the unliked one.
        if (!StringUtils.isEmptyOrNullStr(state) && "1".equals(state)) {
            praisBtn.setBackgroundResource(R.drawable.bg_moment_prasie_30);
        } else {
            praisBtn.setBackgroundResource(R.drawable.bg_moment_prasie_1);
        }
    }

    /**
     * 播放点赞动画
     *
     * @param likeState 是否点赞
     */
    public void playPraiseGif(String likeState) {
        // A state of "1" switches straight to the unliked background with no animation; any other
        // value plays the like animation, which ends on the liked background.
        if (!StringUtils.isEmptyOrNullStr(likeState) && "1".equals(likeState)) {
            praisBtn.setBackgroundResource(R.drawable.bg_moment_prasie_1);
        } else {
            praisBtn.setBackgroundResource(R.drawable.bg_moment_prasie_anim);
            // Cancels a task still pending from an earlier tap so it cannot reset the background
            // partway through the new animation.
            if (praisRunnable != null) {
                praisBtn.removeCallbacks(praisRunnable);
            }
            praisRunnable = new PraiseRunnable(likeState);

            // The cast needs bg_moment_prasie_anim to be an animation-list drawable.
            praisAnimation = (AnimationDrawable) praisBtn.getBackground();
            praisAnimation.setOneShot(true);
            int duration = praisAnimation.getDuration(0);
            int frameNum = praisAnimation.getNumberOfFrames();
            praisAnimation.start();
            // Waits the first frame's duration times the frame count minus one, e.g. 40 ms and 30
            // frames gives 1160 ms, then runs PraiseRunnable once the last frame is reached.
            praisBtn.postDelayed(praisRunnable, duration * (frameNum - 1));
        }
    }

    /**
     * Ends the like animation: stops it if it is still running and fixes the button on the liked
     * background.
     */
    class PraiseRunnable implements Runnable {
        private String state;

        public PraiseRunnable(String state) {
            this.state = state;
        }

        @Override
        public void run() {
            if (praisAnimation != null && praisAnimation.isRunning()) {
                praisAnimation.stop();
            }
            praisBtn.setBackgroundResource(R.drawable.bg_moment_prasie_30);
            praisRunnable = null;
        }
    }

    public void setLikeClickable(boolean clickable) {
        praisBtn.setClickable(clickable);
    }

    /**
     * yardItemBean must not be null. When showLike is false the count is treated as "0", so the
     * avatar grid is hidden and the no-likes text is shown.
     */
    public void setYardItemBean(YardItemBean yardItemBean, boolean showLike) {
        this.yardItemBean = yardItemBean;
        FeedInfoBean feedinfo = yardItemBean.getFeedinfo();
        if (feedinfo == null)
            return;
        String likeNum = showLike ? feedinfo.getLikes_count_view() : "0";
        // This branch only hides the grid; it is shown again only by notifyLikeList.
        if (StringUtils.isEmptyOrNullStr(likeNum) || "0".equals(likeNum)) {
            praiseRecycle.setVisibility(GONE);
            txtPraiseNum.setText(mContext.getString(R.string.a_2006));
        } else {
            txtPraiseNum.setText(mContext.getString(R.string.a_1991, likeNum));
        }

        // The comment count is forwarded as the raw view string, with no parsing.
        String commentNum = feedinfo.getComments_count_view();
        if (hotCommentLayout != null) {
            hotCommentLayout.changeCommentNum(commentNum);
        }
    }

    public void setHotCommentList(FeedHotCommentEntity feedHotCommentEntity) {
        if (hotCommentLayout != null) {
            hotCommentLayout.setHotCommentList(feedHotCommentEntity);
        }
    }
    /**
     * Hides the linked-feed block for a null or empty list; otherwise shows it and passes the list
     * on.
     */
    public void setLinkFeed(List<FeedInfoBean> feedIds) {
        if (momentRecView != null) {
            if(feedIds==null || feedIds.isEmpty()){
                momentRecView.setVisibility(GONE);
            }else{
                momentRecView.setVisibility(VISIBLE);
                momentRecView.setLinkFeed(feedIds);
            }
        }
    }

    public void setLikeList(List<UserInfoBean> userList) {
        notifyLikeList(userList);
    }

    /**
     * Rebuilds the avatar grid for userList and resizes it so its cells keep the square size
     * likeItemViewH.
     */
    private void notifyLikeList(List<UserInfoBean> userList) {
        // An empty or null list clears the adapter, hides the grid and shows the no-likes text,
        // then returns before any layout work.
        if (userList == null || userList.isEmpty()) {
            likeAdapter.clear();
            likeAdapter.notifyDataSetChanged();
            praiseRecycle.setVisibility(GONE);
            txtPraiseNum.setText(mContext.getString(R.string.a_2006));
            return;
        }
        int userSize = userList.size();
        praiseRecycle.setVisibility(VISIBLE);
        // The cast needs the grid's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) praiseRecycle.getLayoutParams();
        // Up to eight users fit one row sized to the users, e.g. 5 users at 127 px gives a 635 x
        // 127 grid with 5 columns.
        if (userSize <= LIKE_LINE_MAX_NUM) {
            layoutParams.height = likeItemViewH;
            layoutParams.width = likeItemViewH * userSize;
            spanNum = userSize;
        } else {
            // Over eight users the grid is two rows of eight at full width; the adapter shows at
            // most 16 cells, so two rows always hold them.
            layoutParams.height = likeItemViewH * 2;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            spanNum = 8;
        }
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        praiseRecycle.setLayoutParams(layoutParams);
        // A fresh manager is built on each call so the new column count takes effect, with
        // vertical scrolling turned off.
        GridLayoutManager likeLayoutManager = new GridLayoutManager(mContext, spanNum) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        praiseRecycle.setLayoutManager(likeLayoutManager);
        // After loading the data, the next step casts the context to YardMomentDetailActivity, so
        // this view must live in that activity or the cast throws.
        likeAdapter.setDatas(userList);
        ((YardMomentDetailActivity) mContext).refreshCommentList();
    }

    /**
     * Edits the adapter's current list for the signed-in user, then redraws through
     * notifyLikeList.
     */
    public void changeLikeList(boolean like) {
        List<UserInfoBean> likeUserData = likeAdapter.getDatas();
        if (likeUserData == null) {
            likeUserData = new ArrayList<>();
        }
        if (like) {
            // A like puts the signed-in user's stored info at the front, so the newest liker is
            // shown first.
            UserInfoBean bean = UserInfoDaoHelper.getUserInfoById(UserSession.getUserId());
            likeUserData.add(0, bean);
        } else {
            UserInfoBean findUser = null;
            // An unlike removes the first entry whose user_id matches the session id ignoring
            // case; if there is no match the list is left as it is.
            for (UserInfoBean info : likeUserData) {
                if (info != null && info.getUser_id() != null && info.getUser_id().equalsIgnoreCase(UserSession.getUserId())) {
                    findUser = info;
                    break;
                }
            }
            if (findUser != null) {
                likeUserData.remove(findUser);
            }
        }
        notifyLikeList(likeUserData);
    }

    /**
     * Moves the cached like count by one and writes it back into FeedInfoBean, so later calls
     * start from the new value.
     */
    public void changeLikeNum(boolean like) {
        if (yardItemBean != null) {
            FeedInfoBean feedinfo = yardItemBean.getFeedinfo();
            if (feedinfo != null) {
                String likeNum = feedinfo.getLikes_count_view();
                try {
                    // A count that is not a plain integer throws here and is only logged, leaving
                    // both the count and the text unchanged.
                    int num = Integer.parseInt(likeNum);
                    if (like) {
                        num++;
                    } else {
                        num--;
                    }
                    // Clamps at zero, e.g. "0" minus one gives -1, which is stored as "0".
                    feedinfo.setLikes_count_view(String.valueOf(num >= 1 ? num : 0));
                    likeNum = feedinfo.getLikes_count_view();
                    if (StringUtils.isEmptyOrNullStr(likeNum) || "0".equals(likeNum)) {
                        praiseRecycle.setVisibility(GONE);
                        txtPraiseNum.setText(mContext.getString(R.string.a_2006));
                    } else {
                        txtPraiseNum.setText(mContext.getString(R.string.a_1991, likeNum));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public boolean refreshCommentItem(FeedCommentEntity commentEntity, int position){
        if(hotCommentLayout != null){
            return hotCommentLayout.refreshCommentItem(commentEntity, position);
        }
        return false;
    }

    /**
     * Same step-and-clamp update as changeLikeNum, applied to the comment count and pushed to the
     * hot comment section.
     */
    public void changeCommentNum(boolean add) {
        if (yardItemBean != null) {
            FeedInfoBean feedinfo = yardItemBean.getFeedinfo();
            if (feedinfo != null) {
                String commentNum = feedinfo.getComments_count_view();
                try {
                    int num = Integer.parseInt(commentNum);
                    if (add) {
                        num++;
                    } else {
                        num--;
                    }
                    feedinfo.setComments_count_view(String.valueOf(num >= 1 ? num : 0));
                    commentNum = feedinfo.getComments_count_view();
                    if (hotCommentLayout != null) {
                        hotCommentLayout.changeCommentNum(commentNum);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns false when there is no hot comment section.
     */
    public boolean isFloorComment() {
        return hotCommentLayout != null ? hotCommentLayout.isFloorComment() : false;
    }

    public void setFloorComment(boolean floorComment) {
        if (hotCommentLayout != null) {
            hotCommentLayout.setFloorComment(floorComment);
        }
    }

    public void setCommentSort(int commentSort) {
        if (hotCommentLayout != null) {
            hotCommentLayout.setCommentSort(commentSort);
        }
    }

    public int getCommentSort(){
        // Returns 0 as the sort when there is no hot comment section.
        return hotCommentLayout!=null? hotCommentLayout.getCommentSort() : 0;
    }

    public String getCommentAllNum(){
        // Returns an empty string when there is no hot comment section.
        return hotCommentLayout!=null? hotCommentLayout.getCommentAllNum() : "";
    }

    public void setCommentSortListener(MomentHotCommentView.CommentSortListener sortListener) {
        // Stored here for the like button's click, and also handed to the hot comment section.
        this.onCommentSortListener = sortListener;
        if (hotCommentLayout != null) {
            hotCommentLayout.setCommentSortListener(sortListener);
        }
    }

    /**
     * Shows liker avatars, replacing everything from the sixteenth cell on with a single more
     * arrow.
     */
    class LikeAdapter extends BaseRecyclerViewAdapter<UserInfoBean, LikeAdapter.LikeViewHolder> {

        public LikeAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemCount() {
            int tatolCount = getTatolCount();
            // Fifteen or more users give 16 cells, positions 0 to 14 for avatars and 15 for the
            // arrow; fewer users give one cell each, e.g. 10 gives 10.
            return tatolCount >= LIKE_SHOW_MAX_NUM ? LIKE_SHOW_MAX_NUM + 1 : tatolCount;
        }

        @Override
        public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.adapter_moment_like, parent, false);
            return new LikeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LikeViewHolder viewHolder, int position) {
            // Positions below fifteen load that user's avatar, passing the session user id and the
            // bean's update_time along; position 15 shows the arrow image.
            if (position < LIKE_SHOW_MAX_NUM) {
                UserInfoBean bean = getData(position);
                ImageLoader.getInstance().loadUserAvatar(viewHolder.avatar, bean.getUser_id(), UserSession.getUserId(), bean.getUpdate_time());
            } else {//更多按钮
                ImageLoader.getInstance().loadImageResource("MomentLikeAdapter", viewHolder.avatar,
                        R.drawable.icon_moment_like_arrow, R.drawable.icon_moment_like_arrow);
            }
            viewHolder.frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        class LikeViewHolder extends RecyclerView.ViewHolder {
            View view;
            CircleImageView avatar;
            FrameLayout frame;

            public LikeViewHolder(View itemView) {
                super(itemView);
                this.view = itemView;
                avatar = (CircleImageView) itemView.findViewById(R.id.moment_like_avatar);
                frame = (FrameLayout) itemView.findViewById(R.id.mFrame);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) avatar.getLayoutParams();
                // The avatar is one padding10 smaller than its cell, e.g. 127 - 30 = 97 px, which
                // leaves a gap between neighbouring avatars.
                layoutParams.height = likeItemViewH - padding10;
                layoutParams.width = likeItemViewH - padding10;
                avatar.setLayoutParams(layoutParams);
            }
        }
    }
}
