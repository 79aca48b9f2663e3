/*
 * Shows a list of user comments in a RecyclerView, one row per MasterCommentInfo, with name, time,
 * star rating, avatar and either a text comment or a row of tags. The rows come from one list
 * field: setComments replaces it and addComments appends to it, and each of them triggers a full
 * refresh. onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and bindComment.
 * The holder looks up its views once, and each bind then only fills them for the given position.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.entity.MasterCommentInfo;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MasterCommentAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * May be null until first set; getItemCount treats null as zero rows, and addComments creates
     * an ArrayList on demand.
     */
    private List<MasterCommentInfo> comments;

    public MasterCommentAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<MasterCommentInfo> comments) {
        // Empties the old list in place before swapping references, so any other holder of that
        // same list object also sees it emptied.
        clearComments();
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addComments(List<MasterCommentInfo> comments) {
        // A null argument is ignored and no refresh is fired; otherwise a missing list is created
        // first so addAll has a target.
        if (comments != null) {
            if (this.comments == null) this.comments = new ArrayList<MasterCommentInfo>();
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    public void clearComments() {
        // Does not notify the RecyclerView itself; setComments refreshes right after calling it.
        if (comments != null) {
            comments.clear();
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only place holders are created here.
        bindComment((MasterCommentViewHolder) holder, position);
    }

    public MasterCommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.adapter_master_comment, parent, false);
        MasterCommentViewHolder holder = new MasterCommentViewHolder(rootView);
        return holder;
    }

    public void bindComment(final MasterCommentViewHolder holder, int pos) {
        final MasterCommentInfo comment = comments.get(pos);
        // 昵称
        holder.nameView.setText(comment.getUser_name());
        // 评论时间
        holder.timeView.setText(DateUtil.getTimestampString(comment.getTimestamp()));
        // 评论(文字或标签)
        String commentInfo = comment.getComment();
        // Text wins over tags: a non-empty comment hides the tag layout entirely, so tags appear
        // only on rows with no text.
        if (!StringUtils.isEmptyOrNullStr(commentInfo)) {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.tagLayout.setVisibility(View.GONE);
            holder.commentView.setText(commentInfo);
        } else {
            holder.commentView.setVisibility(View.GONE);
            holder.tagLayout.setVisibility(View.VISIBLE);
            List<String> tags = comment.getTags();
            if (tags != null && tags.size() > 0) {
                // Tag views left in a recycled row are removed before the new tags are inflated,
                // one TextView per tag. When there are no tags the layout is hidden instead, so
                // leftover views stay out of sight.
                holder.tagLayout.removeAllViews();
                for (String tag : tags) {
                    TextView tagView = (TextView) LayoutInflater.from(context).
                            inflate(R.layout.adapter_text_master_comdes, holder.tagLayout, false);
                    tagView.setText(tag);
                    holder.tagLayout.addView(tagView);
                }
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }
        }
        // 评级
        holder.ratingBar.setRating(comment.getScore());
        // 头像
        int avatarIcon = ImageLoader.getInstance().getDefaultAvatarRes(comment.getUser_id());
        // The default avatar depends on the user id and serves both as the placeholder and as the
        // error image.
        ImageLoader.getInstance().loadImage(comment.getAvatar(), holder.avatarView, avatarIcon, avatarIcon);
        // item点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    class MasterCommentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        CircleImageView avatarView;
        TextView nameView;
        TextView timeView;
        RatingBar ratingBar;
        TextView commentView;
        FlowLayout tagLayout;

        public MasterCommentViewHolder(View itemView) {
            super(itemView);

            // Views are found once per holder, so each bind only sets values.
            itemLayout = (RelativeLayout) itemView.findViewById(R.ViewIds.item_layput);
            avatarView = (CircleImageView) itemView.findViewById(R.ViewIds.iv_user_avatar);
            nameView = (TextView) itemView.findViewById(R.ViewIds.txt_user_name);
            timeView = (TextView) itemView.findViewById(R.ViewIds.txt_user_time);
            ratingBar = (RatingBar) itemView.findViewById(R.ViewIds.user_rating);
            commentView = (TextView) itemView.findViewById(R.ViewIds.comment_info);
            tagLayout = (FlowLayout) itemView.findViewById(R.ViewIds.flow_comment);
        }
    }
}
