/*
 * Shows the user's coupons as two swipeable pages under a sliding tab strip, below a title bar
 * whose text comes from a string resource. onCreate binds the views, attaches a CouponPagerAdapter
 * to the pager and links the tab strip to the pager so that swiping and tapping stay in step. It
 * then logs a coupon-page event carrying the caller's "source" extra, which MyWalletActivity sets
 * when it opens this screen.
 */
package com.evmebex.android.replay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.utils.StatusBarUtils;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.replay.adapter.CouponPagerAdapter;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class MyCouponActivity extends BaseFragmentActivity implements SlidingTabLayout.TabSelectListener {
    @BindView(R.id.fragment_container_TB)
    TitleBarWhite fragmentContainerTB;
    @BindView(R.id.coupon_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.coupon_vp)
    SuperViewPager mCouponVp;
    private Unbinder unbinder;
    private CouponPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MyCouponActivity_ViewBinding; every bound field used
        // below is null until this call returns.
        unbinder = ButterKnife.bind(this);
        fragmentContainerTB.setTitleBarWithLeftImage(getString(R.string.a_2136));
        StatusBarUtils.setEnabled(true);
        StatusBarUtils.setCount(0);
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        mCouponVp.setAdapter(pagerAdapter);
        mCouponVp.setCurrentItem(0);
        // The two titles are matched to pager items by position, so tab 0 goes with item 0 and tab
        // 1 with item 1.
        mTabLayout.setViewPager(mCouponVp, new String[]{getString(R.string.a_2137), getString(R.string.a_2138)});
        mTabLayout.setOnTabSelectListener(this);

        // Nothing is logged when the screen opens without extras; with extras but no "source" key,
        // Bundle.getString yields null and the event is still sent with that null value.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String source = getIntent().getExtras().getString("source");
            new EventTracker()
                    .event("Couponpage")
                    .put("CouponSource", source)
                    .track();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }


    @Override
    public int getContainerId() {
        return 0;
    }

    @Override
    public void onTabSelect(int position) {
        // Tapping a tab moves the pager to the same index, while onTabReselect below does nothing
        // when the current tab is tapped again.
        mCouponVp.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null if onCreate never reached bind; unbinding clears the view fields so the
        // destroyed activity no longer refers to its views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
