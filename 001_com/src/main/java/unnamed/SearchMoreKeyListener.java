/*
 * Runs a search in SearchMoreWithTypeFragment when Enter is released, passing the input text with
 * leading and trailing spaces trimmed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evmebex.android.main.fragment.SearchMoreWithTypeFragment;

public final class SearchMoreKeyListener implements View.OnKeyListener {
	
	private SearchMoreWithTypeFragment fragment;
	
	public SearchMoreKeyListener(SearchMoreWithTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-up event of Enter calls triggerSearch.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			SearchMoreWithTypeFragment.triggerSearch(fragment, SearchMoreWithTypeFragment.getSearchInput(fragment).getText().toString().trim());
		}
		// Returning false leaves the event unconsumed, so default key handling still runs.
		return false;
	}

}
