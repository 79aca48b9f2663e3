/*
 * Binds the three views of JdqsModelRaceLayout by id from a source view into its fields, and
 * unbind clears them again. The target field is nulled first, so only the first unbind succeeds
 * and any repeated call throws IllegalStateException.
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

public class JdqsModelRaceLayout_ViewBinding implements Unbinder {
    private JdqsModelRaceLayout target;

    @UiThread
    public JdqsModelRaceLayout_ViewBinding(JdqsModelRaceLayout target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view is
        // of another class.
        target.racePart1 = Utils.findRequiredViewAsType(source, R.id.race_part1, "field 'racePart1'", JdqsCommonItemHeadLayout.class);
        target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JdqsModelRaceLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields makes the check above fail on any later call.
        this.target = null;

        target.racePart1 = null;
        target.level = null;
        target.content = null;
    }
}
