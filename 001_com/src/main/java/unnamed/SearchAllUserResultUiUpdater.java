/*
 * Rebuilds the user search result view on the UI thread. It sets the empty hint and empty layout
 * according to whether the stored user result has items and which search mode is active. It then
 * replaces the result container's content with a freshly inflated layout bound to that result.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

final class SearchAllUserResultUiUpdater implements Runnable {
	
	private SearchAllUserResultCallback callback;
	
	SearchAllUserResultUiUpdater(SearchAllUserResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (SearchAllClassifyFragment.getSelectedUserResult(callback.fragment) == null || SearchAllClassifyFragment.getSelectedUserResult(callback.fragment).getItems() == null 
				|| SearchAllClassifyFragment.getSelectedUserResult(callback.fragment).getItems().size() <= 0) {
			// With no items, mode 0 shows the empty layout and TYPE_ALT shows the empty hint
			// instead. Any other mode leaves both views as they were.
			if (SearchAllClassifyFragment.getSearchMode(callback.fragment) == 0) { 
				SearchAllClassifyFragment.getEmptyHintView(callback.fragment).setVisibility(View.GONE);
				SearchAllClassifyFragment.getEmptyLayout(callback.fragment).setVisibility(View.VISIBLE);
			} else if (SearchAllClassifyFragment.getSearchMode(callback.fragment) == SearchActivity.TYPE_ALT) {
				SearchAllClassifyFragment.getEmptyHintView(callback.fragment).setVisibility(View.VISIBLE);
				SearchAllClassifyFragment.getEmptyLayout(callback.fragment).setVisibility(View.GONE);
			}
		} else {
			// INVISIBLE, unlike GONE, keeps both views' space in the layout while results are
			// shown.
			SearchAllClassifyFragment.getEmptyHintView(callback.fragment).setVisibility(View.INVISIBLE);
			SearchAllClassifyFragment.getEmptyLayout(callback.fragment).setVisibility(View.INVISIBLE);
		}

		SearchAllClassifyFragment.getResultContainer(callback.fragment).removeAllViews();
		View view = LayoutInflater.from(callback.fragment.getActivity()).inflate(2130903220, null);
		SearchAllClassifyFragment.bindUserSection(callback.fragment, view, SearchAllClassifyFragment.getSelectedUserResult(callback.fragment));
		SearchAllClassifyFragment.getResultContainer(callback.fragment).addView(view);
	}

}
