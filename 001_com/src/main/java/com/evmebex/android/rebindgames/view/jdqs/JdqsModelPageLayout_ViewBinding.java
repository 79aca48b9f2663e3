/*
 * Holds one ButterKnife binding for JdqsModelPageLayout. The constructor looks up each of the
 * eight views by id in the source view and stores it in the matching field of the layout, and
 * unbind sets those fields back to null. The target reference also serves as a one-shot guard:
 * unbind works once, and any further call throws IllegalStateException. JdqsModelPageLayout relies
 * on this by dropping its unbinder after unbinding, then creating a new binding when it is
 * attached again.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.chart.PUBGChartExt;

public class JdqsModelPageLayout_ViewBinding implements Unbinder {
    /**
     * The bound layout, or null once unbind has run; unbind checks it to detect a repeated call.
     */
    private JdqsModelPageLayout target;

    @UiThread
    public JdqsModelPageLayout_ViewBinding(JdqsModelPageLayout target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing from
        // source or the view is of another class.
        target.modelGroupPageLevelIcon = Utils.findRequiredViewAsType(source, R.id.model_group_page_level_icon, "field 'modelGroupPageLevelIcon'", ImageView.class);
        target.modelGroupPageLevel = Utils.findRequiredViewAsType(source, R.id.model_group_page_level, "field 'modelGroupPageLevel'", TextView.class);
        target.modelGroupPageScore = Utils.findRequiredViewAsType(source, R.id.model_group_page_score, "field 'modelGroupPageScore'", TextView.class);
        target.modelGroupPageProgress = Utils.findRequiredViewAsType(source, R.id.model_group_page_progress, "field 'modelGroupPageProgress'", ProgressBar.class);
        target.modelGroupPagePecent = Utils.findRequiredViewAsType(source, R.id.model_group_page_pecent, "field 'modelGroupPagePecent'", TextView.class);
        target.modelGroupPageRank = Utils.findRequiredViewAsType(source, R.id.model_group_page_rank, "field 'modelGroupPageRank'", TextView.class);
        target.modelGroupPageDetail = Utils.findRequiredViewAsType(source, R.id.model_group_page_detail, "field 'modelGroupPageDetail'", RecyclerView.class);
        target.modelGroupPageChart = Utils.findRequiredViewAsType(source, R.id.model_group_page_chart, "field 'modelGroupPageChart'", PUBGChartExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JdqsModelPageLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so the guard above trips on every later call.
        this.target = null;

        // After this the layout's methods that touch these views throw NullPointerException until
        // a new binding fills the fields again.
        target.modelGroupPageLevelIcon = null;
        target.modelGroupPageLevel = null;
        target.modelGroupPageScore = null;
        target.modelGroupPageProgress = null;
        target.modelGroupPagePecent = null;
        target.modelGroupPageRank = null;
        target.modelGroupPageDetail = null;
        target.modelGroupPageChart = null;
    }
}
