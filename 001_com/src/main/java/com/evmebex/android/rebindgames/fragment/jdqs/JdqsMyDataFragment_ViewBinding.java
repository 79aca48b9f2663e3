/*
 * Binds twenty views from the fragment's inflated layout to fields of JdqsMyDataFragment and later
 * clears them. The constructor looks up each id in the given root view and casts it to the field's
 * type. unbind drops the fragment reference first and then nulls every field, so a binding can be
 * released only once.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsMyDataRDInfoLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsMyDataRDTypeLayout;
import com.evmebex.android.rebindgames.view.jdqs.TeamDataHeadLayout;
import com.evmebex.widgets.chart.PUBGFiveStarChart;

public class JdqsMyDataFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; once it is null, the bindings count
   * as cleared, and the check in unbind relies on that.
   */
  private JdqsMyDataFragment target;

  @UiThread
  public JdqsMyDataFragment_ViewBinding(JdqsMyDataFragment target, View source) {
    this.target = target;

    target.mPubgFiveStarChart = Utils.findRequiredViewAsType(source, R.id.pubgFiveStarChart, "field 'mPubgFiveStarChart'", PUBGFiveStarChart.class);
    target.mIvComprehensiveEvaluation = Utils.findRequiredViewAsType(source, R.id.ivComprehensiveEvaluation, "field 'mIvComprehensiveEvaluation'", ImageView.class);
    target.mTvComprehensiveEvaluationValue = Utils.findRequiredViewAsType(source, R.id.tvComprehensiveEvaluationValue, "field 'mTvComprehensiveEvaluationValue'", TextView.class);
    target.mTvComprehensiveEvaluationTitle = Utils.findRequiredViewAsType(source, R.id.tvComprehensiveEvaluationTitle, "field 'mTvComprehensiveEvaluationTitle'", TextView.class);
    target.mViewComprehensiveEvaluation = Utils.findRequiredViewAsType(source, R.id.viewComprehensiveEvaluation, "field 'mViewComprehensiveEvaluation'", RelativeLayout.class);
    target.mJdqsStatistical = Utils.findRequiredViewAsType(source, R.id.jdqs_statistical, "field 'mJdqsStatistical'", RelativeLayout.class);
    target.mJdqsLinAll = Utils.findRequiredViewAsType(source, R.id.jdqs_lin_all, "field 'mJdqsLinAll'", LinearLayout.class);
    target.mJdqsEmptyLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_empty_layout, "field 'mJdqsEmptyLayout'", JdqsEmptyLayout.class);
    // The same view class backs three lists (data, achievement and record), told apart only by
    // their ids.
    target.mDetailDataList = Utils.findRequiredViewAsType(source, R.id.detail_data_list, "field 'mDetailDataList'", JdqsMyDataRDTypeLayout.class);
    target.mDetailAchievementList = Utils.findRequiredViewAsType(source, R.id.detail_achievement_list, "field 'mDetailAchievementList'", JdqsMyDataRDTypeLayout.class);
    target.mDetailRecordList = Utils.findRequiredViewAsType(source, R.id.detail_record_list, "field 'mDetailRecordList'", JdqsMyDataRDTypeLayout.class);
    target.mJdqsInfo = Utils.findRequiredViewAsType(source, R.id.jdqs_info, "field 'mJdqsInfo'", TeamDataHeadLayout.class);
    target.mStockAchievement = Utils.findRequiredViewAsType(source, R.id.stock_achievement, "field 'mStockAchievement'", TextView.class);
    target.mStockRecord = Utils.findRequiredViewAsType(source, R.id.stock_record, "field 'mStockRecord'", TextView.class);
    target.mJdqsMydataInfo = Utils.findRequiredViewAsType(source, R.id.jdqs_mydata_info, "field 'mJdqsMydataInfo'", JdqsMyDataRDInfoLayout.class);
    target.jdqsLinKill = Utils.findRequiredViewAsType(source, R.id.jdqs_lin_kill, "field 'jdqsLinKill'", LinearLayout.class);
    target.tvKill = Utils.findRequiredViewAsType(source, R.id.tv_kill, "field 'tvKill'", TextView.class);
    target.rvKill = Utils.findRequiredViewAsType(source, R.id.rv_kill, "field 'rvKill'", RecyclerView.class);
    target.tvBeKill = Utils.findRequiredViewAsType(source, R.id.tv_be_kill, "field 'tvBeKill'", TextView.class);
    target.rvBeKill = Utils.findRequiredViewAsType(source, R.id.rv_be_kill, "field 'rvBeKill'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is nulled, so the checks and the
    // clearing below act on one snapshot.
    JdqsMyDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call fail fast instead of clearing
    // the fields again.
    this.target = null;

    // Each field is set to null so the fragment no longer points at views from a destroyed
    // hierarchy.
    target.mPubgFiveStarChart = null;
    target.mIvComprehensiveEvaluation = null;
    target.mTvComprehensiveEvaluationValue = null;
    target.mTvComprehensiveEvaluationTitle = null;
    target.mViewComprehensiveEvaluation = null;
    target.mJdqsStatistical = null;
    target.mJdqsLinAll = null;
    target.mJdqsEmptyLayout = null;
    target.mDetailDataList = null;
    target.mDetailAchievementList = null;
    target.mDetailRecordList = null;
    target.mJdqsInfo = null;
    target.mStockAchievement = null;
    target.mStockRecord = null;
    target.mJdqsMydataInfo = null;
    target.jdqsLinKill = null;
    target.tvKill = null;
    target.rvKill = null;
    target.tvBeKill = null;
    target.rvBeKill = null;
  }
}
