/*
 * Header view for a details page that shows a comment count, a star rating and at most eight tag
 * chips taken from a MasterDetailsEntity. It follows the same pattern as MasterCommentHeadView but
 * uses its own layouts: it is inflated and hidden in the constructor, shown and filled by
 * setHeaderData, and hidden again when that method gets null.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.replay.entity.MasterCommentTag;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.android.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MasterDetailsCommentHeadView extends FrameLayout {

    private Context mContext;

    private View rootView;
    private TextView commentNumText;
    private RatingBar commentRating;
    private FlowLayout mFlowComment;

    public MasterDetailsCommentHeadView(Context context) {
        this(context, null);
    }

    public MasterDetailsCommentHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MasterDetailsCommentHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        this.mContext = context;

        // Because the layout is attached to this view, inflate hands back the FrameLayout itself,
        // and visibility changes apply to the whole header.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_master_details_comment_header, this, true);
        commentNumText = rootView.findViewById(R.id.comment_num_text);
        commentRating = rootView.findViewById(R.id.comment_rating);
        mFlowComment = rootView.findViewById(R.id.flow_comment);

        setViewVisibility(GONE);

    }

    public void setViewVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public void setHeaderData(MasterDetailsEntity data) {

        if (data == null) {
            setViewVisibility(GONE);
        } else {

            setViewVisibility(VISIBLE);

            commentNumText.setText(String.valueOf(data.getComments_cnt()));
            commentRating.setRating(data.getScore());

            List<MasterCommentTag> tags = data.getTags();
            // Replacing a null list with an empty one means initDataTags still clears the old
            // chips, so a header fed data without tags shows none.
            if (tags == null) {
                tags = new ArrayList<>();
            }
            // Only the first eight tags are shown; with 12 tags, subList(0, 8) yields indices 0 to
            // 7. subList is a view backed by the entity's list, not a copy.
            List<MasterCommentTag> showList = tags.size() > 8 ? tags.subList(0, 8) : tags;
            initDataTags(showList);

        }

    }

    /**
     * 显示标签
     */
    private void initDataTags(List<MasterCommentTag> data) {

        // Clearing before adding keeps the chip count equal to the list size across repeated
        // setHeaderData calls.
        mFlowComment.removeAllViews();
        for (MasterCommentTag dataBean : data) {
            View commView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_master_details_comdes, mFlowComment, false);
            TextView desText = commView.findViewById(R.id.describe_text);
            TextView peopleText = commView.findViewById(R.id.people_num_text);

            desText.setText(dataBean.getName());
            peopleText.setText(mContext.getString(R.string.comment_tag_people_num, dataBean.getNum()));
            mFlowComment.addView(commView);
        }

    }
}
