/*
 * Listener for taps on rows of the friend-invitation list; the constructor keeps no reference to
 * the activity and onItemClick changes no state, so a tap has no effect here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.group.activity.GroupInvitationFriendActivity;

public final class GroupInvitationItemClickListener implements AdapterView.OnItemClickListener {
    public GroupInvitationItemClickListener(GroupInvitationFriendActivity activity){
    	
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position,
                            final long id) {

    }
}
