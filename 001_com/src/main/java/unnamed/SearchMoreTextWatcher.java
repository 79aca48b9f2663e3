/*
 * Shows the clear button of SearchMoreWithTypeFragment's search input only while the input holds
 * text. The other two TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmebex.android.main.fragment.SearchMoreWithTypeFragment;

public final class SearchMoreTextWatcher implements TextWatcher {
	
	private SearchMoreWithTypeFragment fragment;
	
	public SearchMoreTextWatcher(SearchMoreWithTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// INVISIBLE rather than GONE keeps the button's space when the input is empty.
		SearchMoreWithTypeFragment.getClearButton(fragment).setVisibility(s.length() > 0  ? View.VISIBLE : View.INVISIBLE);
	}

}
