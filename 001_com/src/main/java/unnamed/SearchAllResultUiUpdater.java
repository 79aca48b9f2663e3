/*
 * Rebuilds the mixed search result view on the UI thread. It hides the empty hint, and shows the
 * empty layout only when the mixed results are null or empty. It then replaces the result
 * container's content with a freshly inflated layout bound to those results.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

final class SearchAllResultUiUpdater implements Runnable {
	
	private SearchAllResultCallback callback;
	
	SearchAllResultUiUpdater(SearchAllResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		SearchAllClassifyFragment.getEmptyHintView(callback.fragment).setVisibility(View.GONE);
		if (SearchAllClassifyFragment.getMixedResults(callback.fragment) != null && SearchAllClassifyFragment.getMixedResults(callback.fragment).size() > 0) {
			SearchAllClassifyFragment.getEmptyLayout(callback.fragment).setVisibility(View.GONE);
		} else { 
			SearchAllClassifyFragment.getEmptyLayout(callback.fragment).setVisibility(View.VISIBLE);
		}
		// Removing the old views first stops each search's results from stacking under the
		// previous ones.
		SearchAllClassifyFragment.getResultContainer(callback.fragment).removeAllViews();
		View view = LayoutInflater.from(callback.fragment.getActivity()).inflate(2130903216, null);
		SearchAllClassifyFragment.bindSearchSections(callback.fragment, view, SearchAllClassifyFragment.getMixedResults(callback.fragment));
		SearchAllClassifyFragment.getResultContainer(callback.fragment).addView(view);
	}

}
