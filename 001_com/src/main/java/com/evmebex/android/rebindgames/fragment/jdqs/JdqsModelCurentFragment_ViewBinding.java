/*
 * Links the nine @BindView fields of the mode-detail fragment to views found by id in the inflated
 * layout, and clears them later. The constructor looks up each view as a required view of the
 * declared type. unbind nulls this object's own target reference and every bound field.
 * ButterKnife.bind finds this class by the fragment's class name plus the _ViewBinding suffix, and
 * the fragment calls unbind from onDestroyView.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JdqsCommonItemHeadLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsModelPageLayout;
import com.evmebex.widgets.chart.PUBGFiveStarChart;

public class JdqsModelCurentFragment_ViewBinding implements Unbinder {
  private JdqsModelCurentFragment target;

  @UiThread
  public JdqsModelCurentFragment_ViewBinding(JdqsModelCurentFragment target, View source) {
    this.target = target;

    // An id missing from the layout, or bound to a view of a different class, makes
    // findRequiredViewAsType throw at bind time; the error names the quoted field.
    target.modePartTop = Utils.findRequiredViewAsType(source, R.id.mode_part_top, "field 'modePartTop'", JdqsModelPageLayout.class);
    target.modelHeadFiveStarHead = Utils.findRequiredViewAsType(source, R.id.model_head_five_star_head, "field 'modelHeadFiveStarHead'", JdqsCommonItemHeadLayout.class);
    target.pubgFiveStarChart = Utils.findRequiredViewAsType(source, R.id.pubgFiveStarChart, "field 'pubgFiveStarChart'", PUBGFiveStarChart.class);
    target.ivComprehensiveEvaluation = Utils.findRequiredViewAsType(source, R.id.ivComprehensiveEvaluation, "field 'ivComprehensiveEvaluation'", ImageView.class);
    target.tvComprehensiveEvaluationValue = Utils.findRequiredViewAsType(source, R.id.tvComprehensiveEvaluationValue, "field 'tvComprehensiveEvaluationValue'", TextView.class);
    target.tvComprehensiveEvaluationTitle = Utils.findRequiredViewAsType(source, R.id.tvComprehensiveEvaluationTitle, "field 'tvComprehensiveEvaluationTitle'", TextView.class);
    target.viewComprehensiveEvaluation = Utils.findRequiredViewAsType(source, R.id.viewComprehensiveEvaluation, "field 'viewComprehensiveEvaluation'", RelativeLayout.class);
    target.layoutComprehensiveEvaluation = Utils.findRequiredViewAsType(source, R.id.layoutComprehensiveEvaluation, "field 'layoutComprehensiveEvaluation'", RelativeLayout.class);
    target.ability = Utils.findRequiredViewAsType(source, R.id.ability, "field 'ability'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsModelCurentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind meets the check above and throws
    // instead of passing silently.
    this.target = null;

    // Once these are null, any fragment code that touches the views, such as showModeDetail, fails
    // until a new bind runs.
    target.modePartTop = null;
    target.modelHeadFiveStarHead = null;
    target.pubgFiveStarChart = null;
    target.ivComprehensiveEvaluation = null;
    target.tvComprehensiveEvaluationValue = null;
    target.tvComprehensiveEvaluationTitle = null;
    target.viewComprehensiveEvaluation = null;
    target.layoutComprehensiveEvaluation = null;
    target.ability = null;
  }
}
