/*
 * Touch listener that keeps no state and returns false from onTouch, so it never consumes an event
 * and the view handles every touch as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.profile.activity.AllBindRoleActivity;

public final class BindRoleTouchListener implements View.OnTouchListener{


    public BindRoleTouchListener(AllBindRoleActivity activity) {

    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
    return false;
}
}
