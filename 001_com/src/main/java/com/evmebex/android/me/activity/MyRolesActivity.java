/*
 * Lists the signed-in user's game roles. initView builds the title bar, the empty state, an
 * optional bind link when the im_roles extra is set, and the recycler, and then asks the presenter
 * to load and then refresh roles for the current user id. Results come back through showRoles. An
 * EventMyRolesRefresh event repeats the same pair of calls. The im_roles flag is also passed to
 * the adapter as its share mode, which decides what tapping a role does.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.events.yard.EventMyRolesRefresh;
import com.evmebex.android.gamearea.view.LinearLayoutDecoration;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.adapter.MyRolesAdapter;
import com.evmebex.android.me.contract.MyRolesContract;
import com.evmebex.android.me.presenter.MyRolesPresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyRolesActivity extends BaseMvpActivity implements MyRolesContract.RolesView {

    private MyRolesAdapter rolesAdapter;
    private RecyclerView recyclerView;
    private TitleBarWhite titleBar;
    private View emptyView;
    private TextView emptyText;

    /**
     * Still null when initView builds the adapter; afterwards it holds the last non-empty list
     * from showRoles.
     */
    private List<V2GameInfoEntity> roles;

    @Override
    public MvpPresenter createPresenter() {
        return getRolesPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_roles;
    }

    public MyRolesContract.Presenter getRolesPresenter() {
        // Each call builds a new presenter instance.
        return new MyRolesPresenter();
    }


    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }


    @Override
    public void initView() {
        emptyView = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.empty_text);
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        titleBar.setHeaderTitle(getString(R.string.a_1496));
        titleBar.setLeftImageVisiable(true);
        // The back arrow only closes this screen.
        titleBar.setUpLeftImage(new TitleBarWhite.OnLeftImageClickListener() {
            @Override
            public boolean onLeftImageClick() {
                finish();
                return false;
            }
        });
        // The extra defaults to false, which hides the bind link and turns share mode off.
        boolean isIMGo = getIntent().getBooleanExtra("im_roles", false);
        emptyText.setText(getString(R.string.a_2379));
        TextView releaseText = (TextView) findViewById(R.id.go_release);
        // Outside im_roles mode the link keeps whatever visibility the layout gives it.
        if (isIMGo) {
            releaseText.setVisibility(View.VISIBLE);
            releaseText.setText(getString(R.string.a_1497));
            releaseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the bind screen with the fragment index and origin extras as given.
                    IntentManager.get().setClass(MyRolesActivity.this, BindGameActivity.class)
                            .put("key_intent_fragment", 0)
                            .put("whereFrom", 5)
                            .startActivity(MyRolesActivity.this);
                }
            });
        }

        recyclerView = (RecyclerView) findViewById(R.id.me_roles_recycler_view);
        rolesAdapter = new MyRolesAdapter(this, roles, isIMGo);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both decoration arguments use the same 15-padding dimension.
        recyclerView.addItemDecoration(new LinearLayoutDecoration(ResUtil.getDimens(MyApplication.appContext, R.dimen.lyg_padding_15), ResUtil.getDimens(MyApplication.appContext, R.dimen.lyg_padding_15)));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Stable ids come from MyRolesAdapter.getItemId, which returns the row position.
        rolesAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is attached before the load and refresh calls below, so whatever showRoles
        // receives finds it in place.
        recyclerView.setAdapter(rolesAdapter);
        ((MyRolesContract.Presenter) presenter).loadRoles(UserSession.getUserId());
        ((MyRolesContract.Presenter) presenter).refreshRoles(UserSession.getUserId());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Reports the screen as alive until it starts finishing.
        return !isFinishing();
    }

    @Override
    public void showRoles(List<V2GameInfoEntity> list) {
        // A null or empty list shows the empty view and clears rows from an earlier result out of
        // the adapter.
        if (null != list && list.size() > 0) {
            // The adapter receives this same list object, not a copy.
            roles = list;
            emptyView.setVisibility(View.GONE);
            rolesAdapter.setNewData(roles);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            rolesAdapter.setNewData(new ArrayList<V2GameInfoEntity>());
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Sets the status bar to the primary color and the navigation bar to the navigation color.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(MyApplication.appContext, R.color.colorPrimary), ResUtil.getColor(MyApplication.appContext, R.color.colorNavigation), true);
    }

    @Subscribe
    public void onEvent(EventMyRolesRefresh bean) {
        // Skipped while no presenter exists, otherwise the same load-then-refresh pair as initView
        // runs.
        if (null != presenter) {
            ((MyRolesContract.Presenter) presenter).loadRoles(UserSession.getUserId());
            ((MyRolesContract.Presenter) presenter).refreshRoles(UserSession.getUserId());
        }
    }
}
