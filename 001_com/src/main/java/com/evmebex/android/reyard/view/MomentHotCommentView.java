/*
 * Builds the header above a moment's comment list: two tabs (a comment-count tab and a floor tab),
 * a sort toggle, and a vertical list of hot comment items. Tab and sort clicks update the local
 * selection state and report the current sort value through CommentSortListener, while the host
 * drives the view through setters for the count, tab, sort and hot list. The values from
 * setTypeAndFeedId and setRightAndYardId are copied into each CommentMomentItemView when
 * setHotCommentList builds it. After the first build, setRightAndYardId also pushes changes into
 * the existing items.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedHotCommentEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;

import java.util.List;

public class MomentHotCommentView extends FrameLayout {

    private View rootView;
    private LinearLayout commentLayout, floorLayout, hotCommentLayout, commentNumL;
    private FeedHotCommentEntity hotCommentEntity;
    private String isRight;
    private String feedId;
    private Drawable drawableDesc, drawableAsc;
    private TextView commentSortText, txtCommentNum, txtFloor;
    private ImageView floorLine, commentLine;

    public boolean isFloorComment() {
        return isFloorComment;
    }

    /**
     * True when the floor tab is selected; only changeCommentSelect writes it, and the two tab
     * clicks use it to ignore taps on the tab that is already selected.
     */
    private boolean isFloorComment;
    private RelativeLayout allCommentLayout;

    public int getCommentSort() {
        return commentSort;
    }

    /**
     * Sort order, 0 or 1; commentSortView styles the toggle only for these two values, and the
     * toggle click flips only between them.
     */
    private int commentSort = 0;
    private String commentNum;
    private Context mContext;
    private int type;
    private String yardId;
    /**
     * Becomes true after the first setHotCommentList; before that, setRightAndYardId only stores
     * its values, which reach the items when they are created.
     */
    private boolean isSetRightYardId;

    private CommentSortListener commentSortListener;

    public MomentHotCommentView(@NonNull Context context) {
        this(context, null);
    }

    public MomentHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Constructor for views built in code; type and feedId must be set before setHotCommentList,
     * since each item copies them when it is created.
     */
    public MomentHotCommentView(@NonNull Context context, int type, String feedId) {
        this(context, null);
        setTypeAndFeedId(type, feedId);
    }

    public void setTypeAndFeedId(int type, String feedId) {
        this.type = type;
        this.feedId = feedId;
    }

    public void setRightAndYardId(String yardId, String right) {
        setYardId(yardId);
        setIsRight(right);
        // Items keep the values they were built with, so once the list exists each
        // CommentMomentItemView child is updated in place; other child types are skipped.
        if (isSetRightYardId) {
            int childCount = hotCommentLayout.getChildCount();
            if (childCount <= 0) {
                return;
            }
            for (int i = 0; i < childCount; i++) {
                View view = hotCommentLayout.getChildAt(i);
                if (view == null) {
                    continue;
                }
                if (view instanceof CommentMomentItemView) {

                    CommentMomentItemView hotItemView = (CommentMomentItemView) view;
                    hotItemView.setRightAndYardId(yardId, right);
                }
            }
        }
    }

    private void setYardId(String yardId) {
        this.yardId = yardId;
    }

    public void setIsRight(String right) {
        this.isRight = right;
    }

    private void initView(Context context) {

        mContext = context;
        // attachToRoot is true, so the returned root is this view and all lookups search the
        // inflated children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_moment_hot_comment, this, true);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.comment_hot_all_layout);
        hotCommentLayout = (LinearLayout) rootView.findViewById(R.id.comment_hot_layout);
        allCommentLayout = (RelativeLayout) rootView.findViewById(R.id.comment_all_layout);
        commentNumL = (LinearLayout) rootView.findViewById(R.id.comment_num_layout);
        txtCommentNum = (TextView) rootView.findViewById(R.id.txt_comment_num);
        commentLine = (ImageView) rootView.findViewById(R.id.comment_num_image);
        floorLayout = (LinearLayout) rootView.findViewById(R.id.comment_floor_layout);
        txtFloor = (TextView) rootView.findViewById(R.id.comment_floor_txt);
        floorLine = (ImageView) rootView.findViewById(R.id.comment_floor_image);
        commentSortText = (TextView) rootView.findViewById(R.id.comment_sort_text);
        commentSortText.setVisibility(GONE);
        // Both sort icons are loaded once from the application context and reused by
        // commentSortView.
        drawableDesc = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_comment_desc);
        drawableAsc = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_comment_asc);
        // Starts with the comment-count tab selected, which sets isFloorComment to false.
        changeCommentSelect(false);
        commentNumL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching away from the floor tab and a listener exists; the
                // listener sees the sort value before the tab state changes.
                if (isFloorComment && commentSortListener != null) {
                    commentSortListener.onCommentNumClick(commentSort);
                    changeCommentSelect(false);
                }

            }
        });
        floorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFloorComment && commentSortListener != null) {
                    commentSortListener.onFloorClick(commentSort);
                    changeCommentSelect(true);

                }
            }
        });
        commentSortText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the sort value is not flipped, but commentSortView still
                // restyles the toggle from the current value. Example: commentSort 0 becomes 1,
                // the listener gets (1, isFloorComment), and the toggle shows the drawableDesc
                // icon.
                if (commentSortListener != null) {
                    // Toggle between the two sort orders
                    if (commentSort == 0) {
                        commentSort = 1;
                    } else if (commentSort == 1) {
                        commentSort = 0;
                    }
                    commentSortListener.onSortChanged(commentSort, isFloorComment);
                }
                commentSortView();
            }
        });

    }

    /**
     * Keeps the two tabs mutually exclusive: the chosen tab gets the selected state, fake bold
     * text and a visible line image, and the other tab loses all three; INVISIBLE rather than GONE
     * keeps the line's space in the layout.
     */
    private void changeCommentSelect(boolean floorSelect) {
        isFloorComment = floorSelect;
        if (isFloorComment) {
            txtCommentNum.setSelected(false);
            txtCommentNum.getPaint().setFakeBoldText(false);
            commentLine.setVisibility(INVISIBLE);
            txtFloor.setSelected(true);
            txtFloor.getPaint().setFakeBoldText(true);
            floorLine.setVisibility(VISIBLE);
        } else {
            txtCommentNum.setSelected(true);
            txtCommentNum.getPaint().setFakeBoldText(true);
            commentLine.setVisibility(VISIBLE);
            txtFloor.setSelected(false);
            txtFloor.getPaint().setFakeBoldText(false);
            floorLine.setVisibility(INVISIBLE);

        }
    }

    /**
     * The raw string is stored even when the section is hidden, so getCommentAllNum returns it as
     * given. Null, empty or "0" hides the whole tab area; "12" shows it with 12 formatted into the
     * count text.
     */
    public void changeCommentNum(String comnum) {
        commentNum = comnum;
        if (StringUtils.isEmptyOrNullStr(comnum) || "0".equals(comnum)) {
            allCommentLayout.setVisibility(GONE);
        } else {
            allCommentLayout.setVisibility(VISIBLE);
            txtCommentNum.setText(mContext.getString(R.string.a_1988, comnum));
        }

    }

    /**
     * Showing the toggle also refreshes its icon, text and colour from the current sort, since the
     * value may have changed while the toggle was hidden.
     */
    public void setIsShowSortView(boolean show) {
        if (show) {
            commentSortText.setVisibility(VISIBLE);
            commentSortView();
        } else {
            commentSortText.setVisibility(GONE);
        }
    }

    public void setFloorComment(boolean isFloor) {
        changeCommentSelect(isFloor);
    }

    /**
     * Sets the sort without notifying the listener, unlike a tap on the toggle.
     */
    public void setCommentSort(int sort) {
        commentSort = sort;
        commentSortView();
    }

    private void commentSortView() {
        if (commentSort == 1) {
            // setCompoundDrawables uses the drawable's bounds as they stand, so the bounds are set
            // to the minimum size first or the icon would not show.
            drawableDesc.setBounds(0, 0, drawableDesc.getMinimumWidth(), drawableDesc.getMinimumHeight());
            commentSortText.setCompoundDrawables(drawableDesc, null, null, null);
            commentSortText.setText(R.string.a_1986);
            commentSortText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_28));
        } else if (commentSort == 0) {
            drawableAsc.setBounds(0, 0, drawableAsc.getMinimumWidth(), drawableAsc.getMinimumHeight());
            commentSortText.setCompoundDrawables(drawableAsc, null, null, null);
            commentSortText.setText(R.string.a_1987);
            commentSortText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_25));
        }
    }

    /**
     * Rebuilds the hot list from scratch: the section is hidden and all items are removed first,
     * and the section is shown again only when the entity has a non-empty item_list. Each item
     * gets this view, its index and the stored type, feedId, yardId and isRight, and is added at
     * that index.
     */
    public void setHotCommentList(FeedHotCommentEntity commentEntity) {
        hotCommentEntity = commentEntity;
        commentLayout.setVisibility(GONE);
        hotCommentLayout.removeAllViews();
        if (hotCommentEntity != null) {
            List<FeedCommentEntity> mList = hotCommentEntity.getItem_list();
            if (mList != null && !mList.isEmpty()) {
                commentLayout.setVisibility(VISIBLE);
                int size = mList.size();
                for (int k = 0; k < size; k++) {
                    FeedCommentEntity commentEntity1 = mList.get(k);
                    CommentMomentItemView itemView = new CommentMomentItemView(mContext);
                    itemView.setCurrentClass(this);
                    itemView.setTypeAndFeedId(type, feedId, yardId, isRight,"");
                    itemView.setPosition(k);
                    itemView.setCommentEntity(commentEntity1);
                    hotCommentLayout.addView(itemView, k);
                }
            }
        }
        ((YardMomentDetailActivity) mContext).refreshCommentList();
        isSetRightYardId = true;
    }

    public boolean refreshCommentItem(FeedCommentEntity commentEntity, int position) {
        boolean result = false;
        // There is nothing to update when there is no entity, no hot list, or the section is
        // hidden.
        if (commentEntity == null || hotCommentEntity == null || commentLayout.getVisibility() != VISIBLE) {
            return false;
        }
        int childCount = hotCommentLayout.getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View view = hotCommentLayout.getChildAt(i);
                if (view == null) {
                    continue;
                }
                if (view instanceof CommentMomentItemView) {
                    CommentMomentItemView commentItem = (CommentMomentItemView) view;
                    // Matches by FeedCommentEntity.equals, replaces the entity on the first
                    // matching item and returns true; with no match the method returns false.
                    if (commentEntity.equals(commentItem.getCommentEntity())) {
                        commentItem.setCommentEntity(commentEntity);
                        return true;
                    }

                }
            }
        }
        return result;
    }

    public String getCommentAllNum() {
        return commentNum;
    }

    public void setCommentSortListener(CommentSortListener commentSortListener) {
        this.commentSortListener = commentSortListener;
    }

    public interface CommentSortListener {

        void onSortCleared();

        void onCommentNumClick(int sort);

        void onFloorClick(int sort);

        void onSortChanged(int sort, boolean isFloor);
    }
}
