/*
 * Handles taps on SearchAllClassifyFragment's history list. A tap on an inner row copies that
 * row's text into the search box and runs the search. A tap on the last row clears the history in
 * memory, on screen and in the cache. All state is held by the fragment and reached through its
 * static accessors.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

public final class SearchAllClassifyItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchAllClassifyFragment fragment;
	
	public SearchAllClassifyItemClickListener(SearchAllClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (SearchAllClassifyFragment.getSearchAdapter(fragment) != null) {
			// Only rows strictly between the first and the last run a search. With 5 rows,
			// positions 1 to 3 search, position 4 clears the history and position 0 does nothing.
			if (position > 0 && position < SearchAllClassifyFragment.getSearchAdapter(fragment).getCount() - 1) {
				if (SearchAllClassifyFragment.getSearchInput(fragment) != null) {
					String query = (String) SearchAllClassifyFragment.getSearchAdapter(fragment).getItem(position);
					if (!StringUtils.isEmptyOrNull(query)) {
						SearchAllClassifyFragment.getSearchInput(fragment).setText(query);
						// The cursor is placed after the last character, so further typing extends
						// the copied query.
						SearchAllClassifyFragment.getSearchInput(fragment).setSelection(query.length());
						SearchAllClassifyFragment.runSearch(fragment, query);
					}
				}
			} else if (position == SearchAllClassifyFragment.getSearchAdapter(fragment).getCount() - 1) {
				// last item clears the search history
				if (SearchAllClassifyFragment.getHistoryList(fragment) != null) {
					SearchAllClassifyFragment.getHistoryList(fragment).clear();
					// The in-memory list is cleared at once, while the adapter and list view
					// changes are posted to the UI thread.
					fragment.getActivity().runOnUiThread(new ClearHistoryRunnable(this));
					// The cache key depends on the search mode, with the user id appended. Mode 0
					// deletes the all-search history and TYPE_ALT deletes the friend-search
					// history. Other modes delete nothing from the cache.
					if (SearchAllClassifyFragment.getSearchMode(fragment) == 0) {
						CacheManager.getInstance().deleteCache("search_all_history_record" + MyApplication.getInstance().getUserId2());
					} else if (SearchAllClassifyFragment.getSearchMode(fragment) == SearchActivity.TYPE_ALT) {
						CacheManager.getInstance().deleteCache("search_friend_history_record" + MyApplication.getInstance().getUserId2());
					}
				}
			}
		}
	}

}
