/*
 * Animation that collapses one row by shrinking its layout height from the fragment's item height
 * toward zero.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.evmebex.android.main.fragment.MainChatFragment;

public final class HeightCollapseAnimation extends Animation {
	private MainChatFragment fragment;
	private View view;
	
	public HeightCollapseAnimation(MainChatFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	// Shrinks the row from the full item height towards zero as the animation progresses.
	@Override
	protected final void applyTransformation(float time, Transformation transformation) {
		// The final frame (time 1.0) is skipped, so this method never sets the height to 0.
		// Whoever handles the animation's end decides the final height.
		if (time != 1.0f) {
			// Example: with an item height of 120 at time 0.25, the height becomes 120 - (int)30.0
			// = 90.
			view.getLayoutParams().height = MainChatFragment.getItemHeight(fragment) - (int)((float)MainChatFragment.getItemHeight(fragment) * time);
			view.requestLayout();
		}
	}
	
	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
