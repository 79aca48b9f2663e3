/*
 * Binds the sections of a game's detail page into one multi-type list. Each GameScoreEntity row is
 * sent, by its view type, to a bind method for the menu pager, bound roles, synopsis, tags, score
 * distribution, the viewer's own rating, related games or player comments. Tag editing, scoring
 * and tab switching go to the FragmentHost given at construction; navigation goes through
 * GameNavigator, and many touches also post an EventGameDetailsExitType on the default EventBus.
 * Likes are handled here: toggleLike writes the new count and flag back into the row's comment
 * entity, redraws through updateLikeView, then sends the request through GameAreaApi with a
 * callback that ignores the reply.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.events.gamearea.EventGameDetailsExitType;
import com.evmebex.android.gamearea.callback.FragmentHost;
import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.android.gamearea.entity.MyCommentEntity;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.gamearea.view.FolderTextView;
import com.evmebex.android.gamearea.view.SelfHViewPager;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.view.RoleCards;
import com.evmebex.base.AppConfig;
import com.evmebex.base.net.ResponseObserver;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.LinePageIndicator;
import com.evmebex.widgets.decoration.GridSingleRowSpacingDecoration;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows come from the data list held by the base adapter. Each row's view type picks both the
 * layout registered in the constructor and the branch taken in convertEntity.
 */
public class GameGeneralizeAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Viewer id, read once in the constructor and passed with each comment author's id to avatar
     * loading; nothing else in this class updates it.
     */
    private String userId;
    /**
     * Game identity given to role cards and the related-games adapter, and read again at click
     * time by the tag tracker.
     */
    private String gameId;
    private String gameName;
    /**
     * Read only by bindComments for the titled comment row, so a change shows only when that row
     * is bound again.
     */
    boolean showDoButton = false;//是否显示发表评论的按钮

    public GameGeneralizeAdapter(FragmentHost clickListener, String gameId, String gameName) {
        // Starts with no rows; data is supplied later through the base adapter.
        super(null);
        this.clickListener = clickListener;
        this.userId = AppConfig.getUserId();
        this.gameId = gameId;
        this.gameName = gameName;
        // These type numbers must match the item types the entities report and the case labels in
        // convertEntity; there is no type 7.
        addItemType(1, R.layout.game_score_menu_iterm);//菜单
        addItemType(2, R.layout.game_score_role_item);//角色
        addItemType(3, R.layout.game_score_synopsis_item);//简介
        addItemType(4, R.layout.game_score_label_tem);//标签
        addItemType(5, R.layout.game_score_survey_item);//评分
        addItemType(6, R.layout.game_score_my_item);//我的评分
        // Both comment types are bound by bindComments: 100000 uses the layout with a section
        // title and 100001 the plain one.
        addItemType(100000, R.layout.game_score_with_title_item);//热门评论
        addItemType(8, R.layout.game_score_recyclerview_item);//相关游戏
        addItemType(100001, R.layout.game_score_item);//普通评论
    }

    /**
     * Rows already on screen pick up the new id only where they read the field at click time or
     * are bound again.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * The value is read only when the titled comment row is bound, so callers must rebind that row
     * for it to take effect.
     */
    public void setShowDoButton(boolean showDoButton) {
        this.showDoButton = showDoButton;
    }

    /**
     * Every row is cast to GameScoreEntity, so the data list must hold only that type.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertEntity(helper, (GameScoreEntity) item);
    }

    protected void convertEntity(BaseViewHolder helper, GameScoreEntity item) {
        // A null row returns at once, and the recycled view keeps whatever it showed before.
        if (item == null) return;
        // Dispatch uses the holder's view type, which is the layout chosen when the holder was
        // created, not a field read from the entity.
        int type = helper.getItemViewType();
        switch (type) {
            case 1: {//菜单
                bindMenu(mContext, helper, item);
                break;
            }
            case 2: {//角色
                bindRoleCards(mContext, helper, item);
                break;
            }
            case 3: {//简介
                bindSynopsis(mContext, helper, item);
                break;
            }
            case 4: {//标签
                bindLabels(mContext, helper, item);
                break;
            }
            case 5: {//评分
                bindScore(mContext, helper, item);
                break;
            }
            case 6: {//我的评分
                bindMyScore(mContext, helper, item);
                break;
            }
            case 8: {//关联游戏
                bindRelevant(mContext, helper, item);
                break;
            }
            case 100000: {//标准玩家评论（带头的）
                bindComments(mContext, helper, item, true);
                break;
            }
            case 100001: {//普通玩家评论
                bindComments(mContext, helper, item, false);
                break;
            }

        }
    }

    /**
     * 菜单
     */
    private void bindMenu(final Context mContext, final BaseViewHolder helper, final GameScoreEntity item) {
        final View menuView = helper.itemView;
        if (menuView == null) return;
        menuView.setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        int padding = ResUtil.getDimens(mContext, R.dimen.lyg_padding_5);
        menuView.setPadding(0, padding, 0, 0);

        SelfHViewPager vp = (SelfHViewPager) helper.getView(R.id.menu_viewpager);
        LinePageIndicator indicator = (LinePageIndicator) helper.getView(R.id.menu_container);
        List<MenuEntity> data = item.getCharacteristic_data();
        // With no menu entries the method returns before the adapter, indicator and scroll
        // listener are touched, so a recycled view keeps its earlier pages.
        if (data == null || data.isEmpty()) {
            return;
        }
        menuView.setVisibility(View.VISIBLE);
        //一页5个
        int MAX = 5;
        // Page count is the ceiling of entries over five: 12 entries give 12 / 5 = 2 with
        // remainder 2, so 3 pages holding 5, 5 and 2 entries.
        int pageTotal = data.size() / MAX;
        if (data.size() % MAX != 0) {
            pageTotal++;
        }
        // A new pager adapter is built on every bind, so a recycled holder always pages this row's
        // entries.
        MenuPagerAdapter adapter = new MenuPagerAdapter(mContext, data, pageTotal, MAX);
        vp.setAdapter(adapter);
        indicator.setViewPager(vp);
        // The pager's parent is handed to SelfHViewPager as its nesting parent.
        vp.setNestedpParent((ViewGroup) vp.getParent());
        // The indicator shows only when there is more than one page.
        if (adapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }

        //首次滑动时发出一次事件
        Object oldPageListener = vp.getTag(R.id.menu_viewpager);
        // The previous listener is kept in the pager's tag under the pager's own id. Removing it
        // first stops a recycled holder from collecting one listener per bind.
        if (oldPageListener instanceof ViewPager.OnPageChangeListener) {
            vp.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldPageListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            // Per-listener flag, so event value 2 is posted on the first scroll callback after
            // each bind and not again until the row is bound anew.
            boolean first = true;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (first) {
                    EventBus.getDefault().post(new EventGameDetailsExitType(2));
                    first = false;
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        vp.addOnPageChangeListener(pageListener);
        // Stored so the next bind of this holder can find and remove it.
        vp.setTag(R.id.menu_viewpager, pageListener);
    }

    /**
     * 角色
     */
    private void bindRoleCards(final Context mContext, final BaseViewHolder helper, final GameScoreEntity item) {
        // The role list both decides whether the bind button shows and fills the RoleCards view at
        // the end of the method.
        final View roleView = helper.itemView;
        if (roleView == null) return;
        TextView tvLabelName = helper.getView(R.id.tv_label_name);
        TextView tv_do_bind = helper.getView(R.id.tv_do_bind);
        final RoleCards roleCards = helper.getView(R.id.my_roles_card);
        tvLabelName.setText(item.getTitle());
        // Source, default background and game identity are set on RoleCards before setRoleCards is
        // called further down.
        roleCards.setFrom(2);
        roleCards.setNoGameDefaultBg(item.getBind_bg());
        roleCards.setGameId(gameId);
        roleCards.setGameName(gameName);
        List<V2GameInfoEntityModel> gameInfoEntityModels = item.getGameinfo();
        // bind_type "1" shows the bind button only when at least one role exists, and "2" hides
        // it. Any other value leaves the visibility from the previous bind.
        if ("1".equals(item.getBind_type())) {//展示绑定按钮
            if (gameInfoEntityModels != null && gameInfoEntityModels.size() > 0) {
                tv_do_bind.setVisibility(View.VISIBLE);
            } else {
                tv_do_bind.setVisibility(View.GONE);
                roleCards.setNoGameDefaultBg(item.getBind_bg());
            }
        } else if ("2".equals(item.getBind_type())) {//不显示绑定按钮
            tv_do_bind.setVisibility(View.GONE);
        }

        // Card height is computed once after layout. The listener removes itself first, so later
        // layout passes do not run it again.
        roleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int windowWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
                int spacing = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_30);
                // Height is half of the screen width minus the spacing dimension; for example,
                // width 1080 and spacing 90 give (1080 - 90) / 2 = 495.
                int H = (windowWidth - spacing) / 2;

                // Height is only written into existing layout params; if the cards have none yet,
                // nothing changes.
                if (roleCards != null && roleCards.getLayoutParams() != null) {
                    roleCards.getLayoutParams().height = H;
                }

            }
        });

        roleCards.setRoleCards(gameInfoEntityModels);
        // Binding a new role is handled by RoleCards itself rather than by the host.
        tv_do_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roleCards.bindNewRole();//去绑定
            }
        });
    }

    /**
     * Host that receives tag, score and tab requests. Every use is null-checked, so with a null
     * host those clicks do nothing.
     */
    private FragmentHost clickListener;

    /**
     * 简介
     */
    private void bindSynopsis(final Context mContext, final BaseViewHolder helper, final GameScoreEntity item) {
        final View synopsisView = helper.itemView;
        if (synopsisView == null) return;
        TextView tvLabelName = helper.getView(R.id.tv_label_name);
        TextView tv_synopsis = helper.getView(R.id.tv_synopsis);
        String synopsis = item.getSynopsis_data();
        // An empty synopsis hides the text and returns before the title is set, so the title is
        // only written when there is text to show.
        if (StringUtils.isEmpty(synopsis)) {
            tv_synopsis.setVisibility(View.GONE);
            return;
        }
        tv_synopsis.setVisibility(View.VISIBLE);
        tvLabelName.setText(item.getTitle());
        tv_synopsis.setText(synopsis);
    }

    /**
     * 标签
     */
    private void bindLabels(final Context mContext, final BaseViewHolder helper, final GameScoreEntity item) {
        final View labelView = helper.itemView;
        if (labelView == null) return;
        TextView tvLabelName = helper.getView(R.id.tv_label_name);
        FlowLayout real_tags_layout = helper.getView(R.id.game_label);
        tvLabelName.setText(item.getTitle());
        LayoutInflater inflater = LayoutInflater.from(mContext);
        List<GameTagEntity> data = item.getLabel_data();
        boolean hasJoined = false;
        // Tag views are rebuilt from scratch on every bind because the holder may still hold
        // another row's chips.
        real_tags_layout.removeAllViews();
        if (data != null && data.size() > 0) {
            int MAX = data.size();
            // Null entries are skipped but still counted by i, so the tracked ranking follows the
            // index in the data list.
            for (int i = 0; i < MAX; i++) {
                final GameTagEntity labelItem = data.get(i);
                if (labelItem == null) continue;
                final String labelName = labelItem.getLabel_name();
                View child = (TextView) inflater.inflate(R.layout.game_detail_tag, real_tags_layout, false);
                // An is_my of "1" marks a tag the user has joined. It gets the filled green style
                // and switches the trailing button to its edit form.
                if (!TextUtils.isEmpty(labelItem.getIs_my()) && "1".equals(labelItem.getIs_my())) {
                    ((TextView) child).setBackgroundResource(R.drawable.btn_green_selector);
                    ((TextView) child).setTextColor(ResUtil.getColor(R.color.white));
                    hasJoined = true;
                } else {
                    ((TextView) child).setTextColor(ResUtil.getColor(R.color.color_ff19c8a9));
                    ((TextView) child).setBackgroundResource(R.drawable.bg_stroke_tag_19c8a9);
                }
                ((TextView) child).setText(labelName);

                // Captured for the click tracker, which sends a one-based ranking: the first tag
                // reports tagranking 1.
                final int position = i;
                ((TextView) child).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //标签点击统计
                        GameNavigator.openTag(mContext, labelName);
                        // A tag click first opens the tag page, then logs game and tag data, and
                        // finally posts event value 3.
                        new EventTracker().event("clickhottag")
                                .put("gameID", gameId)
                                .put("gameName", gameName)
                                .put("tagID", labelItem.getLabel_id())
                                .put("tagName", labelName)
                                .put("tagranking", position + 1)
                                .track();
                        EventBus.getDefault().post(new EventGameDetailsExitType(3));
                    }
                });
                real_tags_layout.addView(child);

            }
        } else {
            // With no tags, a single grey placeholder chip is shown instead; it has no click
            // listener.
            View child = inflater.inflate(R.layout.game_detail_tag, real_tags_layout, false);
            ((TextView) child).setText(ResUtil.getString(R.string.a_6027));
            ((TextView) child).setTextColor(ResUtil.getColor(R.color.color_FF999999));
            ((TextView) child).setBackgroundResource(R.drawable.bg_stroke_tag_b8bdc6);
            real_tags_layout.addView(child);

        }

        // A trailing button is always added after the tags or the placeholder. Its text, and
        // whether it carries an icon, depend on whether any tag was joined.
        TextView btnEdit = (TextView) inflater.inflate(R.layout.game_detail_tag, real_tags_layout, false);
        if (hasJoined) {
            btnEdit.setText(ResUtil.getString(R.string.a_6028));
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.edit_my_label);
            // setCompoundDrawables draws only within the bounds already set on the drawable, so
            // the icon is sized to its minimum width and height first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            btnEdit.setCompoundDrawables(nav_up, null, null, null);
            btnEdit.setCompoundDrawablePadding(1);
        } else {
            btnEdit.setText(ResUtil.getString(R.string.a_1000176));
        }
        btnEdit.setTextColor(ResUtil.getColor(R.color.color_ff19c8a9));
        btnEdit.setBackgroundResource(R.drawable.bg_stroke_tag_19c8a9);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host gets the holder's adapter position so it can find this row; with no
                // host the click does nothing.
                if (clickListener != null) {
                    //去标签点击
                    clickListener.showTag(helper.getAdapterPosition());
                    EventBus.getDefault().post(new EventGameDetailsExitType(3));
                }

            }
        });
        real_tags_layout.addView(btnEdit);
    }

    /**
     * 评分
     */
    private void bindScore(final Context mContext, final BaseViewHolder helper, final GameScoreEntity item) {
        TextView tvLabelName = helper.getView(R.id.tv_label_name);
        TextView tv_score = helper.getView(R.id.tv_score);
        TextView tv_score_count = helper.getView(R.id.tv_score_count);
        LinearLayout ll_start_container = helper.getView(R.id.ll_start_container);
        tvLabelName.setText(item.getTitle());
        MyCommentEntity data = item.getStars_data();
        // Without star data only the title is set, and the score views keep their previous
        // content.
        if (data == null) return;

        String totalNum = data.getStars_num();
        // An average that StringUtils reports as empty, or exactly "0", hides the score and shows
        // a placeholder string instead of the rating count.
        if (StringUtils.isEmptyOrNullStr(data.getStars()) || "0".equals(data.getStars())) {
            tv_score.setVisibility(View.GONE);
            tv_score_count.setText(mContext.getString(R.string.a_6029));
        } else {
            tv_score.setText(data.getStars());
            tv_score.setVisibility(View.VISIBLE);
            tv_score_count.setText(totalNum);
        }

        // If any of the five counts fails to parse, the exception is caught before the container
        // is cleared, so the bars from the previous bind stay.
        try {
            int one_stars = Integer.parseInt(data.getOne_stars());
            int two_stars = Integer.parseInt(data.getTwo_stars());
            int three_stars = Integer.parseInt(data.getThree_stars());
            int four_stars = Integer.parseInt(data.getFour_stars());
            int five_stars = Integer.parseInt(data.getFive_stars());

            // Bars are scaled against the largest count, so the most frequent rating fills its bar
            // to 100.
            int max = one_stars;
            if (two_stars > max) {
                max = two_stars;
            }
            if (three_stars > max) {
                max = three_stars;
            }
            if (four_stars > max) {
                max = four_stars;
            }
            if (five_stars > max) {
                max = five_stars;
            }
            ll_start_container.removeAllViews();
            // Row i shows 5 - i stars, so the rows run from five stars at the top down to one.
            for (int i = 0; i < 5; i++) {
                View start_item = LayoutInflater.from(mContext).inflate(R.layout.game_score_start_progressbar, ll_start_container, false);
                RatingBar ratingBar = start_item.findViewById(R.id.game_ratingBar);
                ratingBar.setRating(5 - i);
                ProgressBar progressBar = start_item.findViewById(R.id.progressBar);
                // When every count is zero, every bar gets the minimum progress of 3.
                if (max <= 0) {
                    progressBar.setProgress(3);
                } else {
                    int progress = 0;
                    // For example, counts one 2, two 0, three 1, four 4 and five 10 give max 10
                    // and bars of 100, 40, 10, 3 and 20 from five stars down. Integer division
                    // truncates, so 1 of 3 gives 33.
                    if (i == 0) progress = five_stars * 100 / max;
                    if (i == 1) progress = four_stars * 100 / max;
                    if (i == 2) progress = three_stars * 100 / max;
                    if (i == 3) progress = two_stars * 100 / max;
                    if (i == 4) progress = one_stars * 100 / max;
                    // A floor of 3 keeps a sliver on every bar, including ratings with no votes.
                    if (progress <= 3) progress = 3;
                    progressBar.setProgress(progress);
                }
                ll_start_container.addView(start_item);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    /**
     * 我的评分
     */
    private void bindMyScore(final Context mContext, final BaseViewHolder helper, final GameScoreEntity item) {
        // The vibrator is fetched from the context on the first bind of this row type and kept for
        // every later bind.
        if (vibrator == null) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
        TextView tvLabelName = helper.getView(R.id.tv_label_name);

        LinearLayout my_no_score = helper.getView(R.id.my_no_score);
        final RatingBar no_score_ratingBar = helper.getView(R.id.no_score_ratingBar);
        TextView tv_no_score_btn = helper.getView(R.id.tv_no_score_btn);

        RelativeLayout rl_my_score = helper.getView(R.id.rl_my_score);
        TextView tv_do = helper.getView(R.id.tv_do);
        RatingBar game_ratingBar = helper.getView(R.id.game_ratingBar);
        CircleImageView user_avatar = helper.getView(R.id.user_avatar);
        TextView user_name = helper.getView(R.id.user_name);
        FolderTextView game_comment = helper.getView(R.id.game_comment);
        final TextView game_like = helper.getView(R.id.game_like);
        TextView comment_time = helper.getView(R.id.comment_time);

        tvLabelName.setText(item.getTitle());

        final MyCommentEntity data = item.getMy_comment_data();
        // With an existing comment, the rating summary and edit button are shown. Without one,
        // only an empty rating bar is shown, and touching it starts a new score.
        if (data != null) {//有评论
            my_no_score.setVisibility(View.GONE);
            rl_my_score.setVisibility(View.VISIBLE);
            tv_do.setVisibility(View.VISIBLE);
            if (data.getStars() != null) {
                // The stored stars are parsed as a whole number and set directly on the bar.
                int stars = Integer.parseInt(data.getStars());
                game_ratingBar.setRating(stars);
            }
            //点击编辑我的评分
            tv_do.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Editing passes the existing comment with rating 0 and the row's adapter
                        // position to the host.
                        clickListener.showScore(data, 0, helper.getAdapterPosition());
                        EventBus.getDefault().post(new EventGameDetailsExitType(3));
                    }

                }
            });

            user_name.setText(data.getUser_name());
            // Avatar loading receives the author's id, the viewer's id and the comment's update
            // time.
            ImageLoader.getInstance().displayAvatar(user_avatar, data.getUser_id(), userId, data.getUpdate_time());
            game_comment.setText(data.getComment());
            game_comment.setFoldTextClick(new FolderTextView.OnFoldTextClickListener() {
                @Override
                public void onFoldTextClick(View view) {
                    EventBus.getDefault().post(new EventGameDetailsExitType(3));
                }
            });
            comment_time.setText(data.getCreate_time());
            String like_is = data.getIs_like();
            String like_num = data.getLikes_num();
            // The initial like state comes from the entity; toggleLike later writes its changes
            // back into that same entity.
            updateLikeView(game_like, data.getIs_like(), data.getLikes_num());

            game_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data != null) {
                        String commentId = data.getId();

                        // is_like and likes_num are read at click time, so repeated clicks
                        // alternate using the values toggleLike stored on the previous click.
                        toggleLike(game_like, commentId, data.getIs_like(), helper.getAdapterPosition(), data.getLikes_num());
                        EventBus.getDefault().post(new EventGameDetailsExitType(3));
                    }
                }
            });

        } else {//没有有评论
            rl_my_score.setVisibility(View.GONE);
            tv_do.setVisibility(View.GONE);
            my_no_score.setVisibility(View.VISIBLE);
            // The bar is reset to 0 on each bind so a recycled bar never shows an earlier choice.
            no_score_ratingBar.setRating(0);
            no_score_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // fromUser filters out the programmatic reset above. data is null in this
                    // branch, so the host gets no comment, only the chosen rating and position.
                    if (fromUser && clickListener != null) {
                        clickListener.showScore(data, rating, helper.getAdapterPosition());//去打分
                        if (vibrator != null) {
                            // The pattern waits 1 ms, vibrates 1 ms, pauses 1 ms and vibrates 20
                            // ms; -1 plays it once without repeating.
                            vibrator.vibrate(new long[]{1, 1, 1, 20}, -1);
                        }
                        EventBus.getDefault().post(new EventGameDetailsExitType(3));
                    }

                }
            });
        }

    }

    /**
     * 热门评论
     */
    private void bindComments(final Context mContext, final BaseViewHolder helper, final GameScoreEntity item, boolean hasTitle) {
        final View commentsView = helper.itemView;
        if (commentsView == null) return;

        // Comment rows read the shared comment field, while row type 6 reads the my-comment field
        // instead.
        final MyCommentEntity data = item.getMyTypeCommonData();

        // Only the titled layout has title and action views, so they are touched only when
        // hasTitle is true.
        if (hasTitle) {
            TextView tvLabelName = helper.getView(R.id.tv_label_name);
            tvLabelName.setText(item.getTitle());
            final TextView tvDo = helper.getView(R.id.tv_do);

            if (showDoButton) {
                tvDo.setVisibility(View.VISIBLE);
            } else {
                tvDo.setVisibility(View.GONE);
            }
            if (tvDo != null) {
                tvDo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The action asks the host to switch to tab "4".
                            clickListener.selectTab("4");
                        }

                    }
                });
            }

        }

        if (data != null) {//有评论
            RatingBar game_ratingBar = helper.getView(R.id.game_ratingBar);
            CircleImageView user_avatar = helper.getView(R.id.user_avatar);
            TextView user_name = helper.getView(R.id.user_name);
            FolderTextView game_comment = helper.getView(R.id.game_comment);
            final TextView game_like = helper.getView(R.id.game_like);
            TextView comment_time = helper.getView(R.id.comment_time);
            // A non-numeric star value is logged, and the bar keeps its previous rating.
            if (data.getStars() != null) {
                try {
                    int rating = Integer.parseInt(data.getStars());
                    game_ratingBar.setRating(rating);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            user_name.setText(data.getUser_name());
            ImageLoader.getInstance().displayAvatar(user_avatar, data.getUser_id(), userId, data.getUpdate_time());
            game_comment.setText(data.getComment());
            game_comment.setFoldTextClick(new FolderTextView.OnFoldTextClickListener() {
                @Override
                public void onFoldTextClick(View view) {
                    EventBus.getDefault().post(new EventGameDetailsExitType(3));
                }
            });
            comment_time.setText(data.getCreate_time());

            updateLikeView(game_like, data.getIs_like(), data.getLikes_num());

            game_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data != null) {
                        String commentId = data.getId();
                        // Unlike the my-score row, a like on a comment row posts no exit-type
                        // event.
                        toggleLike(game_like, commentId, data.getIs_like(), helper.getAdapterPosition(), data.getLikes_num());
                    }
                }
            });
        }

    }

    /**
     * Pages a fixed menu list: page p shows the entries from p * pageSize up to the next page's
     * start, clipped at the end of the list.
     */
    class MenuPagerAdapter extends PagerAdapter {
        private Context context;
        private List<MenuEntity> menus;

        private int pageCount;
        private int pageSize;

        public MenuPagerAdapter(Context context, List<MenuEntity> menus, int pageCount, int pageSize) {
            this.context = context;
            this.menus = menus;
            this.pageCount = pageCount;
            this.pageSize = pageSize;
        }

        @Override
        public int getCount() {
            // The count is supplied by the caller, which computes it as the ceiling of the list
            // size over the page size.
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // For 12 entries with page size 5, page 2 spans start 10 to end 15, clipped to 12,
            // giving a page of 2 entries.
            int start = position * pageSize;
            int end = start + pageSize;
            if (menus == null || menus.isEmpty()) {
                // An empty list or a page past the end falls back to the base PagerAdapter
                // implementation instead of building a page.
                return super.instantiateItem(container, position);
            }

            int total = menus.size();
            if (start >= total) {
                return super.instantiateItem(container, position);
            }

            if (end > total) end = total;
            int page_size = end - start;

            RecyclerView view = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_recylerview, null);
            // The column count equals the number of entries on the page, so each page is one row
            // and a short last page gives each of its entries a wider column.
            view.setLayoutManager(new GridLayoutManager(context, page_size));

            GameAreaFragment fragment = GameAreaFragment.getInstance();
            if (fragment != null) {
                // When the fragment instance exists, pages share its recycled view pool, so item
                // views can be reused across pages.
                view.setRecycledViewPool(fragment.getRecycledViewPool());
            }

            view.setHasFixedSize(true);
            // The decoration is given the page's column count and the same padding dimension for
            // both spacings.
            view.addItemDecoration(new GridSingleRowSpacingDecoration(page_size, ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15), ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15), true));
            // subList is a view over the original list, so each page's adapter shows its slice of
            // the same entries.
            view.setAdapter(new MenuAdapter(context, menus.subList(start, end)));
            container.addView(view);
            return view;

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and rebuild every page whenever the
            // adapter reports a data change.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Grid adapter for one menu page; every item reports view type 3001.
     */
    class MenuAdapter extends BaseRecyclerViewAdapter {

        public MenuAdapter(Context context, List<MenuEntity> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            return 3001;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMenuHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMenuHolder((MenuViewHolder) holder, position);
        }

        /**
         * Only type 3001 gets a holder, and that is the only type getItemViewType returns; any
         * other type would yield null.
         */
        public MenuViewHolder createMenuHolder(ViewGroup parent, int viewType) {
            if (viewType == 3001)
                return new MenuViewHolder(mInflater.inflate(R.layout.adapter_area_menu_itemview, parent, false));
            return null;
        }

        public void bindMenuHolder(MenuViewHolder holder, int pos) {
            if (holder == null) return;
            // A null entry leaves the holder as it was, keeping whatever an earlier binding
            // showed.
            final MenuEntity menu = (MenuEntity) getData(pos);
            if (menu != null) {
                holder.title.setText(menu.getMenu_name());
                ImageLoader.getInstance().displayImage(menu.getMenu_pic(), holder.icon, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click reads the entry's web url, logs it, opens it through
                        // GameNavigator and then posts event value 3.
                        String url = menu.getWeb_url();
                        LogUtils.i("GameAreaMenuView", "MenuAdapter==url==" + url);
                        GameNavigator.openUrl(MenuAdapter.this.mContext, url);
                        EventBus.getDefault().post(new EventGameDetailsExitType(3));
                    }
                });
            }
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {
            CircleImageView icon;
            TextView title;

            public MenuViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.gamearea_menu_icon);
                title = itemView.findViewById(R.id.gamearea_menu_title);
            }
        }

    }

    /**
     * 相关游戏
     */
    private void bindRelevant(Context mContext, BaseViewHolder helper, GameScoreEntity item) {

        View menuView = helper.itemView;
        if (menuView == null) return;
        TextView tvLabelName = helper.getView(R.id.tv_label_name);
        RecyclerView recycle_score = helper.getView(R.id.recycle_score);
        tvLabelName.setText(item.getTitle());
        // As with the menu pager, the previous scroll listener is kept in the view's tag so that
        // rebinding replaces it instead of adding another.
        Object oldScrollListener = recycle_score.getTag(R.id.recycle_score);
        if (oldScrollListener instanceof RecyclerView.OnScrollListener) {
            recycle_score.removeOnScrollListener((RecyclerView.OnScrollListener) oldScrollListener);
        }
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            // Per-listener flag: event value 2 is posted on the first scroll callback after each
            // bind.
            boolean first = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (first) {
                    EventBus.getDefault().post(new EventGameDetailsExitType(2));
                    first = false;
                }
            }
        };
        recycle_score.addOnScrollListener(scrollListener);
        recycle_score.setTag(R.id.recycle_score, scrollListener);
        List<GameEntity> data = item.getRelevant_data();
        // An empty or missing list leaves both the visibility and the adapter as they were.
        if (data != null && data.size() > 0) {
            menuView.setVisibility(View.VISIBLE);
            // The horizontal layout manager and adapter are created on the first bind only; later
            // binds pass the new list to the existing adapter.
            if (recycle_score.getAdapter() == null) {
                WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycle_score.setNestedScrollingEnabled(false);
                recycle_score.setFocusable(false);
                recycle_score.setLayoutManager(manager);
                recycle_score.setAdapter(new GameGeneralizeRelevantAdapter(data, gameId, gameName));
            } else {
                ((GameGeneralizeRelevantAdapter) recycle_score.getAdapter()).setNewData(data);
            }

        }
    }

    /**
     * Shared callback for like requests. Both handlers are empty, so the local toggle stays in
     * place whatever the server replies.
     */
    ResponseObserver requestCallback = new ResponseObserver<>(null, new ResponseObserver.ResultCallback<Object>() {
        @Override
        public void onResult(Object entity) {

        }
    }, new ResponseObserver.ErrorCallback() {
        @Override
        public void onError(ApiException apiException) {

        }
    });
    /**
     * Set in bindMyScore on first use and used only for the rating-bar feedback there.
     */
    private Vibrator vibrator;//震动

    /**
     * Updates the like state before the request: it checks the network and binding, flips the
     * entity's flag and count, redraws, then sends the toggle.
     */
    private void toggleLike(final TextView game_like, String commentId, String is_like, int position, String num) {
        // With no network a toast is shown and nothing else changes.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.show(mContext, R.string.a_0210);
            return;
        }
        // A user without a bound account is sent to the bind flow, and the like is not toggled.
        if (!BindResultHelper.isBound()) {
            BindResultHelper.startBind(mContext);
            return;
        }
        // The count starts at 0 and stays there when the string is empty or does not parse.
        int n = 0;
        if (!StringUtils.isEmptyOrNullStr(num)) {
            try {
                n = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // For example, a liked comment with count "7" becomes unliked with "6" in both entity and
        // view; an unliked one with "3" becomes liked with "4".
        if (!StringUtils.isEmptyOrNullStr(is_like) && "1".equals(is_like)) {//0未赞 1已赞
            // When a liked comment's count is already 0, the entity is left unchanged, but the
            // view still redraws as unliked with no number.
            if (n > 0) {
                // Row type 6 is the my-score row, whose comment lives in my_comment_data; every
                // other row keeps its comment in the shared comment data.
                n--;
                //全局保存标记
                if (6 == getItemViewType(position)) {
                    ((GameScoreEntity) getData().get(position)).getMy_comment_data().setLikes_num(n + "");
                    ((GameScoreEntity) getData().get(position)).getMy_comment_data().setIs_like("0");
                } else {
                    ((GameScoreEntity) getData().get(position)).getMyTypeCommonData().setLikes_num(n + "");
                    ((GameScoreEntity) getData().get(position)).getMyTypeCommonData().setIs_like("0");
                }
            }

            is_like = "0";
        } else {
            n++;
            //全局保存标记
            if (6 == getItemViewType(position)) {
                ((GameScoreEntity) getData().get(position)).getMy_comment_data().setLikes_num(n + "");
                ((GameScoreEntity) getData().get(position)).getMy_comment_data().setIs_like("1");
            } else {
                ((GameScoreEntity) getData().get(position)).getMyTypeCommonData().setLikes_num(n + "");
                ((GameScoreEntity) getData().get(position)).getMyTypeCommonData().setIs_like("1");
            }
            is_like = "1";
        }

        // The view is redrawn from the local values before the request is sent, so it does not
        // wait for the server.
        updateLikeView(game_like, is_like, n + "");
        // Only the comment id is sent, so the server is asked to flip the like rather than set an
        // explicit state.
        GameAreaApi.getInstance().toggleCommentLike(commentId, requestCallback);

    }

    private void updateLikeView(TextView text_like, String is_like, String num) {
        int color = ResUtil.getColor(R.color.lyg_font_color_12);
        // A count of exactly "0" shows no number; any other string is shown as it is.
        if ("0".equals(num)) {
            text_like.setText("");
        } else {
            text_like.setText(num);
        }
        Drawable drawable = null;
        // An is_like of "1" picks the pressed icon and the highlight color; anything else picks
        // the plain icon and the default color.
        if (!StringUtils.isEmptyOrNullStr(is_like) && "1".equals(is_like)) {//0未赞 1已赞
            drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gamearea_praise_down);
            color = ResUtil.getColor(R.color.color_19c8a9);
        } else {
            drawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gamearea_praise_up);
        }

        // The icon is sized to its minimum width and height because setCompoundDrawables uses
        // whatever bounds the drawable already has.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //设置左边图片显示
        text_like.setCompoundDrawables(drawable, null, null, null);
        text_like.setTextColor(color);
    }
}
