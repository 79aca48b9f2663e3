/*
 * Opens a user's profile screen from a search result. The stored user state's id, name and avatar
 * go into an Intent for UserInfoActivity, with need_finish set to false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2SearchUserState;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;
import com.evmebex.android.profile.activity.UserInfoActivity;

public final class SearchUserClickListener implements View.OnClickListener {
	private V2SearchUserState state;
	private SearchAllClassifyFragment fragment;
	
	public SearchUserClickListener(SearchAllClassifyFragment fragment, V2SearchUserState state) {
		this.fragment = fragment;
		this.state = state;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
		intent.putExtra("user_id", state.getUser_id());
		intent.putExtra("name", state.getUsername());
		intent.putExtra("avatar", state.getAvatar());
		intent.putExtra("need_finish", false);
		// The fragment must still be attached when the click happens, since the launch goes
		// through its activity.
		fragment.getActivity().startActivity(intent);
	}

}
