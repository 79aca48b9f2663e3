/*
 * Shows a user's game roles as tappable cards inside an inflated layout with a gender-based header
 * and a "more" label. initView inflates the layout, binds the three views and caches the screen
 * width and a 15dp padding, so it must run before setRoleList. setRoleList stores the user and
 * list, clears the container, and renders either every role or the first three through setView.
 * setView inflates one card per non-null entry, sizes its background, loads images and opens the
 * role detail on tap. The stored user and list let the "more" click re-run setRoleList with all
 * roles.
 */
package com.evmebex.android.me.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.fragment.UserInfoFragment;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserRoleView extends FrameLayout {

    /**
     * Kept for inflating cards in setView and for opening role details from card clicks.
     */
    private Context mContext;
    @BindView(R.id.mLin_role)
    LinearLayout mMLinRole;
    @BindView(R.id.mTv_more)
    TextView mMTvMore;
    @BindView(R.id.mTvname)
    TextView mMTvname;
    /**
     * Read back by the "more" click so it can re-render for the same user.
     */
    private UserInfoBean mV2UserInfoModelt;
    /**
     * Replaced on every setRoleList call; the "more" click re-renders from whatever list was last
     * passed in.
     */
    List<V2GameInfoEntityModel> gameInfo = new ArrayList<V2GameInfoEntityModel>();
    private int screenWidth;
    private int imagePadding;
    /**
     * Each constructor chains to the three-argument one, so initView runs for every construction
     * path.
     */
    public UserRoleView(@NonNull Context context) {
        this(context, null);
    }

    public UserRoleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public UserRoleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // The layout is attached to this view first, because ButterKnife.bind on the next line
        // looks up the bound children inside it.
        LayoutInflater.from(context).inflate(R.layout.view_role_view, this, true);
        ButterKnife.bind(this);
        screenWidth = DeviceUtils.getScreenWidth(mContext);
        imagePadding = DeviceUtils.dip2px(mContext,15);
    }

    /**
     * @param gameInfo 所有角色列表
     */
    public void setRoleList(final UserInfoBean v2UserInfoModelt, List<V2GameInfoEntityModel> gameInfo, boolean isAll) {
        // gameInfo must not be null, since its size is read below.
        mV2UserInfoModelt = v2UserInfoModelt;
        this.gameInfo=gameInfo;
        // Clearing first keeps repeated calls, including the one from the "more" click, from
        // stacking duplicate cards.
        mMLinRole.removeAllViews();
        int allSize = gameInfo.size();

        mMTvname.setText(UserInfoFragment.getGenderTitle(v2UserInfoModelt.getGender()) + ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2240));
        if (isAll) {
            setView(allSize, gameInfo);
        } else {
            if (mMLinRole != null) {
                // With 5 roles the label shows the count 5 and only 3 cards are built; with 3 or
                // fewer roles the label is hidden and all of them are shown.
                if ((allSize > 0) && (allSize > 3)) {
                    mMTvMore.setVisibility(View.VISIBLE);
                    String moreText = String.format(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1323),""+allSize);
                    mMTvMore.setText(moreText);
                } else {
                    mMTvMore.setVisibility(View.GONE);
                }
            }
            setView((allSize > 3) ? 3 : allSize, gameInfo);
        }
        // The listener is set again on each call; a click renders the full list for the stored
        // user.
        mMTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden here because the isAll branch of setRoleList leaves the label's
                // visibility unchanged.
                mMTvMore.setVisibility(View.GONE);
                setRoleList(mV2UserInfoModelt, UserRoleView.this.gameInfo, true);
            }
        });
    }

    private void setView(int len, List<V2GameInfoEntityModel> gameInfo) {
        // len must not exceed the list size; the callers pass either the size or at most 3.
        for (int i = 0; i < len; i++) {
            final V2GameInfoEntityModel gameInfoEntity = gameInfo.get(i);
            // Null entries are skipped, so fewer than len cards may appear.
            if (gameInfoEntity != null) {
                View item = View.inflate(mContext, R.layout.common_userinfo_role_item, null);
                CircleImageView bg = (CircleImageView) item.findViewById(R.id.mImg_bg);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bg.getLayoutParams();
                // 按背景图 1035x222 的宽高比计算高度
                params.height = (int) ((float)(screenWidth-(imagePadding*2)) / 1035 * 222);
                bg.setLayoutParams(params);
                CircleImageView role_icon = (CircleImageView) item.findViewById(R.id.avatar);
                TextView user_name = (TextView) item.findViewById(R.id.user_name);
                TextView position = (TextView)item.findViewById(R.id.mTv_duction);
                ImageLoader.getInstance().showImage(MyApplication.getInstance().getGameBackgroundUrl(gameInfoEntity.getGame_id()+""), bg, R.color.corner_border_color, R.color.corner_border_color);
                // The hero icon resource is used as both the placeholder and the error image for
                // the avatar.
                int roleIcId = ImageLoader.getInstance().getHeroIconRes(gameInfoEntity.getHero_id());
                ImageLoader.getInstance().showAvatar(gameInfoEntity.getAvatar(), role_icon, roleIcId, roleIcId);
                String rolename = gameInfoEntity.getHero_name();
                if (!StringUtils.isEmpty(rolename)) {
                    user_name.setVisibility(View.VISIBLE);
                    user_name.setText(rolename);
                } else {
                    // INVISIBLE keeps the name's space in the layout, whereas an empty server
                    // below is GONE and collapses.
                    user_name.setVisibility(View.INVISIBLE);
                }
                String roleposition = gameInfoEntity.getServer();
                if (!StringUtils.isEmpty(roleposition)) {
                    position.setVisibility(View.VISIBLE);
                    position.setText(roleposition);
                } else {
                    position.setVisibility(View.GONE);
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gameInfoEntity != null) {
                            int isNative = gameInfoEntity.getIsNative();
                            int gameTypeId = gameInfoEntity.getGame_id();
                            // Passes the game id, hero id and name, native flag and URL of the
                            // captured entry, so each card opens its own role.
                            GameRealmHelper.openRoleDetail(mContext, gameTypeId, gameInfoEntity.getHero_id(), gameInfoEntity.getHero_name(), isNative, gameInfoEntity.getUrl());
                        }
                    }
                });
                mMLinRole.addView(item);
            }
        }
    }
}
