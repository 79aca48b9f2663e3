/*
 * Binds the eight header views of JdqsMyDataHeadTitleLayout by id from a source view into its
 * fields, and unbind clears them again. The target field doubles as a guard, so unbind can run
 * once and any further call throws IllegalStateException. The layout's own init calls
 * ButterKnife.bind without keeping the result, so the shown code never calls unbind on this
 * binding.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class JdqsMyDataHeadTitleLayout_ViewBinding implements Unbinder {
    /**
     * The bound header, or null after unbind; unbind reads it to reject a repeated call.
     */
    private JdqsMyDataHeadTitleLayout target;

    @UiThread
    public JdqsMyDataHeadTitleLayout_ViewBinding(JdqsMyDataHeadTitleLayout target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is absent from
        // source or the view's class does not match.
        target.mJdqsUserIcon = Utils.findRequiredViewAsType(source, R.id.jdqs_user_icon, "field 'mJdqsUserIcon'", CircleImageView.class);
        target.mJdqsUserName = Utils.findRequiredViewAsType(source, R.id.jdqs_user_name, "field 'mJdqsUserName'", TextView.class);
        target.mJdqsTvRound = Utils.findRequiredViewAsType(source, R.id.jdqs_tv_round, "field 'mJdqsTvRound'", TextView.class);
        target.mJdqsTvMode = Utils.findRequiredViewAsType(source, R.id.jdqs_tv_mode, "field 'mJdqsTvMode'", TextView.class);
        target.mJdqsTvTime = Utils.findRequiredViewAsType(source, R.id.jdqs_tv_time, "field 'mJdqsTvTime'", TextView.class);
        target.mJdqsTvRank = Utils.findRequiredViewAsType(source, R.id.jdqs_tv_rank, "field 'mJdqsTvRank'", TextView.class);
        target.mJdqsTvTotal = Utils.findRequiredViewAsType(source, R.id.jdqs_tv_total, "field 'mJdqsTvTotal'", TextView.class);
        target.mJdqsTvMap = Utils.findRequiredViewAsType(source, R.id.jdqs_tv_map, "field 'mJdqsTvMap'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JdqsMyDataHeadTitleLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so the guard trips on any later call.
        this.target = null;

        target.mJdqsUserIcon = null;
        target.mJdqsUserName = null;
        target.mJdqsTvRound = null;
        target.mJdqsTvMode = null;
        target.mJdqsTvTime = null;
        target.mJdqsTvRank = null;
        target.mJdqsTvTotal = null;
        target.mJdqsTvMap = null;
    }
}
