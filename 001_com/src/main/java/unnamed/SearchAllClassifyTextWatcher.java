/*
 * Keeps the search screen in step with the input text. On every change it shows the clear button
 * only when there is text, and shows the history list only when the input is empty. It also
 * reloads the adapter with the fragment's history list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

public final class SearchAllClassifyTextWatcher implements TextWatcher {
	
	private SearchAllClassifyFragment fragment;
	
	public SearchAllClassifyTextWatcher(SearchAllClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// INVISIBLE, unlike GONE, keeps the button's space in the layout.
		SearchAllClassifyFragment.getClearButton(fragment).setVisibility(s.length() > 0  ? View.VISIBLE : View.INVISIBLE);
		SearchAllClassifyFragment.getListView(fragment).setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
		SearchAllClassifyFragment.getSearchAdapter(fragment).setItems(SearchAllClassifyFragment.getHistoryList(fragment));
	}
	
}
