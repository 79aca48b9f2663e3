/*
 * Item click listener for QueryMoreTagActivity's tag list that opens TagInfoActivity with the
 * tapped tag passed as "tag_info".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.tag.activity.QueryMoreTagActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;

public final class QueryMoreTagItemClickListener implements AdapterView.OnItemClickListener {
	private QueryMoreTagActivity activity;
	
	public QueryMoreTagItemClickListener(QueryMoreTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The size check ignores a position past the end of the list, so position 5 with only 5
		// tags does nothing; a null list or a null entry also does nothing.
		if (QueryMoreTagActivity.getTags(activity) != null && QueryMoreTagActivity.getTags(activity).size() > position) {
			V2Tags tagInfo = (V2Tags) QueryMoreTagActivity.getTags(activity).get(position);
			if (tagInfo != null) {
				Intent tagIntent = new Intent(activity, TagInfoActivity.class);
				tagIntent.putExtra("tag_info", tagInfo);
				activity.startActivity(tagIntent);
			}
		}
	}

}
