/*
 * Shows the user's message list in a paged vertical RecyclerView and resets the unread count when
 * the screen closes. initView sets up the title bar, empty view and adapter, then asks the
 * presenter for page 1. Each load-more request from the adapter advances the shared page field and
 * asks for the next page. The presenter answers through showMessages, which reads the page field
 * to decide whether to replace or append rows. On destroy, the per-user unread counter in
 * preferences is set to zero and an EventProfileMyMsg is posted.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.events.EventProfileMyMsg;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.contract.MyMessageContract;
import com.evmebex.android.me.adapter.MyMsgAdapter;
import com.evmebex.android.me.bean.MeMyMessageCTTBean;
import com.evmebex.android.me.presenter.MyMessagePresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心
 */
public class MyMessageActivity extends BaseMvpActivity
        implements MyMessageContract.View {
    private TitleBarWhite titleBar;
    private RecyclerView recyclerView;
    private MyMsgAdapter adapter;
    private View emptyView;
    /**
     * Number of the most recently requested page. It starts at 1 and is only increased by
     * load-more, and showMessages reads it to choose between replacing and appending.
     */
    private int page = 1;//默认第一页

    /**
     * 创建presenter
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        emptyView = this.findViewById(R.id.msg_empty_view);
        titleBar = (TitleBarWhite) this.findViewById(R.id.fragment_container_TB);
        recyclerView = (RecyclerView) this.findViewById(R.id.me_msg_recycler_view);
        TextView emptyText = (TextView) this.findViewById(R.id.empty_text);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_data_null);
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum size before it is placed above the empty-state text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
        emptyText.setText(getString(R.string.a_2471));

        titleBar.setHeaderTitle(getString(R.string.a_1437));
        titleBar.setLeftImageVisiable(true);
        titleBar.setUpLeftImage(() -> {
            onBackPressed();
            return false;
        });

        // The adapter starts with no data; rows arrive only through showMessages.
        adapter = new MyMsgAdapter(this, null);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter calls this when the list is scrolled to its end while load-more is enabled.
        // page is advanced before the request, so the reply is appended rather than replacing the
        // list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                if (presenter != null) ((MyMessageContract.Presenter) presenter).loadMessages(page);
            }
        }, recyclerView);

        // Initial request for the first page, made once the views and adapter are ready to receive
        // the reply.
        if (presenter != null) ((MyMessageContract.Presenter) presenter).loadMessages(page);

    }

    @Override
    public void showMessages(ArrayList<MeMyMessageCTTBean> beans) {
        // The body changes views, so it is posted to the UI thread. The presenter may call this
        // from any thread.
        runOnUiThread(() -> {
            // Example: a non-empty batch on page 1 replaces the list; on page 2 it is appended. In
            // both cases the empty view is hidden and load-more is re-armed. A null or empty batch
            // shows the empty view only on page 1. On a later page it keeps the existing rows, and
            // loadMoreEnd stops further load-more requests.
            if (beans != null && !beans.isEmpty()) {
                if (page == 1) {
                    adapter.setNewData(beans);
                } else {
                    adapter.addData(beans);
                }
                emptyView.setVisibility(View.GONE);
                adapter.loadMoreComplete();
            } else {
                if (page == 1) emptyView.setVisibility(View.VISIBLE);
                adapter.loadMoreEnd();
            }
        });
    }

    /**
     * Asks the presenter for page 1 again whenever an EventProfileMyMsg is delivered.
     */
    @Subscribe
    public void onEvent(EventProfileMyMsg event){
        ((MyMessageContract.Presenter) presenter).loadMessages(1);
    }

    public MyMessageContract.Presenter newPresenter() {
        return new MyMessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_msg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 重置未读消息数
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), "MyMsgNum" + UserSession.getUserId(), 0);
        EventBus.getDefault().post(new EventProfileMyMsg());
    }

    @Override
    public boolean isAlived() {
        // The view counts as alive until finishing has begun.
        return !this.isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

}
