/*
 * Shows a horizontal strip of recommended users in a game-area list, with an avatar, name, tag
 * text, optional icon and follow button on each card. setRecUserData feeds the adapter and decides
 * whether the strip is visible. The getPositionAndOffset override logs an ad exposure for the last
 * visible card when the strip is in the area with item type 13. The follow button runs
 * toggleFollow, which follows right away or confirms through showUnfollowConfirm before it
 * unfollows. Both paths share one ApiRequest, whose callbacks write the returned relation into the
 * entity and restyle the button through applyFollowStyle.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.manager.FriendFocusManager;
import com.evmebex.android.gamearea.entity.RecUserEntity;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.UserSession;
import com.evmebex.base.api.ApiRequest;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.decoration.LinearLayoutLeftRightMidItemDecoration;
import com.evmebex.widgets.imageview.CircleImageView;

import io.reactivex.Observer;

import java.util.List;

public class GameRecUserView extends BaseGameAreaView {
    private RecyclerView mRecyclerView;
    private GameRecUserAdapter recUserAdapter;

    public GameRecUserView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_recylerview;
    }

    @Override
    protected void initView(View view) {
        int dimens = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_5);
        int dimens1 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10);
        int dimens2 = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15);
        // Padding is 5 on top and 10 at the bottom (the padding_5 and padding_10 dimens); the
        // padding_15 dimen is used only by the item decoration below.
        setPadding(0, dimens, 0, dimens1);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gamearea_recyclerView);
        // Nested scrolling is off so this horizontal list does not pass its scrolls to a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // When the fragment instance exists, the list takes that fragment's RecycledViewPool;
        // otherwise it keeps its own pool.
        GameAreaFragment instance = GameAreaFragment.getInstance();
        if (instance != null) {
            RecyclerView.RecycledViewPool recycledViewPool = instance.getRecycledViewPool();
            mRecyclerView.setRecycledViewPool(recycledViewPool);
        }
        mRecyclerView.setHasFixedSize(true);
        // The arguments are padding_15, padding_10 and padding_15. Index 0 puts this decoration
        // ahead of any others added to the list.
        LinearLayoutLeftRightMidItemDecoration mLinearLayoutDecoration = new LinearLayoutLeftRightMidItemDecoration(dimens2, dimens1, dimens2);
        mRecyclerView.addItemDecoration(mLinearLayoutDecoration, 0);
        recUserAdapter = new GameRecUserAdapter(mContext);
        mRecyclerView.setAdapter(recUserAdapter);
        // Hooks the list into the base class's scroll handling.
        addRecyclerViewScrollListener(mRecyclerView);
    }

    /**
     * An equal, non-empty list is shown again, refreshed and its scroll position restored. A different list
     * calls initOffsetPos first, then replaces the data. Null or empty hides the view.
     */
    public void setRecUserData(List<RecUserEntity> list) {
        List<RecUserEntity> datas = recUserAdapter.getDatas();
        // List.equals compares element by element, so a new list object with equal entries still
        // takes this refresh path and keeps its scroll position. A null list never matches here.
        if (datas != null && !datas.isEmpty() && datas.equals(list)) {
            setVisibility(VISIBLE);
            recUserAdapter.notifyDataSetChanged();
            scrollToPosition(mRecyclerView);
        } else {
            if (list != null && !list.isEmpty()) {
                setVisibility(VISIBLE);
                initOffsetPos();
                recUserAdapter.notifyDataSetChanged(list);
            } else {
                // Only visibility changes in this case; the adapter keeps whatever data it held
                // before.
                setVisibility(GONE);
            }
        }
    }

    @Override
    protected void getPositionAndOffset(int first, int last) {
        super.getPositionAndOffset(first, last);
        // A negative index, or one past getTatolCount, is skipped before getData and the cast, so
        // a stale position after a data change cannot reach them.
        if (recUserAdapter != null && last >= 0 && last < recUserAdapter.getTatolCount()) {
            // Exposure is tracked only for strips shown in the area with item type 13, once per
            // call, for the card at index last.
            if (isFromArea && 13 == getItemType()) {
                RecUserEntity recUserEntity = (RecUserEntity) recUserAdapter.getData(last);
                // The game id comes from GameAreaManager here, while the areaplayer click event
                // uses this view's gameId field.
                new EventTracker().event("adExposure").put("gameID", GameAreaManager.getInstance().getGameId())
                        .put("adType", "大神")
                        .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                        .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                        .put("adID", recUserEntity.getUser_id())
                        .track();
            }
        }
    }

    class GameRecUserAdapter extends BaseRecyclerViewAdapter {
        private int iconPadding = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_3);
        private Drawable followAddIcon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_focuson_add);
        private Drawable followedIcon;

        public GameRecUserAdapter(Context context) {
            super(context);
            // setCompoundDrawables draws a drawable only within bounds set beforehand, so the
            // bounds are fixed once here for reuse on every bind.
            followAddIcon.setBounds(0, 0, followAddIcon.getMinimumWidth(), followAddIcon.getMinimumHeight());
            followedIcon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_related_focuson);
            // followedIcon takes followAddIcon's minimum size, not its own, so switching between
            // the two states keeps the same icon area.
            followedIcon.setBounds(0, 0, followAddIcon.getMinimumWidth(), followAddIcon.getMinimumHeight());
        }

        @Override
        public int getItemViewType(int position) {
            // Every item uses the single type 4001 that onCreateViewHolder matches; any other type
            // would make it return a null holder.
            return 4001;
        }

        @Override
        public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecViewHolder recViewHolder = null;
            switch (viewType) {
                case 4001:
                    View inflate = mInflater.inflate(R.layout.adapter_game_rec_user, parent, false);
                    recViewHolder = new RecViewHolder(inflate);
                    break;
                default:
                    break;
            }
            return recViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecViewHolder recViewHolder = (RecViewHolder) holder;
            if (recViewHolder != null) {
                final RecUserEntity recUserEntity = (RecUserEntity) getData(position);
                if (recUserEntity != null) {
                    recViewHolder.tvPlayerName.setText(recUserEntity.getUser_name());
                    ImageLoader.getInstance().loadAvatar(recViewHolder.circleImageView, recUserEntity.getUser_id()
                            , UserSession.getUserId(), recUserEntity.getUpdate_time());
                    recViewHolder.tvPlayerContent.setText(recUserEntity.getUser_tag());
                    if (!StringUtils.isEmptyOrNullStr(recUserEntity.getUser_icon())) {
                        recViewHolder.ivPlayerContent.setVisibility(VISIBLE);
                        ImageLoader.getInstance().loadImage(recUserEntity.getUser_icon(), recViewHolder.ivPlayerContent, 0, 0);
                    } else {
                        recViewHolder.ivPlayerContent.setVisibility(GONE);
                    }

                    // The style is reapplied from the entity's follow_type on every bind because a
                    // recycled holder still shows the previous user's state.
                    applyFollowStyle(recViewHolder.followBtn, recViewHolder.followText, recUserEntity.getFollow_type());
                    // A new listener on each bind captures this holder and entity, so a tap acts
                    // on the user bound at that moment.
                    recViewHolder.followBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleFollow(recViewHolder.followBtn, recViewHolder.followText, recUserEntity);

                        }
                    });
                    recViewHolder.circleImageView.setOnClickListener(new UserClickListener(recUserEntity));
                    recViewHolder.tvPlayerName.setOnClickListener(new UserClickListener(recUserEntity));
                }
            }
        }

        /**
         * Carries one user per listener; a null user makes the click do nothing.
         */
        class UserClickListener implements View.OnClickListener {
            private RecUserEntity user;

            public UserClickListener(RecUserEntity user) {
                this.user = user;
            }

            @Override
            public void onClick(View view) {
                if (user != null) {
                    // Opens the user's page first, then records an areaplayer event. The ad click
                    // event follows only under the same area and type 13 condition that the
                    // exposure event uses.
                    LoginHelper.openUserCenter(mContext, user.getUser_id(), false);
                    new EventTracker().event("areaplayer")
                            .put("gameID", GameRecUserView.this.gameId)
                            .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                            .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                            .put("userID", user.getUser_id())
                            .put("uesrName", user.getUser_name())
                            .track();
                    if (GameRecUserView.this.isFromArea && 13 == GameRecUserView.this.getItemType()) {
                        new EventTracker().event("adclick")
                                .put("gameID", GameAreaManager.getInstance().getGameId())
                                .put("adType", "大神")
                                .put("onetabName", GameAreaManager.getInstance().getOneTabName())
                                .put("twotabName", GameAreaManager.getInstance().getTwoTabName())
                                .put("adID", user.getUser_id())
                                .put("adOperation", user.getUser_name())
                                .track();
                    }
                }
            }
        }

        /**
         * The steps run in order: a logged-out user is sent to login; with no network a toast is
         * shown and the method returns; otherwise one ApiRequest is built. A follow_type of "2" or
         * "3" routes that request through the unfollow confirmation; any other value, null or
         * empty included, sends a follow at once.
         */
        private void toggleFollow(final LinearLayout followBtn, final TextView followText, final RecUserEntity user) {
            if (user != null) {
                if (!LoginHelper.isLogin()) {
                    LoginHelper.goLogin(mContext);
                } else {
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.a_0210));
                        return;
                    }
                    // The callbacks capture followBtn, followText and user, so a reply updates
                    // that entity and restyles those two views.
                    ApiRequest<FocusonState> observer = new ApiRequest<>(null, new ApiRequest.SuccessCallback<FocusonState>() {
                        @Override
                        public void onSuccess(FocusonState data) {
                            // A null payload changes nothing. Otherwise the state is saved and a
                            // toast is shown, and only a non-empty relation updates the entity and
                            // button.
                            if (data != null) {
                                LoginHelper.saveFocusonState(data);
                                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.a_1389));
                                if (user != null) {
                                    String relation = data.getRelation();
                                    if (!TextUtils.isEmpty(relation)) {
                                        // Relation "3" saves the returned user through
                                        // LoginHelper; any other non-empty relation removes this
                                        // user id through DaoHelper.removeFollow.
                                        if ("3".equals(relation)) {
                                            LoginHelper.saveUser(data.getUser());
                                        } else {
                                            DaoHelper.getInstance().removeFollow(user.getUser_id());
                                        }
                                        user.setFollow_type(relation);
                                        applyFollowStyle(followBtn, followText, user.getFollow_type());
                                    }
                                }
                            }
                        }
                    }, new ApiRequest.ErrorCallback() {
                        @Override
                        public void onError(ApiException t) {
                            if (t != null) {
                                // For error code -9999 the error's data is turned into JSON and
                                // parsed back as a FocusonState. That state is then saved and
                                // applied like a success, without the DaoHelper or saveUser step.
                                if (t.getErrorCode() == -9999) {
                                    String json = JSON.toJSONString(t.getData());
                                    FocusonState state = JSON.parseObject(json, FocusonState.class);
                                    LoginHelper.saveFocusonState(state);
                                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.a_1389));
                                    if (user != null && state != null) {
                                        user.setFollow_type(state.getRelation());
                                        applyFollowStyle(followBtn, followText, user.getFollow_type());
                                    }
                                } else {
                                    // Any other error code shows the message carried by the
                                    // exception.
                                    ToastUtil.showToast(mContext, t.getErrorMsg());
                                }
                            }
                        }
                    });
                    String follow_type = user.getFollow_type();
                    if (!StringUtils.isEmptyOrNullStr(follow_type) && ("2".equals(follow_type) || "3".equals(follow_type))) {//取消关注
                        showUnfollowConfirm(user.getUser_id(), observer);
                    } else {//关注
                        FriendFocusManager.getInstance().follow(user.getUser_id(), "GameAreaMainFragment", observer);
                    }
                }
            }
        }


        /**
         * Holds the one confirmation dialog; it is cleared to null whenever the dialog is
         * dismissed.
         */
        private CommonDialog dialog;

        /**
         * 二次确认取关对话框
         *
         * @param userId
         * @param observer
         */
        private void showUnfollowConfirm(final String userId, final Observer<FocusonState> observer) {
            // A dialog still showing is dismissed first, so repeated taps never stack two
            // confirmations.
            if (dialog != null && dialog.isDialogShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            dialog = new CommonDialog.Builder(mContext)
                    .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112))
                    .setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2245))
                    .setNeutralButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            {
                                //确定
                                FriendFocusManager.getInstance().unfollow(userId, "GameAreaMainFragment", observer);
                                // The unfollow request is sent before the dialog closes; its reply
                                // reaches the observer built in toggleFollow.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            }
                        }
                    })
                    .setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            {
                                // Cancel only closes the dialog, and no request is sent.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            }
                        }
                    })
                    .show();
        }

        /**
         * Three styles. "2" shows text without an icon on the pressed background. "3" adds
         * followedIcon with iconPadding on the same background. Any other value, null or empty
         * included, shows the add icon, a different text colour and the normal background.
         */
        private void applyFollowStyle(LinearLayout followBtn, TextView followText, String follow_type) {
            if (!StringUtils.isEmpty(follow_type) && "2".equals(follow_type)) {
                followText.setText(R.string.a_1403);
                followText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_12));
                // Null drawables clear any icon that a recycled view showed in another state.
                followText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                followText.setCompoundDrawablePadding(0);
                followBtn.setBackgroundResource(R.drawable.bg_rec_user_follow_pressed);
            } else if (!StringUtils.isEmpty(follow_type) && "3".equals(follow_type)) {
                followText.setText(R.string.a_2218);
                followText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_12));
                followText.setCompoundDrawables(followedIcon, null, null, null);
                followText.setCompoundDrawablePadding(iconPadding);
                followBtn.setBackgroundResource(R.drawable.bg_rec_user_follow_pressed);
            } else {
                followText.setText(R.string.a_1402);
                followText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_1));
                followText.setCompoundDrawables(followAddIcon, null, null, null);
                followText.setCompoundDrawablePadding(iconPadding);
                followBtn.setBackgroundResource(R.drawable.bg_rec_user_follow_normal);
            }

            followText.invalidate();
        }

        public class RecViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.role_icon_img)
            CircleImageView circleImageView;
            @BindView(R.id.tv_player_name)
            TextView tvPlayerName;
            @BindView(R.id.tv_player_content)
            TextView tvPlayerContent;
            @BindView(R.id.iv_player_content)
            ImageView ivPlayerContent;
            @BindView(R.id.recuser_follow_layout)
            LinearLayout followBtn;
            @BindView(R.id.recuser_follow_text)
            TextView followText;

            public RecViewHolder(View inflate) {
                super(inflate);
                // Fills the @BindView fields from itemView through RecViewHolder_ViewBinding, so
                // they can be used on the next line.
                ButterKnife.bind(this, itemView);
                // FIT_XY stretches the tag icon to the view's full size whatever the image's
                // aspect ratio.
                ivPlayerContent.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }


}
