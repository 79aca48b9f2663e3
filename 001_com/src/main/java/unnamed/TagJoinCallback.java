/*
 * Handles the reply to the join-tags request. It clears the activity's join service and closes the
 * progress UI. On success with a list result, it wraps each non-null tag in a new V2TagWithState
 * and merges these with the application's current tag states through TagUtils.mergeTagLists. The
 * merged list is stored in the application. Any success finishes the activity. A failure with an
 * error object posts its text as a what 1 message, the kind TagSelectHandler shows as a toast.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.main.activity.SelectAndJoinTagActivity;

import java.util.ArrayList;

public final class TagJoinCallback implements IVolleyRequestResult {
    private SelectAndJoinTagActivity activity;
    public TagJoinCallback(SelectAndJoinTagActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onRequestSuccess(boolean success, Object result, ErrorMessage errorMessage) {
        SelectAndJoinTagActivity.setJoinSelectTagService(this.activity, null);
        if (SelectAndJoinTagActivity.getProgressDialog(this.activity) != null) {
            SelectAndJoinTagActivity.getUiHandler(this.activity).sendEmptyMessage(7);
        }

        if (success) {
            // A null or non-list result still counts as success and finishes without touching the
            // tag list.
            if (result != null && result instanceof ArrayList) {
                SelectAndJoinTagActivity.setTags(this.activity, ((ArrayList<V2Tags>) result));
                // newTagStates is replaced with a fresh list rather than appended to, so it holds
                // only this reply's tags.
                SelectAndJoinTagActivity.setNewTagStates(this.activity, new ArrayList<V2TagWithState>());
                for (V2Tags v2Tags : (ArrayList<V2Tags>) SelectAndJoinTagActivity.getTags(this.activity)) {
                    // Null entries in the reply are skipped. A reply of three tags with one null
                    // yields two wrapped states.
                    if(v2Tags!=null){
                        V2TagWithState v2TagWithState = new V2TagWithState();
                        v2TagWithState.setTaginfo(v2Tags);
                        SelectAndJoinTagActivity.getNewTagStates(this.activity).add(v2TagWithState);
                    }
                }
                SelectAndJoinTagActivity.setMyTagStates(this.activity, MyApplication.getInstance().getMigratedTagStates());
                // mergeTagLists receives the existing states first and the newly wrapped ones
                // second.
                ArrayList<V2TagWithState> arrayList = TagUtils.mergeTagLists(SelectAndJoinTagActivity.getMyTagStates(this.activity), SelectAndJoinTagActivity.getNewTagStates(this.activity));
                MyApplication.getInstance().setTagList(arrayList);
            }
            this.activity.finish();
        } else if (SelectAndJoinTagActivity.getHandler(this.activity) != null && errorMessage != null) {
            SelectAndJoinTagActivity.getHandler(this.activity).obtainMessage(1, errorMessage.getErrorMsg()).sendToTarget();
        }
    }
}
