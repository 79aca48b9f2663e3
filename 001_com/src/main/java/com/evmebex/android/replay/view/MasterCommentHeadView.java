/*
 * Header view for a comment list that shows a comment count, a star rating and a row of tag chips,
 * each chip holding a tag name and its number formatted through a string resource. It inflates its
 * layout once in the constructor and starts hidden. setHeaderData shows it and fills it from a
 * MasterCommentBean, or hides it again when given null.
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
import com.evmebex.android.replay.entity.MasterCommentBean;
import com.evmebex.android.replay.entity.MasterCommentTag;
import com.evmebex.android.widget.FlowLayout;

import java.util.List;

public class MasterCommentHeadView extends FrameLayout {

    private Context mContext;

    private View rootView;
    private TextView commentNumText;
    private RatingBar commentRating;
    private FlowLayout mFlowComment;

    public MasterCommentHeadView(Context context) {
        this(context, null);
    }

    public MasterCommentHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MasterCommentHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        this.mContext = context;

        // With attachToRoot true, inflate returns this FrameLayout, so rootView is the view itself
        // and setViewVisibility shows or hides the whole header.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_master_comment_header, this, true);
        commentNumText = rootView.findViewById(R.id.comment_num_text);
        commentRating = rootView.findViewById(R.id.comment_rating);
        mFlowComment = rootView.findViewById(R.id.flow_comment);

        setViewVisibility(GONE);
    }

    public void setViewVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public void setHeaderData(MasterCommentBean data) {

        if (data == null) {
            setViewVisibility(GONE);
        } else {

            setViewVisibility(VISIBLE);

            commentNumText.setText(String.valueOf(data.getComment_num()));
            commentRating.setRating(data.getScore());

            List<MasterCommentTag> tags = data.getTags();

            initDataTags(tags);

        }

    }

    private void initDataTags(List<MasterCommentTag> data) {

        // A null tag list leaves any chips from an earlier call in place. A non-null list, even an
        // empty one, clears them first so that repeated calls don't stack duplicates.
        if (data != null) {

            mFlowComment.removeAllViews();
            for (MasterCommentTag dataBean : data) {
                // Each chip is inflated with attachToRoot false so the FlowLayout's layout params
                // apply, and is then added explicitly.
                View commView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_master_comdes, mFlowComment, false);
                TextView desText = commView.findViewById(R.id.describe_text);
                TextView peopleText = commView.findViewById(R.id.people_num_text);

                desText.setText(dataBean.getName());
                peopleText.setText(mContext.getString(R.string.comment_tag_people_num, dataBean.getNum()));
                mFlowComment.addView(commView);
            }
        }

    }

}
