/*
 * Hosts a two-page order screen made of a title bar, a sliding tab strip and a pager whose pages
 * come from OrderCentFragmentAdapter. initData reads the TARGET_FRAGMENT extra to choose the first
 * page shown and links tab taps to the pager. An EventOrderCenterChangeFragment event asks page 0
 * or page 1 to reload its data. Destroying the activity posts EventRefreshTagList to the default
 * event bus.
 */
package com.evmebex.android.replay.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.evmebex.android.R;
import com.evmebex.android.events.EventOrderCenterChangeFragment;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.adapter.OrderCentFragmentAdapter;
import com.evmebex.android.replay.fragment.TakeOrderCenterGameFragment;
import com.evmebex.android.replay.fragment.TakeOrderCenterVoiceCallFragment;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TakeOrderActivity extends BaseMvpActivity implements SlidingTabLayout.TabSelectListener{

    public static int selectedPosition = -1;

    private OrderCentFragmentAdapter adapter;
    private SuperViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private int targetFragment ;
    @Override
    public boolean isImmersive() {
        return true;
    }


    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(this, R.color.colorPrimary),ContextCompat.getColor(this,R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_order_center;
    }

    @Override
    public void initData() {
        // Defaults to 0, the first page, when the extra is absent. It is applied only at the end
        // of initData, after the adapter is attached, so setCurrentItem has pages to select.
        targetFragment= this.getIntent().getIntExtra("TARGET_FRAGMENT", 0);
        titleBar4 = findViewById(R.id.fragment_container_TB);
        // The view callback closes the screen. It first opens MasterActivity only when
        // key_target_page equals from_master, so any other entry just finishes.
        titleBar4.setTitleBarWithLeftAndRight(ResUtil.getString(R.string.a_2566), ResUtil.getString(R.string.a_1656),
                () -> false,
                view -> {
                    {
                        String key_target_page = TakeOrderActivity.this.getIntent().getStringExtra("key_target_page");
                        // The empty-or-null check runs first so that equals is never called on a
                        // null extra.
                        if (!StringUtils.isEmptyOrNullStr(key_target_page) && key_target_page.equals("from_master")) {
                            startActivity(new Intent(TakeOrderActivity.this, MasterActivity.class));
                        }
                        finish();
                    }
                }
        );
        tabLayout = findViewById(R.id.order_main_tab_layout);
        viewPager = findViewById(R.id.order_main_view_pager);
        adapter = new OrderCentFragmentAdapter(getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(adapter);
        // A limit of one page on each side keeps both pages of this two-page pager alive while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(1);
        // The titles are matched to pager positions by index, so their order must follow the
        // adapter's page order.
        tabLayout.setViewPager(viewPager, new String[]{ResUtil.getString(R.string.a_3000021), ResUtil.getString(R.string.a_3000020)});
        tabLayout.setOnTabSelectListener(this);
        viewPager.setCurrentItem(targetFragment);

    }

    TitleBarWhite titleBar4;


    @Override
    public void onTabSelect(int position) {
        // Tab taps drive the pager directly. Reselecting the current tab does nothing.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Subscribe
    public void onEvent(EventOrderCenterChangeFragment eventOrderCenterChangeFragment){
        // Type 0 reloads the first page and type 1 the second; any other type is ignored. The
        // casts assume the adapter returns a TakeOrderCenterVoiceCallFragment at 0 and a
        // TakeOrderCenterGameFragment at 1, and any other order throws ClassCastException.
        switch (eventOrderCenterChangeFragment.getType()){
            case 0:
                TakeOrderCenterVoiceCallFragment voiceCallFragment = (TakeOrderCenterVoiceCallFragment)adapter.getItem(0);
                voiceCallFragment.loadData();
                break;
            case 1:
                TakeOrderCenterGameFragment gameFragment = (TakeOrderCenterGameFragment)adapter.getItem(1);
                gameFragment.reloadOrders();
                break;
                default:
                    break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen always notifies subscribers of EventRefreshTagList.
        EventBus.getDefault().post(new EventRefreshTagList());
    }
}
