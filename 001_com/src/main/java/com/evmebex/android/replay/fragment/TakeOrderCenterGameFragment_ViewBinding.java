/*
 * Generated binding that connects the silence switch's clicks to the fragment's ckSwitch through a
 * debouncing listener, and detaches that listener in unbind.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class TakeOrderCenterGameFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind. A second unbind sees null and throws.
     */
    private TakeOrderCenterGameFragment target;

    private View viewSetSilenceSwitch;

    @UiThread
    public TakeOrderCenterGameFragment_ViewBinding(final TakeOrderCenterGameFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id. The text names the method in that error.
        view = Utils.findRequiredView(source, R.id.set_silence_switch, "method 'ckSwitch'");
        viewSetSilenceSwitch = view;
        // A debouncing listener ignores rapid repeat clicks, so one tap sends a single ckSwitch
        // and setSwitch request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ckSwitch();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listener stops the view from calling back into the fragment after
        // unbinding.
        viewSetSilenceSwitch.setOnClickListener(null);
        viewSetSilenceSwitch = null;
    }
}
