/*
 * Binds five views of a realm-choosing screen from a source view into fields of the target
 * activity, and clears those fields again on unbind. The constructor looks up each view by id and
 * casts it to the field's type. unbind nulls the same five fields and can run only once per
 * binding.
 */
package com.evmebex.android.rebindgames.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.widgets.TitleBarWhite;

public class ChooseRealmActivity_ViewBinding implements Unbinder {
    private ChooseRealmActivity target;

    @UiThread
    public ChooseRealmActivity_ViewBinding(ChooseRealmActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType fails at once if the id is absent or the view is
        // of another type. The quoted field name only labels that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'mTitleBar'", TitleBarWhite.class);
        target.chooseRealmSearchET = Utils.findRequiredViewAsType(source, R.id.choose_realm_search_ET, "field 'chooseRealmSearchET'", EditText.class);
        target.chooseRealmLV = Utils.findRequiredViewAsType(source, R.id.choose_realm_LV, "field 'chooseRealmLV'", ListView.class);
        target.chooseRealmSidebar = Utils.findRequiredViewAsType(source, R.id.choose_realm_sidebar, "field 'chooseRealmSidebar'", SideBar.class);
        target.chooseRealmEmptyTV = Utils.findRequiredViewAsType(source, R.id.choose_realm_empty_TV, "field 'chooseRealmEmptyTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseRealmActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later unbind call is
        // refused.
        this.target = null;

        target.mTitleBar = null;
        target.chooseRealmSearchET = null;
        target.chooseRealmLV = null;
        target.chooseRealmSidebar = null;
        target.chooseRealmEmptyTV = null;
    }
}
