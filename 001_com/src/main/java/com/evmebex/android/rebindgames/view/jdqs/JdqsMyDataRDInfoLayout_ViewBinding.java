/*
 * Binds the five views of JdqsMyDataRDInfoLayout by id from a source view into its fields, and
 * unbind sets them back to null. The target reference is cleared first, so unbind succeeds once
 * and any further call throws IllegalStateException.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsMyDataRDInfoLayout_ViewBinding implements Unbinder {
    /**
     * The bound layout, or null once unbind has run.
     */
    private JdqsMyDataRDInfoLayout target;

    @UiThread
    public JdqsMyDataRDInfoLayout_ViewBinding(JdqsMyDataRDInfoLayout target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another class.
        target.mMImagePhoto = Utils.findRequiredViewAsType(source, R.id.mImage_photo, "field 'mMImagePhoto'", ImageView.class);
        target.mJdqsKillNum = Utils.findRequiredViewAsType(source, R.id.jdqs_kill_num, "field 'mJdqsKillNum'", TextView.class);
        target.mMImageTop = Utils.findRequiredViewAsType(source, R.id.mImage_top, "field 'mMImageTop'", ImageView.class);
        target.mJdqsTopNum = Utils.findRequiredViewAsType(source, R.id.jdqs_top_num, "field 'mJdqsTopNum'", TextView.class);
        target.mDetailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mDetailList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JdqsMyDataRDInfoLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling target before the fields makes every later unbind call fail the check above.
        this.target = null;

        target.mMImagePhoto = null;
        target.mJdqsKillNum = null;
        target.mMImageTop = null;
        target.mJdqsTopNum = null;
        target.mDetailList = null;
    }
}
