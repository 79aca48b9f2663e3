/*
 * Opens the detail screen for a tapped entry in the tag list and passes the tag object along.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.tag.activity.TagInfoActivity;
import com.evmebex.android.main.activity.TagListActivity;

/**
 * 圈子列表条目点击事件监听
 * 
 */
public final class TagListItemClickListener implements AdapterView.OnItemClickListener {

	/** 圈子列表Activity */
	private TagListActivity activity;

	/**
	 * 圈子列表点击监听构造函数
	 * 
	 * @param activity 圈子列表Activity
	 */
	public TagListItemClickListener(TagListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes the activity's tag list directly; a position past the end of
		// the list, or a null entry, does nothing.
		if (TagListActivity.getTags(activity) != null && TagListActivity.getTags(activity).size() > position) {
			V2Tags v2Tags = (V2Tags) TagListActivity.getTags(activity).get(position);
			if (v2Tags != null) {
				Intent tagInfoIntent = new Intent(activity, TagInfoActivity.class);
				// The tag is passed whole as a Serializable extra under tag_info.
				tagInfoIntent.putExtra("tag_info", (java.io.Serializable) v2Tags);
				activity.startActivity(tagInfoIntent);
			}
		}
	}
}
