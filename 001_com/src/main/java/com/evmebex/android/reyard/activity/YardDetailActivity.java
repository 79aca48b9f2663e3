/*
 * Shows one yard's detail screen: a header with the yard's info and watch button, a row of top
 * topics, and three swipeable tabs, each backed by a YardDetailItemFragment built for feed type 1,
 * 2 or 3. onCreate reads the yard bean from the intent, builds the three fragments, wires the
 * tabs, pager and scrolling behavior, shows the intent data at once and asks the presenter for
 * fresh details. The presenter answers through view callbacks such as onYardLoaded and
 * onWatchToggled, which update the shared yardBean and header and post EventBus events. Feed
 * events from other screens reload or prune the pages, and the fragments list is the one shared
 * source of page instances for the adapter, the listeners and those events.
 */
package com.evmebex.android.reyard.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.yard.EventAllYardListRefresh;
import com.evmebex.android.events.yard.EventAllYardStateRefresh;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.events.yard.EventYardRecomFront;
import com.evmebex.android.events.yard.EventYardlistRefresh;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.mvpbase.BaseMvpFragmentActivity;
import com.evmebex.android.reyard.contract.YardPageContract;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.TopTopicBean;
import com.evmebex.android.reyard.db.dao.YardDao;
import com.evmebex.android.reyard.presenter.YardPagePresenter;
import com.evmebex.android.reyard.fragment.YardDetailItemFragment;
import com.evmebex.android.reyard.utils.StatusBarHelper;
import com.evmebex.android.reyard.view.TabItemView;
import com.evmebex.android.reyard.view.TabScrollingBehavior;
import com.evmebex.android.reyard.view.TopTopicItemView;
import com.evmebex.android.reyard.view.YardDetailHeader;
import com.evmebex.android.widget.CommonDialog;

import de.greenrobot.event.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 版块详情
 */
public class YardDetailActivity extends BaseMvpFragmentActivity implements YardPageContract.YardView
{
    public static final String TAG = YardDetailActivity.class.getSimpleName();

    /**
     * The three page fragments in tab order; an index here equals both the ViewPager page and the
     * TabLayout tab position, and the adapter hands out these same instances.
     */
    private ArrayList<YardDetailItemFragment> fragments;

    private YardDetailHeader header;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout topTopicContainer;
    private ImageView newFeedImage;
    private ImageView goTopImage;
    private ImageView headerBgImage;

    private ImageView backImage;
    private TextView titleText;

    /**
     * Its length sets the adapter's page count, so it must stay equal to the number of fragments
     * and tabs built in onCreate and initTabs.
     */
    private int[] feedTypes;
    /**
     * Read from topAndTabContainer's CoordinatorLayout params in onCreate; it is null before that
     * point.
     */
    private TabScrollingBehavior tabScrollingBehavior;
    private LinearLayout topAndTabContainer;

    private NewFeedClickListener newFeedClickListener;

    private TabItemView firstTab;
    private TabItemView secondTab;
    private TabItemView thirdTab;

    private CommonDialog dialog;

    /**
     * Starts as the intent's "YardBean" extra and is replaced by the server copy in onYardLoaded.
     * A link_yard_type of 1 is shown as watched and any other value as not watched; onWatchToggled
     * flips it between 1 and 2.
     */
    private MyFocusonYardBean yardBean;
    /**
     * Intent extra "position", -1 when absent; sent back unchanged in EventAllYardStateRefresh.
     */
    private int position;
    /**
     * Intent extra "type"; when true, onWatchToggled skips posting EventAllYardListRefresh.
     */
    private boolean fromMyFocus = false;

    /**
     * The state the go-top button is heading to; it is set when a fade starts, not when it ends,
     * so repeated calls during a fade start no second animation.
     */
    private boolean goTopVisible = false;

    private boolean pending = false;

    @Override
    public int getLayoutId()
    {
        return R.layout.re_activity_yard_detail;
    }

    /**
     * createPresenter delegates here; the rest of the class casts the inherited presenter field
     * back to YardPageContract.Presenter.
     */
    public YardPageContract.Presenter newPresenter()
    {
        return new YardPagePresenter();
    }

    @Override
    public MvpPresenter createPresenter()
    {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // The translucent status flag lets the layout extend under the status bar, which is then
        // given the yard status color.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        StatusBarHelper.setStatusBarColor(YardDetailActivity.this, getResources().getColor(R.color.yard_status_bg));

        super.onCreate(savedInstanceState);

        // Extras read: "YardBean" (parcelable), "position" (default -1) and "type" (default
        // false).
        Intent intent = getIntent();
        if (null != intent)
        {
            yardBean = intent.getParcelableExtra("YardBean");
            position = intent.getIntExtra("position", -1);
            fromMyFocus = intent.getBooleanExtra("type",false);
        }

        // Values 1, 2 and 3 match the feed type passed to each fragment below.
        feedTypes = new int[]{1, 2, 3};

        fragments = new ArrayList<>();

        // The yard id comes from the intent bean here, so the intent must carry a "YardBean"
        // extra.
        YardDetailItemFragment fragment1 = YardDetailItemFragment.newInstance(yardBean.getYard_id(), 1);
        YardDetailItemFragment fragment2 = YardDetailItemFragment.newInstance(yardBean.getYard_id(), 2);
        YardDetailItemFragment fragment3 = YardDetailItemFragment.newInstance(yardBean.getYard_id(), 3);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        header = (YardDetailHeader) findViewById(R.id.yard_detail_scrolling_header);
        viewPager = (ViewPager) findViewById(R.id.yard_detail_VP);
        topTopicContainer = (LinearLayout) findViewById(R.id.yard_detail_header_top_topic_container);
        tabLayout = (TabLayout) findViewById(R.id.yard_detail_header_tab_layout);
        topAndTabContainer = (LinearLayout) findViewById(R.id.yard_detail_header_top_and_tab_container);
        newFeedImage = (ImageView) findViewById(R.id.yard_detail_new_feed_IV);
        goTopImage = (ImageView) findViewById(R.id.yard_detail_go_top_IV);
        headerBgImage = (ImageView) findViewById(R.id.yard_detail_header_bg_IV);


        backImage = (ImageView) findViewById(R.id.yard_detail_top_bar_back_IV);
        titleText = (TextView) findViewById(R.id.yard_detail_top_bar_title_TV);

        // Tabs are added before the adapter is set, so the tab layout already holds its three
        // custom tabs when the pager starts driving it.
        initTabs();

        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // This listener moves the tab selection on swipes; the tab listener in initTabs moves the
        // pager on taps, keeping the two in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Lets the page that just became visible update the top bar for itself.
                YardDetailItemFragment fragment = fragments.get(position);

                fragment.updateTopBar();

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        viewPager.setCurrentItem(0);

        newFeedClickListener = new NewFeedClickListener();

        newFeedImage.setOnClickListener(newFeedClickListener);

        goTopImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Scrolls the header behavior and the visible page's list to the top; pages not on
                // screen keep their positions.
                tabScrollingBehavior.scrollToTop();

                YardDetailItemFragment fragment = fragments.get(viewPager.getCurrentItem());

                fragment.scrollToTop();

            }
        });

        header.setOnAddWatchClickListener(new YardDetailHeader.OnAddWatchClickListener()
        {
            @Override
            public void onAddWatchClick()
            {
                // Type 1 (watched) asks for confirmation before unwatching with type 2; otherwise
                // the header shows loading and a watch request with type 1 goes out at once. The
                // reply arrives in onWatchToggled.
                if (yardBean.getLink_yard_type() == 1)
                {

                    //弹出对话框
                    showUnwatchDialog();
                }
                else
                {
                    //执行加入操作
                    header.setLoadingState();

                    ((YardPageContract.Presenter) presenter).changeWatchState(yardBean.getYard_id(), 1);
                }
            }
        });

        backImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) topAndTabContainer.getLayoutParams();

        // The cast requires the layout to declare a TabScrollingBehavior on the top-and-tab
        // container.
        tabScrollingBehavior = (TabScrollingBehavior) params.getBehavior();

        tabScrollingBehavior.setOnRefreshListener(new TabScrollingBehavior.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull to refresh reloads the first page of the shown tab only; the other tabs
                // keep their content.
                YardDetailItemFragment fragment = fragments.get(viewPager.getCurrentItem());
                fragment.loadFirstPage();
            }
        });

        // The fresh copy arrives in onYardLoaded and replaces what showYardInfo draws from the
        // intent bean below.
        if (null != yardBean)
        {
            ((YardPageContract.Presenter) presenter).loadYardDetail(yardBean.getYard_id());
        }

        showYardInfo(yardBean);

    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        ((YardPageContract.Presenter) presenter).cancelRequest();
        // Pending requests are cancelled each time the activity stops, and onStart starts none, so
        // coming back to the screen does not reload the yard.
        super.onStop();
    }

    private void showTopTopics(List<TopTopicBean> data)
    {
        // Null data leaves the current rows in place; an empty list clears them.
        if (null != data)
        {
            // The container is rebuilt from scratch so a second call, such as after onYardLoaded,
            // does not duplicate rows.
            topTopicContainer.removeAllViews();

            for (int i = 0; i < data.size(); i++)
            {
                TopTopicBean bean = data.get(i);

                TopTopicItemView itemView = new TopTopicItemView(this);

                itemView.setTitleText(bean.getFeed_title());

                // Each row gets its own listener holding that row's feed id.
                itemView.setOnClickListener(new TopicClickListener(bean.getFeed_id()));

                topTopicContainer.addView(itemView);
            }
        }
    }

    /**
     * The sort tabs live in a ViewPager; no fragment container is used.
     */
    @Override
    public int getContainerId()
    {
        return 0;
    }

    @Override
    public int getTopBarMode()
    {
        return 0;
    }

    public void showYardInfo(MyFocusonYardBean yard)
    {
        // Null input changes nothing, so the header keeps whatever was shown before.
        if (null != yard)
        {
            header.setYardInfo(yard);
            titleText.setText(yard.getYard_name());

            ImageLoader.getInstance().displayImage(yard.getYard_pic(), headerBgImage,0,0);

            showTopTopics(yard.getTop_three());
        }
    }

    @Override
    public void clearContent()
    {

    }

    private void initTabs()
    {
        // One TabItemView per page; the selected tab's title is drawn at size 14 and the others at
        // 12.
        firstTab = new TabItemView(this);
        secondTab = new TabItemView(this);
        thirdTab = new TabItemView(this);

        tabLayout.addTab(tabLayout.newTab().setCustomView(firstTab));
        tabLayout.addTab(tabLayout.newTab().setCustomView(secondTab));
        tabLayout.addTab(tabLayout.newTab().setCustomView(thirdTab));

        firstTab.setTitle(getString(R.string.a_1519));
        secondTab.setTitle(getString(R.string.a_1520));
        thirdTab.setTitle(getString(R.string.a_1521));

        //默认选中第一个
        firstTab.setTextSize(14);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Tapping a tab moves the pager; the page listener in onCreate then calls
                // updateTopBar on the new page.
                viewPager
                        .setCurrentItem(tab.getPosition());

                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTextSize(14);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                TabItemView itemView = (TabItemView) tab.getCustomView();
                itemView.setTextSize(12);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

        // Called after the three tabs are added, so the tab strip already has its children to
        // adjust.
        setTabMargins(20, 20);
    }

    /**
     * 通过反射实现修改 tabs 的margin
     */
    private void setTabMargins(int left, int right)
    {
        // Relies on the support library's TabLayout keeping its tab views in a private
        // LinearLayout field named mTabStrip (slidingTabIndicator from support 28 on); margins
        // can only be set on those child views, not through the public TabLayout API.
        LinearLayout mTabStrip;
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            try {
                tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            } catch (NoSuchFieldException e2) {
                e2.printStackTrace();
            }
        }
        tabStrip.setAccessible(true);
        try {
            mTabStrip = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mTabStrip = null;
        }

        // Margins are given in dp and turned into pixels for the current screen density.
        int leftPx = DensityUtils.dip2px(this,left);
        int rightPx = DensityUtils.dip2px(this,right);

        for (int i = 0; i < mTabStrip.getChildCount(); i++)
        {
            View tabView = mTabStrip.getChildAt(i);
            // Zero padding plus width 0 with weight 1 makes the tabs share the strip width equally
            // after their margins are taken off.
            tabView.setPadding(0,0,0,0);
            //获得每一个tab
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);//设置左右间距
            params.leftMargin = leftPx;
            params.rightMargin = rightPx;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }

    }

    @Override
    public void showError(String error)
    {
        ToastUtils.show(error);
    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void showNull()
    {

    }

    @Override
    public void dismissLoading()
    {

    }

    @Override
    public boolean isAlived()
    {
        // Reports false as soon as finish has been called, not only after the activity is
        // destroyed.
        return !YardDetailActivity.this.isFinishing();
    }

    @Override
    public Context getContext()
    {
        return YardDetailActivity.this;
    }

    @Override
    public void onYardLoaded(MyFocusonYardBean yardBean)
    {
        // A null result keeps the current bean, so the intent data stays on screen.
        if (null != yardBean)
        {
            this.yardBean = yardBean;
            showYardInfo(yardBean);
        }
    }

    @Override
    public void onWatchToggled()
    {
        if (null != yardBean)
        {
            // The new state is worked out from the local type: 1 becomes 2, the yard is removed
            // from the local database and the event carries 1; anything else becomes 1, the yard
            // is saved and the event carries 0. The event's second value is 1 after unwatching and
            // 0 after watching.
            if (yardBean.getLink_yard_type() == 1)
            {
                yardBean.setLink_yard_type(2);
                header.setAddWatchState();

                YardDao.deleteYard(yardBean.getYard_id());

                ToastUtils.show(this, getString(R.string.a_1526));

                EventBus.getDefault().post(new EventAllYardStateRefresh(position,1));

            }
            else
            {
                yardBean.setLink_yard_type(1);
                header.setWatchedState();

                YardDao.saveYard(yardBean);

                ToastUtils.show(this, getString(R.string.a_1527));

                EventBus.getDefault().post(new EventAllYardStateRefresh(position,0));
            }

            // EventYardRecomFront is posted after every toggle; the full list refresh only when
            // not opened from the focus list.
            if(!fromMyFocus){
                EventBus.getDefault().post(new EventAllYardListRefresh());
            }

            EventBus.getDefault().post(new EventYardRecomFront());
        }
    }

    /**
     * Serves the prebuilt fragments; FragmentPagerAdapter asks getItem only when the fragment
     * manager has no fragment for that page yet.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter
    {

        public DetailPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // 页面保留，不销毁 fragment
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return feedTypes.length;
        }
    }

    private class NewFeedClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The presenter handles the check; opening the composer goes through openNewMoment
            // with the current yard bean.
            if (null != yardBean)
            {
                ((YardPageContract.Presenter) presenter).checkNewMoment(yardBean.getYard_id());
            }
        }
    }

    private class TopicClickListener implements View.OnClickListener
    {
        String feedId;

        public TopicClickListener(String feedId)
        {
            this.feedId = feedId;
        }

        @Override
        public void onClick(View v)
        {
            // Opens the topic's moment detail with "yard_moment_id" set to the row's feed id and
            // "yard_moment_from" set to false.
            Intent intent = new Intent(YardDetailActivity.this, YardMomentDetailActivity.class);
            intent.putExtra("yard_moment_id",feedId);
            intent.putExtra("yard_moment_from",false);
            startActivity(intent);
        }
    }

    /**
     * 显示返回到顶部的按钮
     */
    public void showGoTop()
    {
        if (!goTopVisible)
        {
            // Fades from alpha 0 to 1 over 300 ms; the view is made visible when the animation
            // starts so the fade can be seen.
            ObjectAnimator animator = ObjectAnimator.ofFloat(goTopImage, "alpha", 0, 1);
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    if (null != goTopImage)
                    {
                        goTopImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {

                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });

            animator.start();
            goTopVisible = true;
        }
    }

    /**
     *
     * 隐藏到顶部的按钮
     */
    public void hideGoTop()
    {
        if (goTopVisible)
        {
            // Fades from alpha 1 to 0 over 300 ms and only sets the view to GONE at the end, so
            // the fade stays visible while it runs.
            ObjectAnimator animator = ObjectAnimator.ofFloat(goTopImage, "alpha",1,0);
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    goTopImage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
            animator.start();

            goTopVisible = false;
        }
    }

    public void resetTabScroll()
    {
        // Delegates to the header behavior read in onCreate, so it needs onCreate to have run.
        tabScrollingBehavior.reset();
    }

    @Override
    public void refreshWatchState()
    {
        // Same mapping as the watch button: type 1 shows the watched state, any other value the
        // add-watch state.
        if(yardBean.getLink_yard_type() == 1){
            header.setWatchedState();
        }else{
            header.setAddWatchState();
        }
    }

    @Override
    public void openNewMoment()
    {
        Intent intent = new Intent(YardDetailActivity.this, YardNewMomentActivity.class);
        // Passes the current yard bean, which after onYardLoaded is the server copy, under
        // "MyFocusonYardBean".
        intent.putExtra("MyFocusonYardBean",yardBean);

        startActivity(intent);
    }

    @Subscribe
    public void onEvent(EventYardDetailNewFeedBack feedBack)
    {
        // The event's yard id must be non-null, since equals is called on it. A new feed in this
        // yard switches to the first tab and reloads pages 0 and 1; page 2 is not reloaded.
        if (feedBack.getYardId().equals(yardBean.getYard_id()))
        {
            viewPager.setCurrentItem(0);

            YardDetailItemFragment hotFragment = fragments.get(0);
            YardDetailItemFragment topFragment = fragments.get(1);

            hotFragment.loadFirstPage();
            topFragment.loadFirstPage();
        }
    }

    @Subscribe
    public void onEvent(EventYardlistRefresh refresh)
    {
        // A deleted feed is removed from all three pages, since the same feed can appear under
        // more than one tab; a null bean is ignored.
        if (null != refresh.getFeedInfoBean())
        {
            int len  = fragments.size();
            for (int i = 0; i < len; i++)
            {
                YardDetailItemFragment fragment = fragments.get(i);
                fragment.removeFeed(refresh.getFeedInfoBean().getFeed_id());
            }
        }
    }

    /**
     *  退出对话框
     */
    private void showUnwatchDialog()
    {
        // The message puts the yard name in angle brackets after the prompt text. Confirming
        // dismisses the dialog, shows loading and sends type 2 (unwatch); both buttons clear the
        // dialog field.
        dialog = new CommonDialog.Builder(YardDetailActivity.this).
                setMessage(getResources().getString(R.string.a_1433) + "<" + yardBean.getYard_name() + ">?").
                setRightButton(getResources().getString(R.string.a_0173), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (null != dialog)
                        {
                            dialog.dismiss();
                        }

                        header.setLoadingState();

                        ((YardPageContract.Presenter) presenter).changeWatchState(yardBean.getYard_id(), 2);

                        dialog = null;
                    }
                }).setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (null != dialog)
                {
                    dialog.dismiss();
                }

                dialog = null;
            }
        }).
                create();
    }
}
