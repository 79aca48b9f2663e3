/*
 * Refreshes the friend-invitation list from the application's cached users. Each run replaces the
 * activity's user list, then either shows the list and sidebar with sorted users or, when there
 * are none, shows only the empty view. The adapter is built once, bound to the list view and given
 * the activity as selection listener; later runs only push the new items into it.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.group.activity.GroupInvitationFriendActivity;

public final class GroupInvitationRefreshTask implements Runnable {
	private GroupInvitationFriendActivity activity;
	
	public GroupInvitationRefreshTask(GroupInvitationFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
    	GroupInvitationFriendActivity.setUsers(activity, MyApplication.getInstance().getUsers());
        if(GroupInvitationFriendActivity.getUsers(activity) != null && GroupInvitationFriendActivity.getUsers(activity).size() > 0) {
            GroupInvitationFriendActivity.getEmptyView(activity).setVisibility(View.GONE);
            GroupInvitationFriendActivity.getListView(activity).setVisibility(View.VISIBLE);
            GroupInvitationFriendActivity.getSidebar(activity).setVisibility(View.VISIBLE);
            // Sorting happens before the users reach the adapter, both when it is created and in
            // setItems below.
            GroupInvitationFriendActivity.sortUsers(activity, GroupInvitationFriendActivity.getUsers(activity));
            // A null adapter means this is the first non-empty run; creating it only here keeps
            // the list view bound to a single adapter and its selection listener.
            if(GroupInvitationFriendActivity.getAdapter(activity) == null) {
            	GroupInvitationFriendActivity.setAdapter(activity, new UserListAdapter(activity, GroupInvitationFriendActivity.getListView(activity), GroupInvitationFriendActivity.getUsers(activity), 
            			GroupInvitationFriendActivity.getMembers(activity)));
            	GroupInvitationFriendActivity.getListView(activity).setAdapter(GroupInvitationFriendActivity.getAdapter(activity));
            	GroupInvitationFriendActivity.getAdapter(activity).selectionListener = activity;
            }
            // Runs on every refresh, including right after creation, so the adapter always holds
            // the list just stored by setUsers.
            GroupInvitationFriendActivity.getAdapter(activity).setItems(GroupInvitationFriendActivity.getUsers(activity));
            GroupInvitationFriendActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
        	GroupInvitationFriendActivity.getListView(activity).setVisibility(View.GONE);
        	GroupInvitationFriendActivity.getSidebar(activity).setVisibility(View.GONE);
        	GroupInvitationFriendActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
	}

}
