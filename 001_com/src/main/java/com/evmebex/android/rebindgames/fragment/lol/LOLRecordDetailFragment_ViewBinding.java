/*
 * Connects LOLRecordDetailFragment to its inflated layout. The constructor finds each view by id
 * in the source view, casts it to the field's type and stores it in the fragment. It also attaches
 * click listeners to the back and right header views that forward to onViewClicked. The two
 * clickable views are kept in private fields so that unbind can detach their listeners. unbind
 * nulls every view field in the fragment and may run only once per binding; a second call throws.
 */
package com.evmebex.android.rebindgames.fragment.lol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class LOLRecordDetailFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by the first unbind, which is how a repeated unbind is
     * detected.
     */
    private LOLRecordDetailFragment target;

    @UiThread
    public LOLRecordDetailFragment_ViewBinding(final LOLRecordDetailFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field given in the quoted text, when the id is
        // missing or the view has a different type.
        target.topTitleBgImage = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_top_image, "field 'topTitleBgImage'", ImageView.class);
        View view;
        // One lookup serves both the field and the click handler, as the description string says.
        view = Utils.findRequiredView(source, R.id.lolrecorddetail_top_back, "field 'topTitleBack' and method 'onViewClicked'");
        target.topTitleBack = Utils.castView(view, R.id.lolrecorddetail_top_back, "field 'topTitleBack'", ImageView.class);
        // Kept so unbind can remove this listener after the fragment's field has been nulled.
        view1 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so
        // rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lolrecorddetail_top_right, "field 'topTitleRight1' and method 'onViewClicked'");
        target.topTitleRight1 = Utils.castView(view, R.id.lolrecorddetail_top_right, "field 'topTitleRight1'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_top_title_layout, "field 'topTitleLayout'", RelativeLayout.class);
        target.topContentState = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_top_state, "field 'topContentState'", TextView.class);
        target.topContentNum = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_top_num, "field 'topContentNum'", TextView.class);
        target.topContentName = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_top_name, "field 'topContentName'", TextView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_top_layout, "field 'topLayout'", RelativeLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_titlebar, "field 'mTitleBar'", TitleBarWhite.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_toolbar, "field 'mToolbar'", Toolbar.class);
        target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_collapsing, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_appbar, "field 'appbarLayout'", AppBarLayout.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.lolrecorddetail_viewpager, "field 'viewpager'", SuperViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LOLRecordDetailFragment target = this.target;

        // Copying target to a local and nulling the field first makes any later call fail this
        // check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.topTitleBgImage = null;
        target.topTitleBack = null;
        target.topTitleRight1 = null;
        target.topTitleLayout = null;
        target.topContentState = null;
        target.topContentNum = null;
        target.topContentName = null;
        target.topLayout = null;
        target.mTitleBar = null;
        target.mToolbar = null;
        target.collapsingLayout = null;
        target.appbarLayout = null;
        target.tablayout = null;
        target.viewpager = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }

    /**
     * Hold the two clickable views only between construction and unbind.
     */
    private View view1;
    private View view2;

}
