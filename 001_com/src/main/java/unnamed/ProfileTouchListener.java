/*
 * Touch listener that never consumes events. Returning false lets the view's normal touch handling
 * run, and the fragment argument is not stored.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.main.fragment.MainProfileFragment;

public final class ProfileTouchListener implements View.OnTouchListener {
	
	public ProfileTouchListener(MainProfileFragment fragment) {}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
