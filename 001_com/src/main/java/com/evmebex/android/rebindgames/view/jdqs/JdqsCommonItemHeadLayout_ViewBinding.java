/*
 * Assigns the five annotated view fields of JdqsCommonItemHeadLayout from a source view and clears
 * them on unbind, so whichever header layout is inflated must contain all five ids.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsCommonItemHeadLayout_ViewBinding implements Unbinder {
    private JdqsCommonItemHeadLayout target;

    @UiThread
    public JdqsCommonItemHeadLayout_ViewBinding(JdqsCommonItemHeadLayout target, View source) {
        this.target = target;

        target.commonItemLeftIndex = Utils.findRequiredViewAsType(source, R.id.common_item_left_index, "field 'commonItemLeftIndex'", ImageView.class);
        target.commonItemTitle = Utils.findRequiredViewAsType(source, R.id.common_item_title, "field 'commonItemTitle'", TextView.class);
        target.commonTitleSubTitle = Utils.findRequiredViewAsType(source, R.id.common_title_sub_title, "field 'commonTitleSubTitle'", TextView.class);
        target.commonItemMore = Utils.findRequiredViewAsType(source, R.id.common_item_more, "field 'commonItemMore'", TextView.class);
        target.commonImageView = Utils.findRequiredViewAsType(source, R.id.rank_img, "field 'commonImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JdqsCommonItemHeadLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonItemLeftIndex = null;
        target.commonItemTitle = null;
        target.commonTitleSubTitle = null;
        target.commonItemMore = null;
        target.commonImageView = null;
    }
}
