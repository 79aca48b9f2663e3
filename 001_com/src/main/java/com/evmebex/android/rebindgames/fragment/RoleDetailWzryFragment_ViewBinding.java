/*
 * Binds ten views of a fragment's inflated layout to that fragment's fields, and releases them
 * again. The constructor looks each view up by id in the given root and assigns it straight to the
 * target's field. unbind() sets those same fields back to null. It must run at most once per
 * binding: the first call drops the stored target, so any later call throws.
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
import com.evmebex.android.rebindgames.view.wzry.WzryAccountValueLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryActivityLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryMyHerosLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryPersonalDetailLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryRecentCombatRecordLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryRecentGameLayout;
import com.evmebex.android.rebindgames.view.wzry.WzryWeeklyLayout;
import com.evmebex.widgets.obserscrollview.ObservableScrollView;

public class RoleDetailWzryFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(). A null value here is how unbind() knows the
     * bindings were already cleared.
     */
    private RoleDetailWzryFragment target;

    /**
     * Needs the fragment's already inflated root view. Each findRequiredViewAsType call fails with
     * an exception naming the quoted field if the id is absent or the view has another type, so a
     * layout missing any of these ids fails here rather than later.
     */
    @UiThread
    public RoleDetailWzryFragment_ViewBinding(RoleDetailWzryFragment target,View view){
        this.target = target;

        target.mWzryPersonalDetailLayout = Utils.findRequiredViewAsType(view, R.id.wzry_personal_detail_layout, "field 'mWzryPersonalDetailLayout'", WzryPersonalDetailLayout.class);
        target.mWzryWeeklyLayout = Utils.findRequiredViewAsType(view, R.id.wzry_weekly_layout, "field 'mWzryWeeklyLayout'", WzryWeeklyLayout.class);
        target.mWzryRecentCombatRecordLayout = Utils.findRequiredViewAsType(view, R.id.wzry_recent_combat_record_layout, "field 'mWzryRecentCombatRecordLayout'", WzryRecentCombatRecordLayout.class);
        target.mWzryActivityLayout = Utils.findRequiredViewAsType(view, R.id.wzry_activity_layout, "field 'mWzryActivityLayout'", WzryActivityLayout.class);
        target.wzryMyHerosLayout = Utils.findRequiredViewAsType(view, R.id.wzry_my_heros_layout, "field 'wzryMyHerosLayout'", WzryMyHerosLayout.class);
        target.wzryAccountValueLayout = Utils.findRequiredViewAsType(view, R.id.wzry_account_value_layout, "field 'wzryAccountValueLayout'", WzryAccountValueLayout.class);

        // The scroll view and the linear layout are bound like the content layouts, so the
        // fragment can reach its scrolling container and the container's child list directly.
        target.wzryContainerSV = Utils.findRequiredViewAsType(view, R.id.wzry_container_SV, "field 'wzryContainerSV'", ObservableScrollView.class);
        target.wzryContainerLL = Utils.findRequiredViewAsType(view, R.id.wzry_container_LL, "field 'wzryContainerLL'", LinearLayout.class);

        target.wzryRecentGameLayout = Utils.findRequiredViewAsType(view, R.id.wzry_recent_game_layout, "field 'wzryRecentGameLayout'", WzryRecentGameLayout.class);
        target.mWzryTipView = Utils.findRequiredViewAsType(view, R.id.wzry_top_tips, "field 'mWzryTipView'", TipMarqueeView.class);
    }

    /**
     * The target is copied to a local and the field is nulled before the views are cleared. A
     * second call therefore finds null and throws, instead of silently clearing twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        RoleDetailWzryFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the view hierarchy be released while the fragment object itself
        // lives on. Any field added to the constructor needs a matching line here.
        target.mWzryPersonalDetailLayout = null;
        target.mWzryWeeklyLayout = null;
        target.mWzryRecentCombatRecordLayout = null;
        target.mWzryActivityLayout = null;
        target.wzryMyHerosLayout = null;
        target.wzryAccountValueLayout = null;

        target.wzryContainerSV = null;
        target.wzryContainerLL = null;

        target.wzryRecentGameLayout = null;
        target.mWzryTipView = null;
    }
}
