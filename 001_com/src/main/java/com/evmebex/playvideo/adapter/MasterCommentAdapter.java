/*
 * Binds comment entries to list rows. Each row shows the author's name, the formatted timestamp, a
 * star rating and an avatar. It also shows either the written comment or, when that is empty, a
 * flow of tag chips, with both hidden when there are no tags either.
 */
package com.evmebex.playvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.entity.MasterCommentInfo;
import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class MasterCommentAdapter extends BaseQuickAdapter<MasterCommentInfo,MasterCommentAdapter.ViewHolder> {

    public MasterCommentAdapter() {
        super(R.layout.adapter_master_comment);
    }



    @Override
    protected void convert(ViewHolder helper, MasterCommentInfo item) {
        bindComment(helper,item);
    }

    /**
     * Visibility of the comment text and the tag layout is set on every bind, because recycled
     * holders keep whatever the previous item left.
     */
    protected void bindComment(ViewHolder holder, MasterCommentInfo item) {
        holder.nameView.setText(item.getUser_name());
        holder.timeView.setText(DateUtil.getTimestampString(item.getTimestamp()));
        String comment = item.getComment();
        if(!StringUtils.isEmptyOrNullStr(comment)){
            holder.commentView.setVisibility(View.VISIBLE);
            holder.tagLayout.setVisibility(View.GONE);
            holder.commentView.setText(comment);
        }else{
            // no written comment: show the tags instead
            holder.commentView.setVisibility(View.GONE);
            holder.tagLayout.setVisibility(View.VISIBLE);
            List<String> tagList = item.getTags();
            if(tagList!=null&&tagList.size()>0){
                // Clears chips left from a recycled row so tags do not pile up. Each tag is
                // inflated without attaching, then added once.
                holder.tagLayout.removeAllViews();;
                for(String tag : tagList){
                    TextView tagTv=  (TextView) LayoutInflater.from(mContext).inflate(R.layout.adapter_text_master_comdes,
                            holder.tagLayout ,false);
                    tagTv.setText(tag);
                    holder.tagLayout.addView(tagTv);
                }
            }else{
                // No comment and no tags hides both areas.
                holder.tagLayout.setVisibility(View.GONE);
            }

        }

        holder.ratingBar.setRating(item.getScore());
        // The default avatar is picked from the user id and used as both the placeholder and the
        // error image.
        int defaultImg = ImageLoader.getInstance().getDefaultAvatarRes(item.getUser_id());
        ImageLoader.getInstance().loadAvatar(item.getAvatar(),holder.avatarView, defaultImg,defaultImg);
        holder.itemLayout.setOnClickListener(v -> {

        });
    }



   /**
    * Holds the row's views, looked up once when the holder is built, so each bind reuses them.
    */
   class ViewHolder extends BaseViewHolder{
         RelativeLayout itemLayout;
         CircleImageView avatarView ;
         TextView nameView;
         TextView timeView;
         RatingBar ratingBar;
         TextView commentView;
         FlowLayout tagLayout;

       public ViewHolder(View view) {
           super(view);
           itemLayout = (RelativeLayout)view.findViewById(R.id.item_layput);
           avatarView = (CircleImageView)view.findViewById(R.id.iv_user_avatar);
           nameView = (TextView)view.findViewById(R.id.txt_user_name);
           timeView = (TextView)view.findViewById(R.id.txt_user_time);
           ratingBar = (RatingBar)view.findViewById(R.id.user_rating);
           commentView = (TextView)view.findViewById(R.id.comment_info);
           tagLayout = (FlowLayout)view.findViewById(R.id.flow_comment);

       }
    }


}
