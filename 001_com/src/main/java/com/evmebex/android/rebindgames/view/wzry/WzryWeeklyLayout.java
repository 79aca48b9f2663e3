/*
 * Shows one weekly image that opens the weekly's url when tapped, or hides the image view when
 * there is nothing to show. init inflates the layout into this view and binds mImgBg, which
 * refreshLayout then uses.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.wzry.WzryWeekly;

public class WzryWeeklyLayout extends WzryBaseLayout {
    @BindView(R.id.wzry_weekly_img)
    ImageView mImgBg;

    public WzryWeeklyLayout(Context context) {
        super(context);
    }

    public WzryWeeklyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.wzry_weekly, this, true);
        ButterKnife.bind(this);
    }

    public void refreshLayout(WzryWeekly weekly) {
        // Without an image the image view is hidden; it is shown again when a later weekly
        // has an image.
        if (weekly == null || StringUtils.isEmptyOrNullStr(weekly.getImg())) {
            mImgBg.setVisibility(GONE);
            return;
        }
        if (!StringUtils.isEmptyOrNullStr(weekly.getImg())) {
            mImgBg.setVisibility(VISIBLE);
            setImgView(mImgBg, weekly.getImg(), R.drawable.icon_wzry_hero_default);
            // The listener is replaced on each refresh, so taps use the url of the latest weekly;
            // the url itself is not checked here.
            mImgBg.setOnClickListener(new UrlClickListener(weekly.getUrl()));
        } else {
            mImgBg.setVisibility(GONE);
        }
    }
}
