/*
 * Opens a tag's info screen when a tag row in SearchMoreWithTypeFragment's result list is tapped.
 * It prefers the application's stored state for that tag id over the row's own copy.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.fragment.SearchMoreWithTypeFragment;
import com.evmebex.android.tag.activity.TagInfoActivity;

public final class SearchMoreItemClickListener implements AdapterView.OnItemClickListener {
	
	private SearchMoreWithTypeFragment fragment;
	
	public SearchMoreItemClickListener(SearchMoreWithTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List indexes are one less than adapter positions. Position 3 reads index 2 and needs at
		// least 3 items, and position 0 is ignored. Rows that are not V2TagWithState are ignored
		// too.
		if (SearchMoreWithTypeFragment.getResultList(fragment) != null && position - 1 >= 0 && SearchMoreWithTypeFragment.getResultList(fragment).size() > position - 1
				&& SearchMoreWithTypeFragment.getResultList(fragment).get(position - 1) instanceof V2TagWithState) {
			V2TagWithState stateTag = (V2TagWithState) SearchMoreWithTypeFragment.getResultList(fragment).get(position - 1);
			if (!StringUtils.isEmptyOrNull(stateTag.getTaginfo().getId())) {
				// When the application holds a state for the same id, that object replaces the
				// row's copy before its tag info is sent.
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

}
