/*
 * Receives the user search response for SearchAllClassifyFragment. It toggles the same pending
 * flag as SearchAllResultCallback, so loading ends only when both responses are in. A toast is
 * shown on errors, or when the result has no items and there are no common items. Otherwise the
 * stored result is drawn by posting SearchAllUserResultUiUpdater to the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

public final class SearchAllUserResultCallback implements IVolleyRequestResult {
	
	final SearchAllClassifyFragment fragment;
	
	public SearchAllUserResultCallback(SearchAllClassifyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRequestSuccess(boolean success, Object object, IVolleyRequestResult.ErrorMessage error) {
		if (SearchAllClassifyFragment.isPending(fragment)) {
			fragment.hideLoading();
			SearchAllClassifyFragment.setPending(fragment, false);
		} else {
			SearchAllClassifyFragment.setPending(fragment, true);
		}
		
		if (!success) {
			if (error.getErrorCode() == 1000) {
				// Errors are shown through the activity held by the fragment's reference, and only
				// for code 1000.
				ToastUtil.show((Activity) SearchAllClassifyFragment.getActivityRef(fragment).get(), error.getErrorMsg());
			}
		} else {
			if (object == null) {
				if (SearchAllClassifyFragment.getCommonItems(fragment) == null || SearchAllClassifyFragment.getCommonItems(fragment).size() == 0) {
					ToastUtil.show((Activity) SearchAllClassifyFragment.getActivityRef(fragment).get(), fragment.getString(2131296545));
				}
			} else {
				// The result is stored before it is checked, so an empty result also replaces the
				// previous one.
				SearchAllClassifyFragment.setSelectedUserResult(fragment, (V2UserSearchResult) object);
				if (SearchAllClassifyFragment.getSelectedUserResult(fragment) == null || SearchAllClassifyFragment.getSelectedUserResult(fragment).getItems() == null 
						|| SearchAllClassifyFragment.getSelectedUserResult(fragment).getItems().size() == 0) {

					if (SearchAllClassifyFragment.getCommonItems(fragment) == null || SearchAllClassifyFragment.getCommonItems(fragment).size() == 0) {
						ToastUtil.show(fragment.getActivity(), fragment.getString(2131296545));
					}
				} else {
					Activity activity = fragment.getActivity();
					// No UI update is posted if the fragment is no longer attached to an activity.
					if (activity != null) {
						activity.runOnUiThread(new SearchAllUserResultUiUpdater(this));
					}
				}
			}
		}
	}
}
