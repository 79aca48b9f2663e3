/*
 * Opens the profile screen of a moment's author. On click it copies the author's id, name and
 * avatar from the moment's user info into an Intent for UserInfoActivity and starts it from the
 * stored activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.profile.activity.UserInfoActivity;

public final class MomentUserClickListener implements View.OnClickListener {
	
	private Activity activity;
	private MomentItem moment;
	
	public MomentUserClickListener(Activity activity, MomentItem moment) {
		this.activity = activity;
		this.moment = moment;
	}
	
	@Override
	public final void onClick(View v) {
		// A null moment makes the click a no-op, so no profile screen opens.
		if (moment != null) {
			Intent intent = new Intent(activity, UserInfoActivity.class);
			intent.putExtra("user_id", moment.getUserinfo().getUser_id());
			intent.putExtra("name", moment.getUserinfo().getUsername());
			intent.putExtra("avatar", moment.getUserinfo().getAvatar());
			intent.putExtra("need_finish", false);
			activity.startActivity(intent);
		}
	}
}
