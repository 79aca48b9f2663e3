package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.friends.BlackListActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;

public final class BlackListItemClickListener implements AdapterView.OnItemClickListener {
	private BlackListActivity activity;

	public BlackListItemClickListener(BlackListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is checked against the size of the held list, and the user against null. A
		// tap that no longer matches a stored entry therefore does nothing instead of throwing.
		if (BlackListActivity.getBlackList(activity) != null && BlackListActivity.getBlackList(activity).size() > position) {
        	User user = (User) BlackListActivity.getBlackList(activity).get(position);
            if (user != null) {
                Intent intent = new Intent(activity, UserInfoActivity.class);
                intent.putExtra("user_id", user.getUser_id());
                intent.putExtra("name", user.getUsername());
                intent.putExtra("avatar", user.getAvatar());
                intent.putExtra("need_finish", false);
                activity.startActivity(intent);
            }
        }
	}

}
