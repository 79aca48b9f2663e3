/*
 * Header for a player's data page: the layout is inflated, eight views are bound, and
 * refreshDataLayout copies a JdqsRDBaseInfoBean into them. The avatar is loaded with a default
 * image. The region, mode, rank and map values are each written only when present, and the mode
 * line gets a left icon chosen by the mode key. A null bean leaves every view as it was.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDBaseInfoBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDRankBean;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

public class JdqsMyDataHeadTitleLayout extends LinearLayout {
    @BindView(R.id.jdqs_user_icon)
    CircleImageView mJdqsUserIcon;
    @BindView(R.id.jdqs_user_name)
    TextView mJdqsUserName;
    @BindView(R.id.jdqs_tv_round)
    TextView mJdqsTvRound;
    @BindView(R.id.jdqs_tv_mode)
    TextView mJdqsTvMode;
    @BindView(R.id.jdqs_tv_time)
    TextView mJdqsTvTime;
    @BindView(R.id.jdqs_tv_rank)
    TextView mJdqsTvRank;
    @BindView(R.id.jdqs_tv_total)
    TextView mJdqsTvTotal;
    @BindView(R.id.jdqs_tv_map)
    TextView mJdqsTvMap;

    public JdqsMyDataHeadTitleLayout(Context context) {
        super(context);
        init(context);
    }

    public JdqsMyDataHeadTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Both constructors route here; the layout must be inflated into this view before
     * ButterKnife.bind so the ids resolve.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_jdqs_mydata_head, this, true);
        ButterKnife.bind(this);
    }

    public void refreshDataLayout(JdqsRDBaseInfoBean baseInfoBean) {
        if (baseInfoBean != null) {
            ImageLoader.getInstance().loadImage(baseInfoBean.getAvatar(), mJdqsUserIcon,
                    R.drawable.icon_default_bigavatar1, R.drawable.icon_default_bigavatar1);
            mJdqsUserName.setText(baseInfoBean.getPlayerName());
            JdqsKeyValueBean annoBean = baseInfoBean.getRegion();
            if (annoBean != null) {
                String strr = annoBean.getValue();
                if (strr != null) {
                    // A region value of "Asia" shows as "Asia ·"; a missing region or value leaves
                    // the earlier text.
                    mJdqsTvRound.setText(strr + " ·");
                }
            }

            JdqsKeyValueBean modeBean = baseInfoBean.getMode();
            JdqsKeyValueBean typeBean = baseInfoBean.getType();
            // The mode line is touched only when both mode and type are present; otherwise its
            // icon and text keep their earlier content.
            if (modeBean != null && typeBean != null) {
                String key = modeBean.getKey();
                Drawable draw = null;
                // Only the exact lowercase keys solo, duo and squad pick an icon; any other key
                // leaves draw null, which clears the left drawable.
                if (!TextUtils.isEmpty(key) && "solo".equals(key)) {
                    draw = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_jdqs_personal_man);
                } else if (!TextUtils.isEmpty(key) && "duo".equals(key)) {
                    draw = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_jdqs_personal_duo_man);
                } else if (!TextUtils.isEmpty(key) && "squad".equals(key)) {
                    draw = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_jdqs_personal_sq_man);
                }
                if (draw != null) {
                    // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the
                    // drawable's own bounds, so they are set to its intrinsic size first.
                    draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
                }
                mJdqsTvMode.setCompoundDrawables(draw, null, null, null);
                String value = modeBean.getValue();
                String typevalue = typeBean.getValue();
                String str = baseInfoBean.getRounds();
                // A rounds value of null or "1" gives no suffix and "3" gives " x 3"; so mode
                // "Squad", type "TPP" and 3 rounds show "Squad TPP  x 3", with two spaces before
                // the x.
                str = (str == null || "1".equals(str)) ? "" : " x " + str;
                if (value != null) {
                    mJdqsTvMode.setText(value + " " + typevalue + " " + str);
                }

            }
            // The rank icon is applied on every refresh, even when the rank bean is absent.
            Drawable rankdrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_jdqs_jing);
            rankdrawable.setBounds(0, 0, rankdrawable.getIntrinsicWidth(), rankdrawable.getIntrinsicHeight());
            mJdqsTvRank.setCompoundDrawables(rankdrawable, null, null, null);
            JdqsRDRankBean rankBean = baseInfoBean.getRank();
            if (rankBean != null) {
                String player = rankBean.getPlayer();
                // Rank and total are hidden with INVISIBLE, so they keep their space in the row.
                // The total gets a leading slash only when a player rank is shown: player "12" and
                // total "100" read "12" and "/ 100".
                if (!TextUtils.isEmpty(player)) {
                    mJdqsTvRank.setText(player);
                    mJdqsTvRank.setVisibility(View.VISIBLE);
                } else {
                    mJdqsTvRank.setVisibility(View.INVISIBLE);
                }
                String totle = rankBean.getTotal();
                if (!TextUtils.isEmpty(totle)) {
                    if (!TextUtils.isEmpty(player)) {
                        mJdqsTvTotal.setText("/ " + totle);
                    } else {
                        mJdqsTvTotal.setText(totle);
                    }
                    mJdqsTvTotal.setVisibility(View.VISIBLE);
                } else {
                    mJdqsTvTotal.setVisibility(View.INVISIBLE);

                }

            }
            mJdqsTvTime.setText(baseInfoBean.getTime());

            JdqsKeyValueBean mapBean = baseInfoBean.getMap();
            // Unlike rank and total, the map label is removed with GONE when its value is empty;
            // otherwise a value "M" shows as "· M".
            if (mapBean != null && !StringUtils.isEmpty(mapBean.getValue())) {
                mJdqsTvMap.setVisibility(View.VISIBLE);
                mJdqsTvMap.setText("· " + mapBean.getValue());
            } else {
                mJdqsTvMap.setVisibility(View.GONE);
            }
        }
    }
}
