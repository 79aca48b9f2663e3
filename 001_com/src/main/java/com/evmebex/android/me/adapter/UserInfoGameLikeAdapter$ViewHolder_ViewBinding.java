/*
 * Binds the two views of a game-like row holder onto its fields by id, and clears them again in
 * unbind.
 */
package com.evmebex.android.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class UserInfoGameLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserInfoGameLikeAdapter.ViewHolder target;

    @UiThread
    public UserInfoGameLikeAdapter$ViewHolder_ViewBinding(UserInfoGameLikeAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.role_icon_img, "field 'circleImageView'", CircleImageView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoGameLikeAdapter.ViewHolder target = this.target;
        // target is nulled before the fields are cleared, so a second unbind fails here instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImageView = null;
        target.tvCourseName = null;
    }
}
