/*
 * Lets the user pick a game from a grouped three-column grid and returns it to the caller.
 * initView asks the presenter for cached groups, and showCachedGroups fills the adapter or, with
 * nothing cached, calls requestGroups. Pull-to-refresh also calls requestGroups, and showGroups
 * and showError stop the refresh indicator. Picking a game puts it in the result Intent under
 * "GameEntity" with RESULT_OK and finishes with a slide-down exit.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.contract.selectgame.GameAreaSelectPresenter;
import com.evmebex.android.gamearea.contract.selectgame.GameAreaSelectView;
import com.evmebex.android.gamearea.adapter.ChooseGameListAdapter;
import com.evmebex.android.gamearea.presenter.GameAreaSelectPresenterImpl;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GroupNameEntity;
import com.evmebex.android.gamearea.view.SectionedSpanSizeLookup;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.listener.GameSelectListener;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GameAreaSelectGameActivity extends BaseMvpActivity implements GameAreaSelectView {

    private RecyclerView recyclerView;
    private ChooseGameListAdapter adapter;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private ImageView closeButton;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.re_activity_simple_recycler_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.column_refresh);
        recyclerView = findViewById(R.id.rv_list);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ChooseGameListAdapter(this,new GameSelectCallback());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Span sizes for each position come from SectionedSpanSizeLookup, which reads the adapter,
        // so a row need not hold three items.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is attached before the cached-groups load starts, so showCachedGroups always
        // has an adapter to fill.
        recyclerView.setAdapter(adapter);
        ((GameAreaSelectPresenter) presenter).loadCachedGroups();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((GameAreaSelectPresenter) presenter).requestGroups();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public GameAreaSelectPresenter newPresenter() {
        return new GameAreaSelectPresenterImpl();
    }

    @Override
    public void showError(String msg) {
        // The message is ignored; an error only stops the refresh indicator.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Stays true until finish has begun, so the presenter can tell whether the screen still
        // accepts results.
        return !isFinishing();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, whether by back, close or a pick, uses the slide-to-bottom animation.
        overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding request through the presenter once the screen is gone.
        if(presenter != null){
            ((GameAreaSelectPresenter) presenter).cancelRequestOnDestroy();
        }
    }

    @Override
    public void showGroups(List<GroupNameEntity> data) {
        // The indicator stops even for null data; null leaves the current groups on screen.
        refreshLayout.setRefreshing(false);
        if(data != null) {
            // The cast needs the presenter to pass an ArrayList, or it throws ClassCastException.
            adapter.setGroups((ArrayList<GroupNameEntity>) data);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(this,message);
    }

    @Override
    public void showCachedGroups(List<GroupNameEntity> data) {
        // A non-empty cache is shown without a new request until the user pulls to refresh; null
        // or empty triggers requestGroups so the grid does not stay blank.
        if(data != null && !data.isEmpty()){
            adapter.setGroups((ArrayList<GroupNameEntity>) data);
        } else {
            ((GameAreaSelectPresenter) presenter).requestGroups();
        }
    }

    /**
     * Given to the adapter; a pick sets the result and closes the screen.
     */
    private class GameSelectCallback implements GameSelectListener{

        @Override
        public void onGameSelected(GameEntity game) {
            Intent data = new Intent();
            data.putExtra("GameEntity",game);
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
