/*
 * Runs a search in SearchAllClassifyFragment when Enter is released in the search input. The input
 * text is trimmed first, so "  cat " is searched as "cat".
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

public final class SearchAllClassifyKeyListener implements View.OnKeyListener {

	private SearchAllClassifyFragment fragment;
	
	public SearchAllClassifyKeyListener(SearchAllClassifyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Checking ACTION_UP runs one search per press instead of two.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			SearchAllClassifyFragment.runSearch(fragment, SearchAllClassifyFragment.getSearchInput(fragment).getText().toString().trim());
		}
		// Returning false leaves the key event unconsumed, so the view's normal key handling still
		// runs.
		return false;
	}

}
