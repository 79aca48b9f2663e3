/*
 * Binds the views of a RoleDetailJdqsFragment layout to that fragment's fields, and later clears
 * them. The constructor finds each of eleven views by resource id inside the given source view and
 * assigns it, typed as its layout class, to the matching field of the target. unbind then sets
 * those same fields to null and drops its reference to the fragment, so each binding can be
 * cleared only once.
 */
package com.evmebex.android.rebindgames.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsAchieveLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsActivityLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsFriendLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsModelDataLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsRecentCombatRecordLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsStockLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsTopHeadLayout;
import com.evmebex.widgets.obserscrollview.ObservableScrollView;

public class RoleDetailJdqsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    private RoleDetailJdqsFragment target;

    /**
     * Must run on the UI thread. findRequiredViewAsType fails when an id is missing from source or
     * its view is not of the requested class, and the quoted field name is used in that failure
     * message.
     */
    @UiThread
    public RoleDetailJdqsFragment_ViewBinding(RoleDetailJdqsFragment target, View source) {
        this.target = target;

        target.jdqsTopHeader = Utils.findRequiredViewAsType(source, R.id.jdqs_top_header, "field 'jdqsTopHeader'", JdqsTopHeadLayout.class);
        target.jdqsModelData = Utils.findRequiredViewAsType(source, R.id.jdqs_model_data, "field 'jdqsModelData'", JdqsModelDataLayout.class);
        target.mJdqsMRecentCombata = Utils.findRequiredViewAsType(source, R.id.jdqs_mRecentCombata, "field 'mJdqsMRecentCombata'", JdqsRecentCombatRecordLayout.class);
        // Both activity banners use JdqsActivityLayout but are looked up by two different ids, so
        // each field gets its own view.
        target.mJdqsMActivityBanner = Utils.findRequiredViewAsType(source, R.id.jdqs_mActivityBanner, "field 'mJdqsMActivityBanner'", JdqsActivityLayout.class);
        target.mJdqsMTwoActivityBanner = Utils.findRequiredViewAsType(source, R.id.jdqs_mTwoActivityBanner, "field 'mJdqsMTwoActivityBanner'", JdqsActivityLayout.class);
        target.jdqsFriendLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_friend_layout, "field 'jdqsFriendLayout'", JdqsFriendLayout.class);
        target.jdqsStockLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_stock_layout, "field 'jdqsStockLayout'", JdqsStockLayout.class);
        target.jdqsAchieveLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_achieve_layout, "field 'jdqsAchieveLayout'", JdqsAchieveLayout.class);
        target.jdqsContainerLL = Utils.findRequiredViewAsType(source, R.id.jdqs_container_layout, "field 'jdqsContainerLL'", LinearLayout.class);
        target.jdqsContainerSV = Utils.findRequiredViewAsType(source, R.id.jdqs_container_sv, "field 'jdqsContainerSV'", ObservableScrollView.class);
        target.jdqsTipView = Utils.findRequiredViewAsType(source, R.id.jdqs_top_tips, "field 'jdqsTipView'", TipMarqueeView.class);
    }

    /**
     * The target is read and checked before anything else, and this.target is nulled before the
     * views. A repeated call therefore throws instead of touching a fragment that was already
     * released.
     */
    @Override
    @CallSuper
    public void unbind() {
        RoleDetailJdqsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the fragment no longer holds references to views from the
        // layout it was bound to.
        target.jdqsTopHeader = null;
        target.jdqsModelData = null;
        target.mJdqsMRecentCombata = null;
        target.mJdqsMActivityBanner = null;
        target.mJdqsMTwoActivityBanner = null;
        target.jdqsFriendLayout = null;
        target.jdqsStockLayout = null;
        target.jdqsAchieveLayout = null;
        target.jdqsContainerLL = null;
        target.jdqsContainerSV = null;
        target.jdqsTipView = null;
    }

}
