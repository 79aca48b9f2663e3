/*
 * Binds the three views of a GameHeroHolder by looking each one up by id in the row view, and sets
 * them back to null on unbind. The constructor does the binding, and unbind can run only once
 * after it.
 */
package com.evmebex.android.gamearea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class GameHeroListAdapter$GameHeroHolder_ViewBinding implements Unbinder {

    private GameHeroListAdapter.GameHeroHolder target;

    @UiThread

    public GameHeroListAdapter$GameHeroHolder_ViewBinding(final GameHeroListAdapter.GameHeroHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // quoted field name is used in that error.
        this.target.circleImageView = Utils.findRequiredViewAsType(source, R.id.role_icon_img, "field \'circleImageView\'", CircleImageView.class);
        this.target.tvHeroName = Utils.findRequiredViewAsType(source, R.id.tv_hero_name, "field \'tvHeroName\'", TextView.class);
        this.target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field \'tvTimes\'", TextView.class);
    }

    @Override
    @CallSuper

    public void unbind() {
        final GameHeroListAdapter.GameHeroHolder target = this.target;

        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.circleImageView = null;
        target.tvHeroName = null;
        target.tvTimes = null;
    }
}
