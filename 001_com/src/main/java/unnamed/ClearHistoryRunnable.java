/*
 * Runs on the UI thread after the search history list has been cleared: it empties the history
 * adapter and hides the history list view.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

final class ClearHistoryRunnable implements Runnable {
	
	private SearchAllClassifyItemClickListener listener;
	
	ClearHistoryRunnable(SearchAllClassifyItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		SearchAllClassifyFragment.getSearchAdapter(listener.fragment).setItems(null);
		SearchAllClassifyFragment.getListView(listener.fragment).setVisibility(View.GONE);
	}
}
