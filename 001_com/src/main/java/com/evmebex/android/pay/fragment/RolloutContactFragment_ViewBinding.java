/*
 * Wires RolloutContactFragment's fields to the views in the inflated layout and routes mRollout
 * clicks to onViewClicked. unbind then clears those fields and the click listener, and it may run
 * only once.
 */
package com.evmebex.android.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class RolloutContactFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a second unbind is detected.
     */
    private RolloutContactFragment target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View rolloutView;

    @UiThread
    public RolloutContactFragment_ViewBinding(final RolloutContactFragment target, View source) {
        this.target = target;

        View view;
        target.rolloutInfo = Utils.findRequiredViewAsType(source, R.id.rollout_info, "field 'rolloutInfo'", TextView.class);
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.mAccount, "field 'mAccount'", EditText.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", EditText.class);
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.mBalance, "field 'mBalance'", EditText.class);
        // The description string appears in the error raised when the required view is absent.
        view = Utils.findRequiredView(source, R.id.mRollout, "field 'mRollout' and method 'onViewClicked'");
        target.mRollout = Utils.castView(view, R.id.mRollout, "field 'mRollout'", TextView.class);
        rolloutView = view;
        // The debouncing listener ignores repeated clicks until it re-enables itself on the next
        // main-thread post, so a double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvlift = Utils.findRequiredViewAsType(source, R.id.mTvlift, "field 'mTvlift'", TextView.class);
        target.mLinShow = Utils.findRequiredViewAsType(source, R.id.mLin_show, "field 'mLinShow'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RolloutContactFragment target = this.target;
        // A second call fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rolloutInfo = null;
        target.mAccount = null;
        target.mName = null;
        target.mBalance = null;
        target.mRollout = null;
        target.mTvlift = null;
        target.mLinShow = null;

        // Removing the listener drops the view's reference to the fragment through target.
        rolloutView.setOnClickListener(null);
        rolloutView = null;
    }
}
