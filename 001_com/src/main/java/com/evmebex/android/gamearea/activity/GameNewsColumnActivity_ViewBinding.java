/*
 * Binds the views of a news-column screen into fields of GameNewsColumnActivity, sends clicks on
 * three of them to its onViewClicked(View), and undoes both in unbind. The constructor finds each
 * view by id under the given root, checks its type and writes it into the activity. unbind sets
 * those fields to null and removes the listeners. The two calls pair up: one construction, then at
 * most one unbind, because the first unbind clears target and a second one throws.
 */
package com.evmebex.android.gamearea.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

/**
 * Keeps the activity and the three clickable views so unbind can reach them again. The other bound
 * views need no separate reference, because unbind clears them through the activity's own fields.
 */
public class GameNewsColumnActivity_ViewBinding implements Unbinder {
    private GameNewsColumnActivity target;
    private View titleInitBackView;
    private View titleInitRightView;
    private View emptyViewView;

    /**
     * Each findRequired lookup throws an exception that names the field when the id is missing
     * from the layout or the view has another type. A layout change that drops or retypes one of
     * these views therefore fails when the screen opens, not later as a null.
     */
    @UiThread
    public GameNewsColumnActivity_ViewBinding(GameNewsColumnActivity gameNewsColumnActivity, View view) {
        this.target = gameNewsColumnActivity;
        gameNewsColumnActivity.titleBgImage = Utils.findRequiredViewAsType(view, R.id.column_title_bg_image, "field 'titleBgImage'", ImageView.class);
        // Clickable views are first looked up as plain View and only then cast, so the raw
        // reference can be kept for removing the listener in unbind.
        View initBackView = Utils.findRequiredView(view, R.id.column_title_init_back, "field 'titleInitBack' and method 'onViewClicked'");
        gameNewsColumnActivity.titleInitBack = Utils.castView(initBackView, R.id.column_title_init_back, "field 'titleInitBack'", ImageView.class);
        this.titleInitBackView = initBackView;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a fast double tap calls onViewClicked once. The clicked view is passed on so
        // the activity can tell the three sources apart.
        initBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                gameNewsColumnActivity.onViewClicked(clicked);
            }
        });
        View initRightView = Utils.findRequiredView(view, R.id.column_title_init_right, "field 'titleInitRight' and method 'onViewClicked'");
        gameNewsColumnActivity.titleInitRight = Utils.castView(initRightView, R.id.column_title_init_right, "field 'titleInitRight'", TextView.class);
        this.titleInitRightView = initRightView;
        initRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                gameNewsColumnActivity.onViewClicked(clicked);
            }
        });
        gameNewsColumnActivity.titleColumnState = Utils.findRequiredViewAsType(view, R.id.column_title_column_state, "field 'titleColumnState'", TextView.class);
        gameNewsColumnActivity.titleColumnNum = Utils.findRequiredViewAsType(view, R.id.column_title_column_num, "field 'titleColumnNum'", TextView.class);
        gameNewsColumnActivity.titleColumnName = Utils.findRequiredViewAsType(view, R.id.column_title_column_name, "field 'titleColumnName'", TextView.class);
        gameNewsColumnActivity.initLayout = Utils.findRequiredViewAsType(view, R.id.title_init_layout, "field 'initLayout'", FrameLayout.class);
        gameNewsColumnActivity.columnDetails = Utils.findRequiredViewAsType(view, R.id.column_details, "field 'columnDetails'", TextView.class);
        gameNewsColumnActivity.titleInitLayout = Utils.findRequiredViewAsType(view, R.id.column_title_init_layout, "field 'titleInitLayout'", RelativeLayout.class);
        gameNewsColumnActivity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.column_titlebar, "field 'mTitleBar'", TitleBarWhite.class);
        gameNewsColumnActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.column_toolbar, "field 'mToolbar'", Toolbar.class);
        gameNewsColumnActivity.titleLayout = Utils.findRequiredViewAsType(view, R.id.column_title_layout, "field 'titleLayout'", CollapsingToolbarLayout.class);
        gameNewsColumnActivity.appbarLayout = Utils.findRequiredViewAsType(view, R.id.column_appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        gameNewsColumnActivity.recyclerview = Utils.findRequiredViewAsType(view, R.id.column_recyclerview, "field 'recyclerview'", RecyclerView.class);
        gameNewsColumnActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.column_refresh, "field 'refreshLayout'", EvmeBexRefreshLayout.class);
        View emptyViewTarget = Utils.findRequiredView(view, R.id.column_emptyview, "field 'emptyView' and method 'onViewClicked'");
        gameNewsColumnActivity.emptyView = Utils.castView(emptyViewTarget, R.id.column_emptyview, "field 'emptyView'", GameEmptyView.class);
        this.emptyViewView = emptyViewTarget;
        emptyViewTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                gameNewsColumnActivity.onViewClicked(clicked);
            }
        });
    }

    /**
     * target is read and checked before anything is cleared, so a repeated unbind fails with
     * IllegalStateException. Without that check it would go on to reach the already-null view
     * fields below.
     */
    @Override
    @CallSuper
    public void unbind() {
        GameNewsColumnActivity gameNewsColumnActivity = this.target;
        if (gameNewsColumnActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        gameNewsColumnActivity.titleBgImage = null;
        gameNewsColumnActivity.titleInitBack = null;
        gameNewsColumnActivity.titleInitRight = null;
        gameNewsColumnActivity.titleColumnState = null;
        gameNewsColumnActivity.titleColumnNum = null;
        gameNewsColumnActivity.titleColumnName = null;
        gameNewsColumnActivity.initLayout = null;
        gameNewsColumnActivity.columnDetails = null;
        gameNewsColumnActivity.titleInitLayout = null;
        gameNewsColumnActivity.mTitleBar = null;
        gameNewsColumnActivity.mToolbar = null;
        gameNewsColumnActivity.titleLayout = null;
        gameNewsColumnActivity.appbarLayout = null;
        gameNewsColumnActivity.recyclerview = null;
        gameNewsColumnActivity.refreshLayout = null;
        gameNewsColumnActivity.emptyView = null;
        // Removing each listener lets go of the anonymous listener, which holds the activity, from
        // views that may outlive this binding.
        this.titleInitBackView.setOnClickListener(null);
        this.titleInitBackView = null;
        this.titleInitRightView.setOnClickListener(null);
        this.titleInitRightView = null;
        this.emptyViewView.setOnClickListener(null);
        this.emptyViewView = null;
    }
}
