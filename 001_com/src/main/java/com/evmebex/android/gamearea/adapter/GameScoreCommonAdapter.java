/*
 * Binds one comment row from a MyCommentEntity into the game_score_item layout. It serves as the
 * nested list adapter that GameScoreAdapter creates for the hot and new comment rows. The list is
 * given at construction and replaced later through setNewData.
 */
package com.evmebex.android.gamearea.adapter;

import android.support.annotation.Nullable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.MyCommentEntity;
import com.evmebex.android.gamearea.view.FolderTextView;
import com.evmebex.base.AppConfig;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * 游戏评分-评论列表
 */
public class GameScoreCommonAdapter extends BaseQuickAdapter<MyCommentEntity, BaseViewHolder> {

    public GameScoreCommonAdapter(@Nullable List<MyCommentEntity> data) {
        super(R.layout.game_score_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentEntity item) {
        convertComment(helper,item);
    }

    /**
     * A null item leaves the recycled row showing whatever it held before.
     */
    protected void convertComment(BaseViewHolder helper, MyCommentEntity item){
        if (item == null) return;
        RatingBar game_ratingBar = helper.getView(R.id.game_ratingBar);
        CircleImageView user_avatar = helper.getView(R.id.user_avatar);
        TextView user_name = helper.getView(R.id.user_name);
        FolderTextView game_comment = helper.getView(R.id.game_comment);
        TextView game_like = helper.getView(R.id.game_like);
        TextView comment_time = helper.getView(R.id.comment_time);

        // Stars must be a whole-number string, since parseInt throws on anything else. When stars
        // is null, the rating bar is cleared to zero.
        if (item.getStars() != null)//评论分数设置
            game_ratingBar.setRating(Integer.parseInt(item.getStars()));
        else
            game_ratingBar.setRating(0);
        user_name.setText(item.getUser_name());
        // The avatar is loaded by user id, with the update time passed along beside the avatar
        // options.
        ImageLoader.getInstance().loadAvatar(user_avatar, item.getUser_id(), AppConfig.getAvatarOption(), item.getUpdate_time());
        game_comment.setText(item.getComment());
        // Likes and time are passed as values to setText, so they are expected to be text, not
        // resource ids.
        game_like.setText(item.getLikes_num());
        comment_time.setText(item.getCreate_time());

    }



}
