/*
 * Opens a tag's info screen when a tag view in SearchAllClassifyFragment's results is clicked. The
 * view's tag object must be a V2TagWithState, or the cast fails. If the application holds a stored
 * state for the same tag id, that state's tag info is sent instead. A tag with an empty or null id
 * opens nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;
import com.evmebex.android.tag.activity.TagInfoActivity;

public final class SearchTagClickListener implements View.OnClickListener {
	
	private SearchAllClassifyFragment fragment;
	
	public SearchTagClickListener(SearchAllClassifyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		V2TagWithState stateTag = (V2TagWithState)v.getTag();
		if (!StringUtils.isEmptyOrNull(stateTag.getTaginfo().getId())) {
			V2TagWithState tagWithState = MyApplication.getInstance().getTagState(stateTag.getTaginfo().getId());
			if (tagWithState != null) {
				stateTag = tagWithState;
			}
			if (stateTag.getTaginfo() != null) {
				Intent intent = new Intent(fragment.getActivity(), TagInfoActivity.class);
				intent.putExtra("tag_info", stateTag.getTaginfo());
				fragment.startActivity(intent);
			}
		}
	}
}
