/*
 * Finds the five views of a JdqsTeamDataFragment's layout by id in the source view, assigns them
 * to the fragment's fields, and clears them again in unbind. Each lookup also checks the view's
 * class. A missing id or a view of the wrong type therefore fails at bind time, not later when
 * refreshView uses the field.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.rebindgames.view.jdqs.TeamDataFooterLayout;
import com.evmebex.android.rebindgames.view.jdqs.TeamDataHeadLayout;

public class JdqsTeamDataFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A second unbind then finds it null and throws.
   */
  private JdqsTeamDataFragment target;

  @UiThread
  public JdqsTeamDataFragment_ViewBinding(JdqsTeamDataFragment target, View source) {
    this.target = target;

    // Each call takes the field name so that a failed lookup can report which field it was
    // filling.
    target.rvTeamData = Utils.findRequiredViewAsType(source, R.id.rv_team_data, "field 'rvTeamData'", RecyclerView.class);
    target.tdhlHeadView = Utils.findRequiredViewAsType(source, R.id.tdhl_head_view, "field 'tdhlHeadView'", TeamDataHeadLayout.class);
    target.tdhlFootView = Utils.findRequiredViewAsType(source, R.id.tdhl_foot_view, "field 'tdhlFootView'", TeamDataFooterLayout.class);
    target.tvTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tvTimeNum'", TextView.class);
    target.jdqsEmptyLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_empty_layout, "field 'jdqsEmptyLayout'", JdqsEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the fields can still be cleared after this.target is set to
    // null.
    JdqsTeamDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that are no longer bound.
    target.rvTeamData = null;
    target.tdhlHeadView = null;
    target.tdhlFootView = null;
    target.tvTimeNum = null;
    target.jdqsEmptyLayout = null;
  }
}
