/*
 * Lists the user's game ratings, each with a cover, name, star rating, comment text, like count
 * and time. Tapping the like label updates the row's entity and view right away, then sends a
 * toggle request. A single in-progress flag, cleared by the shared callback, lets only one request
 * run at a time. The viewType field switches on an alternate background and click tracking for row
 * taps.
 */
package com.evmebex.android.me.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.view.FolderTextView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.observer.ResponseObserver;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.RoundedImageView;
import com.evmebex.widgets.rc.RCRelativeLayout;

/**
 * 我的评分-游戏列表
 *
 */

public class MyCommentGameAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener ,BaseQuickAdapter.OnItemClickListener{

    /**
     * Set before a like request is sent and cleared by likeCallback on success or error, so taps
     * meanwhile are ignored.
     */
    private boolean likeInProgress;
    /**
     * One callback shared by every like request; all it does is clear likeInProgress.
     */
    private ResponseObserver<Object> likeCallback;

    /**
     * Value 1 turns on the alternate row background and the tracking event in onItemClick.
     */
    private int viewType;
    //点赞标识
    private boolean liked;

    public boolean isLiked(){
        return liked;
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    public MyCommentGameAdapter() {
        super(R.layout.layout_mycomment_game_item);
        this.setOnItemChildClickListener(this);
        this.setOnItemClickListener(this);
        likeCallback = new ResponseObserver<>(null, o -> likeInProgress = false,
                e -> likeInProgress = false);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new CommentGameViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        CommentGameViewHolder holder = (CommentGameViewHolder) helper;
        bindGame(holder, (GameEntity) item);
    }

    protected void bindGame(CommentGameViewHolder holder,GameEntity gameEntity) {
        ImageLoader.getInstance().loadImage(gameEntity.getGame_cover(),
                holder.logo,
                R.drawable.game_area_image_bg,
                R.drawable.icon_game_no_cover);
        holder.name.setText(gameEntity.getGame_name());
        int star = 0;
        try{
            // A null or non-numeric star value throws NumberFormatException and leaves the rating
            // at 0.
            star = Integer.valueOf(gameEntity.getStars());
        }catch (NumberFormatException e){
        }
        holder.ratingBar.setRating(star);
        holder.comment.setText(gameEntity.getComment());

        updateLikeView(holder.likeView,gameEntity.getIs_like(),gameEntity.getLikes_num());
        if(StringUtils.isEmpty(gameEntity.getCreate_time())){
            // INVISIBLE keeps the time view's space, so rows with and without a time line up the
            // same way.
            holder.timeView.setVisibility(View.INVISIBLE);
        }else{
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(gameEntity.getCreate_time());
        }

        // Registers the like view so its taps reach onItemChildClick instead of the row click.
        holder.addOnClickListener(holder.likeView.getId());

        if(viewType == 1){
            holder.root.setBackgroundColor(ResUtil.getColor(R.color.lyg_bg_color_1));
        }
    }

    private void updateLikeView(TextView likeView, String is_like, String likes) {
        Drawable db;
        int likeViewTextColor;

        // A count of "0" shows only the icon. Any other value, null included, is shown as text.
        if ("0".equals(likes)) {
            likeView.setText(null);
        } else {
            likeView.setText(likes);
        }
        // Only the exact string "1" counts as liked, which gives the pressed icon and highlight
        // color; anything else gives the unliked style.
        if (!StringUtils.isEmptyOrNullStr(is_like) && "1".equals(is_like)) {
            db = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gamearea_praise_down);
            likeViewTextColor = ResUtil.getColor(R.color.color_19c8a9);
        } else {
            db = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gamearea_praise_up);
            likeViewTextColor = ResUtil.getColor(R.color.lyg_font_color_12);
        }
        likeView.setCompoundDrawablesWithIntrinsicBounds(db, null, null, null);
        likeView.setTextColor(likeViewTextColor);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.game_like:
                GameEntity entity = (GameEntity) getItem(position);
                if(null != entity){
                    // Passes the tapped view so toggleLike can restyle it directly, without
                    // rebinding the row.
                    toggleLike((TextView)view,entity.getComment_id(),entity.getIs_like(),position,entity.getLikes_num());
                    liked = true;
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(viewType == 1){
            //我的点击事件统计
            new EventTracker().event("clickmedata").put("function", "我的评分_点击").track();
        }
    }

    private void toggleLike(TextView v, String commentId, String isLike, int pos, String count) {
        // The network and account checks come before the in-progress guard, so a failed check
        // never sets the flag.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.show(mContext, R.string.a_0210);
            return;
        }

        if (!BindResultHelper.hasBoundAccount()) {
            BindResultHelper.requestBind(mContext);
            return;
        }

        if (likeInProgress) return;
        else likeInProgress = true;

        // -2 marks a count that could not be parsed. An empty or null count means 0.
        int likes = -2;
        if (!StringUtils.isEmptyOrNullStr(count))
            try {
                likes = Integer.valueOf(count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        else likes = 0;
        String currIsLike = null;
        // Unliking. For example, count "5" gives likes 4 and the entity stores "4". With count
        // "0", likes stays 0 and likes_num is left alone.
        if (!StringUtils.isEmptyOrNullStr(isLike) && "1".equals(isLike)) {
            currIsLike = "0";
            GameEntity entity = (GameEntity) getItem(pos);
            if(entity!=null ){
                entity.setIs_like("0");
                if(likes>0){
                    likes = likes - 1;
                    entity.setLikes_num(String.valueOf(likes));
                }
            }
        } else {
            // Liking. For example, count "0" gives 1, and the entity stores "1". A count that
            // fails to parse stays -2, so likes_num is left alone.
            currIsLike = "1";
            if(likes>=0) {
                likes = likes + 1;
            }
            GameEntity entity = (GameEntity) getItem(pos);
            if(entity!=null){
                entity.setIs_like("1");
                if(likes>0){
                    entity.setLikes_num(String.valueOf(likes));
                }
            }
        }
        // A count that failed to parse is shown as the original string. The view and entity change
        // before the server answers, and the callback does not undo them.
        updateLikeView(v, currIsLike, likes >= 0 ? String.valueOf(likes) : count);
        GameAreaApi.getInstance().toggleCommentLike(commentId, likeCallback);
    }


    class CommentGameViewHolder extends BaseViewHolder{

        RCRelativeLayout root;
        RoundedImageView logo;
        TextView name;
        RatingBar ratingBar;
        FolderTextView comment;
        TextView likeView;
        TextView timeView ;

        public CommentGameViewHolder(View view) {
            super(view);
            root = (RCRelativeLayout)view.findViewById(R.id.root);
            logo = (RoundedImageView) view.findViewById(R.id.game_logo);
            name = (TextView) view.findViewById(R.id.game_name);
            ratingBar = (RatingBar) view.findViewById(R.id.game_ratingBar);
            comment = (FolderTextView) view.findViewById(R.id.game_comment);
            likeView  = (TextView) view.findViewById(R.id.game_like);
            timeView = (TextView) view.findViewById(R.id.comment_time);
        }
    }
}
