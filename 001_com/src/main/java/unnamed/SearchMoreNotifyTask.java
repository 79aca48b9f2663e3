/*
 * Tells the result adapter to redraw on the UI thread after SearchMoreResultCallback has appended
 * a new page of items to the list.
 */
package unnamed;

import com.evmebex.android.main.fragment.SearchMoreWithTypeFragment;

final class SearchMoreNotifyTask implements Runnable {
	
	private SearchMoreResultCallback callback;
	
	SearchMoreNotifyTask(SearchMoreResultCallback callback) {
		this.callback = callback;
	}
	@Override
	public final void run() {
		SearchMoreWithTypeFragment.getResultAdapter(callback.fragment).notifyDataSetChanged();
	}

}
