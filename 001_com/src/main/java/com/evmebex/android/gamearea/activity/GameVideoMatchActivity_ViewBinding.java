/*
 * Binds the recycler view, title bar, empty view and refresh layout of GameVideoMatchActivity into
 * its fields and clears them again in unbind. The empty view is the only clickable one. Its
 * debounced listener calls the activity's no-argument onViewClicked, and its raw reference is kept
 * so unbind can remove that listener. A second unbind throws IllegalStateException.
 */
package com.evmebex.android.gamearea.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class GameVideoMatchActivity_ViewBinding implements Unbinder {
    private GameVideoMatchActivity target;
    private View emptyClickView;

    /**
     * Each lookup throws, naming the field, if the id is missing from the layout or refers to a
     * view of another type.
     */
    @UiThread
    public GameVideoMatchActivity_ViewBinding(GameVideoMatchActivity gameVideoMatchActivity, View view) {
        this.target = gameVideoMatchActivity;
        gameVideoMatchActivity.recyclerview = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        gameVideoMatchActivity.titleBarWhite = Utils.findRequiredViewAsType(view, R.id.title_layout, "field 'titleBarWhite'", TitleBarWhite.class);
        View emptyTarget = Utils.findRequiredView(view, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
        gameVideoMatchActivity.emptyView = Utils.castView(emptyTarget, R.id.empty_view, "field 'emptyView'", GameEmptyView.class);
        this.emptyClickView = emptyTarget;
        emptyTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                gameVideoMatchActivity.onViewClicked();
            }
        });
        gameVideoMatchActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.column_refresh, "field 'refreshLayout'", EvmeBexRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameVideoMatchActivity gameVideoMatchActivity = this.target;
        if (gameVideoMatchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        gameVideoMatchActivity.recyclerview = null;
        gameVideoMatchActivity.titleBarWhite = null;
        gameVideoMatchActivity.emptyView = null;
        gameVideoMatchActivity.refreshLayout = null;
        // Removing the listener lets go of the anonymous listener, which holds the activity, from
        // a view that may outlive this binding.
        this.emptyClickView.setOnClickListener(null);
        this.emptyClickView = null;
    }
}
