/*
 * Opens TagInfoActivity for the V2Tags object given at construction, passing it under the tag_info
 * extra. The object can only be placed in the Intent because putExtra accepts its type, which the
 * compiler checks.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.TagInfoActivity;

public final class TagsClickListener implements View.OnClickListener {

	private UserInfoActivity activity;
	private V2Tags tags;

	public TagsClickListener(UserInfoActivity activity, V2Tags tags) {
		this.activity = activity;
		this.tags = tags;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, TagInfoActivity.class);
		intent.putExtra("tag_info", tags);
		activity.startActivity(intent);

	}
}
