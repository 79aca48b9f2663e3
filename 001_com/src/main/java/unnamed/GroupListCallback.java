/*
 * Handles the group-list answer. It stores the list in PersonalGroupManager, or an empty list when
 * the answer is not an ArrayList, then refreshes tags and posts EventSyncGroup. A failed request
 * changes nothing.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.events.group.EventSyncGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

final class GroupListCallback implements IVolleyRequestResult 
{

	public final void onRequestSuccess(boolean completed, Object result, ErrorMessage error) 
	{
		if (completed) {
			
			if (result != null && result instanceof ArrayList) {
				
				PersonalGroupManager.saveGroupList((ArrayList) result);
				
				PersonalGroupManager.refreshTags();
				
				EventBus.getDefault().post(new EventSyncGroup());
			} else {
				
				// An empty list empties groupMap, so refreshTags then drops every SELF_GROUP tag.
				PersonalGroupManager.saveGroupList(null);
				
				PersonalGroupManager.refreshTags();
				
				EventBus.getDefault().post(new EventSyncGroup());
			}
		}
	}
}
