/*
 * Lists the user's orders in a paged RecyclerView under a white title bar, with two menu entries:
 * one for the order record page and one for a help page. PlayApi.loadOrders returns pages of 20
 * entries directly. Page 0 fills the adapter on create, and the scroll listener appends the page
 * after currentPage each time the list stops on its last item. ButterKnife binds the views and
 * menu handlers in onCreate and unbinds them in onDestroy, which also posts EventRefreshTagList on
 * the default EventBus.
 */
package com.evmebex.android.replay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.replay.adapter.OrderCenterAdapter;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.entity.OrderCenterEntity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCenterActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbind.
     */
    @BindView(R.id.fragment_container_TB)
    TitleBarWhite fragmentContainerTB;

    @BindView(R.id.list_orders)
    RecyclerView mRvOrders;

    private OrderCenterAdapter adapter;
    /**
     * Zero-based number of the last page loaded. It is incremented once a further request returns entries.
     */
    private int currentPage = 0;

    /**
     * Set in onCreate and used in onDestroy to release the views and click listeners that
     * ButterKnife attached.
     */
    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);

        setTitleBar(fragmentContainerTB);
        setTitleWithBackHandler(getResources().getString(R.string.order_center_title), new BackPressInterceptor() {
            @Override
            public boolean handleBackPress() {
                return false;
            }
        });

        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }

        // Posted every time the page is destroyed, so EventBus subscribers can refresh their tag
        // lists.
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    protected void initRecyclerView() {
        mRvOrders.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRvOrders.setItemAnimator(new DefaultItemAnimator());
        // Page 0 with 20 entries seeds the adapter, which matches the starting value of
        // currentPage.
        adapter = new OrderCenterAdapter(this, PlayApi.getInstance().loadOrders(currentPage, 20));
        mRvOrders.setAdapter(adapter);
        mRvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Loads the next page once the list comes to rest on its last item.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
                int totalCount = recyclerView.getAdapter().getItemCount();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // All three conditions must hold: scrolling has stopped, the last visible position
                // is the adapter's last, and at least one child is shown. With 20 items and
                // position 19 visible, page 1 is requested; 20 results move currentPage to 1 and
                // the list to 40 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastItemPosition == totalCount - 1
                        && visibleItemCount > 0) {
                    List<OrderCenterEntity> entityList = PlayApi.getInstance().loadOrders(currentPage + 1, 20);
                    // A null or empty page leaves currentPage unchanged, so the next time the list
                    // rests at the end the same page is requested again.
                    if (entityList != null && !entityList.isEmpty()) {
                        currentPage++;
                        adapter.addEntities(entityList);
                    }
                }
            }
        });
    }

    /**
     * Bound to menu_item_1 by OrderCenterActivity_ViewBinding.
     */
    @OnClick
    void ckOrderRecord() {
        startActivity(new Intent(this, OrderRecordActivity.class));
    }

    /**
     * Bound to menu_item_2 by OrderCenterActivity_ViewBinding; opens the help page in
     * BaseGreenWebViewActivity, passed as a relative path.
     */
    @OnClick
    void ckOrderHelp() {
        Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", "/x/event/help.html");
        startActivity(intent);
    }
}
