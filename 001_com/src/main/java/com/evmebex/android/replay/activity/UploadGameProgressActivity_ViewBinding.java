/*
 * Connects UploadGameProgressActivity's view fields and click handler to the views found under a
 * given root view. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it. It routes clicks on tvb_sample, iv_image and btn_view to target.onViewClicked
 * through DebouncingOnClickListener. unbind reverses this only once: it nulls the activity's view
 * fields, clears the three listeners and drops its own references, and a second call throws
 * IllegalStateException.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.ViewShadow;

public class UploadGameProgressActivity_ViewBinding implements Unbinder {
    private UploadGameProgressActivity target;

    /**
     * These views are held only so unbind can clear their click listeners.
     */
    private View tvbSampleView;
    private View ivImageView;
    private View btnView;

    @UiThread
    public UploadGameProgressActivity_ViewBinding(final UploadGameProgressActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws here, and the description string names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'mTitleBar'", TitleBarWhite.class);
        view = Utils.findRequiredView(source, R.id.tvb_sample, "field 'tvb_sample' and method 'onViewClicked'");
        target.tvb_sample = Utils.castView(view, R.id.tvb_sample, "field 'tvb_sample'", TextView.class);
        tvbSampleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRbs = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRbs'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onViewClicked'");
        target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        ivImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_upload_add = Utils.findRequiredViewAsType(source, R.id.tv_upload_add, "field 'tv_upload_add'", TextView.class);
        target.view_shadow = Utils.findRequiredViewAsType(source, R.id.view_shadow, "field 'view_shadow'", ViewShadow.class);
        // btn_view has no field in the activity and only its click is bound, so btnView is the
        // only reference to it.
        view = Utils.findRequiredView(source, R.id.btn_view, "method 'onViewClicked'");
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadGameProgressActivity target = this.target;
        // target is nulled right after this check, which makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.tvb_sample = null;
        target.mRbs = null;
        target.iv_image = null;
        target.tv_upload_add = null;
        target.view_shadow = null;

        // Clearing the listeners drops the anonymous listeners' references to the activity.
        tvbSampleView.setOnClickListener(null);
        tvbSampleView = null;
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
