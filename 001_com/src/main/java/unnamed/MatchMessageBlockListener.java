/*
 * Handles a click that closes the match screen's dialog if it is showing and sends message 6 when
 * getCallbackHandler is non-null. It then sets the item's right to "屏蔽消息" and its type to 1, and
 * passes the id, the type and a new MatchBlockCallback to R.uploadMatch.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.find.activity.ManagerMatchDataActivity;

public final class MatchMessageBlockListener implements View.OnClickListener {
    /**
     * This field is package-visible because MatchBlockCallback and its tasks reach the activity
     * through parent.activity.
     */
    final ManagerMatchDataActivity activity;

    public MatchMessageBlockListener(
            ManagerMatchDataActivity activity,
            V2UniqueInfoAndMatchInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        if (ManagerMatchDataActivity.getDialog(activity) != null
                && ManagerMatchDataActivity.getDialog(activity)
                        .isShowing())
            ManagerMatchDataActivity.getDialog(activity).dismiss();
        if (ManagerMatchDataActivity.getCallbackHandler(activity) != null) {
            ManagerMatchDataActivity.getRequestHandler(activity)
                    .sendEmptyMessage(6);
        }
        // The item is updated before the call, so getType passes 1 to R.uploadMatch.
        info.setRight("屏蔽消息");
        info.setType(1);
        R.uploadMatch(
                activity, info.getId(), info.getType(), new MatchBlockCallback(this));
    }

    private V2UniqueInfoAndMatchInfo info;
}
