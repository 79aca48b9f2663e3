/*
 * Ends the refresh layout's loading state on the UI thread. SearchMoreResultCallback posts it for
 * every response, whether it succeeded or failed.
 */
package unnamed;

import com.evmebex.android.main.fragment.SearchMoreWithTypeFragment;

final class SearchMoreStopLoadingTask implements Runnable {
	
	private SearchMoreResultCallback callback;
	
	SearchMoreStopLoadingTask(SearchMoreResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		SearchMoreWithTypeFragment.getRefreshLayout(callback.fragment).setLoading(false);
	}

}
