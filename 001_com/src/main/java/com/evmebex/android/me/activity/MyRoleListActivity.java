/*
 * Shows the signed-in user's bound game roles as a vertical list and lets the user unbind them.
 * initView builds the views, hands the shared roles list to the adapter and asks the presenter to
 * load roles for AppConfig.getUserId(). The presenter answers through onRolesLoaded and
 * onRoleRemoved, which edit that same list in place and switch between the list and the empty
 * view. A title-bar toggle puts the adapter into relieve mode, where a row action opens a confirm
 * dialog that calls relieveRole. An EventSyncBindRoleList event reloads the list.
 */
package com.evmebex.android.me.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.contract.MyRoleListContract;
import com.evmebex.android.me.adapter.MyRoleListAdapter;
import com.evmebex.android.me.presenter.MyRolePresenter;
import com.evmebex.android.me.utils.GameInfoUtils;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.base.AppConfig;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.decoration.LinearLayoutDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view side of MyRoleListContract; the presenter comes from createPresenter and is
 * cast back to the contract type whenever loadRoles or relieveRole is called.
 */
public class MyRoleListActivity extends BaseMvpActivity implements MyRoleListContract.RoleListView {
    private RecyclerView recyclerView;
    private MyRoleListAdapter roleAdapter;
    private View emptyView;
    private TextView emptyText;
    /**
     * The same list instance is passed to the adapter in initView, so it is only changed in place
     * (clear, addAll, remove) and then followed by a notify call.
     */
    private List<V2GameInfoEntityModel> roles;
    /**
     * Kept as a field so showRoleOptions can refuse to open a second dialog while one is showing,
     * and so the confirm click can dismiss it.
     */
    private CommonListDialog dialog = null;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myrole_list;
    }

    /**
     * Returns the contract type rather than the base presenter; createPresenter delegates here.
     */
    public MyRoleListContract.Presenter newPresenter() {
        return new MyRolePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Turns false as soon as finish() has been called, before the activity is destroyed.
     */
    @Override
    public boolean isAlived() {
        return !isFinishing();
    }


    @Override
    public void onRolesLoaded(final List<V2GameInfoEntityModel> list) {
        // The update runs through runOnUiThread, so views and the adapter's list are touched on
        // the main thread whatever thread the presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs before the null and size check, so prepareRoles also receives a null or
                // empty list.
                GameInfoUtils.prepareRoles(list);
                if (list != null && list.size() > 0) {
                    // Replaces the contents without replacing the list object; for example, 3 old
                    // roles and 2 loaded roles leave exactly 2.
                    roles.clear();
                    roles.addAll(list);
                    emptyView.setVisibility(View.GONE);
                    roleAdapter.notifyDataSetChanged();
                    titleBar.getRightText().setVisibility(View.VISIBLE);
                } else {
                    // A null or empty result drops any roles shown before, hides the mode toggle
                    // and shows the empty view.
                    roles.clear();
                    roleAdapter.notifyDataSetChanged();
                    titleBar.getRightText().setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    @Override
    public void onRoleRemoved(V2GameInfoResult result, int position, String message) {
        // Removes only when the position is within range; a position of 3 in a 3-item list leaves
        // the list unchanged.
        if (roles != null && position < roles.size()) {
            roles.remove(position);
        }
        // Visibility is recomputed from what remains, so removing the only role switches to the
        // empty view and hides the toggle.
        if (roles != null && roles.size() > 0) {
            emptyView.setVisibility(View.GONE);
            roleAdapter.notifyDataSetChanged();
            titleBar.getRightText().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightText().setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Both bar colors are read through the application context, not the activity.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.empty_text);
        titleBar = findViewById(R.id.fragment_container_TB);
        titleBar.setHeaderTitle(getString(R.string.a_1496));
        titleBar.setLeftImageVisiable(true);
        // Back arrow closes the screen; the listener returns false after calling finish().
        titleBar.setUpLeftImage(new TitleBarWhite.OnLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                finish();
                return false;
            }
        });
        titleBar.setRightText(ResUtil.getString(R.string.a_1000159));
        titleBar.getRightText().setTextColor(ResUtil.getColor(R.color.lyg_font_color_41));
        // Toggles the adapter between normal and relieve mode
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(roleAdapter!=null&&titleBar!=null){
                    // Each click flips the mode and swaps the right text's label and color to
                    // match. notifyDataSetChanged then rebinds every row for the new mode.
                    if (roleAdapter.isRelieveMode()) {
                        roleAdapter.setRelieveMode(false);
                        titleBar.setRightText(ResUtil.getString(R.string.a_1000159));
                        titleBar.getRightText().setTextColor(ResUtil.getColor(R.color.lyg_font_color_41));
                    } else {
                        roleAdapter.setRelieveMode(true);
                        titleBar.setRightText(getString(R.string.a_2512));
                        titleBar.getRightText().setTextColor(ResUtil.getColor(R.color.color_19c8a9));
                    }
                    roleAdapter.notifyDataSetChanged();
                }
            }
        });
        emptyText.setText(getString(R.string.a_2379));
        // The empty-state button opens the bind screen with whereFrom 5, unlike the
        // placeholder-row path below, which passes 0.
        TextView tv = findViewById(R.id.go_release);
        tv.setVisibility(View.VISIBLE);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.get().setClass(MyRoleListActivity.this, BindGameActivity.class)
                        .put("key_intent_fragment",0)
                        .put("whereFrom",5)
                        .startActivity(MyRoleListActivity.this);
            }
        });

        // Must be created before the adapter and before loadRoles, because onRolesLoaded clears
        // and fills this list.
        roles = new ArrayList<>();
        recyclerView = findViewById(R.id.me_roles_recycler_view);
        roleAdapter = new MyRoleListAdapter(this, roles);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new LinearLayoutDecoration(ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15), ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // setHasStableIds is called before setAdapter because RecyclerView throws if stable ids
        // change once the adapter has observers.
        roleAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(roleAdapter);

        ((MyRoleListContract.Presenter) presenter).loadRoles(AppConfig.getUserId());
        roleAdapter.setRoleActionListener(new MyRoleListAdapter.RoleActionListener() {
            @Override
            public void onRelieveRole(final int gameId, final String roleId, final String heroId,final int type) {
               // The adapter reports the role to unbind, and the dialog asks the user to confirm
               // before the presenter is called.
               showRoleOptions(gameId, roleId, heroId, type);

            }

            @Override
            public void onRoleClick(V2GameInfoEntityModel m, int position) {
                // Row taps are ignored while relieve mode is on, so only the relieve action works
                // then.
                if(roleAdapter!=null&&!roleAdapter.isRelieveMode()){
                    if (m != null) {
                        // Placeholder ("faker") roles lead to the bind page instead of the role page
                        if(StringUtils.isEmpty(m.getFaker())||!"1".equalsIgnoreCase(m.getFaker())){
                            // Reached when faker is empty or any value other than "1", for example
                            // "0"; a value of "1" takes the else branch.
                            GameRealmHelper.openRolePage(MyRoleListActivity.this, m.getGame_id(), m.getHero_id(), m.getHero_name(),m.getIsNative(),m.getUrl());
                        }else{
                            IntentManager.get().setClass(getContext(), BindGameActivity.class)
                                    .put("key_intent_fragment",0)
                                    .put("whereFrom",0)
                                    .startActivity(getContext());
                        }
                    }
                    // The click is tracked after navigating, with the game id boxed as an Integer
                    // and the game name.
                    new EventTracker().event("clickbingroles")
                            .put("gameID", Integer.valueOf(m.getGame_id()))
                            .put("gameName", m.getGame_name()).track();
                }



            }
        });

    }

    private void showRoleOptions(final int gameId, final String roleId, final String heroId, final int type) {
        // Returns early when the activity is finishing or a dialog is already open, so repeated
        // taps cannot stack dialogs.
        if (isFinishing()||(dialog != null && dialog.isShowing())) return;
        String str = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1561);
        // The first item has no click listener and a smaller size (13), so it serves only as a
        // label. The second item (size 14) confirms the unbind.
        dialog = new CommonListDialog.Builder(getContext())
                .addItem(new CommonListDialog.ListMenuItem(str, null, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_repaly_text), 13))
                .addItem(new CommonListDialog.ListMenuItem(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0875), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MyRoleListContract.Presenter) MyRoleListActivity.this.presenter).relieveRole("" + gameId, roleId, type);
                        // The game id is passed to relieveRole as a string built by concatenation,
                        // for example 12 becomes "12". The dialog is then dismissed.
                        dialog.dismiss();
                    }
                }, ContextCompat.getColor(getContext(), R.color.color_33), 14))
                .show();
    }

    /**
     * Delivered on the main thread; it repeats the initial load for the current user id, provided
     * a presenter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSyncBindRoleList eventSyncBindRoleList) {
        if (presenter != null) {
            ((MyRoleListContract.Presenter) presenter).loadRoles(AppConfig.getUserId());
        }
    }
}
