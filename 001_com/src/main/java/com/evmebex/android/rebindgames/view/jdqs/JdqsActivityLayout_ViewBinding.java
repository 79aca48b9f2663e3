/*
 * Assigns the three annotated view fields of JdqsActivityLayout from a source view and clears them
 * on unbind; ButterKnife.bind(this) in that class depends on it.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsActivityLayout_ViewBinding implements Unbinder {
    private JdqsActivityLayout target;

    @UiThread
    public JdqsActivityLayout_ViewBinding(JdqsActivityLayout target, View source) {
        this.target = target;

        target.mJdqsImageBanner = Utils.findRequiredViewAsType(source, R.id.jdqs_Image_banner, "field 'mJdqsImageBanner'", ImageView.class);
        target.mMRelBanner = Utils.findRequiredViewAsType(source, R.id.mRel_banner, "field 'mMRelBanner'", RelativeLayout.class);
        target.mStockRightArrow = Utils.findRequiredViewAsType(source, R.id.stock_right_arrow, "field 'mStockRightArrow'", TextView.class);
    }

    /**
     * Works once only: target is nulled on the first call, so a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        JdqsActivityLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJdqsImageBanner = null;
        target.mMRelBanner = null;
        target.mStockRightArrow = null;
    }
}
