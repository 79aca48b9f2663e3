/*
 * Opens a group's info screen from a search result, but only for groups whose type is 1; a click
 * on any other type does nothing. The group id, title and avatar are passed as extras, and the
 * fragment starts the Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

public final class SearchGroupClickListener implements View.OnClickListener {
	
	private V2CreateGroupInfo info;
	private SearchAllClassifyFragment fragment;
	
	public SearchGroupClickListener(SearchAllClassifyFragment fragment, V2CreateGroupInfo info) {
		this.fragment = fragment;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		if (info.getType() == 1) {
			Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), PersonalGroupInfoActivity.class);
			intent.putExtra("group_id", info.getGroup_id());
			intent.putExtra("group_title", info.getTitle());
			intent.putExtra("group_avatar", info.getAvatar());
			fragment.startActivity(intent);
		}
	}
}
