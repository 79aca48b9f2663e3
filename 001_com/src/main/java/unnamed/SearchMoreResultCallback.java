/*
 * Receives one page of a typed search for SearchMoreWithTypeFragment. It first posts
 * SearchMoreStopLoadingTask. On success it advances the page and detects whether the result holds
 * users, groups or tags. It then appends the items to the fragment's list and posts
 * SearchMoreNotifyTask to refresh the adapter. Errors and empty pages end in a toast.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupSearchResult;
import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.fragment.SearchMoreWithTypeFragment;

public final class SearchMoreResultCallback implements IVolleyRequestResult {
	
	final SearchMoreWithTypeFragment fragment;
	
	public SearchMoreResultCallback(SearchMoreWithTypeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRequestSuccess(boolean success, Object object, IVolleyRequestResult.ErrorMessage error) {
		// Loading is stopped before the outcome is checked, so failures and empty pages also end
		// the loading indicator.
		fragment.getActivity().runOnUiThread(new SearchMoreStopLoadingTask(this));
		
		if (!success) {
			if (error.getErrorCode() == 1000) {
				ToastUtil.show(fragment.getActivity(), error.getErrorMsg());
			}
		} else {
			// The page advances on every successful response, even one with a null or empty
			// result.
			SearchMoreWithTypeFragment.nextPage(fragment);
			if (object == null) {
				ToastUtil.show(fragment.getActivity(), fragment.getString(2131296545));
			} else {
				V2UserSearchResult user = null;
				V2GroupSearchResult group = null;
				V2TagSearchResult tag = null;
				// At most one of the three locals becomes non-null. An object of any other type
				// leaves all three null and falls through to the empty-result toast.
				if (object instanceof V2UserSearchResult) {
					user = (V2UserSearchResult) object;
				} else if (object instanceof V2GroupSearchResult) {
					group = (V2GroupSearchResult) object;
				} else if (object instanceof V2TagSearchResult) {
					tag = (V2TagSearchResult) object;
				}
				
				if ((user == null || user.getItems() == null || user.getItems().size() == 0) && 
						(group == null || group.getItems() == null || group.getItems().size() == 0) &&
						(tag == null || tag.getItems() == null || tag.getItems().size() == 0)) {
					ToastUtil.show(fragment.getActivity(), fragment.getString(2131296545));
				} else {
					// If the result list is null, nothing is appended, but the adapter is still
					// notified.
					if (SearchMoreWithTypeFragment.getResultList(fragment) != null && user != null && user.getItems() != null) {
						SearchMoreWithTypeFragment.getResultList(fragment).addAll(user.getItems());
					}
					
					if (SearchMoreWithTypeFragment.getResultList(fragment) != null && group != null && group.getItems() != null) {
						SearchMoreWithTypeFragment.getResultList(fragment).addAll(group.getItems());
					}
					
					if (SearchMoreWithTypeFragment.getResultList(fragment) != null && tag != null && tag.getItems() != null) {
						SearchMoreWithTypeFragment.getResultList(fragment).addAll(tag.getItems());
					}
					
					fragment.getActivity().runOnUiThread(new SearchMoreNotifyTask(this));
				}
			}
		}
	}
}
