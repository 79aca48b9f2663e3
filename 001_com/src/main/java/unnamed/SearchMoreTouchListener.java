/*
 * Hides the soft keyboard on every touch event that reaches the view. It returns false, so the
 * touch is not consumed and the view still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.main.fragment.SearchMoreWithTypeFragment;

public final class SearchMoreTouchListener implements View.OnTouchListener {
	
	private SearchMoreWithTypeFragment fragment;
	
	public SearchMoreTouchListener(SearchMoreWithTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		SearchMoreWithTypeFragment.hideKeyboard(fragment);
		return false;
	}

}
