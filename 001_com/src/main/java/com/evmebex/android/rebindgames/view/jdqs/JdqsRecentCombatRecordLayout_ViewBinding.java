/*
 * Binds the three view fields of JdqsRecentCombatRecordLayout from the given view tree and clears
 * them on unbind. The ids must exist in the layout that class inflates.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsRecentCombatRecordLayout_ViewBinding implements Unbinder {
    private JdqsRecentCombatRecordLayout target;

    @UiThread
    public JdqsRecentCombatRecordLayout_ViewBinding(JdqsRecentCombatRecordLayout target, View source) {
        this.target = target;
        // Each lookup throws if its id is absent or the view has another type, so a layout missing
        // any of these three views fails at bind time.
        target.mRvCombatRecord = Utils.findRequiredViewAsType(source, R.id.combat_record_rv, "field 'mRvCombatRecord'", RecyclerView.class);
        target.mStockRightArrow = Utils.findRequiredViewAsType(source, R.id.stock_right_arrow, "field 'mStockRightArrow'", TextView.class);
        target.mJdqsFailLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_fail_layout, "field 'mJdqsFailLayout'", JdqsEmptyLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        JdqsRecentCombatRecordLayout target = this.target;
        // Because target is cleared first, a second unbind throws instead of nulling the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvCombatRecord = null;
        target.mStockRightArrow = null;
        target.mJdqsFailLayout = null;
    }
}
