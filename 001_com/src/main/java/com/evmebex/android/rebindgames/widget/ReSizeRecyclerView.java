/*
 * A RecyclerView that tells one optional listener about each change in its size, after the base
 * class has handled it, so callers can react to new dimensions without subclassing.
 */
package com.evmebex.android.rebindgames.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ReSizeRecyclerView extends RecyclerView {

    public interface SizeChangeListener {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }

    private SizeChangeListener onSizeChangeListener;

    public ReSizeRecyclerView(Context context) {
        this(context, null);
    }

    public ReSizeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base call runs first, so the view's own state is updated before the listener sees
        // the new sizes; with no listener set, the change is only handled by the base class.
        super.onSizeChanged(w, h, oldw, oldh);
        if(onSizeChangeListener != null){
            onSizeChangeListener.onSizeChanged2(w, h, oldw, oldh);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnSizeChangeListener(SizeChangeListener listener){
        this.onSizeChangeListener = listener;
    }
}
