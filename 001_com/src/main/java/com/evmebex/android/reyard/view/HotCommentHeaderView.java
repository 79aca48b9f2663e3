/*
 * Renders the header above a feed's comment list: a block of hot comments built from a
 * FeedHotCommentEntity, a row with the total comment count, and a button that toggles ascending or
 * descending comment order. initView inflates the layout and wires two click handlers.
 * setHotCommentList rebuilds one CommentFloorItemView per comment, and refreshCommentItem updates
 * one of them in place. type, feedId, yardId and isRight are shared state, copied into each item
 * and into the intent opened by the all-hot-comments button. type and feedId must be set before
 * setHotCommentList, because afterwards only yardId and isRight are pushed into existing items.
 */
package com.evmebex.android.reyard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedHotCommentEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.reyard.activity.YardHotCommentActivity;

import java.util.List;

public class HotCommentHeaderView extends FrameLayout {
    private View rootView;
    private String yardId;
    private String commentNum;
    private String feedId;
    private String isRight;
    private int type;
    public int getCommentSort() {
        return commentSort;
    }

    /**
     * Changed only by the sort button; the host reads it through getCommentSort.
     */
    private int commentSort = 0; // 0升序，1降序

    private Context mContext;
    private LinearLayout commentLayout;
    private LinearLayout hotCommentLayout;
    private TextView allHotComBtn;
    private RelativeLayout allCommentLayout;
    private TextView txtCommentNum;
    private TextView commentText;
    private View hotLine;
    private Drawable drawableDesc;
    private Drawable drawableAsc;
    private FeedHotCommentEntity hotCommentEntity;
    private CommentSortListener commentSortListener;


    public HotCommentHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public HotCommentHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets type and feedId after the constructor chain has already run initView, so they are in
     * place before any list is built.
     */
    public HotCommentHeaderView(@NonNull Context context, int type, String feedId) {
        this(context, null);
        setTypeAndFeedId(type, feedId);
    }

    public HotCommentHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTypeAndFeedId(int type, String feedId) {
        this.type = type;
        this.feedId = feedId;
    }

    /**
     * False until the first setHotCommentList call; after that, setRightAndYardId also pushes new
     * values into the item views already shown.
     */
    private boolean isSetRightYardId;

    /**
     * Stores yardId and isRight for later item views and for the intent extras. Once a list has
     * been set, it also updates every existing CommentFloorItemView child and skips any other view
     * type.
     */
    public void setRightAndYardId(String yardId, String isRight) {
        setYardId(yardId);
        setIsRight(isRight);
        if (isSetRightYardId) {
            int childCount = hotCommentLayout.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View view = hotCommentLayout.getChildAt(i);
                    if (null != view && view instanceof CommentFloorItemView) {
                        ((CommentFloorItemView) view).setRightAndYardId(yardId, isRight);
                    }
                }
            }
        }
    }

    private void setYardId(String yardId) {
        this.yardId = yardId;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    private void initView(Context context) {
        this.mContext = context;
        // With attachToRoot true, inflate returns this view itself, so rootView is this
        // FrameLayout holding the inflated children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_hot_comment_header, this, true);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.comment_hot_all_layout);
        hotCommentLayout = (LinearLayout) rootView.findViewById(R.id.comment_hot_layout);
        allHotComBtn = (TextView) rootView.findViewById(R.id.comment_all_hot_btn);
        allCommentLayout = (RelativeLayout) rootView.findViewById(R.id.comment_all_layout);
        txtCommentNum = (TextView) rootView.findViewById(R.id.txt_comment_num);
        commentText = (TextView) rootView.findViewById(R.id.comment_text);
        // The sort button stays hidden until setIsShowSortView(true) is called.
        commentText.setVisibility(GONE);
        hotLine = rootView.findViewById(R.id.comment_hot_line);
        hotLine.setVisibility(VISIBLE);
        // Both arrow icons are loaded once from the application context and reused by
        // commentSortView.
        drawableDesc = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_comment_desc);
        drawableAsc = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_comment_ase);
        allHotComBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are read at click time, so they carry the latest type, ids, right flag
                // and count string. mContext must be an Activity because of the cast below, and
                // the result comes back to it under request code 4097.
                Intent intent = new Intent(mContext, YardHotCommentActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("feedId", feedId);
                intent.putExtra("yardId", yardId);
                intent.putExtra("userRight", isRight);
                intent.putExtra("commentCount", commentNum);
                ((Activity) mContext).startActivityForResult(intent, 4097);
            }
        });

        commentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the order value stays unchanged, but the icon and label are
                // still redrawn. Example: commentSort is 0, a click sets it to 1, the listener
                // receives 1, and the descending icon shows.
                if (commentSortListener != null) {
                    if (commentSort == 0) {
                        commentSort = 1;
                    } else if (commentSort == 1) {
                        commentSort = 0;
                    }
                    commentSortListener.onSortChanged(commentSort);
                }
                commentSortView();
            }
        });
    }

    public void changeCommentNum(String num) {
        this.commentNum = num;
        // A null, empty or "0" count hides the row. The value is stored either way, so
        // getCommentAllNum and the intent extra still return it.
        if (StringUtils.isEmptyOrNullStr(num) || "0".equals(num)) {
            allCommentLayout.setVisibility(GONE);
        } else {
            allCommentLayout.setVisibility(VISIBLE);
            // The count string is substituted into the a_1379 format resource.
            txtCommentNum.setText(mContext.getString(R.string.a_1379, num));
        }
    }

    public void setIsShowSortView(boolean show) {
        if (show) {
            commentText.setVisibility(VISIBLE);
            // Redraws so the icon and label match the current commentSort when the button appears.
            commentSortView();
        } else {
            commentText.setVisibility(GONE);
        }
    }

    /**
     * 更新评论排序view
     */
    private void commentSortView() {
        if (commentSort == 1) {//评论降序
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first. Without them the icon would not appear.
            drawableDesc.setBounds(0, 0, drawableDesc.getMinimumWidth(), drawableDesc.getMinimumHeight());
            commentText.setCompoundDrawables(drawableDesc, null, null, null);
            commentText.setText(R.string.a_1380);
        } else if (commentSort == 0) {//评论升序
            drawableAsc.setBounds(0, 0, drawableAsc.getMinimumWidth(), drawableAsc.getMinimumHeight());
            commentText.setCompoundDrawables(drawableAsc, null, null, null);
            commentText.setText(R.string.a_1381);
        }
    }

    public void setHotCommentList(FeedHotCommentEntity hotCommentEntity) {
        this.hotCommentEntity = hotCommentEntity;
        // Starts from a hidden, empty block, so a null entity or an empty list shows nothing and
        // stale items never remain.
        commentLayout.setVisibility(GONE);
        allHotComBtn.setVisibility(GONE);
        hotCommentLayout.removeAllViews();
        if (this.hotCommentEntity != null) {
            List<FeedCommentEntity> lists = this.hotCommentEntity.getItem_list();
            if (lists != null && !lists.isEmpty()) {
                commentLayout.setVisibility(VISIBLE);
                // The all-hot-comments button appears only when is_more equals 1.
                if (this.hotCommentEntity.getIs_more() == 1) {
                    allHotComBtn.setVisibility(VISIBLE);
                }
                int size = lists.size();
                for (int i = 0; i < size; i++) {
                    FeedCommentEntity commentEntity = lists.get(i);
                    CommentFloorItemView itemView = new CommentFloorItemView(mContext);
                    itemView.setCurrentClass(this);
                    // Each item gets the current type, feedId, yardId and isRight, its index as
                    // position, and this header as its owner.
                    itemView.setTypeAndFeedId(type, feedId, yardId, isRight, "");
                    itemView.setPosition(i);
                    itemView.setCommentEntity(commentEntity);
                    hotCommentLayout.addView(itemView, i);
                }
            }
        }
        // Set even when the list was empty, so later setRightAndYardId calls start propagating.
        isSetRightYardId = true;
    }

    /**
     * 更新评论的某一项
     */
    public boolean refreshCommentItem(FeedCommentEntity commentEntity, int position) {
        boolean isRefresh = false;
        // Returns false when there is nothing to update: no entity, no list set, or the hot block
        // is hidden.
        if (commentEntity == null || hotCommentEntity == null || commentLayout.getVisibility() != VISIBLE) {
            return isRefresh;
        }
        int size = hotCommentLayout.getChildCount();
        if (size == 0) {
            return isRefresh;
        }
        for (int i = 0; i < size; i++) {
            View view = hotCommentLayout.getChildAt(i);
            if (null != view && view instanceof CommentFloorItemView) {
                CommentFloorItemView itemView = (CommentFloorItemView) view;
                // Matches by FeedCommentEntity.equals and updates only the first matching item,
                // then stops. true is returned only on a match.
                if (commentEntity.equals(itemView.getCommentEntity())) {
                    isRefresh = true;
                    itemView.setCommentEntity(commentEntity);
                    break;
                }
            }
        }
        return isRefresh;
    }

    public String getCommentAllNum() {
        return this.commentNum;
    }

    public interface CommentSortListener {
        /**
         * Receives the new order value, 0 or 1, after each toggle.
         */
        void onSortChanged(int tag);
    }

    public void setCommentSortListener(CommentSortListener commentSortListener) {
        this.commentSortListener = commentSortListener;
    }

}
