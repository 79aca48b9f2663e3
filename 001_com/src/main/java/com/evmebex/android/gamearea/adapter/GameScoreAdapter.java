/*
 * Binds a game-rating screen built from several row kinds, each filled from one GameScoreEntity.
 * convert hands every row to convertByType, which reads the holder's view type and picks one of
 * three binders. convertStars draws a rating summary with one bar per star level, and
 * convertMyScore shows either the user's own comment or an empty rating prompt. convertCommentList
 * fills a nested RecyclerView with the hot or the new comment list through GameScoreCommonAdapter.
 * Each binder resets or overwrites the views it touches, because row views are recycled between
 * items.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.gamearea.entity.MyCommentEntity;
import com.evmebex.android.gamearea.view.FolderTextView;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.base.AppConfig;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * 游戏评分
 */
public class GameScoreAdapter extends BaseMultiItemQuickAdapter<GameScoreEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, GameScoreEntity item) {
        convertByType(helper, item);
    }

    /**
     * Passes null as the starting data, so rows arrive later through the base adapter's data
     * methods.
     */
    protected GameScoreAdapter() {
        super(null);
    }

    /**
     * Item types other than the four handled here bind nothing, and a null item is ignored. Both
     * comment-list types share one binder and differ only in which list they pass.
     */
    protected void convertByType(BaseViewHolder helper, GameScoreEntity item) {
        if (item == null) return;
        int type = helper.getItemViewType();
        switch (type) {
            case 5:  //统计
                convertStars(mContext, helper, item);
                break;
            case 6:  //我的评分数据展示
                convertMyScore(mContext, helper, item);
                break;
            case 100000: // 热门
                convertCommentList(mContext, helper, item, item.getHot_comment_data());
                break;
            case 100001: // 最新
                convertCommentList(mContext, helper, item, item.getNew_comment_data());
                break;
        }

    }


    /**
     * Fills the summary row: score text and rating count, then five rows from five stars down to
     * one, each with a bar scaled against the largest count.
     */
    public void convertStars(Context context, BaseViewHolder helper, GameScoreEntity score) {
        TextView tv_label_name = helper.getView(R.id.tv_label_name);
        TextView tv_score = helper.getView(R.id.tv_score);
        TextView tv_store_count = helper.getView(R.id.tv_score_count);
        LinearLayout ll_start_container = helper.getView(R.id.ll_start_container);
        // Clears rows left from an earlier bind of this recycled view; without it every rebind
        // would add five more rows.
        ll_start_container.removeAllViews();

        tv_label_name.setText(score.getTitle());
        MyCommentEntity starsData = score.getStars_data();
        if (starsData != null) {
            tv_score.setText(starsData.getStars());
            tv_store_count.setText(starsData.getStars_num());

            // All five counts are parsed before any row is inflated, so a count that does not
            // parse skips the whole bar section. The score and count text set above stay in place.
            try {
                int five_stars = Integer.parseInt(starsData.getFive_stars());//5星数量
                int four_stars = Integer.parseInt(starsData.getFour_stars());//4星数量
                // The largest count becomes 100%. For counts 40, 10, 0, 0, 0, max is 40: five
                // stars gets 40*100/40 = 100, four stars 10*100/40 = 25, and the zero rows fall
                // through to the floor below.
                int max = five_stars > four_stars ? five_stars : four_stars;
                int three_stars = Integer.parseInt(starsData.getThree_stars());//3星数量
                if (three_stars > max) max = three_stars;
                int two_stars = Integer.parseInt(starsData.getTwo_stars());//2星数量
                if (two_stars > max) max = two_stars;
                int one_stars = Integer.parseInt(starsData.getOne_stars());//1星数量
                if (one_stars > max) max = one_stars;
                for (int i = 0; i < 5; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.game_score_start_progressbar, null);
                    RatingBar game_ratingBar = view.findViewById(R.id.game_ratingBar);
                    // Row i shows 5 - i stars, so i = 0 is the five-star row and i = 4 the
                    // one-star row.
                    game_ratingBar.setRating(5 - i);

                    ProgressBar pb = view.findViewById(R.id.progressBar);
                    int progress = 0;
                    // When every count is zero there is nothing to scale by, so only the one-star
                    // row gets a sliver of 2. The other rows keep the bar's inflated default.
                    if (max <= 0) {
                        if (i == 4) {
                            pb.setProgress(2);
                        }
                    } else {
                        // Integer division truncates: 7 of a max of 9 gives 700 / 9 = 77.
                        if (i == 0) progress = five_stars * 100 / max;//5星占比
                        if (i == 1) progress = four_stars * 100 / max;//4星占比
                        if (i == 2) progress = three_stars * 100 / max;//3星占比
                        if (i == 3) progress = two_stars * 100 / max;//2星占比
                        if (i == 4) progress = one_stars * 100 / max;//1星占比
                        // A zero share is raised to 2, so each level still shows a thin bar.
                        if (progress == 0) {
                            progress = 2;
                        }
                        pb.setProgress(progress);
                    }
                    ll_start_container.addView(view);
                }

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }


    /**
     * Chooses between two layouts based on whether the entity carries the user's own comment.
     */
    public void convertMyScore(Context context, BaseViewHolder helper, GameScoreEntity item) {
        TextView tv_label_name = helper.getView(R.id.tv_label_name);
        LinearLayout ll_no_score = helper.getView(R.id.my_no_score);//还未评论
        RatingBar no_score_ratingBar = helper.getView(R.id.no_score_ratingBar);//还为评论ratingBar
        TextView tv_no_score_btn = helper.getView(R.id.tv_no_score_btn);
        RelativeLayout rl_my_score = helper.getView(R.id.rl_my_score);
        TextView score_status = helper.getView(R.id.tv_do);
        RatingBar game_ratingBar = helper.getView(R.id.game_ratingBar);
        CircleImageView user_avatar = helper.getView(R.id.user_avatar);
        TextView user_name = helper.getView(R.id.user_name);
        FolderTextView game_comment = helper.getView(R.id.game_comment);
        TextView game_like = helper.getView(R.id.game_like);
        TextView comment_time = helper.getView(R.id.comment_time);

        tv_label_name.setText(item.getTitle());
        MyCommentEntity mMyCommentData = item.getMy_comment_data();
        // Both branches set the visibility of the comment block, the status view and the no-score
        // prompt. This matters because a recycled row may have shown the other state before.
        if (mMyCommentData != null) {//用户已经进行过评分
            ll_no_score.setVisibility(View.GONE);
            rl_my_score.setVisibility(View.VISIBLE);
            score_status.setVisibility(View.VISIBLE);
            score_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Stars must be a whole-number string, or parseInt throws. When stars is null, the
            // rating bar keeps its previous value.
            if (mMyCommentData.getStars() != null)//评论分数设置
                game_ratingBar.setRating(Integer.parseInt(mMyCommentData.getStars()));
            user_name.setText(mMyCommentData.getUser_name());
            ImageLoader.getInstance().loadAvatar(user_avatar, mMyCommentData.getUser_id(), AppConfig.getAvatarOption(), mMyCommentData.getUpdate_time());
            game_comment.setText(mMyCommentData.getComment());
            game_like.setText(mMyCommentData.getLikes_num());
            comment_time.setText(mMyCommentData.getCreate_time());
        } else { //用户还未进行过评分
            rl_my_score.setVisibility(View.GONE);
            score_status.setVisibility(View.GONE);
            ll_no_score.setVisibility(View.VISIBLE);
            no_score_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                }
            });

        }

    }

    /**
     * The caller picks which list to show; the title is set every time, even when the list is
     * empty.
     */
    public void convertCommentList(Context context, BaseViewHolder helper, GameScoreEntity item, List<MyCommentEntity> mCommentData) {
        TextView tv_label_name = helper.getView(R.id.tv_label_name);
        RecyclerView recycle_score = helper.getView(R.id.recycle_score);

        tv_label_name.setText(item.getTitle());
        // With a null or empty list the nested RecyclerView is left as it was, including any
        // adapter and data it already has.
        if (mCommentData != null && mCommentData.size() > 0) {
            // The first bind creates the layout manager and adapter. Later binds of the same view
            // reuse that adapter and only swap its data through setNewData.
            if (recycle_score.getAdapter() == null) {
                WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                // Nested scrolling is turned off so the inner list scrolls with the outer list
                // rather than on its own.
                recycle_score.setNestedScrollingEnabled(false);
                recycle_score.setFocusable(false);
                recycle_score.setLayoutManager(manager);
                recycle_score.setAdapter(new GameScoreCommonAdapter(mCommentData));
            } else ((GameScoreCommonAdapter) recycle_score.getAdapter()).setNewData(mCommentData);
        }
    }

}
