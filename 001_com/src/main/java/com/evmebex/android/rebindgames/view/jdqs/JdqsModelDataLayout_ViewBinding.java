/*
 * Finds the four child views of a JdqsModelDataLayout by id, checks that each has the expected
 * type and assigns them to its fields; unbind sets them back to null. JdqsModelDataLayout's
 * constructor relies on modelDataHeader being set here before it installs the header's click
 * listener.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsModelDataLayout_ViewBinding implements Unbinder {
  private JdqsModelDataLayout target;

  @UiThread
  public JdqsModelDataLayout_ViewBinding(JdqsModelDataLayout target, View source) {
    this.target = target;

    target.modelDataHeader = Utils.findRequiredViewAsType(source, R.id.model_data_header, "field 'modelDataHeader'", JdqsCommonItemHeadLayout.class);
    target.modelDataTabLayout = Utils.findRequiredViewAsType(source, R.id.model_data_tab, "field 'modelDataTabLayout'", TabLayout.class);
    target.modelPageLayout = Utils.findRequiredViewAsType(source, R.id.model_data_content, "field 'modelPageLayout'", JdqsModelPageLayout.class);
    target.jdqsEmptyLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_fail_layout, "field 'jdqsEmptyLayout'", JdqsEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsModelDataLayout target = this.target;
    // Because the first unbind nulls target, a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modelDataHeader = null;
    target.modelDataTabLayout = null;
    target.modelPageLayout = null;
    target.jdqsEmptyLayout = null;
  }
}
