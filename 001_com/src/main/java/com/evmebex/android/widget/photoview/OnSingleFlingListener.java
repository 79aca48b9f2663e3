package com.evmebex.android.widget.photoview;

import android.view.MotionEvent;

/**
 * A callback to be invoked when the ImageView is flung with a single touch
 *
 */
public interface OnSingleFlingListener {
    /**
     *A callback to receive onFling notification
     * @param e1 - the MotionEvent which trigerred the onFling
     * @param e2 - the move MotionEvent which trigerred the current onFling
     * @param velocityX
     * @param velocityY
     * @return true if the event is consumed, else false
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
