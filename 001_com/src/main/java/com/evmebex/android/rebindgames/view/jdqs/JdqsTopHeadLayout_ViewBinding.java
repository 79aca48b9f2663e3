/*
 * ButterKnife binding for JdqsTopHeadLayout. The constructor finds each required view by id, casts
 * it to the field's type and assigns it onto the target. The handle and the server-name view also
 * get a debouncing click listener that forwards to target.onViewClick, and those two views are
 * kept so their listeners can be removed later. unbind nulls every bound field and both listeners
 * and may run only once: a second call throws. Binding must happen after the layout has been
 * inflated into the target, which JdqsTopHeadLayout's constructor does before calling
 * ButterKnife.bind.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.widget.ReSizeRecyclerView;
import com.evmebex.widgets.chart.PUBGFiveStarChart;
import com.evmebex.widgets.progressbar.KillDeathPie;

public class JdqsTopHeadLayout_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private JdqsTopHeadLayout target;

    /**
     * These two views are kept only so that unbind can clear the click listeners it installed.
     */
    private View topheadServerNameView;
    private View handleView;

    @UiThread
    public JdqsTopHeadLayout_ViewBinding(final JdqsTopHeadLayout target, View view) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted description names
        // the field in the error message.
        target.topheadIcon = Utils.findRequiredViewAsType(view, R.id.tophead_icon, "field 'topheadIcon'", ImageView.class);
        target.topheadTitle = Utils.findRequiredViewAsType(view, R.id.tophead_title, "field 'topheadTitle'", TextView.class);
        target.topheadGameTime = Utils.findRequiredViewAsType(view, R.id.tophead_game_time, "field 'topheadGameTime'", TextView
                .class);
        // Looked up as a plain View first because the same view serves both a field and a click
        // method, then cast for the field.
        View serverNameView = Utils.findRequiredView(view, R.id.tophead_server_name, "field 'topheadServerName' and method " +
                "'onViewClick'");
        target.topheadServerName = Utils.castView(serverNameView, R.id.tophead_server_name, "field 'topheadServerName'",
                TextView.class);
        topheadServerNameView = serverNameView;
        // The debouncing listener ignores further clicks until the main thread posts its reset, so
        // a rapid double tap reaches onViewClick once.
        serverNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.topDetailKillTotal = Utils.findRequiredViewAsType(view, R.id.top_detail_kill_total, "field " +
                "'topDetailKillTotal'", TextView.class);
        target.topDetailKillTotalName = Utils.findRequiredViewAsType(view, R.id.top_detail_kill_total_name, "field " +
                "'topDetailKillTotalName'", TextView.class);
        target.topDetailKillTotalIcon = Utils.findRequiredViewAsType(view, R.id.top_detail_kill_total_icon, "field " +
                "'topDetailKillTotalIcon'", ImageView.class);
        target.topDetailAvDemand = Utils.findRequiredViewAsType(view, R.id.top_detail_av_demand, "field " +
                "'topDetailAvDemand'", TextView.class);
        target.topDetailAvDemandName = Utils.findRequiredViewAsType(view, R.id.top_detail_av_demand_name, "field " +
                "'topDetailAvDemandName'", TextView.class);
        target.topDetailAvDemandIcon = Utils.findRequiredViewAsType(view, R.id.top_detail_av_demand_icon, "field " +
                "'topDetailAvDemandIcon'", ImageView.class);
        target.killGroup = Utils.findRequiredViewAsType(view, R.id.kill_group, "field 'killGroup'", RelativeLayout.class);
        target.drawableDataGroup = Utils.findRequiredViewAsType(view, R.id.drawable_data_group, "field " +
                "'drawableDataGroup'", LinearLayout.class);
        // Same pattern as the server name: the field is typed View, so it is assigned without a
        // cast and also wired to onViewClick.
        View handleClickView = Utils.findRequiredView(view, R.id.handle, "field 'handle' and method 'onViewClick'");
        target.handle = handleClickView;
        handleView = handleClickView;
        handleClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.detail_data_list, "field 'recyclerView'", ReSizeRecyclerView.class);
        target.killDeathPie = Utils.findRequiredViewAsType(view, R.id.top_detail_kill_death_panel, "field 'killDeathPie'", KillDeathPie.class);
        // Fields declared as plain View are bound with findRequiredView and need no type check.
        target.tipsView = Utils.findRequiredView(view, R.id.tips, "field 'tipsView'");
        target.layoutComprehensiveEvaluation = Utils.findRequiredView(view, R.id.layoutComprehensiveEvaluation, "field 'layoutComprehensiveEvaluation'");
        target.tvComprehensiveEvaluationValue = Utils.findRequiredViewAsType(view, R.id.tvComprehensiveEvaluationValue, "field 'tvComprehensiveEvaluationValue'", TextView.class);
        target.tvComprehensiveEvaluationTitle = Utils.findRequiredViewAsType(view, R.id.tvComprehensiveEvaluationTitle, "field 'tvComprehensiveEvaluationTitle'", TextView.class);
        target.pubgFiveStarChart = Utils.findRequiredViewAsType(view, R.id.pubgFiveStarChart, "field 'pubgFiveStarChart'", PUBGFiveStarChart.class);
        target.topheadLoadingText = Utils.findRequiredViewAsType(view, R.id.tophead_loading_text, "field 'topheadLoadingText'", TextView.class);
        target.topheadLoading = Utils.findRequiredViewAsType(view, R.id.tophead_loading_dot, "field 'topheadLoading'", TextView.class);
        target.topheadLoadingDrawable = Utils.findRequiredViewAsType(view, R.id.tophead_loading_drawable, "field 'topheadLoadingDrawable'", ProgressBar.class);
        target.loadingFinished = Utils.findRequiredView(view, R.id.tophead_loading_finished, "field 'loadingFinished'");
        target.handlerDw = Utils.findRequiredViewAsType(view, R.id.handle_dw, "field 'handlerDw'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JdqsTopHeadLayout target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are cleared, JdqsTopHeadLayout's size listener still runs, which is
        // why it checks layoutComprehensiveEvaluation and handlerDw for null.
        target.topheadIcon = null;
        target.topheadTitle = null;
        target.topheadGameTime = null;
        target.topheadServerName = null;
        target.topDetailKillTotal = null;
        target.topDetailKillTotalName = null;
        target.topDetailKillTotalIcon = null;
        target.topDetailAvDemand = null;
        target.topDetailAvDemandName = null;
        target.topDetailAvDemandIcon = null;
        target.killGroup = null;
        target.drawableDataGroup = null;
        target.handle = null;
        target.recyclerView = null;
        target.killDeathPie = null;
        target.tipsView = null;
        target.layoutComprehensiveEvaluation = null;
        target.tvComprehensiveEvaluationValue = null;
        target.tvComprehensiveEvaluationTitle = null;
        target.pubgFiveStarChart = null;
        target.topheadLoadingText = null;
        target.topheadLoading = null;
        target.topheadLoadingDrawable = null;
        target.loadingFinished = null;
        target.handlerDw = null;
        // The stored views still hold their listeners after the fields are cleared, so the
        // listeners are removed here explicitly.
        topheadServerNameView.setOnClickListener(null);
        topheadServerNameView = null;
        handleView.setOnClickListener(null);
        handleView = null;
    }
}
