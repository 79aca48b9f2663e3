/*
 * Shows a banner image whose height is set from the screen width, plus an optional right-hand
 * arrow that opens a URL or runs a jump action. Views are bound through ButterKnife after
 * inflation. The arrow's jump handler reads the fragment stored by setHeroId only at click time,
 * so that fragment must be set before such a click. refreshReportBannerLayout does all the work
 * and can be called again to rebuild the size, listeners and image.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.rebindgames.listener.JdqsJumpAction;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsReportBannerBean;
import com.evmebex.android.rebindgames.fragment.RoleDetailJdqsFragment;
import com.evmebex.image.ImageLoader;

public class JdqsActivityLayout extends LinearLayout{

    @BindView(R.id.stock_right_arrow)
    TextView mStockRightArrow;//右侧箭头
    @BindView(R.id.jdqs_Image_banner)
    ImageView mJdqsImageBanner;
    @BindView(R.id.mRel_banner)
    RelativeLayout mMRelBanner;

    private Context mContext;

    private RoleDetailJdqsFragment fragment;
    private String heroId;



    public void setHeroId(RoleDetailJdqsFragment fragment, String heroId) {
        this.fragment = fragment;
        this.heroId = heroId;
    }

    /**
     * Neither constructor chains to the other; each sets mContext and then runs init.
     */
    public JdqsActivityLayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public JdqsActivityLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.jdqs_past_activity, this, true);
        // Fills the @BindView fields through JdqsActivityLayout_ViewBinding; they are null until
        // this runs.
        ButterKnife.bind(this);
    }

    /**
     * 设置Banner图片、尺寸及右侧箭头的显示和点击
     */
    public void refreshReportBannerLayout(JdqsReportBannerBean bannerBean, boolean hasBanner) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width comes from the application context, not from this view's context.
        int screenWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
        if (hasBanner) {
            mMRelBanner.setVisibility(VISIBLE);
            String isMore = bannerBean.getIsMore();
            // isMore picks the arrow's action: "1" opens the banner URL, "2" runs a jump with the
            // fragment's region source id, and anything else, including null or empty, hides the
            // arrow.
            if (!TextUtils.isEmpty(isMore) && ("1".equals(isMore) || "2".equals(isMore))) {
                mStockRightArrow.setVisibility(VISIBLE);
                if ("1".equals(isMore)) {
                    mStockRightArrow.setOnClickListener(new UrlClickListener(bannerBean.getUrl(), 1));
                } else if ("2".equals(isMore)) {
                    mStockRightArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Needs setHeroId to have supplied a fragment and getRegionBean to
                            // return a value when the click happens.
                            new JdqsJumpAction().jump(mContext, 1, fragment.getRegionBean().getSourceId());
                        }
                    });
                }
            } else {
                mStockRightArrow.setVisibility(GONE);
            }

            // Example: a 1080 px wide screen gives 1080*5/12 = 450 px; integer division truncates
            // any remainder.
            params.height = screenWidth * 5 / 12;
        } else {
            mMRelBanner.setVisibility(GONE);
            // Without a banner, a 1080 px screen gives 1080*11/36 = 330 px.
            params.height = screenWidth * 11 / 36;
        }
        mJdqsImageBanner.setLayoutParams(params);
        if (hasBanner) {
            // The same drawable goes into both drawable arguments, a different one for each case.
            // bannerBean is read in both branches, so it must be non-null even when hasBanner is
            // false.
            ImageLoader.getInstance().loadImage(bannerBean.getImg(), mJdqsImageBanner, R.drawable.icon_jdqs_banner, R.drawable.icon_jdqs_banner);
        } else {
            ImageLoader.getInstance().loadImage(bannerBean.getImg(), mJdqsImageBanner, R.drawable.icon_jdqs_activity, R.drawable.icon_jdqs_activity);
        }
        // A click on the image always opens the banner URL, whatever isMore holds.
        mJdqsImageBanner.setOnClickListener(new UrlClickListener(bannerBean.getUrl(), 1));
    }
}
