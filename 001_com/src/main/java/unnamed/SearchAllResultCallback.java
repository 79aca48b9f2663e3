/*
 * Receives the mixed search response for SearchAllClassifyFragment. It shares a pending flag with
 * SearchAllUserResultCallback, which toggles it the same way, so the loading state ends only once
 * both responses are in. Errors and empty results end in a toast. A non-empty list is split by
 * type into the user, group and tag lists, and SearchAllResultUiUpdater is then posted to rebuild
 * the view on the UI thread.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupSearchResult;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

import java.util.ArrayList;

public final class SearchAllResultCallback implements IVolleyRequestResult {
	
	final SearchAllClassifyFragment fragment;
	
	public SearchAllResultCallback(SearchAllClassifyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRequestSuccess(boolean success, Object object, IVolleyRequestResult.ErrorMessage error) {
		// the second of the two parallel requests to finish ends the loading state
		if (SearchAllClassifyFragment.isPending(fragment)) {
			fragment.hideLoading();
			SearchAllClassifyFragment.setPending(fragment, false);
		} else {
			SearchAllClassifyFragment.setPending(fragment, true);
		}
		
		if (!success) {
			// Only errors with code 1000 show their message; any other failure is silent.
			if (error.getErrorCode() == 1000) {
				ToastUtil.show(fragment.getActivity(), error.getErrorMsg());
			}
		} else {
			if (object == null ) {
				// The empty-result toast is skipped when the fragment already has common items.
				if (SearchAllClassifyFragment.getCommonItems(fragment) == null || SearchAllClassifyFragment.getCommonItems(fragment).size() == 0) {
					ToastUtil.show(fragment.getActivity(), fragment.getString(2131296545));
				}
			} else {
				// The object is treated as a list. Null entries and entries of any other type are
				// skipped by the loop below.
				SearchAllClassifyFragment.setMixedResults(fragment, (ArrayList) object);
				if (SearchAllClassifyFragment.getMixedResults(fragment).size() == 0) {
					if (SearchAllClassifyFragment.getCommonItems(fragment) == null || SearchAllClassifyFragment.getCommonItems(fragment).size() == 0) {
						ToastUtil.show(fragment.getActivity(), fragment.getString(2131296545));
					}
				} else {
					for (int i = 0; i < SearchAllClassifyFragment.getMixedResults(fragment).size(); i++) {
						if (SearchAllClassifyFragment.getMixedResults(fragment).get(i) != null) {
							if (SearchAllClassifyFragment.getMixedResults(fragment).get(i) instanceof V2UserSearchResult) {
								SearchAllClassifyFragment.getUserResults(fragment).add((V2UserSearchResult) SearchAllClassifyFragment.getMixedResults(fragment).get(i));
							} else if (SearchAllClassifyFragment.getMixedResults(fragment).get(i) instanceof V2GroupSearchResult) {
								SearchAllClassifyFragment.getGroupResults(fragment).add((V2GroupSearchResult) SearchAllClassifyFragment.getMixedResults(fragment).get(i));
							} else if (SearchAllClassifyFragment.getMixedResults(fragment).get(i) instanceof V2TagSearchResult) {
								SearchAllClassifyFragment.getTagResults(fragment).add((V2TagSearchResult) SearchAllClassifyFragment.getMixedResults(fragment).get(i));
							}
						}
					}
					
					// If the fragment has been detached by the time the response arrives,
					// getActivity() is null and no UI update is posted.
					if (fragment.getActivity() != null) {
						fragment.getActivity().runOnUiThread(new SearchAllResultUiUpdater(this));
					}
				}
			}
		}
	}
}
