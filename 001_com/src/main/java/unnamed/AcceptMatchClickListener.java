/*
 * Handles a tap that accepts a match setting. It closes the activity's dialog if it is showing,
 * posts message code 6 to the activity's handler, marks the info with type 0 and a new label, and
 * uploads the change through MatchApi. The result comes back to a MatchManagerCacheCallback, which
 * holds this listener so it can reach the activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.MatchApi;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.find.activity.ManagerMatchDataActivity;

public final class AcceptMatchClickListener implements View.OnClickListener {
    final ManagerMatchDataActivity activity;
    private V2UniqueInfoAndMatchInfo info;

    public AcceptMatchClickListener(ManagerMatchDataActivity activity, V2UniqueInfoAndMatchInfo info){
    	this.activity = activity;
    	this.info = info;
    }
	@Override
	public final void onClick(View v) {
		 if (ManagerMatchDataActivity.getDialog(activity) != null && ManagerMatchDataActivity.getDialog(activity).isShowing()) {
	         ManagerMatchDataActivity.getDialog(activity).dismiss();
	     }
	     if (ManagerMatchDataActivity.getMessageHandler(activity) != null) {
	    	 ManagerMatchDataActivity.getTaskHandler(activity).sendEmptyMessage(6);
	     }
	     // The info object is changed in place before the upload starts, so the id and the new
	     // type are what get sent.
	     this.info.setRight("接收消息");
	     this.info.setType(0);
	     MatchApi.uploadMatch(activity, this.info.getId(), this.info.getType(), new MatchManagerCacheCallback(this));
	}

}
