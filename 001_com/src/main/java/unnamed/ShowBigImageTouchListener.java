/*
 * Touch listener that passes every event to the activity's gestureDetector when one is set. It
 * returns true, so the view's own touch handling is skipped.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.common.ShowBigImageActivity;

public final class ShowBigImageTouchListener implements View.OnTouchListener {
    private ShowBigImageActivity activity;

    public ShowBigImageTouchListener(ShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (activity.gestureDetector != null) {
            activity.gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
